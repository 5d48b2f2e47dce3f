/*
 * Activity started by HelpRunnable that shows the help_text string resource as formatted HTML with
 * clickable links. The options menu is enabled but has no items added.
 */
package com.garralio.pyramid.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.TextView;

public class PyHelp extends Activity {
	
	/********************************************************************************
	 * 
	 * Displays the game's help text, taking care of the html formatting.
	 *
	 ********************************************************************************/	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pyhelp);
			
		TextView helpTextView = (TextView)findViewById(R.id.helpText);
		
		// Html.fromHtml turns the resource's markup into styled text, so the resource has to hold
		// HTML and not plain text.
		helpTextView.setText(
				Html.fromHtml(
						getResources().getString(R.string.help_text)));
		
		// Without LinkMovementMethod, links in the HTML would show up styled but would not respond
		// to taps.
		helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu be shown, but no items are added to it.
		return true;
	}
	
}
