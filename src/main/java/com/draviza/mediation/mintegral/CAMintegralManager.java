/*
 * Holds the one Mintegral SDK setup shared by the interstitial, interactive and rewarded adapters.
 * Only the first initialize call takes effect, so that caller's IDs and consent value are the ones
 * used. The SDK work is posted to the main thread, while the flag is set at once.
 */
package com.draviza.mediation.mintegral;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class CAMintegralManager {
    private static CAMintegralManager _instance;
    /**
     * Defaults to true. A false value makes init first call setUserPrivateInfoType with 0 for
     * "authority_all_info".
     */
    private boolean userConsent = true;
    private boolean isInitialized = false;
    public static CAMintegralManager Instance() {
        if (_instance == null) {
            _instance = new CAMintegralManager();
        }
        return _instance;
    }

    public void initialize(final Activity p_activity, final String AppId, final String AppKey,boolean p_IsUserConsent){

        if(!isInitialized)
        {
            // Consent is stored before the post, and the posted task reads the field when it runs.
            // A setUserConsent call made before then still changes the result.
            setUserConsent(p_IsUserConsent);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    Map<String, String> configMap = sdk.getMTGConfigurationMap(AppId, AppKey);
                    if (!userConsent) sdk.setUserPrivateInfoType(p_activity, "authority_all_info", 0);
                    sdk.init(configMap, p_activity);

                }
            });
            // The flag is set before the posted task runs, so a second call made meanwhile is
            // still ignored.
            isInitialized = true;
        }
    }

    public void setUserConsent(boolean p_userConsent){
        userConsent = p_userConsent;
    }

}
