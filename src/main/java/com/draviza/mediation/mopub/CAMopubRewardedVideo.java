/*
 * Drives MoPub's static rewarded-video API for one ad unit and reports to DraviZa as
 * MOPUBREWARDEDVIDEO. The unit ID is copied into adUnitID on the first valid initialize, and
 * request, show and availability all key on that copy. The listener is registered through a static
 * call, so every callback ignores events whose unit differs from adUnitID. Load state moves from
 * Requested to Completed or Failed, and a completed view is reported only when this unit is among
 * those rewarded.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class CAMopubRewardedVideo extends AdNetwork implements MoPubRewardedVideoListener {
    private String TAG = "INT_AD";
    private MoPubRewardedVideos mRewardedVideo;
    /**
     * Empty until the first valid initialize; requestAd loads with this value, so initialize has
     * to succeed first.
     */
    private String adUnitID = "";

    @Override
    public boolean initialize(String adNetworkName, String contentRating, boolean isTestDevice, Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            // The ID is captured only once, so a later change in adIDs passes the validity checks
            // but does not reach adUnitID.
            if (!isInitialized) {
                adUnitID = adIDs.get("adUnitID");
                CAMopubManager.Instance().initialize(activity, adUnitID, isTestDevice);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "requestAd", "Failed to call requestAd", adIDs.get("adUnitID"));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "requestAd", "called ", "");
            isAdLoaded = RequestState.Requested;

            // The listener is set through a static call, which is why each callback below compares
            // the unit ID.
            MoPubRewardedVideos.loadRewardedVideo(adUnitID);
            MoPubRewardedVideos.setRewardedVideoListener(this);
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // Readiness comes from MoPub's per-unit state rather than from isAdLoaded.
        if (MoPubRewardedVideos.hasRewardedVideo(adUnitID)) {
            MoPubRewardedVideos.showRewardedVideo(adUnitID);
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if (MoPubRewardedVideos.hasRewardedVideo(adUnitID)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        if(adUnitId.equals(adUnitID)) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // The error is logged for every unit before the filter; only a matching unit changes state
        // or notifies DraviZa.
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "onAdLoadFailed Callback", "Failed to load ad with error", errorCode.name());
        if(adUnitId.equals(adUnitID)) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        if(adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // Playback errors for this unit trigger no DraviZa callback.
        if(adUnitId.equals(adUnitID)) {

        }
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        if(adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdClick(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        if(adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdClosed(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    /**
     * A reward can name several units; the loop stops at the first match so completion is sent
     * once. With {A, B} and adUnitID B, one onRewardedVideoAdCompleted is sent, and the reward
     * itself is not passed on.
     */
    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        for (String id: adUnitIds){
            if (id.equals(adUnitID)){
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.MOPUBREWARDEDVIDEO);
                break;
            }
        }
    }
}
