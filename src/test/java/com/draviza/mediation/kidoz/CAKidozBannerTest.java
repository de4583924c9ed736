/*
 * Checks the Kidoz banner adapter against the SDK classes under Robolectric: what reaches the
 * CAMediatedBannerView, which lines DraviZa logs and which listener events fire. Each test starts
 * from reset static state in the manager and the SDK, so an initialization in one test does not
 * carry into the next.
 */
package com.draviza.mediation.kidoz;

import static com.draviza.mediation.Fixtures.events;
import static com.draviza.mediation.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.draviza.mediation.Fixtures;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CAKidozBannerTest {
    /**
     * DraviZa writes lines as "event: NETWORK FORMAT", so these two strings are the whole success
     * and failure lines for this adapter.
     */
    private static final String LOADED = "onBannerAdLoadSuccess: KIDOZBANNER BANNER";
    private static final String FAILED = "onBannerAdLoadFailed: KIDOZBANNER BANNER";
    private final List<String> bannerEvents = new ArrayList<String>();
    private Activity activity;
    private CAMediatedBannerView bannerView;
    private CAKidozBanner kidoz;

    @Before
    public void setUp() throws Exception {
        // The manager remembers its first initialize for the life of the process; without this
        // reset, later tests would inherit it.
        Fixtures.resetStatics(CAKidozManager.class, KidozSDK.class);
        activity = Fixtures.activity();
        bannerView = new CAMediatedBannerView(activity);
        bannerView.setBannerListener(Fixtures.recorder(bannerEvents));
        kidoz = Fixtures.withIds(new CAKidozBanner(), "appID", "kidoz-app", "appKey", "kidoz-key");
    }

    @Test
    public void showsTheBannerAndDestroysIt() {
        assertTrue(kidoz.initialize("", "", true, activity));
        kidoz.showBanner(BannerSize.Banner, activity, bannerView);
        idle();

        assertEquals(1, bannerView.getChildCount());
        KidozBannerView banner = (KidozBannerView) bannerView.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(List.of(LOADED), events());
        assertEquals(List.of("shown"), bannerEvents);

        // After destroy the Kidoz view is hidden, and a load on it yields no further DraviZa line.
        bannerView.destroyBanner();
        assertEquals(View.GONE, banner.getVisibility());
        banner.load();
        idle();
        assertEquals(List.of(LOADED), events());
    }

    /**
     * A second load on the same Kidoz view logs success again, but the listener hears refresh
     * rather than shown, and no second view is added.
     */
    @Test
    public void aLaterAnswerForTheSameRequestIsARefresh() {
        kidoz.initialize("", "", true, activity);
        kidoz.showBanner(BannerSize.Banner, activity, bannerView);
        idle();
        ((KidozBannerView) bannerView.getChildAt(0)).load();
        idle();

        assertEquals(List.of(LOADED, LOADED), events());
        assertEquals(List.of("shown", "refresh"), bannerEvents);
        assertEquals(1, bannerView.getChildCount());
    }

    /**
     * The view's own size wins over the requested one unless it is NONE. A Banner-sized view asked
     * for LargeBanner loads, while a LargeBanner-sized view asked for Banner fails, and so does a
     * NONE view asked for SmartBanner; of the three, only Banner loads.
     */
    @Test
    public void theViewsOwnSizeCountsUnlessItIsNone() {
        kidoz.initialize("", "", true, activity);
        bannerView.setBannerSize(BannerSize.Banner);
        kidoz.showBanner(BannerSize.LargeBanner, activity, bannerView);
        CAMediatedBannerView largeView = new CAMediatedBannerView(activity);
        largeView.setBannerSize(BannerSize.LargeBanner);
        kidoz.showBanner(BannerSize.Banner, activity, largeView);
        CAMediatedBannerView noSizeView = new CAMediatedBannerView(activity);
        kidoz.showBanner(BannerSize.SmartBanner, activity, noSizeView);
        idle();

        assertEquals(List.of(FAILED, FAILED, LOADED), events());
        assertEquals(1, bannerView.getChildCount());
        assertEquals(0, largeView.getChildCount() + noSizeView.getChildCount());
    }

    @Test
    public void aCustomSizeViewIsRejected() {
        kidoz.initialize("", "", true, activity);
        bannerView.setCustomBanner(true);
        kidoz.showBanner(BannerSize.Banner, activity, bannerView);
        idle();

        assertEquals(List.of(FAILED), events());
        assertEquals(0, bannerView.getChildCount());
    }

    /**
     * Before initialize, showBanner fails. The failure is logged on the looper, and by then the
     * adapter has put back scene 1, Default and failover true from the time of the request, over
     * the values set in between.
     */
    @Test
    public void sdkErrorsAndNoOffersAreLoadFailuresOfTheirOwnRequest() throws Exception {
        Fixtures.setContext(kidoz, 1, PlaceholderName.Default, true);
        kidoz.showBanner(BannerSize.Banner, activity, bannerView);
        Fixtures.setContext(kidoz, 2, null, false);
        idle();
        assertEquals(List.of(FAILED), events());
        assertEquals(0, bannerView.getChildCount());
        assertEquals(Arrays.asList(1, PlaceholderName.Default, true), Fixtures.context(kidoz));

        // After a real load, the Kidoz view's private listener is reached by reflection and told
        // there are no offers, which logs a second failure.
        kidoz.initialize("", "", true, activity);
        kidoz.showBanner(BannerSize.Banner, activity, bannerView);
        idle();
        ((KidozBannerListener) Fixtures.field(bannerView.getChildAt(0), "listener")).onBannerNoOffers();
        assertEquals(List.of(FAILED, LOADED, FAILED), events());
    }

    @Test
    public void initializeStartsTheSdkOnceAndNeedsAnAppId() throws Exception {
        // An appID of "-1" counts as unset: initialize still returns true but the SDK is never
        // started, and the adapter logs the reason under its own class tag.
        CAKidozBanner unset = Fixtures.withIds(new CAKidozBanner(), "appID", "-1");
        assertTrue(unset.initialize("", "", true, activity));
        assertFalse(KidozSDK.isInitialised());
        assertEquals(List.of("initialize: Failed to call initialize -1"), Fixtures.logs("CAKidozBanner"));

        kidoz.initialize("", "", true, activity);
        assertTrue(KidozSDK.isInitialised());
        // Only the SDK's state is reset here; the manager's flag survives, so the next initialize
        // does not start the SDK again.
        Fixtures.resetStatics(KidozSDK.class);
        kidoz.initialize("", "", true, activity);
        assertFalse(KidozSDK.isInitialised());
    }
}
