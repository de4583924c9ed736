/*
 * Runs Mintegral rewarded videos as one mediated ad format. initialize stores the activity and
 * starts the shared Mintegral manager once. Each requestAd builds a new reward-video handler for
 * the configured unit and starts a load. SDK callbacks forward load, show, click, close and
 * completion events to DraviZa. Unlike the other Mintegral adapters, availability and showing ask
 * the handler's own isReady rather than isAdLoaded.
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
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

public class CAMintegralRewardedVideo extends AdNetwork implements RewardVideoListener {
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    private Activity _activity;
    /**
     * Placement string passed to every show call.
     */
    private String defaultRewardPlacementId = "1";
    @Override
    public boolean initialize(String p_AppId,String p_AppKey,boolean p_IsUserConsent, Activity p_activity) {
        // Only the first call records the activity and starts the manager.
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

        isAdLoaded=RequestState.Requested;
        // Each request replaces the handler, so readiness always refers to the latest load.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(_activity, adIDs.get("adUnitID"));
        mMTGRewardVideoHandler.setRewardVideoListener(this);
        mMTGRewardVideoHandler.load();

    }

    @Override
    public boolean showAd(Activity p_activity) {

            // Shows only when the SDK reports the video ready; otherwise returns false without
            // showing.
            if (mMTGRewardVideoHandler.isReady()) {
                mMTGRewardVideoHandler.show(defaultRewardPlacementId);
                return true;
            }

        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName p_place) {
        // isAdLoaded is still updated by the callbacks, but this check reads only the handler's
        // readiness.
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void onVideoAdClicked(String p_placementId) {
        DraviZa.Instance().onAdClick(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);

    }

    @Override
    public void onEndcardShow(String p_placementId) {

    }

    @Override
    public void onVideoComplete(String p_placementId) {
        // Completion of playback is reported to DraviZa as the rewarded-video completion event.
        DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.MINTEGRALREWARDEDVIDEO);
    }

    @Override
    public void onLoadSuccess(String p_placementId) {

    }

    /**
     * This callback, not onLoadSuccess, is the one that marks the ad loaded and notifies DraviZa.
     */
    @Override
    public void onVideoLoadSuccess(String p_placementId) {
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);
    }

    @Override
    public void onVideoLoadFail(String s) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", s);

        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);
    }

    @Override
    public void onAdShow() {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);
    }

    @Override
    public void onAdClose(boolean b, String s, float v) {
        DraviZa.Instance().onAdClosed(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);
    }

    @Override
    public void onShowFail(String s) {
        DraviZa.Instance().onAdShowFailed(AdNetworkName.MINTEGRALREWARDEDVIDEO, AdFormat.REWARDED);
    }
}
