/*
 * A no-argument action, run by GameUiManager.runUiThead and by ExtendButtonView taps.
 */
package com.game.xmui;

public interface Callback {
    void doCallBack();
}
