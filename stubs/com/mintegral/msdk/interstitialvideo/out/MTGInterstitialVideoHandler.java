// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interstitial video. Showing
// a loaded ad plays it through: shown, then closed.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.StandInAd;

public class MTGInterstitialVideoHandler extends StandInAd {
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        super(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener interstitialVideoListener) {
        listener = interstitialVideoListener;
    }

    public void load() {
        request();
    }

    public void show() {
        if (play()) {
            listener.onAdShow();
            listener.onAdClose(true);
        } else {
            listener.onShowFail("no ad loaded");
        }
    }

    @Override
    protected void loaded() {
        listener.onLoadSuccess(unitId);
        listener.onVideoLoadSuccess(unitId);
    }

    @Override
    protected void failed(String message) {
        listener.onVideoLoadFail(message);
    }
}
