/*
 * Loads MoPub banners into a CAMediatedBannerView and reports the outcome to DraviZa as
 * MOPUBBANNER. showBanner builds one MopubBanner per call, which snapshots the outer adapter's
 * scene index, placeholder and failover flag when it is created. Each of its listener callbacks
 * writes those values back with updateAdnetwork before calling DraviZa, so reports match the
 * request that produced them even if later showBanner calls changed the shared fields. Custom
 * banners and any size outside the four supported ones fail at once. destroyBanner expects the
 * MopubBanner that was wrapped in the Banner.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.Banner;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class CAMopubBanner extends AdNetwork {

    @Override
    public boolean initialize(String adNetworkName, String contentRating, boolean isTestDevice, Activity activity) {
        // A null, empty or "-1" ad unit leaves the adapter uninitialized, but true is still
        // returned.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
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
    public void showBanner(BannerSize size, Activity activity, CAMediatedBannerView mediatedBannerView) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "showBanner", "called ", "");

        MopubBanner mopubBanner = new MopubBanner(activity, mediatedBannerView);

        // Custom-sized views are rejected before any size lookup.
        if (mediatedBannerView.isCustomBanner()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                    "onAdLoadFailed Callback", "Failed to load ad with error", "custom banner size not supported ");
            DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.MOPUBBANNER, activity, mediatedBannerView);
        } else {
            // A view with no preset size (NONE) uses the size passed in; otherwise the view's own
            // size wins. For example, size=Banner on a view preset to MediumRectangle loads
            // HEIGHT_250.
            if (mediatedBannerView.getBannerSize() == BannerSize.NONE) {
                if (!isAdSizeSupported(size)) {
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.MOPUBBANNER, activity, mediatedBannerView);
                    return;
                }
                mopubBanner.loadAd(getAdSize(size));

            } else {
                if (!isAdSizeSupported(mediatedBannerView.getBannerSize())) {
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.MOPUBBANNER, activity, mediatedBannerView);
                    return;
                }

                mopubBanner.loadAd(getAdSize(mediatedBannerView.getBannerSize()));
            }
        }
    }

    @Override
    public void destroyBanner(Object adView) {
        // adView must be the MopubBanner passed into the Banner in onBannerLoaded; any other type
        // throws ClassCastException.
        if (adView != null)
            ((MopubBanner) adView).destroy();
    }

    /**
     * Only SmartBanner, Banner, LargeBanner and MediumRectangle pass; any other value is logged
     * and rejected.
     */
    private boolean isAdSizeSupported(BannerSize bannerSize) {
        switch (bannerSize) {
            case SmartBanner:
            case Banner:
            case LargeBanner:
            case MediumRectangle:
                return true;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                "onAdLoadFailed Callback", "Failed to load ad with error", "banner size not supported " + bannerSize.name());

        return false;
    }

    /**
     * Maps the supported sizes to MoPub heights 50, 90 and 250, or to MATCH_VIEW for SmartBanner;
     * the HEIGHT_50 fallback is reached only for sizes that isAdSizeSupported already rejects.
     */
    private MoPubView.MoPubAdSize getAdSize(BannerSize bannerSize) {
        switch (bannerSize) {
            case Banner:
                return MoPubView.MoPubAdSize.HEIGHT_50;

            case LargeBanner:
                return MoPubView.MoPubAdSize.HEIGHT_90;

            case MediumRectangle:
                return MoPubView.MoPubAdSize.HEIGHT_250;

            case SmartBanner:
                return MoPubView.MoPubAdSize.MATCH_VIEW;
        }

        return MoPubView.MoPubAdSize.HEIGHT_50;
    }

    /**
     * Holds one request's view and context; the Banner keeps it, so refreshes and destroy reach
     * the same MoPubView.
     */
    private class MopubBanner {
        private boolean isAlreadyLoaded = false;
        private CAMediatedBannerView mediatedBannerView;
        private Activity _activity;
        private MoPubView moPubView;
        private int shownSceneIndex;
        private PlaceholderName shownPlaceholder;
        private boolean isFailoverAdnetwork = false;

        public MopubBanner(Activity activity, CAMediatedBannerView mediatedBannerView) {
            this._activity = activity;
            this.mediatedBannerView = mediatedBannerView;
            this.shownSceneIndex = CAMopubBanner.this.shownForSceneIndex;
            this.shownPlaceholder = CAMopubBanner.this.shownForPlaceholder;
            this.isFailoverAdnetwork = CAMopubBanner.this.isFailOver;
        }

        private void destroy() {
            if (moPubView != null) {
                moPubView.destroy();
                moPubView = null;
            }
        }

        /**
         * Writes the snapshot back onto the shared adapter fields before each DraviZa call, since
         * another showBanner may have overwritten them in the meantime.
         */
        private void updateAdnetwork() {
            CAMopubBanner.this.shownForSceneIndex = this.shownSceneIndex ;
            CAMopubBanner.this.shownForPlaceholder = this.shownPlaceholder;
            CAMopubBanner.this.isFailOver = this.isFailoverAdnetwork;
        }

        public void loadAd(final MoPubView.MoPubAdSize adSize){
            moPubView = new MoPubView(this._activity);
            moPubView.setAdSize(adSize);
            moPubView.setAdUnitId(adIDs.get("adUnitID"));

            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView moPubView) {
                    updateAdnetwork();
                    DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.MOPUBBANNER, mediatedBannerView);
                    // MoPub calls onBannerLoaded again on each refresh of the same view; after the
                    // first load only the refresh event fires, and the view is not added again.
                    if (isAlreadyLoaded) {
                        if (mediatedBannerView.getBannerListener() != null)
                            mediatedBannerView.getBannerListener().onBannerAdRefreshEvent();
                    } else {
                        // On the first load the Banner is registered with the view, the MoPubView
                        // is swapped in and the shown event fires.
                        mediatedBannerView.setBanner(new Banner(CAMopubBanner.this, MopubBanner.this));

                        if (mediatedBannerView != null) {
                            // Clearing the container first leaves this MoPubView as its only
                            // child.
                            mediatedBannerView.removeAllViews();
                            mediatedBannerView.addView(moPubView);

                            if (mediatedBannerView.getBannerListener() != null)
                                mediatedBannerView.getBannerListener().onBannerAdShownEvent();
                        }

                        isAlreadyLoaded = true;
                    }
                }

                @Override
                public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),
                            "onAdLoadFailed Callback", "Failed to load ad with error", moPubErrorCode.name());
                    updateAdnetwork();
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.MOPUBBANNER, _activity,mediatedBannerView);
                }

                @Override
                public void onBannerClicked(MoPubView moPubView) {
                    updateAdnetwork();
                    DraviZa.Instance().onAdClick(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);

                    if (mediatedBannerView.getBannerListener() != null)
                        mediatedBannerView.getBannerListener().onBannerAdClickEvent();
                }

                @Override
                public void onBannerExpanded(MoPubView moPubView) {

                }

                @Override
                public void onBannerCollapsed(MoPubView moPubView) {

                }
            });

            // The listener is attached before loadAd so no callback is missed.
            moPubView.loadAd();
        }
    }
}
