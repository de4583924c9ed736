// Stand-in for the Kidoz SDK (an ad service, not rebuilt here): the banner view's listener.
package com.kidoz.sdk.api.ui_views.kidoz_banner;

public interface KidozBannerListener {
    void onBannerReady();

    void onBannerViewAdded();

    void onBannerClose();

    void onBannerError(String error);

    void onBannerNoOffers();
}
