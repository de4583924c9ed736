// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): what its full-screen handler
// stand-ins share. A load answers on the main looper: loaded when the SDK was initialized and the
// unit id is not empty, failed otherwise. An ad is ready from its load until it is shown.
package com.mintegral.msdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.MIntegralSDKFactory;

public abstract class StandInAd {
    protected final String unitId;
    private boolean ready = false;

    protected StandInAd(String unitId) {
        this.unitId = unitId;
    }

    protected void request() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean initialized = MIntegralSDKFactory.getMIntegralSDK().initialized;
                ready = initialized && !TextUtils.isEmpty(unitId);
                if (ready) {
                    loaded();
                } else {
                    failed(initialized ? "empty unit id" : "Mintegral SDK is not initialized");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True when a loaded ad can be shown; it is no longer ready afterwards.
     */
    protected boolean play() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    protected abstract void loaded();

    protected abstract void failed(String message);
}
