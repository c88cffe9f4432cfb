// Stand-in for the ad SDK's InterstitialAd (an ad service, not rebuilt here; see README).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: {@link #isLoaded()} stays false and {@link #show()} shows
 * nothing.
 */
public class InterstitialAd implements AdRequest.ListenerOwner {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return mAdListener;
    }
}
