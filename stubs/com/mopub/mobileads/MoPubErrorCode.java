// Stand-in for the MoPub SDK (an ad service, not rebuilt here): the errors a load meets.
package com.mopub.mobileads;

import android.text.TextUtils;

import com.mopub.common.MoPub;

public enum MoPubErrorCode {
    SDK_NOT_INITIALIZED, MISSING_AD_UNIT_ID;

    /**
     * The error that a load of this unit meets now, or null when it loads.
     */
    static MoPubErrorCode forLoad(String adUnitId) {
        if (!MoPub.isSdkInitialized()) {
            return SDK_NOT_INITIALIZED;
        }
        return TextUtils.isEmpty(adUnitId) ? MISSING_AD_UNIT_ID : null;
    }
}
