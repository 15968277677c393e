/*
 * Checks the splash screen: it shows the app icon as a background, the name "游戏" and one ad view,
 * and its dispatchKeyEvent consumes back. After three seconds of looper time it starts
 * UnityPlayerNativeActivity and finishes itself.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.GameSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class GameStartTest extends GameTestBase {

    @Test
    public void splashShowsIconNameAndAdThenOpensTheGame() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.logoImg_xm).getBackground());
        assertEquals("游戏", ((TextView) splash.findViewById(R.id.appnam_xm)).getText().toString());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container_xm)).getChildCount());
        // Returning true means back is swallowed during the splash instead of closing it.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The launch of the game is delayed, so the clock is moved forward three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
