// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interstitial video's listener.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onVideoAdClicked(String unitId);

    void onEndcardShow(String unitId);

    void onVideoComplete(String unitId);

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String message);
}
