// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interstitial, for the
// "unit_id" of its properties. Showing a loaded ad plays it through: shown, then closed.
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.StandInAd;

import java.util.Map;

public class MTGInterstitialHandler extends StandInAd {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        super((String) properties.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public void preload() {
        request();
    }

    public void show() {
        if (play()) {
            listener.onInterstitialShowSuccess();
            listener.onInterstitialClosed();
        } else {
            listener.onInterstitialShowFail("no ad loaded");
        }
    }

    @Override
    protected void loaded() {
        listener.onInterstitialLoadSuccess();
    }

    @Override
    protected void failed(String message) {
        listener.onInterstitialLoadFail(message);
    }
}
