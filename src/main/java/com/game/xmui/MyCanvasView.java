package com.game.xmui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that draws its image buttons in the order they were added and hands a tap on a button
 * to that button's listener; taps elsewhere are not consumed, so they reach what lies below.
 */
public class MyCanvasView extends View {

    /**
     * Text sizes are given for a 1080-pixel short side and multiplied by this.
     */
    protected float scale = 1;
    private int viewWidth, viewHeight;
    private final List<MyImageButton> buttons = new ArrayList<>();
    private MyImageButton pressed;

    public MyCanvasView(Context context) {
        super(context);
    }

    public void setWH(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        scale = Math.min(width, height) / 1080f;
    }

    public void addImageButton(MyImageButton button) {
        button.owner = this;
        buttons.add(button);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MyImageButton button : buttons) {
            button.draw(canvas);
        }
    }

    /**
     * The top-most button with a listener under the point, or null.
     */
    private MyImageButton buttonAt(float x, float y) {
        for (int i = buttons.size() - 1; i >= 0; i--) {
            MyImageButton button = buttons.get(i);
            if (button.listener != null && button.contains(x, y)) {
                return button;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MyImageButton button = buttonAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = button;
                return button != null;
            case MotionEvent.ACTION_UP:
                if (pressed != null && pressed == button) {
                    pressed = null;
                    button.listener.onclick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                break;
        }
        return pressed != null;
    }
}
