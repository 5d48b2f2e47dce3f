/*
 * Checks in one Robolectric run what setting up AndroidLauncher does. UiStrings takes its texts
 * from the app's resources. The content view is a RelativeLayout with the ad banner first and the
 * game view placed below it. An interstitial is loaded and its request time is stored. The
 * application's tracker records a screen view named after the launcher class.
 */
package com.garralio.pyramid.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garralio.pyramid.UiStrings;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void startReadsResourcesPlacesBannerAboveGameAndRequestsAds() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertEquals(launcher.getString(R.string.new_button), UiStrings.newGame);
		assertArrayEquals(launcher.getResources().getStringArray(R.array.level_names), UiStrings.levelNames);
		assertEquals(8, UiStrings.levelNames.length);

		// The launcher's own RelativeLayout is the first child of the activity's content frame.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		View banner = layout.getChildAt(0);
		View game = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(R.integer.view_id, game.getId());
		int[] rules = ((RelativeLayout.LayoutParams) game.getLayoutParams()).getRules();
		assertEquals(banner.getId(), rules[RelativeLayout.BELOW]);
		// Measuring and laying out at an exact 480x800 gives real bounds. The banner must be 50
		// density units tall, e.g. 50 px at density 1.0, and the game view fills the rest, from
		// the banner's bottom down to 800.
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		float density = launcher.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(50 * density), banner.getHeight());
		assertEquals(banner.getBottom(), game.getTop());
		assertEquals(800, game.getBottom());

		assertTrue(launcher.interstitial.a());
		assertTrue(launcher.prefs.getLong("lastinter", 0) > 0);

		Map<String, String> hit = ((PyApplication) launcher.getApplication()).getTracker().hits.get(0);
		assertEquals("screenview", hit.get("&t"));
		assertEquals(AndroidLauncher.class.getName(), hit.get("&cd"));
	}
}
