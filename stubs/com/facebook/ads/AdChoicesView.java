package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain view where the ad's choices icon would show.
 */
public class AdChoicesView extends View {

    /**
     * The ad and the expandable flag are ignored; the view stays empty.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
