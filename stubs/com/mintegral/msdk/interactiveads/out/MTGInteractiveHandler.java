// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interactive ad, for the
// "unit_id" of its properties. Showing a loaded ad plays it through: shown, completed, closed.
package com.mintegral.msdk.interactiveads.out;

import android.content.Context;

import com.mintegral.msdk.StandInAd;

import java.util.Map;

public class MTGInteractiveHandler extends StandInAd {
    private InteractiveAdsListener listener;

    public MTGInteractiveHandler(Context context, Map<String, Object> properties) {
        super((String) properties.get("unit_id"));
    }

    public void setInteractiveAdsListener(InteractiveAdsListener interactiveAdsListener) {
        listener = interactiveAdsListener;
    }

    public void load() {
        request();
    }

    public void show() {
        if (play()) {
            listener.onInteractiveShowSuccess();
            listener.onInteractivePlayingComplete(true);
            listener.onInteractiveClosed();
        } else {
            listener.onInteractiveShowFail("no ad loaded");
        }
    }

    @Override
    protected void loaded() {
        listener.onInterActiveMaterialLoadSuccess();
    }

    @Override
    protected void failed(String message) {
        listener.onInteractiveLoadFail(message);
    }
}
