package com.draviza.mediation.bannerads;

import com.draviza.mediation.AdNetwork;

/**
 * A banner shown in a CAMediatedBannerView: the adapter that loaded it and that adapter's own
 * wrapper for the request. Destroying it hands the wrapper back to the adapter.
 */
public class Banner {
    private AdNetwork adNetwork;
    private Object adObject;

    public Banner(AdNetwork p_adNetwork, Object p_adObject) {
        adNetwork = p_adNetwork;
        adObject = p_adObject;
    }

    public void destroy() {
        adNetwork.destroyBanner(adObject);
    }
}
