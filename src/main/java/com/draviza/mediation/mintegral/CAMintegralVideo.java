/*
 * Adapts the Mintegral interstitial video SDK to the AdNetwork contract. initialize stores the
 * activity and starts the shared CAMintegralManager once. requestAd builds a fresh handler on the
 * main thread and loads it, and showAd and isAdAvailable both test that handler's readiness. Load
 * results move isAdLoaded from Requested to Completed or Failed before DraviZa is told, while
 * show, close, show-failure and click events pass straight through. requestAd relies on initialize
 * having stored the activity, since the handler is built from it.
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
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

/**
 * Mintegral interstitial video adapter. The instance itself is the SDK listener and relays load,
 * show, close and click events to DraviZa as the VIDEO format.
 */
public class CAMintegralVideo extends AdNetwork implements InterstitialVideoListener {
    /**
     * Replaced on every requestAd and null until the first posted load runs, which is why showAd
     * and isAdAvailable check for null.
     */
    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;

    /**
     * Captured on the first initialize only; later calls keep the original activity.
     */
    private Activity _activity;

    @Override
    public boolean initialize(String testStatus, String logDisplay, boolean isGDPRConsent, Activity activity) {
        // The guard makes repeat calls do nothing, yet the method returns true every time.
        if (!isInitialized) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "called ", "AppID : " + adIDs.get("appID") + " & AppKey : " + adIDs.get("appKey"));
            this._activity = activity;
            CAMintegralManager.Instance().initialize(activity, adIDs.get("appID"), adIDs.get("appKey"), isGDPRConsent);
            isInitialized = true;
        }

        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "requestAd", "called ", "AdUnit : " + adIDs.get("adUnitID"));
        // Marked Requested before the handler exists, because the load is posted and runs later on
        // the main thread.
        isAdLoaded = RequestState.Requested;

        // Posting to the main looper lets requestAd be called from any thread; creation and load
        // both happen on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(_activity, adIDs.get("adUnitID"));
                // The listener is attached before load() so the load result reaches this instance.
                mMtgInterstitalVideoHandler.setInterstitialVideoListener(CAMintegralVideo.this);
                mMtgInterstitalVideoHandler.load();
            }
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        if (mMtgInterstitalVideoHandler != null && mMtgInterstitalVideoHandler.isReady()) {
            mMtgInterstitalVideoHandler.show();
            return true;
        }

        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if (mMtgInterstitalVideoHandler != null && mMtgInterstitalVideoHandler.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Only onVideoLoadSuccess reports a completed load; this callback is ignored.
     */
    @Override
    public void onLoadSuccess(String s) {

    }

    @Override
    public void onVideoLoadSuccess(String s) {
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);

    }

    @Override
    public void onVideoLoadFail(String s) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "onAdLoadFailed Callback", "Failed to load ad with error", s);
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);

    }

    @Override
    public void onAdShow() {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);

    }

    /**
     * The SDK's boolean is dropped, so every close is reported the same way.
     */
    @Override
    public void onAdClose(boolean b) {
        DraviZa.Instance().onAdClosed(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);

    }

    @Override
    public void onShowFail(String s) {
        DraviZa.Instance().onAdShowFailed(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);

    }

    /**
     * Video completion and end-card display produce no DraviZa callback.
     */
    @Override
    public void onVideoComplete(String s) {

    }

    @Override
    public void onEndcardShow(String s) {

    }

    @Override
    public void onVideoAdClicked(String s) {
        DraviZa.Instance().onAdClick(AdNetworkName.MINTEGRALVIDEO, AdFormat.VIDEO);
    }
}
