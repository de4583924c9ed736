package com.draviza.mediation.kidoz;

import android.app.Activity;

import com.kidoz.sdk.api.KidozSDK;

/**
 * Process-wide holder that makes sure the Kidoz SDK is initialized once.
 */
public class CAKidozManager {
    private static CAKidozManager _instance;
    private boolean isInitialized = false;

    public static CAKidozManager Instance() {
        if (_instance == null) {
            _instance = new CAKidozManager();
        }
        return _instance;
    }

    public void initialize(Activity p_activity, String AppId, String AppKey, boolean p_IsUserConsent) {
        // Only the first call has any effect.
        if (!isInitialized) {
            KidozSDK.initialize(p_activity, AppId, AppKey);
            isInitialized = true;
        }
    }
}
