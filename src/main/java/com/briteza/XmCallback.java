/*
 * Ad event callbacks: shown, video played through, failed with message, closed.
 */
package com.briteza;

public interface XmCallback {
    void onGameAdShow();

    void onGameVideoPlayComplete();

    void onGameAdFailed(String errMsg);

    void onGameAdClose();
}
