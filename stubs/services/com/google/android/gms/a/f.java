// Stand-in for the analytics service's screen-view hit builder (analytics is a service not rebuilt
// here).
package com.google.android.gms.a;

import com.google.android.gms.analytics.HitBuilders$HitBuilder;

public final class f extends HitBuilders$HitBuilder {
	public f() {
		set("&t", "screenview");
	}
}
