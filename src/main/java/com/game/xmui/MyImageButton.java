/*
 * Holds one bitmap's position, scale and paint for a MyCanvasView, which sets owner when the
 * button is added, calls draw for each frame and contains to hit-test taps. Each setter stores its
 * value and asks the owner to redraw through postInvalidate, which works from any thread; before
 * the button is added there is no owner, and the change shows at the first draw.
 */
package com.game.xmui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * A bitmap drawn by a MyCanvasView at (x, y), its top-left corner, scaled from that corner. A
 * button with a listener takes the taps inside it.
 */
public class MyImageButton {

    private Bitmap bitmap;
    private float x, y;
    private float scaleX = 1, scaleY = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    ClickListn listener;
    View owner;

    public MyImageButton(Context context, String assetName, float x, float y) {
        this(context, ImageUtil.getImageFromAssetsFile(context, assetName), x, y);
    }

    public MyImageButton(Context context, Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public void setOnClickListen(ClickListn listener) {
        this.listener = listener;
    }

    /**
     * -1000 parks the button off screen.
     */
    public void setPositionX(float x) {
        this.x = x;
        redraw();
    }

    public void setScalse(float scale) {
        setScalse(scale, scale);
    }

    public void setScalse(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        redraw();
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        redraw();
    }

    public void changeImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        redraw();
    }

    boolean contains(float px, float py) {
        // The box is the scaled bitmap from (x, y): a 100 x 50 bitmap at (10, 20) with scale 2
        // covers x from 10 up to 210 and y from 20 up to 120, with the right and bottom edges left
        // out.
        return px >= x && py >= y && px < x + bitmap.getWidth() * scaleX && py < y + bitmap.getHeight() * scaleY;
    }

    void draw(Canvas canvas) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private void redraw() {
        if (owner != null) {
            owner.postInvalidate();
        }
    }
}
