/*
 * Outcome of SyriVioManager.exit's dialog: confirmed exit, or cancelled.
 */
package com.syrivio.xmintface;

public interface ExitListener {
    void onExit();

    void onCancel();
}
