// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interactive ad's listener.
package com.mintegral.msdk.interactiveads.out;

public interface InteractiveAdsListener {
    void onInterActiveMaterialLoadSuccess();

    void onInteractiveLoadFail(String message);

    void onInteractiveShowSuccess();

    void onInteractiveShowFail(String message);

    void onInteractiveClosed();

    void onInteractivePlayingComplete(boolean isComplete);

    void onInteractiveAdClick();

    void onInteractivelLoadSuccess(int restype);
}
