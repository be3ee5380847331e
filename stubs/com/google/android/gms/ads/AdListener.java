// Stand-in for the ad SDK (not served here, and an ad service is not rebuilt): only what AdHelper calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
