/*
 * Runs Mintegral interstitials as one mediated ad format. initialize stores the activity and
 * starts the shared Mintegral manager once. requestAd marks the request pending and then builds
 * and preloads a handler on the main thread. Listener callbacks update isAdLoaded and forward
 * load, show, close and click events to DraviZa. The activity stored by initialize is used when
 * the handler is built, so initialize has to come first.
 */
package com.draviza.mediation.mintegral;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;
import java.util.Map;

public class CAMintegralInterstitial extends AdNetwork implements InterstitialListener {
    private Activity _activity;
    private MTGInterstitialHandler mInterstitialHandler;

    @Override
    public boolean initialize(String p_AppId,String p_AppKey,boolean p_IsUserConsent, Activity p_activity) {
        // Only the first call records the activity and reaches the manager.
        if(!isInitialized) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ",
                    "AppID : " + adIDs.get("appID"));
            _activity = p_activity;
            CAMintegralManager.Instance().initialize(p_activity, adIDs.get("appID"), adIDs.get("appKey"),p_IsUserConsent);
            isInitialized = true;
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName p_place) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ",
                "AdUnit : "+adIDs.get("adUnitID"));

        // Set at once, while the handler itself is created later on the main looper. Until that
        // posted task runs, the field still holds the previous handler or null.
        isAdLoaded=RequestState.Requested;
        // Handler creation and preload are posted to the main thread, so this method returns
        // before any load starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("unit_id",adIDs.get("adUnitID"));
                mInterstitialHandler = new MTGInterstitialHandler(_activity,properties);
                mInterstitialHandler.setInterstitialListener(CAMintegralInterstitial.this);
                mInterstitialHandler.preload();

            }
        });
    }

    @Override
    public boolean showAd(Activity p_activity) {
        // True only means a handler exists. Readiness is tracked separately through isAdLoaded.
        if(mInterstitialHandler!=null) {
            mInterstitialHandler.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName p_place) {
        // Both conditions must hold. For example, a new request sets the state back to Requested,
        // so this returns false until the load succeeds.
        return mInterstitialHandler != null && isAdLoaded == RequestState.Completed;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialLoadFail(String s) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", s);

        // A failed load leaves the handler in place but keeps isAdAvailable false.
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialShowSuccess() {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialShowFail(String s) {
        DraviZa.Instance().onAdShowFailed(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialClosed() {
        DraviZa.Instance().onAdClosed(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialAdClick() {
        DraviZa.Instance().onAdClick(AdNetworkName.MINTEGRALINTERSTITIAL, AdFormat.INTERSTITIAL);

    }
}
