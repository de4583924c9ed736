package com.draviza.mediation.mopub;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

/**
 * Process-wide holder that makes sure the MoPub SDK is initialized once, with the ad unit of the
 * first adapter that asks.
 */
public class CAMopubManager {
    private static CAMopubManager _instance;
    private boolean isInitialized = false;

    public static CAMopubManager Instance() {
        if (_instance == null) {
            _instance = new CAMopubManager();
        }
        return _instance;
    }

    public void initialize(Activity activity, String adUnitId, boolean isTestDevice) {
        // Only the first call has any effect.
        if (!isInitialized) {
            MoPub.initializeSdk(activity, new SdkConfiguration.Builder(adUnitId).build());
            isInitialized = true;
        }
    }
}
