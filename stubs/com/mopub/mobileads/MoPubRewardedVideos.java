// Stand-in for the MoPub SDK (an ad service, not rebuilt here): rewarded videos for any ad unit,
// shared by the whole process with one listener, read when a load answers on the main looper.
// Showing a loaded unit plays it through: started, completed for that unit, closed.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loadedUnits = new HashSet<String>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubErrorCode error = MoPubErrorCode.forLoad(adUnitId);
                if (error == null) {
                    loadedUnits.add(adUnitId);
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                } else {
                    listener.onRewardedVideoLoadFailure(adUnitId, error);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loadedUnits.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        if (loadedUnits.remove(adUnitId) && listener != null) {
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        }
    }
}
