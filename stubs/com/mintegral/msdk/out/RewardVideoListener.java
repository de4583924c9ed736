// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the reward video's listener.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onVideoAdClicked(String unitId);

    void onEndcardShow(String unitId);

    void onVideoComplete(String unitId);

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onShowFail(String message);
}
