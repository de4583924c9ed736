/*
 * Exercises the MoPub banner, interstitial and rewarded video adapters against the SDK classes
 * under Robolectric. Each test checks the views attached to a CAMediatedBannerView, the listener's
 * events and the lines DraviZa logs. The static state of the manager, MoPub and
 * MoPubRewardedVideos is reset before each test, since the manager initializes the SDK only once
 * per process.
 */
package com.draviza.mediation.mopub;

import static com.draviza.mediation.Fixtures.events;
import static com.draviza.mediation.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draviza.mediation.Fixtures;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.MoPubAdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CAMopubAdaptersTest {
    private static final PlaceholderName PLACE = PlaceholderName.Default;
    /**
     * These are whole DraviZa lines for this adapter, in its "event: NETWORK FORMAT" form.
     */
    private static final String LOADED = "onBannerAdLoadSuccess: MOPUBBANNER BANNER";
    private static final String FAILED = "onBannerAdLoadFailed: MOPUBBANNER BANNER";
    private final List<String> bannerEvents = new ArrayList<String>();
    private Activity activity;
    private CAMediatedBannerView bannerView;
    private CAMopubBanner banner;

    @Before
    public void setUp() throws Exception {
        Fixtures.resetStatics(CAMopubManager.class, MoPub.class, MoPubRewardedVideos.class);
        activity = Fixtures.activity();
        bannerView = new CAMediatedBannerView(activity);
        bannerView.setBannerListener(Fixtures.recorder(bannerEvents));
        banner = Fixtures.withIds(new CAMopubBanner(), "adUnitID", "banner-unit");
    }

    @Test
    public void bannerShowsAndIsDestroyed() {
        assertTrue(banner.initialize("", "", false, activity));
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        idle();

        assertEquals(1, bannerView.getChildCount());
        assertEquals(List.of(LOADED), events());
        assertEquals(List.of("shown"), bannerEvents);

        MoPubView moPubView = (MoPubView) bannerView.getChildAt(0);
        // Destroying hands the MoPubView back to the adapter; a later load on that view logs
        // nothing more.
        bannerView.destroyBanner();
        moPubView.loadAd();
        idle();
        assertEquals(List.of(LOADED), events());
    }

    @Test
    public void bannerRefreshesAndReportsClicks() {
        banner.initialize("", "", false, activity);
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        idle();
        MoPubView moPubView = (MoPubView) bannerView.getChildAt(0);
        // A second load on the same MoPubView is a refresh for the listener, not a new shown, and
        // adds no view.
        moPubView.loadAd();
        idle();
        // A click is logged through DraviZa's onAdClick and passed on to the listener as click.
        moPubView.performClick();

        assertEquals(List.of(LOADED, LOADED, "onAdClick: MOPUBBANNER BANNER"), events());
        assertEquals(List.of("shown", "refresh", "click"), bannerEvents);
        assertEquals(1, bannerView.getChildCount());
    }

    @Test
    public void bannerSizesMapToMoPubSizesAndTheViewsOwnSizeCounts() throws Exception {
        banner.initialize("", "", false, activity);
        // Banner, LargeBanner and MediumRectangle map to the fixed heights 50, 90 and 250;
        // SmartBanner maps to MATCH_VIEW.
        Map<BannerSize, MoPubAdSize> sizes = Map.of(BannerSize.Banner, MoPubAdSize.HEIGHT_50,
                BannerSize.LargeBanner, MoPubAdSize.HEIGHT_90, BannerSize.MediumRectangle, MoPubAdSize.HEIGHT_250,
                BannerSize.SmartBanner, MoPubAdSize.MATCH_VIEW);
        for (Map.Entry<BannerSize, MoPubAdSize> size : sizes.entrySet()) {
            CAMediatedBannerView view = new CAMediatedBannerView(activity);
            banner.showBanner(size.getKey(), activity, view);
            idle();
            // The size the adapter chose is read from the MoPubView's private adSize field.
            assertEquals(size.getValue(), Fixtures.field(view.getChildAt(0), "adSize"));
        }
        // The view's own MediumRectangle size overrides the requested Banner, giving HEIGHT_250.
        bannerView.setBannerSize(BannerSize.MediumRectangle);
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        idle();
        assertEquals(MoPubAdSize.HEIGHT_250, Fixtures.field(bannerView.getChildAt(0), "adSize"));
    }

    @Test
    public void rejectedSizesAndSdkFailuresAreBannerLoadFailures() {
        // Before initialize, the failed show is reported later on the looper and puts back scene
        // 1, Default and failover true from request time, over the values set in between.
        Fixtures.setContext(banner, 1, PLACE, true);
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        Fixtures.setContext(banner, 2, null, false);
        idle();
        assertEquals(Arrays.asList(1, PLACE, true), Fixtures.context(banner));
        banner.initialize("", "", false, activity);
        // A NONE size and a custom-size view are each rejected, giving the second and third
        // failures with no listener events.
        banner.showBanner(BannerSize.NONE, activity, bannerView);
        bannerView.setCustomBanner(true);
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        idle();

        assertEquals(List.of(FAILED, FAILED, FAILED), events());
        assertEquals(0, bannerView.getChildCount());
        assertEquals(List.of(), bannerEvents);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        CAMopubInterstitial interstitial = Fixtures.withIds(new CAMopubInterstitial(), "adUnitID", "int-unit");
        assertTrue(interstitial.initialize("", "", false, activity));
        interstitial.requestAd(PLACE);
        // Nothing is available until the looper delivers the SDK's load answer.
        assertFalse(interstitial.isAdAvailable(PLACE));
        idle();

        assertEquals(RequestState.Completed, interstitial.isAdLoaded);
        assertTrue(interstitial.showAd(activity));
        // A shown interstitial is used up and no longer available.
        assertFalse(interstitial.isAdAvailable(PLACE));
        assertEquals(List.of("onAdLoadSuccess: MOPUBINTERSTITIAL INTERSTITIAL",
                "onAdShowSuccess: MOPUBINTERSTITIAL INTERSTITIAL",
                "onAdClosed: MOPUBINTERSTITIAL INTERSTITIAL"), events());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        CAMopubRewardedVideo rewarded = Fixtures.withIds(new CAMopubRewardedVideo(), "adUnitID", "rv-unit");
        rewarded.initialize("", "", false, activity);
        rewarded.requestAd(PLACE);
        idle();

        assertTrue(rewarded.isAdAvailable(PLACE));
        assertTrue(rewarded.showAd(activity));
        assertFalse(rewarded.isAdAvailable(PLACE));
        // The reward is logged between show success and close.
        assertEquals(List.of("onAdLoadSuccess: MOPUBREWARDEDVIDEO REWARDED",
                "onAdShowSuccess: MOPUBREWARDEDVIDEO REWARDED",
                "onRewardedVideoAdCompleted: MOPUBREWARDEDVIDEO REWARDED",
                "onAdClosed: MOPUBREWARDEDVIDEO REWARDED"), events());
    }

    @Test
    public void rewardedVideoIgnoresOtherUnits() {
        CAMopubRewardedVideo rewarded = Fixtures.withIds(new CAMopubRewardedVideo(), "adUnitID", "rv-unit");
        rewarded.initialize("", "", false, activity);
        rewarded.requestAd(PLACE);
        // Loading and showing another ad unit through MoPubRewardedVideos touches neither this
        // adapter's events nor its availability.
        MoPubRewardedVideos.loadRewardedVideo("other-unit");
        idle();
        MoPubRewardedVideos.showRewardedVideo("other-unit");

        assertEquals(List.of("onAdLoadSuccess: MOPUBREWARDEDVIDEO REWARDED"), events());
        assertTrue(rewarded.isAdAvailable(PLACE));
    }

    @Test
    public void anEmptyUnitLeavesEveryAdapterUninitialized() {
        // Empty, "-1" and " -1 " units are each treated as unset. initialize still returns true,
        // yet isInitialized stays false and MoPub is never initialized. Requests log nothing
        // through DraviZa, and the interstitial records its failures under its own class tag.
        CAMopubInterstitial interstitial = Fixtures.withIds(new CAMopubInterstitial(), "adUnitID", "");
        CAMopubRewardedVideo rewarded = Fixtures.withIds(new CAMopubRewardedVideo(), "adUnitID", "-1");
        assertTrue(interstitial.initialize("", "", false, activity));
        assertTrue(rewarded.initialize("", "", false, activity));
        // Overwrites the banner's unit set in setUp with a padded "-1".
        assertTrue(Fixtures.withIds(banner, "adUnitID", " -1 ").initialize("", "", false, activity));
        interstitial.requestAd(PLACE);
        rewarded.requestAd(PLACE);
        idle();

        assertFalse(MoPub.isSdkInitialized());
        assertFalse(interstitial.isInitialized || rewarded.isInitialized || banner.isInitialized);
        assertFalse(interstitial.isAdAvailable(PLACE) || rewarded.isAdAvailable(PLACE));
        assertEquals(List.of(), events());
        assertEquals(List.of("initialize: Failed to call initialize", "requestAd: Failed to call requestAd"),
                Fixtures.logs("CAMopubInterstitial"));
    }
}
