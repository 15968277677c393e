// The game's start under Robolectric: the launcher splash, then the game activity, with Unity's
// part played by a few calls to the activity's public methods, as the game's scripts make them.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrivio.xmgg.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // Sends android.util.Log output to stdout, so the SDK's log lines appear between the
        // printed ones.
        ShadowLog.stream = System.out;
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed start fire; the started intent is
        // only recorded, then handed to the game activity's builder.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getClassName());
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup().get();

        game.openmunu();
        game.openmunu();
        game.getGGType();
        // onEnable and ggtp are static, reached without the instance, and ggtp is set before
        // showVideo is called.
        UnityPlayerNativeActivity.onEnable("Game");
        UnityPlayerNativeActivity.ggtp = 2;
        game.showVideo();
        // Six seconds of looper time let the posted and delayed work from these calls finish
        // before the toast is read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        System.out.println("on screen over the game:");
        // Lists every child of the content frame, the game's own view and anything added over it
        // with addContentView.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // getResourceEntryName throws for NO_ID, so a view without an id prints no name.
            String id = view.getId() == View.NO_ID ? "" : " " + game.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + id
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
    }
}
