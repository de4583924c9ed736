// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the reward video. Showing a
// loaded ad plays it through: shown, completed, then closed.
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.StandInAd;

public class MTGRewardVideoHandler extends StandInAd {
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String unitId) {
        super(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        listener = rewardVideoListener;
    }

    public void load() {
        request();
    }

    public void show(String rewardId) {
        if (play()) {
            listener.onAdShow();
            listener.onVideoComplete(unitId);
            listener.onAdClose(true, rewardId, 0f);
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
