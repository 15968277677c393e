/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) ad callback: the events of a banner,
 * interstitial or video ad.
 */
package com.wpp.yjtool.util.ad.interfac;

public interface AdAllCallBackListener {

    void onAdReady();

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdClick();

    void onAdClose();

    void onVideoPlayComplete();
}
