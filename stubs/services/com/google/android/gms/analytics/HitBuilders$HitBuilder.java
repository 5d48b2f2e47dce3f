// Stand-in for the analytics service's hit builder (analytics is a service not rebuilt here): it
// collects a hit's parameters; a() returns them.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders$HitBuilder {
	private final Map<String, String> params = new HashMap<String, String>();

	public final void set(String key, String value) {
		params.put(key, value);
	}

	public final Map<String, String> a() {
		return new HashMap<String, String>(params);
	}
}
