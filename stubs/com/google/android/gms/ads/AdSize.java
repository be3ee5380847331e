// Stand-in for the ad SDK (not served here, and an ad service is not rebuilt): only what AdHelper calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * This holds no size, unlike the SDK's full-width smart banner.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
