/*
 * Tap action MyCanvasView runs when a press ends over its MyImageButton.
 */
package com.game.xmui;

public interface ClickListn {
    void onclick();
}
