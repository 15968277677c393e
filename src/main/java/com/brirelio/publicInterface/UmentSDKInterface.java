/*
 * Hooks SyriVioManager drives: init with the game activity, resume, pause.
 */
package com.brirelio.publicInterface;

import android.content.Context;

public interface UmentSDKInterface {
    void init(Context context);

    void onResume();

    void onPause();
}
