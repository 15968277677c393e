package com.game.xmui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * A single image button over the game: placed at xPercent, yPercent of the screen, its image
 * drawn at the size it has on a designWidth x designHeight screen. A tap on it runs the Callback.
 */
public class ExtendButtonView extends MyCanvasView {

    public ExtendButtonView(Context context, String assetName, final Callback callback,
                            int xPercent, int yPercent, int designWidth, int designHeight) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        setWH(dm.widthPixels, dm.heightPixels);
        Bitmap image = ImageUtil.getImageFromAssetsFile(context, assetName);
        MyImageButton button = new MyImageButton(context, image,
                dm.widthPixels * xPercent / 100f, dm.heightPixels * yPercent / 100f);
        button.setScalse(Math.min(dm.widthPixels / (float) designWidth, dm.heightPixels / (float) designHeight));
        button.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                callback.doCallBack();
            }
        });
        addImageButton(button);
    }

    public void show() {
        setVisibilityOnUiThread(VISIBLE);
    }

    public void hide() {
        setVisibilityOnUiThread(GONE);
    }

    /** Unity calls show and hide from its own thread; the change is made on the UI thread. */
    private void setVisibilityOnUiThread(final int visibility) {
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                setVisibility(visibility);
            }
        });
    }
}
