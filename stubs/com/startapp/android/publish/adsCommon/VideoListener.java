// Stand-in for the StartApp SDK (an ad service, not rebuilt here): told when a rewarded video was watched to its end.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
