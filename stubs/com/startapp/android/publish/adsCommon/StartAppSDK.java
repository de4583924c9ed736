// Stand-in for the StartApp SDK (an ad service, not rebuilt here): it records that init ran, whether
// return ads are on and the user's consent it was given.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private static boolean initialized = false;
    private static boolean returnAds = true;
    private static Boolean consent;

    public static void init(Context context, String developerId, String appId, boolean enableReturnAds) {
        initialized = true;
        returnAds = enableReturnAds;
    }

    /**
     * Read by the ad stand-ins: a load is received only after init.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void enableReturnAds(boolean enable) {
        returnAds = enable;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        consent = enabled;
    }
}
