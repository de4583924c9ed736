// Stand-in for the StartApp SDK (an ad service, not rebuilt here): a banner view whose load answers on
// the main looper when the SDK was initialized: the first load receives an ad and counts its
// impression, a later one counts a new impression only. A click on it reaches the listener.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends FrameLayout {
    private final BannerListener listener;
    private boolean received = false;

    public Banner(Activity activity, BannerListener bannerListener) {
        super(activity);
        listener = bannerListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(Banner.this);
            }
        });
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!StartAppSDK.isInitialized()) {
                    listener.onFailedToReceiveAd(Banner.this);
                    return;
                }
                if (!received) {
                    received = true;
                    listener.onReceiveAd(Banner.this);
                }
                listener.onImpression(Banner.this);
            }
        });
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
