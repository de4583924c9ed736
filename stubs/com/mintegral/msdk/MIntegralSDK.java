// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): it records that init ran and the
// private-info types it was given.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    boolean initialized = false;
    private final Map<String, Integer> privateInfoTypes = new HashMap<String, Integer>();

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<String, String>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    public void setUserPrivateInfoType(Context context, String key, int type) {
        privateInfoTypes.put(key, type);
    }

    public void init(Map<String, String> configuration, Context context) {
        initialized = true;
    }
}
