package com.draviza.mediation.bannerads;

import android.content.Context;
import android.widget.FrameLayout;

import com.draviza.mediation.constants.BannerSize;

/**
 * The app's banner container. An adapter that loads a banner attaches its view here and registers
 * the Banner that destroyBanner later hands back to it.
 */
public class CAMediatedBannerView extends FrameLayout {
    private BannerSize bannerSize = BannerSize.NONE;
    private boolean isCustomBanner = false;
    private BannerListener bannerListener;
    private Banner banner;

    public interface BannerListener {
        void onBannerAdShownEvent();

        void onBannerAdRefreshEvent();

        void onBannerAdClickEvent();
    }

    public CAMediatedBannerView(Context p_context) {
        super(p_context);
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize p_bannerSize) {
        bannerSize = p_bannerSize;
    }

    public boolean isCustomBanner() {
        return isCustomBanner;
    }

    public void setCustomBanner(boolean p_isCustomBanner) {
        isCustomBanner = p_isCustomBanner;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener p_bannerListener) {
        bannerListener = p_bannerListener;
    }

    public void setBanner(Banner p_banner) {
        banner = p_banner;
    }

    /**
     * Hands the banner it holds to its adapter's destroyBanner.
     */
    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }
}
