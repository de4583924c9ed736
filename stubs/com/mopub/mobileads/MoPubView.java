// Stand-in for the MoPub SDK (an ad service, not rebuilt here): a banner view whose load answers on
// the main looper; a later load of the same view is a new ad, and a click on it reaches the listener.
// A destroyed view answers nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private MoPubAdSize adSize;
    private String adUnitId;
    private BannerAdListener listener;

    public enum MoPubAdSize {
        MATCH_VIEW, HEIGHT_50, HEIGHT_90, HEIGHT_250
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    public void setAdSize(MoPubAdSize moPubAdSize) {
        adSize = moPubAdSize;
    }

    public void setAdUnitId(String moPubAdUnitId) {
        adUnitId = moPubAdUnitId;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        listener = bannerAdListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                MoPubErrorCode error = MoPubErrorCode.forLoad(adUnitId);
                if (error == null) {
                    listener.onBannerLoaded(MoPubView.this);
                } else {
                    listener.onBannerFailed(MoPubView.this, error);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
