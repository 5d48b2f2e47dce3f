// Stand-in for the analytics service's tracker (analytics is a service not rebuilt here): it keeps
// and logs every hit it is sent, with the screen name set at the time.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	/** Exception reporting on or off; nothing is reported here. */
	public void a(boolean reportExceptions) {
	}

	/** Sets the screen name that later hits carry. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		if (screenName != null) {
			sent.put("&cd", screenName);
		}
		hits.add(sent);
		Log.i("analytics", sent.toString());
	}
}
