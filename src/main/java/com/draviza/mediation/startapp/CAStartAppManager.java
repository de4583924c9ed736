/*
 * Keeps one instance per process, which starts the StartApp SDK at most once for all three
 * adapters. That first call also turns off return ads and hands the consent value to the SDK.
 * Later initialize calls change nothing. setUserConsent only updates the stored field and is not
 * sent to the SDK.
 */
package com.draviza.mediation.startapp;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class CAStartAppManager {
    private static CAStartAppManager _instance = null;
    private boolean userConsent=true;
    private boolean isInitialized = false;

    /**
     * Lazily creates the single instance on first use. There is no synchronization.
     */
    public static CAStartAppManager Instance() {
        if (_instance == null) {
            _instance = new CAStartAppManager();
        }
        return _instance;
    }

    public void initialize(Activity activity, String appId, String appKey ,boolean userConsent) {
        if(!isInitialized)
        {
            this.userConsent=userConsent;
            StartAppSDK.init(activity, appId,appKey , false);
            StartAppSDK.enableReturnAds(false);
            // Consent is recorded with the current time as its timestamp.
            StartAppSDK.setUserConsent (activity,
                    "pas",
                    System.currentTimeMillis(),
                    this.userConsent);
            isInitialized=true;
        }
    }

    public void setUserConsent(boolean useConsent) {
        this.userConsent= useConsent;
    }
}
