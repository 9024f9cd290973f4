package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain banner view. loadAd accepts the request, but no ad ever loads and the listener is
 * never called.
 */
public class AdView extends View {

    /**
     * The adSize and adUnitId attributes are not read here, unlike the SDK's banner.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
