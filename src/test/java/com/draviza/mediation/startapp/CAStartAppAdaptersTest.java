package com.draviza.mediation.startapp;

import static com.draviza.mediation.Fixtures.events;
import static com.draviza.mediation.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.Fixtures;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CAStartAppAdaptersTest {
    private static final PlaceholderName PLACE = PlaceholderName.Default;
    /**
     * Recorded strings read as callback name, network, then ad type, so LOADED and FAILED match
     * only banner callbacks.
     */
    private static final String LOADED = "onBannerAdLoadSuccess: STARTAPPBANNER BANNER";
    private static final String FAILED = "onBannerAdLoadFailed: STARTAPPBANNER BANNER";
    private final List<String> bannerEvents = new ArrayList<String>();
    private Activity activity;
    private CAMediatedBannerView bannerView;

    @Before
    public void setUp() throws Exception {
        // The manager singleton and the SDK's init and consent are static, so they outlive a test
        // within one JVM; without this reset, an earlier initialize would change what later tests
        // see.
        Fixtures.resetStatics(CAStartAppManager.class, StartAppSDK.class);
        activity = Fixtures.activity();
        bannerView = new CAMediatedBannerView(activity);
        bannerView.setBannerListener(Fixtures.recorder(bannerEvents));
    }

    /**
     * Fails the test at once unless initialize returns true with these ids. It returns the same
     * adapter so a call can be chained onto it.
     */
    private <T extends AdNetwork> T initialized(T adapter) {
        assertTrue(Fixtures.withIds(adapter, "appID", "sa-account", "appKey", "sa-app").initialize("", "", true, activity));
        return adapter;
    }

    @Test
    public void bannerShowsAndIsHidden() {
        initialized(new CAStartAppBanner()).showBanner(BannerSize.Banner, activity, bannerView);
        idle();

        assertEquals(1, bannerView.getChildCount());
        assertEquals(List.of(LOADED), events());
        assertEquals(List.of("shown"), bannerEvents);
        bannerView.destroyBanner();
        // destroyBanner hides the child rather than removing it, so child 0 still exists here.
        assertEquals(View.GONE, bannerView.getChildAt(0).getVisibility());
    }

    @Test
    public void laterImpressionsAreRefreshesAndClicksAreReported() {
        initialized(new CAStartAppBanner()).showBanner(BannerSize.Banner, activity, bannerView);
        idle();
        Banner banner = (Banner) bannerView.getChildAt(0);
        // A second load on the same Banner view still adds a LOADED event, but the banner listener
        // gets "refresh" instead of a second "shown".
        banner.loadAd();
        idle();
        banner.performClick();

        assertEquals(List.of(LOADED, LOADED, "onAdClick: STARTAPPBANNER BANNER"), events());
        assertEquals(List.of("shown", "refresh", "click"), bannerEvents);
    }

    @Test
    public void onlyABannerSizeIsServedAndFailuresAreReported() {
        CAStartAppBanner startAppBanner = new CAStartAppBanner();
        startAppBanner.showBanner(BannerSize.Banner, activity, new CAMediatedBannerView(activity));
        idle();
        // The first call ran before initialize and gave the first FAILED; SmartBanner gives the
        // second.
        initialized(startAppBanner).showBanner(BannerSize.SmartBanner, activity, bannerView);
        // The view's own size wins over the Banner argument below, so this call fails too; the
        // custom view then gives the fourth FAILED.
        bannerView.setBannerSize(BannerSize.LargeBanner);
        startAppBanner.showBanner(BannerSize.Banner, activity, bannerView);
        CAMediatedBannerView customView = new CAMediatedBannerView(activity);
        customView.setCustomBanner(true);
        startAppBanner.showBanner(BannerSize.Banner, activity, customView);
        CAMediatedBannerView ownSizeView = new CAMediatedBannerView(activity);
        ownSizeView.setBannerSize(BannerSize.Banner);
        // Only this call loads: its view is set to Banner, which outweighs the LargeBanner
        // argument and gives the final LOADED.
        startAppBanner.showBanner(BannerSize.LargeBanner, activity, ownSizeView);
        idle();

        assertEquals(List.of(FAILED, FAILED, FAILED, FAILED, LOADED), events());
        assertEquals(0, bannerView.getChildCount() + customView.getChildCount());
    }

    @Test
    public void aFailedLoadIsReportedForTheRequestThatMadeIt() {
        CAStartAppBanner startAppBanner = new CAStartAppBanner();
        Fixtures.setContext(startAppBanner, 1, PLACE, true);
        startAppBanner.showBanner(BannerSize.Banner, activity, bannerView);
        // The context is changed while the failure is still queued. After idle the adapter is
        // expected to report, and leave in place, the first request's values 1, PLACE and true.
        Fixtures.setContext(startAppBanner, 2, null, false);
        idle();

        assertEquals(List.of(FAILED), events());
        assertEquals(Arrays.asList(1, PLACE, true), Fixtures.context(startAppBanner));
    }

    @Test
    public void interstitialLoadsShowsAndHides() {
        CAStartAppInterstitial interstitial = initialized(new CAStartAppInterstitial());
        interstitial.requestAd(PLACE);
        // Nothing is available until idle() delivers the load answer.
        assertFalse(interstitial.isAdAvailable(PLACE));
        idle();

        assertEquals(RequestState.Completed, interstitial.isAdLoaded);
        assertTrue(interstitial.showAd(activity));
        // A shown ad is used up, so it is not available again without a new request.
        assertFalse(interstitial.isAdAvailable(PLACE));
        assertEquals(List.of("onAdLoadSuccess: STARTAPPINTERSTITIAL INTERSTITIAL",
                "onAdShowSuccess: STARTAPPINTERSTITIAL INTERSTITIAL",
                "onAdClosed: STARTAPPINTERSTITIAL INTERSTITIAL"), events());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndHides() {
        CAStartAppRewardedVideo rewarded = initialized(new CAStartAppRewardedVideo());
        rewarded.requestAd(PLACE);
        idle();

        assertTrue(rewarded.isAdAvailable(PLACE));
        assertTrue(rewarded.showAd(activity));
        assertEquals(List.of("onAdLoadSuccess: STARTAPPREWARDEDVIDEO REWARDED",
                "onAdShowSuccess: STARTAPPREWARDEDVIDEO REWARDED",
                "onRewardedVideoAdCompleted: STARTAPPREWARDEDVIDEO REWARDED",
                "onAdClosed: STARTAPPREWARDEDVIDEO REWARDED"), events());
    }

    @Test
    public void withoutAnAppIdNothingStartsAndLoadsFail() {
        CAStartAppRewardedVideo rewarded = Fixtures.withIds(new CAStartAppRewardedVideo(), "appID", "-1");
        // With this appID, initialize still returns true, but neither the adapter nor the SDK
        // starts, and the later load fails instead of loading.
        assertTrue(rewarded.initialize("", "", true, activity));
        rewarded.requestAd(PLACE);
        idle();

        assertFalse(rewarded.isInitialized || StartAppSDK.isInitialized());
        assertEquals(RequestState.Failed, rewarded.isAdLoaded);
        assertFalse(rewarded.isAdAvailable(PLACE));
        assertFalse(rewarded.showAd(activity));
        assertEquals(List.of("onAdLoadFailed: STARTAPPREWARDEDVIDEO REWARDED"), events());
        assertEquals("initialize: Failed to call initialize -1", Fixtures.logs("CAStartAppRewardedVideo").get(0));
    }

    @Test
    public void theFirstCallsConsentIsTheOneHandedOn() throws Exception {
        CAStartAppManager.Instance().initialize(activity, "sa-account", "sa-app", false);
        // Consent false from the first call is the value the SDK keeps; the second call's true is
        // not handed on.
        CAStartAppManager.Instance().initialize(activity, "sa-account", "sa-app", true);

        assertEquals(false, Fixtures.field(StartAppSDK.class, "consent"));
        assertTrue(StartAppSDK.isInitialized());
    }
}
