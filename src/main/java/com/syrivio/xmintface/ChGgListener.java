/*
 * Ad events: shown, failed with a message, clicked, reward earned, closed.
 */
package com.syrivio.xmintface;

public interface ChGgListener {
    void onGgShow();

    void onFailed(String errMsg);

    void onClick();

    void onCompleteAward();

    void onClose(boolean isVideoFinish);
}
