// Stand-in for the ad SDK's AdListener (an ad service, not rebuilt here; see README).
package com.google.android.gms.ads;

/**
 * Receives what happens to an ad load. The stand-ins only ever report a failed load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
