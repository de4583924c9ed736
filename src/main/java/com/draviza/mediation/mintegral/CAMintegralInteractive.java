/*
 * Runs Mintegral interactive ads as one mediated ad format. initialize stores the activity and
 * starts the shared Mintegral manager once. requestAd builds a fresh handler for the configured
 * unit and marks the request as pending. The SDK then calls back into this object, and those
 * callbacks update isAdLoaded and forward each event to DraviZa. initialize must run before
 * requestAd, because the handler is built with the activity that initialize stores.
 */
package com.draviza.mediation.mintegral;

import android.app.Activity;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.interactiveads.out.MTGInteractiveHandler;

import java.util.HashMap;
import java.util.Map;

public class CAMintegralInteractive extends AdNetwork implements InteractiveAdsListener {
    private Activity _activity;
    private MTGInteractiveHandler mtgInteractiveHandler;
    @Override
    public boolean initialize(String p_AppId,String p_AppKey,boolean p_IsUserConsent, Activity p_activity) {
        // Only the first call stores the activity and reaches the manager. Later calls keep the
        // first activity.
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

        // The state goes Requested first. Only onInterActiveMaterialLoadSuccess moves it to
        // Completed, and onInteractiveLoadFail moves it to Failed.
        isAdLoaded=RequestState.Requested;
        Map<String, Object> properties=new HashMap<String, Object>();
        properties.put("unit_id",adIDs.get("adUnitID"));
        // Each request replaces the previous handler, so show and availability checks always refer
        // to the latest request.
        mtgInteractiveHandler = new MTGInteractiveHandler(_activity,properties);
        mtgInteractiveHandler.setInteractiveAdsListener(this);
        mtgInteractiveHandler.load();

    }

    @Override
    public boolean showAd(Activity p_activity) {
        // Returns true whenever a handler exists, whatever its load state. isAdAvailable is the
        // method that also checks the state.
        if(mtgInteractiveHandler!=null) {
          mtgInteractiveHandler.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName p_place) {
        return mtgInteractiveHandler != null && isAdLoaded == RequestState.Completed;
    }

    @Override
    public void onInterActiveMaterialLoadSuccess() {
        // This callback, not onInteractivelLoadSuccess, is the one that marks the ad ready and
        // tells DraviZa.
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractiveLoadFail(String s) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", s);

        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractiveShowSuccess() {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractiveShowFail(String s) {
        DraviZa.Instance().onAdShowFailed(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractiveClosed() {
        DraviZa.Instance().onAdClosed(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractivePlayingComplete(boolean b) {

    }

    @Override
    public void onInteractiveAdClick() {
        DraviZa.Instance().onAdClick(AdNetworkName.MINTEGRALINTERACTIVE, AdFormat.INTERACTIVE);
    }

    @Override
    public void onInteractivelLoadSuccess(int i) {

    }
}
