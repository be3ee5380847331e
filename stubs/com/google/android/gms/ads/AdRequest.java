// Stand-in for the ad SDK (not served here, and an ad service is not rebuilt): only what AdHelper calls.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
