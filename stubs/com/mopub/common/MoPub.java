// Stand-in for the MoPub SDK (an ad service, not rebuilt here): it records that init ran and its
// configuration.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private static SdkConfiguration configuration;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration) {
        configuration = sdkConfiguration;
    }

    public static boolean isSdkInitialized() {
        return configuration != null;
    }
}
