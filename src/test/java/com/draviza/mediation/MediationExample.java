/*
 * Drives a MoPub banner and a Mintegral rewarded video the way a host app does. IDs go into adIDs
 * and each adapter is initialized. The banner is then shown into a CAMediatedBannerView and the
 * video requested. One looper pass lets the answers arrive, after which availability, showing,
 * destroying and DraviZa's logged events are printed.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.mintegral.CAMintegralRewardedVideo;
import com.draviza.mediation.mopub.CAMopubBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as an app does it: a banner and a rewarded video, then the events DraviZa
 * logged. Run it with: mvn -B test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    @Test
    public void run() {
        Activity activity = Fixtures.activity();
        CAMediatedBannerView bannerView = new CAMediatedBannerView(activity);
        activity.setContentView(bannerView);
        List<String> bannerEvents = new ArrayList<String>();
        bannerView.setBannerListener(Fixtures.recorder(bannerEvents));
        CAMopubBanner banner = Fixtures.withIds(new CAMopubBanner(), "adUnitID", "example-banner-unit");
        CAMintegralRewardedVideo rewarded = Fixtures.withIds(new CAMintegralRewardedVideo(),
                "appID", "example-app", "appKey", "example-key", "adUnitID", "example-video-unit");

        // The ID arguments stay empty; the adapters get their IDs through the adIDs filled above.
        banner.initialize("", "", true, activity);
        rewarded.initialize("", "", true, activity);
        banner.showBanner(BannerSize.Banner, activity, bannerView);
        rewarded.requestAd(PlaceholderName.Default);
        // Until this pass runs neither answer has arrived, so an availability check made earlier
        // would read false.
        Fixtures.idle();
        System.out.println("banner views attached: " + bannerView.getChildCount());
        System.out.println("rewarded video available: " + rewarded.isAdAvailable(PlaceholderName.Default));
        System.out.println("rewarded video shown: " + rewarded.showAd(activity));
        // Hands the Banner that the adapter registered back to it, and clears the view's
        // reference.
        bannerView.destroyBanner();
        System.out.println("banner events: " + bannerEvents + ", then destroyed");

        System.out.println("Events DraviZa logged:");
        for (String event : Fixtures.events()) {
            System.out.println("  " + event);
        }
    }
}
