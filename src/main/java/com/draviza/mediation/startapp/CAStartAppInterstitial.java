/*
 * Wraps StartApp full-page interstitials for DraviZa. initialize saves the activity and starts the
 * shared SDK through CAStartAppManager. requestAd creates a fresh StartAppAd with that activity in
 * FULLPAGE mode, using this object as the load listener. showAd passes this object as the display
 * listener. The SDK's load, display, close and click callbacks therefore arrive here and are
 * forwarded as DraviZa interstitial events, while the load callbacks also update isAdLoaded.
 */
package com.draviza.mediation.startapp;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class CAStartAppInterstitial extends AdNetwork implements AdEventListener, AdDisplayListener {
    private Activity activity;
    private StartAppAd startAppAd;
    /**
     * Passed as the tag argument of StartAppAd.showAd.
     */
    private String TAG = "INT_AD";

    public CAStartAppInterstitial() {
    }

    @Override
    public boolean initialize(String appKeyId , String clientId, boolean userConsent, Activity activity) {
        if(TextUtils.isEmpty(adIDs.get("appID")) || adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized =false;
            return true;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"initialize","called , accoutId : ",adIDs.get("appID")+" appID : "+adIDs.get("appKey"));

        if(!isInitialized)
        {
            // The activity is stored only on the first successful initialize. Later calls keep
            // that first activity, and requestAd builds every ad with it.
            this.activity = activity;
            CAStartAppManager.Instance().initialize(activity,adIDs.get("appID"),adIDs.get("appKey"),userConsent);
            isInitialized =true;
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholder) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"requestAd","called ","");
        // Any earlier ad is replaced. isAdLoaded becomes Requested only after loadAd has been
        // called.
        startAppAd = null;
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, this);
        isAdLoaded= RequestState.Requested;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Uses the ad from the last requestAd. Before any request startAppAd is null, so requestAd
        // must run first.
        return startAppAd.showAd(TAG, this);
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholder) {
        // Returns false before any request, and until the SDK reports the current ad ready. The
        // placeholder is not consulted.
        return startAppAd!=null && startAppAd.isReady();
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Marks the request finished before telling DraviZa, so isAdLoaded is already Completed
        // when DraviZa handles the event.
        isAdLoaded= RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.STARTAPPINTERSTITIAL, AdFormat.INTERSTITIAL );
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error","startapp internal error");
        // Marks the request Failed before reporting, so isAdLoaded matches what DraviZa is told.
        isAdLoaded= RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.STARTAPPINTERSTITIAL, AdFormat.INTERSTITIAL );
    }

    @Override
    public void adHidden(Ad ad) {
        // Fires when the shown ad is dismissed and is reported to DraviZa as a close.
        DraviZa.Instance().onAdClosed(AdNetworkName.STARTAPPINTERSTITIAL,AdFormat.INTERSTITIAL );
    }

    @Override
    public void adDisplayed(Ad ad) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.STARTAPPINTERSTITIAL,AdFormat.INTERSTITIAL );
    }

    @Override
    public void adNotDisplayed(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {
        DraviZa.Instance().onAdClick(AdNetworkName.STARTAPPINTERSTITIAL,AdFormat.INTERSTITIAL );
    }
}
