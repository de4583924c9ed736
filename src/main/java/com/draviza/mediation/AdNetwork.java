package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every ad network adapter. Whoever creates an adapter fills adIDs ("appID", "appKey",
 * "adUnitID"); the formats an adapter does not serve keep the do-nothing bodies below.
 */
public abstract class AdNetwork {
    public Map<String, String> adIDs = new HashMap<String, String>();
    public boolean isInitialized = false;
    public RequestState isAdLoaded;
    public int shownForSceneIndex;
    public PlaceholderName shownForPlaceholder;
    public boolean isFailOver = false;

    public abstract boolean initialize(String p_AppId, String p_AppKey, boolean p_IsUserConsent, Activity p_activity);

    public void requestAd(PlaceholderName p_place) {
    }

    public boolean showAd(Activity p_activity) {
        return false;
    }

    public boolean isAdAvailable(PlaceholderName p_place) {
        return false;
    }

    public void showBanner(BannerSize p_Size, Activity p_activity, CAMediatedBannerView p_mediatedBannerView) {
    }

    public void destroyBanner(Object adObject) {
    }
}
