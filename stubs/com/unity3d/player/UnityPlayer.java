/*
 * Stand-in for Unity's player: the game engine is not rebuilt here. UnitySendMessage logs each
 * message the Android side sends to a game object, so a run shows what the game received.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
