/*
 * Adapts Kidoz banners to the mediation layer. initialize starts the shared Kidoz manager when a
 * usable appID is present. showBanner checks the requested size and either reports a failure to
 * DraviZa or starts a load. Each load is held by an inner KidozBanner object. It copies the outer
 * scene, placeholder and failover fields when created and writes them back before reporting
 * success or failure, so DraviZa reads the values that belonged to that request. destroyBanner
 * releases a banner that was earlier wrapped into a Banner on the mediated view.
 */
package com.draviza.mediation.kidoz;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.Banner;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

public class CAKidozBanner extends AdNetwork {
    @Override
    public boolean initialize(String p_AppId,String p_AppKey,boolean p_IsUserConsent, Activity p_activity) {

        // An appID that is empty, or equal to "-1" after trimming, counts as not configured. In
        // that case isInitialized is cleared and the manager is not called.
        if (TextUtils.isEmpty(adIDs.get("appID")) || adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "Failed to call initialize"
                    ,adIDs.get("appID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called , adunitID : "
                    ,adIDs.get("adUnitID"));
            // Only this adapter's flag is checked here, and this method never sets it to true, so
            // repeat calls reach the manager again.
            if (!isInitialized) {
                CAKidozManager.Instance().initialize(p_activity, adIDs.get("appID"), adIDs.get("appKey"),p_IsUserConsent);
            }
        }

        // Returns true on both branches; isInitialized is what tells the two apart.
        return true;
    }

    @Override
    public void showBanner(BannerSize p_Size, Activity p_activity, CAMediatedBannerView p_mediatedBannerView) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "showBanner", "called "
                ,"");
        // The helper is built before the size checks, so it captures the outer scene, placeholder
        // and failover values even on paths that fail and never use it.
        KidozBanner _kidozBanner = new KidozBanner(p_activity,p_mediatedBannerView);

        // Custom sizes are rejected before any size lookup.
        if(p_mediatedBannerView.isCustomBanner()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", "custom banner size not supported "+p_Size.name());
            DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.KIDOZBANNER,p_activity,p_mediatedBannerView);
            return;
        }
        else if(p_mediatedBannerView.getBannerSize() == BannerSize.NONE){
                if (!isAdSizeSupported(p_Size)){
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.KIDOZBANNER, p_activity, p_mediatedBannerView);
                    return;
                }
                else
                {
                    _kidozBanner.loadAd();
                }
        }
        else{
            // Otherwise the view's own size wins over p_Size. For example, a view set to Banner
            // loads even if p_Size is something else.
            if (!isAdSizeSupported(p_mediatedBannerView.getBannerSize())){
                DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.KIDOZBANNER, p_activity, p_mediatedBannerView);
                return;
            }
            else
            {
                _kidozBanner.loadAd();
            }
        }



    }

    @Override
    public void destroyBanner(Object kidozBannerObject) {
        if(kidozBannerObject != null) {
            KidozBanner _kidozBanner = (KidozBanner) kidozBannerObject;
            _kidozBanner.destroy();
        }
    }

    /**
     * Only BannerSize.Banner passes; every other size is logged and rejected.
     */
    private boolean isAdSizeSupported(BannerSize p_bannerSize)
    {
        switch (p_bannerSize){
            case Banner:
                return true;
            default:
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", "banner size not supported "+p_bannerSize.name());
                return false;
        }
    }

    /**
     * Holds one load attempt's view and its mediation context, so that overlapping requests do not
     * overwrite each other's context before their callbacks arrive.
     */
    private class KidozBanner {
        private KidozBannerView kidozBannerView;
        private Activity _activity;
        private CAMediatedBannerView mediatedBannerView;
        private int shownSceneIndex;
        private PlaceholderName shownPlaceholder;
        /**
         * Separates the first time the view is added, which attaches it and fires the shown event,
         * from later additions, which fire only the refresh event.
         */
        private boolean isAlreadyLoaded = false;
        private boolean isFailoverAdnetwork = false;
        public KidozBanner(Activity p_activity,CAMediatedBannerView p_mediatedBannerView){
            _activity = p_activity;
            mediatedBannerView = p_mediatedBannerView;
            shownSceneIndex = CAKidozBanner.this.shownForSceneIndex;
            shownPlaceholder = CAKidozBanner.this.shownForPlaceholder;
            isFailoverAdnetwork = CAKidozBanner.this.isFailOver;
        }

        /**
         * Nulling the field makes a second call a no-op and stops onBannerReady from showing a
         * destroyed view.
         */
        private void destroy(){
            if(kidozBannerView != null) {
                kidozBannerView.destroy();
                kidozBannerView = null;
            }
        }

        /**
         * Restores the outer adapter's fields to this request's snapshot before DraviZa is told
         * the outcome.
         */
        private void updateAdnetwork()
        {
            CAKidozBanner.this.shownForSceneIndex = shownSceneIndex;
            CAKidozBanner.this.shownForPlaceholder = shownPlaceholder;
            CAKidozBanner.this.isFailOver = isFailoverAdnetwork;
        }


        public void loadAd()
        {
            kidozBannerView = (KidozBannerView) _activity.getLayoutInflater().inflate(R.layout.kidoz_view, null);
            // The layout is prepared without showing it. Showing is deferred until onBannerReady.
            kidozBannerView.setLayoutWithoutShowing();
            kidozBannerView.setKidozBannerListener(new KidozBannerListener() {
                @Override
                public void onBannerReady() {
                    // Guards against the ready callback arriving after destroy cleared the view.
                    if(kidozBannerView != null) {
                        kidozBannerView.show();
                    }
                }

                @Override
                public void onBannerViewAdded() {
                    // Success is reported to DraviZa before the view is attached or any listener
                    // is told.
                    updateAdnetwork();
                    DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.KIDOZBANNER, mediatedBannerView);

                    if(isAlreadyLoaded)
                    {
                        if(mediatedBannerView.getBannerListener() != null){
                            mediatedBannerView.getBannerListener().onBannerAdRefreshEvent();
                        }
                    }
                    else{
                        // Registers the outer adapter and this helper on the mediated view. The
                        // helper is the object later passed to destroyBanner.
                        mediatedBannerView.setBanner(new Banner(CAKidozBanner.this,KidozBanner.this));
                        if(mediatedBannerView != null) {
                            // Clears whatever the container held before adding this banner's view.
                            mediatedBannerView.removeAllViews();
                            mediatedBannerView.addView(kidozBannerView);

                            if(mediatedBannerView.getBannerListener() != null){
                                mediatedBannerView.getBannerListener().onBannerAdShownEvent();
                            }
                        }
                        isAlreadyLoaded = true;
                    }
                }

                @Override
                public void onBannerClose() {

                }


                @Override
                public void onBannerError(String error) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", error);
                    // Both failure callbacks restore context and report through the same DraviZa
                    // failure path.
                    updateAdnetwork();
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.KIDOZBANNER, _activity, mediatedBannerView);
                }

                @Override
                public void onBannerNoOffers() {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback","Failed to load ad with error", "onBannerNoOffers");
                    updateAdnetwork();
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.KIDOZBANNER, _activity, mediatedBannerView);
                }
            });

            kidozBannerView.load();
        }

    }
}
