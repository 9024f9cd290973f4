package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: a full-screen ad. a() accepts a load request, but no ad ever loads, so b() (is loaded)
 * stays false, c() (show) has nothing to show and the listener is never called.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }
}
