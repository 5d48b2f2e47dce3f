package com.google.android.gms.analytics;

/**
 * Builds an event hit; the hit type "&t" is fixed to "event" on construction, before any other
 * parameter is set.
 */
public class HitBuilders$EventBuilder extends HitBuilders$HitBuilder
{
    public HitBuilders$EventBuilder()
    {
        set("&t", "event");
    }

    // Sets the "&ec" parameter of the hit
    public final HitBuilders$EventBuilder a(String paramString)
    {
        set("&ec", paramString);
        // Returns this builder so calls can be chained.
        return this;
    }

    // Sets the "&ea" parameter of the hit
    public final HitBuilders$EventBuilder b(String paramString)
    {
        set("&ea", paramString);
        return this;
    }
}
