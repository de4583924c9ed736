/*
 * Runs each Mintegral adapter (interstitial, interstitial video, rewarded video, interactive)
 * through initialize, request and show against the SDK classes, comparing the lines DraviZa logs.
 * A shared helper covers the normal path. Separate tests cover a show failure, the manager's
 * once-only initialization and consent handling, and loads that fail.
 */
package com.draviza.mediation.mintegral;

import static com.draviza.mediation.Fixtures.events;
import static com.draviza.mediation.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.Fixtures;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CAMintegralAdaptersTest {
    private static final PlaceholderName PLACE = PlaceholderName.Default;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the manager's once-only flag and the SDK factory's static state so every test
        // initializes from scratch.
        Fixtures.resetStatics(CAMintegralManager.class, MIntegralSDKFactory.class);
        activity = Fixtures.activity();
    }

    /**
     * Gives an adapter the app ID, the key and the chosen ad unit; the unit is the only part the
     * tests vary.
     */
    private <T extends AdNetwork> T withUnit(T adapter, String unit) {
        return Fixtures.withIds(adapter, "appID", "mtg-app", "appKey", "mtg-key", "adUnitID", unit);
    }

    /** Initializes, requests and shows the ad as an app does, and checks what DraviZa logged. */
    private void runsThrough(AdNetwork adapter, String networkAndFormat, String... betweenShowAndClose) {
        assertTrue(withUnit(adapter, "unit-1").initialize("", "", true, activity));
        assertFalse(adapter.isAdAvailable(PLACE));
        adapter.requestAd(PLACE);
        // A request alone does not make an ad available; the SDK's answer arrives only when the
        // looper runs.
        assertFalse(adapter.isAdAvailable(PLACE));
        idle();

        assertEquals(RequestState.Completed, adapter.isAdLoaded);
        assertTrue(adapter.isAdAvailable(PLACE));
        // Show success, any events passed in, and the close are all logged by the time showAd
        // returns, in that order after the load.
        assertTrue(adapter.showAd(activity));
        List<String> expected = new ArrayList<String>(List.of(
                "onAdLoadSuccess: " + networkAndFormat, "onAdShowSuccess: " + networkAndFormat));
        expected.addAll(List.of(betweenShowAndClose));
        expected.add("onAdClosed: " + networkAndFormat);
        assertEquals(expected, events());
    }

    @Test
    public void interstitialRunsThrough() {
        runsThrough(new CAMintegralInterstitial(), "MINTEGRALINTERSTITIAL INTERSTITIAL");
    }

    @Test
    public void interstitialVideoRunsThrough() {
        CAMintegralVideo video = new CAMintegralVideo();
        runsThrough(video, "MINTEGRALVIDEO VIDEO");
        // A shown video is used up and no longer available.
        assertFalse(video.isAdAvailable(PLACE));
    }

    @Test
    public void rewardedVideoRunsThroughAndRewards() {
        CAMintegralRewardedVideo rewarded = new CAMintegralRewardedVideo();
        runsThrough(rewarded, "MINTEGRALREWARDEDVIDEO REWARDED",
                "onRewardedVideoAdCompleted: MINTEGRALREWARDEDVIDEO REWARDED");
        assertFalse(rewarded.isAdAvailable(PLACE));
    }

    @Test
    public void aRewardedVideoTheSdkFailsToShowIsAShowFailure() {
        CAMintegralRewardedVideo rewarded = withUnit(new CAMintegralRewardedVideo(), "unit-1");
        rewarded.initialize("", "", true, activity);
        rewarded.requestAd(PLACE);
        idle();
        // The adapter's own onShowFail is called directly to play the SDK's show failure, which
        // DraviZa logs as a show failure after the load success.
        rewarded.onShowFail("video could not play");

        assertEquals(List.of("onAdLoadSuccess: MINTEGRALREWARDEDVIDEO REWARDED",
                "onAdShowFailed: MINTEGRALREWARDEDVIDEO REWARDED"), events());
    }

    @Test
    public void interactiveRunsThrough() {
        runsThrough(new CAMintegralInteractive(), "MINTEGRALINTERACTIVE INTERACTIVE");
    }

    @Test
    public void onlyTheFirstInitCountsAndWithoutConsentHidesPrivateInfo() throws Exception {
        // With consent on the first call, the second call without consent changes nothing: the SDK
        // is initialized and no private-info setting is made.
        CAMintegralManager.Instance().initialize(activity, "mtg-app", "mtg-key", true);
        CAMintegralManager.Instance().initialize(activity, "mtg-app", "mtg-key", false);
        idle();
        assertEquals(true, Fixtures.field(MIntegralSDKFactory.getMIntegralSDK(), "initialized"));
        assertEquals(Map.of(), Fixtures.field(MIntegralSDKFactory.getMIntegralSDK(), "privateInfoTypes"));

        Fixtures.resetStatics(CAMintegralManager.class, MIntegralSDKFactory.class);
        // Without consent on the first call, the manager sets authority_all_info to 0.
        CAMintegralManager.Instance().initialize(activity, "mtg-app", "mtg-key", false);
        idle();
        assertEquals(Map.of("authority_all_info", 0),
                Fixtures.field(MIntegralSDKFactory.getMIntegralSDK(), "privateInfoTypes"));
    }

    @Test
    public void aFailedLoadLeavesNothingToShow() {
        CAMintegralRewardedVideo beforeInit = withUnit(new CAMintegralRewardedVideo(), "unit-1");
        // When the request comes before initialize, the load fails, the state becomes Failed and
        // showAd returns false.
        beforeInit.requestAd(PLACE);
        idle();
        assertEquals(RequestState.Failed, beforeInit.isAdLoaded);
        assertFalse(beforeInit.showAd(activity));

        // An empty ad unit makes the load fail.
        CAMintegralVideo video = withUnit(new CAMintegralVideo(), "");
        video.initialize("", "", true, activity);
        video.requestAd(PLACE);
        CAMintegralInterstitial interstitial = withUnit(new CAMintegralInterstitial(), "");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PLACE);
        idle();

        assertFalse(video.isAdAvailable(PLACE));
        assertFalse(video.showAd(activity));
        assertFalse(interstitial.isAdAvailable(PLACE));
        // For the failed interstitial, showAd still returns true while DraviZa logs a show
        // failure; the failed video returns false and logs nothing more.
        assertTrue(interstitial.showAd(activity));
        assertEquals(List.of("onAdLoadFailed: MINTEGRALREWARDEDVIDEO REWARDED",
                "onAdLoadFailed: MINTEGRALVIDEO VIDEO",
                "onAdLoadFailed: MINTEGRALINTERSTITIAL INTERSTITIAL",
                "onAdShowFailed: MINTEGRALINTERSTITIAL INTERSTITIAL"), events());
    }
}
