/*
 * Adapts StartApp banners to DraviZa's banner mediation. initialize passes the ad IDs to the
 * shared CAStartAppManager. showBanner checks the requested size, and either reports a load
 * failure to DraviZa at once or builds a StartAppBanner and loads it. Each StartAppBanner copies
 * the adapter's scene index, placeholder and failover flag when it is built, and writes them back
 * before each DraviZa callback. destroyBanner later receives that same StartAppBanner back from
 * the mediated view and hides it.
 */
package com.draviza.mediation.startapp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * StartApp banner adapter. Only the standard BannerSize.Banner is served; custom and other sizes
 * are reported to DraviZa as load failures.
 */
public class CAStartAppBanner extends AdNetwork
{
    @Override
    public boolean initialize(String appKeyId , String clientId, boolean userConsent, Activity activity) {
        // An appID that is missing, blank or "-1" skips SDK setup and clears isInitialized, but
        // still returns true, so the caller goes on as if initialization succeeded.
        if(TextUtils.isEmpty(adIDs.get("appID")) || adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized =false;
            return true;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"initialize","called , accoutId : ",adIDs.get("appID")+" appID : "+adIDs.get("appKey"));


        // This guard limits each adapter to one manager call. The manager keeps its own flag, so
        // the banner, interstitial and rewarded adapters together start the SDK once.
        if(!isInitialized)
        {
            CAStartAppManager.Instance().initialize(activity,adIDs.get("appID"),adIDs.get("appKey"),userConsent);
            isInitialized =true;
        }
        return true;
    }

    @Override
    public void showBanner(BannerSize bannerSize,Activity activity, CAMediatedBannerView bannerView)  {
        CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"showBanner","called ","");

        // The wrapper is built before the size checks. On the failure paths it is dropped without
        // ever loading.
        CAStartAppBanner.StartAppBanner startAppBanner = new CAStartAppBanner.StartAppBanner(activity,bannerView);
        // Custom-sized views always fail, whatever size is passed in.
        if(bannerView.isCustomBanner())
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error",
                    "custom banner size not supported ");

            DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.STARTAPPBANNER,activity,bannerView);
        }
        else
        {
            // The view's own size wins when it has one. The bannerSize argument is used only when
            // the view reports NONE. For example, a view sized Banner loads even if the argument
            // is another size.
            if(bannerView.getBannerSize()==BannerSize.NONE)
            {
                if(!isAdSizeSupported(bannerSize)) {
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.STARTAPPBANNER,activity,bannerView);
                    return;
                }
                startAppBanner.loadAd();
            }
            else
            {
                if(!isAdSizeSupported(bannerView.getBannerSize())) {
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.STARTAPPBANNER,activity,bannerView);
                    return;
                }
                startAppBanner.loadAd();
            }
        }
    }

    @Override
    public void destroyBanner(Object adObj) {
        // adObj is the StartAppBanner that onReceiveAd stored in the view's Banner wrapper. A null
        // object is ignored.
        if(adObj!=null)
        {
            ((StartAppBanner)adObj).destroy();
        }
    }

    /**
     * Only BannerSize.Banner returns true. Every other value is logged with its name and rejected.
     */
    private boolean isAdSizeSupported(BannerSize bannerSize) {
        switch(bannerSize)
        {
            case Banner:
            {
                return true;
            }

            default:
            {
                CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error","banner size not supported "+bannerSize.name());
                return false;
            }
        }
    }
    /**
     * One instance per showBanner call. It owns the StartApp Banner view and the values captured
     * for that request.
     */
    private class StartAppBanner
    {
        private Activity _activity;
        private CAMediatedBannerView mediatedBannerView;
        private Banner banner;
        private int shownSceneIndex;
        private boolean isFailoverAdnetwork= false;
        private PlaceholderName shownPlaceholder;
        private boolean isAlreadyLoaded = false;

        public StartAppBanner(Activity activity,CAMediatedBannerView bannerView) {
            _activity = activity;
            mediatedBannerView=bannerView;
            // These values are read from the adapter now, so later changes to the adapter's fields
            // do not affect this request's callbacks.
            shownSceneIndex =shownForSceneIndex;
            shownPlaceholder = shownForPlaceholder;
            isFailoverAdnetwork=isFailOver;
        }

        /**
         * Hides the banner and drops the reference, so a second call does nothing.
         */
        private void destroy() {
            if(banner!=null) {
                banner.hideBanner();
                banner=null;
            }
        }

        /**
         * Writes the captured values back to the adapter before any DraviZa callback, so the
         * event is attributed to the request that produced it.
         */
        private  void updateAdnetwork()
        {
            shownForSceneIndex = shownSceneIndex;
            shownForPlaceholder = shownPlaceholder;
            isFailOver =isFailoverAdnetwork ;
        }
        /**
         * A new StartApp Banner is created on every load. Its listener refers back to this
         * wrapper's fields.
         */
        public void loadAd() {
            banner = new Banner(_activity,
                    new BannerListener()
                    {
                        @Override
                        public void onReceiveAd(View view) {
                            updateAdnetwork();
                            // The view gets a Banner holding both the adapter and this wrapper.
                            // That pairing is what lets destroyBanner reach destroy later.
                            DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.STARTAPPBANNER,mediatedBannerView);
                            mediatedBannerView.setBanner(new com.draviza.mediation.bannerads.Banner(CAStartAppBanner.this,StartAppBanner.this));

                            if(mediatedBannerView!=null)
                            {
                                // Clears whatever the view showed before, so only this banner is
                                // attached.
                                mediatedBannerView.removeAllViews();
                                mediatedBannerView.addView(banner);
                                if (mediatedBannerView.getBannerListener()!=null)
                                    mediatedBannerView.getBannerListener().onBannerAdShownEvent();
                            }
                        }

                        @Override
                        public void onFailedToReceiveAd(View view)
                        {
                            CALogManager.Instance().Log(CALogManager.LogType.INFO,getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error","startapp internal error");
                            updateAdnetwork();
                            DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.STARTAPPBANNER,_activity,mediatedBannerView);
                        }

                        @Override
                        public void onImpression(View view) {
                            // The first impression only sets the flag. Each later impression
                            // counts as a refresh: it reports load success again and fires the
                            // refresh event. So impression 1 reports nothing, and impression 2
                            // reports success plus a refresh.
                            if(isAlreadyLoaded) {
                                updateAdnetwork();
                                DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.STARTAPPBANNER,mediatedBannerView);
                                if(mediatedBannerView.getBannerListener()!=null)
                                    mediatedBannerView.getBannerListener().onBannerAdRefreshEvent();
                            }
                            else
                            {
                                isAlreadyLoaded=true;
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            updateAdnetwork();
                            DraviZa.Instance().onAdClick(AdNetworkName.STARTAPPBANNER,AdFormat.BANNER);
                            if(mediatedBannerView.getBannerListener()!=null)
                                mediatedBannerView.getBannerListener().onBannerAdClickEvent();
                        }
                    });

            // Loading starts only after the listener is attached, so every result reaches the
            // callbacks above.
            banner.loadAd();
        }
    }
}
