/*
 * Turns each adapter callback into one log line through CALogManager: the callback's name becomes
 * the event, the network constant's name the message and the format's name the value, all under
 * this class's simple name as tag. For example, a Kidoz banner load reads "onBannerAdLoadSuccess:
 * KIDOZBANNER BANNER". Every callback goes through the one private log step.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * Receives the adapters' callbacks and records each event, with its network and format, through
 * CALogManager.
 */
public class DraviZa {
    private static DraviZa _instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static DraviZa Instance() {
        if (_instance == null) {
            _instance = new DraviZa();
        }
        return _instance;
    }

    public void onAdLoadSuccess(AdNetworkName p_network, AdFormat p_format) {
        log("onAdLoadSuccess", p_network, p_format);
    }

    public void onAdLoadFailed(AdNetworkName p_network, AdFormat p_format) {
        log("onAdLoadFailed", p_network, p_format);
    }

    public void onAdShowSuccess(AdNetworkName p_network, AdFormat p_format) {
        log("onAdShowSuccess", p_network, p_format);
    }

    public void onAdShowFailed(AdNetworkName p_network, AdFormat p_format) {
        log("onAdShowFailed", p_network, p_format);
    }

    public void onAdClosed(AdNetworkName p_network, AdFormat p_format) {
        log("onAdClosed", p_network, p_format);
    }

    public void onAdClick(AdNetworkName p_network, AdFormat p_format) {
        log("onAdClick", p_network, p_format);
    }

    /**
     * Rewarded completion takes no format argument and is always logged as REWARDED.
     */
    public void onRewardedVideoAdCompleted(AdNetworkName p_network) {
        log("onRewardedVideoAdCompleted", p_network, AdFormat.REWARDED);
    }

    /**
     * Only the network goes into the line; the format is fixed to BANNER and the view is not part
     * of it.
     */
    public void onBannerAdLoadSuccess(AdNetworkName p_network, CAMediatedBannerView p_mediatedBannerView) {
        log("onBannerAdLoadSuccess", p_network, AdFormat.BANNER);
    }

    public void onBannerAdLoadFailed(AdNetworkName p_network, Activity p_activity, CAMediatedBannerView p_mediatedBannerView) {
        log("onBannerAdLoadFailed", p_network, AdFormat.BANNER);
    }

    /**
     * The line comes out as "event: NETWORK FORMAT" because CALogManager joins the method name,
     * message and value with ": " and a space.
     */
    private void log(String p_event, AdNetworkName p_network, AdFormat p_format) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), p_event, p_network.name(), p_format.name());
    }
}
