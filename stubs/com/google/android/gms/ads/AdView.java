// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here; see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty banner slot: its loads always fail, so it never shows an ad.
 */
public class AdView extends View implements AdRequest.ListenerOwner {
    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(this);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return mAdListener;
    }
}
