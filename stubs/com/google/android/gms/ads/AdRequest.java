// Stand-in for the ad SDK's AdRequest (an ad service, not rebuilt here; see README).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request. With no ad network here, every load fails with {@link #ERROR_CODE_NETWORK_ERROR}.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Answers a load later on the main thread, as a real load does, to the listener that
     * {@code listenerOwner} holds by then.
     */
    static void failLater(final ListenerOwner listenerOwner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listenerOwner.getAdListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    interface ListenerOwner {
        AdListener getAdListener();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
