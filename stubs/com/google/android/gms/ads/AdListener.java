// Stand-in for Google's ad SDK.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdLoaded exists here; the SDK's AdListener has more callbacks.
     */
    public void onAdLoaded() {
    }
}
