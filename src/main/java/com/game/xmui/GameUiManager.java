package com.game.xmui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the game's canvas panels on the game activity: buttons over its content and one dialog
 * panel at a time over everything shown so far.
 */
public class GameUiManager {

    private static GameUiManager instance;

    private Activity activity;
    private View dialogView;

    public static GameUiManager getInstance() {
        if (instance == null) {
            instance = new GameUiManager();
        }
        return instance;
    }

    public void gameUiInit(Activity activity) {
        this.activity = activity;
    }

    public void runUiThead(final Callback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doCallBack();
            }
        });
    }

    public void addViewButton(View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows view over everything, in place of the dialog shown before.
     */
    public void showDialogView(View view) {
        Closedialogview();
        dialogView = view;
        addViewButton(view);
    }

    public void Closedialogview() {
        if (dialogView != null && dialogView.getParent() != null) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        dialogView = null;
    }
}
