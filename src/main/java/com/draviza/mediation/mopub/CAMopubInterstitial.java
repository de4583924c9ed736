/*
 * Loads and shows MoPub interstitials for a configured ad unit and forwards their lifecycle to
 * DraviZa as MOPUBINTERSTITIAL. initialize keeps the activity and starts the shared CAMopubManager
 * once. Each requestAd builds a new MoPubInterstitial from that activity, attaches this adapter as
 * listener, loads it and replaces the previous one. The listener moves isAdLoaded to Completed or
 * Failed, while availability and showing depend on the current interstitial's isReady.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * MoPub interstitial adapter. It is set as the listener on each new MoPubInterstitial and relays
 * its events to DraviZa as the INTERSTITIAL format.
 */
public class CAMopubInterstitial extends AdNetwork implements MoPubInterstitial.InterstitialAdListener {
    private String TAG = "INT_AD";
    private MoPubInterstitial mInterstitial;
    /**
     * Package-private; reset on every initialize that sees a valid ad unit, not only the first.
     */
    Activity activity;

    @Override
    public boolean initialize(String adNetworkName, String contentRating, boolean isTestDevice, Activity activity) {
        // A null, empty or "-1" ID leaves isInitialized false, yet true is returned either way.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            this.activity = activity;
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            if (!isInitialized) {
                CAMopubManager.Instance().initialize(activity, adIDs.get("adUnitID"), isTestDevice);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        // Rechecks the ad unit so an unconfigured adapter never builds an interstitial; in that
        // case DraviZa gets no failure and isAdLoaded keeps its old value.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "requestAd", "Failed to call requestAd", adIDs.get("adUnitID"));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "requestAd", "called ", "");
            isAdLoaded = RequestState.Requested;

            // A new instance per request replaces the previous reference, so isAdAvailable and
            // showAd see only the latest one.
            mInterstitial = new MoPubInterstitial(activity, adIDs.get("adUnitID"));
            mInterstitial.setInterstitialAdListener(this);
            mInterstitial.load();
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        // mInterstitial stays null until the first valid requestAd.
        if (mInterstitial != null  && mInterstitial.isReady()){
            return true;
        }
        return false;
    }

    @Override
    public boolean showAd(Activity activity) {
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        // The error code is only logged; DraviZa receives just the network and format.
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "onAdLoadFailed Callback", "Failed to load ad with error", moPubErrorCode.name());
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        DraviZa.Instance().onAdClick(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        // Dismissal is reported as a close; no new load starts here, so showing again needs
        // another requestAd.
        DraviZa.Instance().onAdClosed(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

}
