/*
 * Shows a free-gems dialog with a fixed reward of 30 gems per video. Its close button detaches the
 * panel from its parent view and clears UnityPlayerNativeActivity.freeGemsPanel2. OK plays a
 * rewarded video unless freeEveryDayCount exceeds 1000. On completion it closes through
 * GameUiManager and sends AddGemsFreeNum with "30" to FreeMoneyManager. onDraw paints the amount
 * and keeps redrawing.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Toast;

import com.game.ui.Callback;
import com.game.ui.ClickListn;
import com.game.ui.GameUiManager;
import com.game.ui.ImageUtil;
import com.game.ui.MyCanvasView;
import com.game.ui.MyImageButton;
import com.platformgame.PlatformGameManager;
import com.platformgame.pCallback;

class FreeGemsPanel2 extends MyCanvasView {
    String ID;
    /**
     * Screen size in pixels, reused by onDraw to place the reward text.
     */
    int width, height;

    public FreeGemsPanel2(Context context, String dt) {
        super(context);
        ID = dt;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        setWH(width, height);
        Bitmap bitmap;
        bitmap = ImageUtil.getImageFromAssetsFile(context, "freegb.png");
        bitmap = ImageUtil.imgMatix(bitmap, width * 0.8f, height * 0.9f);
        MyImageButton cursor = new MyImageButton(context, bitmap, width * 0.1f, height * 0.1f);
        addImageButton(cursor);
        MyImageButton myImageButton = new MyImageButton(context, "dsclose.png", width * 0.7f, height * 0.1f);
        addImageButton(myImageButton);
        myImageButton.setOnClickListen(new ClickListn() {

            @Override
            public void onclick() {
                ((ViewGroup) getParent()).removeView(FreeGemsPanel2.this);
                // Clearing the static field drops the shared reference to this panel once it has
                // left the view tree.
                UnityPlayerNativeActivity.freeGemsPanel2 = null;
            }
        });
        MyImageButton okButton = new MyImageButton(context, "ok.png", width * 0.635f, height * 0.65f);
        okButton.setScalse(0.6f);
        addImageButton(okButton);
        okButton.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // The same early exit as the escalating panel but with a far higher threshold:
                // counts 0 through 1000 may still watch a video.
                if (UnityPlayerNativeActivity.freeEveryDayCount > 1000) {
                    GameUiManager.getInstance().Closedialogview();
                    Toast.makeText(getContext(), "今日免费钻石达到上限!", Toast.LENGTH_SHORT).show();
                    return;
                }
                GameUiManager.getInstance().runUiThead(new Callback() {
                    @Override
                    public void doCallBack() {
                        PlatformGameManager.getInstance().showVivoVideo(new pCallback() {
                            @Override
                            public void onGameVideoPlayComplete() {
                                // The reward is a constant 30 whatever the count, and this class
                                // never changes freeEveryDayCount.
                                Toast.makeText(getContext(), "获得" + 30 + "钻石!!!",
                                        Toast.LENGTH_SHORT).show();
                                GameUiManager.getInstance().Closedialogview();
                                // Unlike the addGems calls, this message carries the amount itself
                                // as the string "30", so the Unity side receives the number.
                                UnityPlayer.UnitySendMessage("FreeMoneyManager", "AddGemsFreeNum", ""+30);
                            }

                            @Override
                            public void onGameAdShow() {
                            }

                            @Override
                            public void onGameAdFailed(String arg0) {
                                // A failed load leaves the panel in place so OK can be tried
                                // again.
                                Toast.makeText(getContext(), "视频还没有准备好，请稍后再试",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onGameAdClose() {
                                // Closing early toasts that no reward is given; AddGemsFreeNum is
                                // sent only from the completion callback.
                                Toast.makeText(getContext(), "未完整观看视频广告无法获得奖励", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint fontpaint = new Paint();
        // 设置字体大小
        fontpaint.setTextSize((float) (65 * scale));
        // 采用白色
        fontpaint.setColor(Color.WHITE);
        // 采用的是填充方式
        fontpaint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        fontpaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // This threshold mirrors the OK check (count up to 1000), and the drawn amount is always
        // 30.
        if (UnityPlayerNativeActivity.freeEveryDayCount < 1001) {
            canvas.drawText(String.valueOf(30), width * 0.55f, height * 0.46f, fontpaint);
        }
        fontpaint.setTextSize((float) (60 * scale));
        // The second line disappears one step earlier, at a count of exactly 1000, as the
        // next-reward line does in the escalating panel.
        if (UnityPlayerNativeActivity.freeEveryDayCount < 1000) {
            canvas.drawText(String.valueOf(30) + " 钻石", width * 0.45f, height * 0.75f, fontpaint);
        }
        // Requesting a redraw inside onDraw keeps the view redrawing every frame, so the
        // visibility of each line follows freeEveryDayCount as it changes.
        invalidate();
    }
}
