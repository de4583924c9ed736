// Stand-in for the Kidoz SDK (an ad service, not rebuilt here): a banner view that answers a load
// on the main looper, ready when the SDK was initialized and an error otherwise. show() makes the
// view visible and reports it added; a later load and show of the same view is a refresh.
package com.kidoz.sdk.api.ui_views.new_kidoz_banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;

public class KidozBannerView extends FrameLayout {
    private KidozBannerListener listener;

    public KidozBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutWithoutShowing() {
        setVisibility(INVISIBLE);
    }

    public void setKidozBannerListener(KidozBannerListener kidozBannerListener) {
        listener = kidozBannerListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (KidozSDK.isInitialised()) {
                    listener.onBannerReady();
                } else {
                    listener.onBannerError("Kidoz SDK is not initialized");
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onBannerViewAdded();
        }
    }

    public void destroy() {
        listener = null;
        setVisibility(GONE);
    }
}
