/*
 * Stand-in for Unity's player activity: the engine is not rebuilt here, so the game's surface is
 * a plain dark view that the Android side's panels and ads are added over.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.rgb(20, 40, 30));
        setContentView(surface);
    }
}
