// Stand-in for the Kidoz SDK (an ad service, not rebuilt here): it records that init ran.
package com.kidoz.sdk.api;

import android.app.Activity;

public class KidozSDK {
    private static boolean initialised = false;

    public static void initialize(Activity activity, String publisherID, String securityToken) {
        initialised = true;
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
