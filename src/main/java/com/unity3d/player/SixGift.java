/*
 * Shows a paid-gift dialog with a background, a close button and an OK button. OK calls
 * PlatformGameManager.gamePay with the arguments 5, 6.0f and an item label. On PaySuccess it sends
 * buyHandler "5" to FreeMoneyManager, hides LuckStart.shop and closes the dialog. Cancel and
 * failure do nothing, so the dialog stays open for another try or for closing.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.game.ui.Callback;
import com.game.ui.ClickListn;
import com.game.ui.GameUiManager;
import com.game.ui.ImageUtil;
import com.game.ui.MyCanvasView;
import com.game.ui.MyImageButton;
import com.platformgame.PaySuccess;
import com.platformgame.PlatformGameManager;

public class SixGift extends MyCanvasView {
    MyImageButton ok;

    public SixGift(Context context, String dt) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        setWH(w, h);
        Bitmap bitmap;
        bitmap = ImageUtil.getImageFromAssetsFile(context, "giftbg.png");
        // The background is scaled to 70% of the screen and placed at 15%/10%; on 1080x1920 that
        // is 756x1344 at (162, 192).
        bitmap = ImageUtil.imgMatix(bitmap, w * 0.7f, h * 0.7f);
        MyImageButton cursor = new MyImageButton(context, bitmap, w * 0.15f, h * 0.1f);
        addImageButton(cursor);
        MyImageButton myImageButton = new MyImageButton(context, "dsclose.png", w * 0.8f, h * 0.1f);
        addImageButton(myImageButton);
        myImageButton.setOnClickListen(new ClickListn() {

            @Override
            public void onclick() {
                GameUiManager.getInstance().Closedialogview();
            }
        });
        bitmap = ImageUtil.getImageFromAssetsFile(context, "giftok.png");
        ImageUtil.imgMatix(bitmap, w * 0.5f, h * 0.5f);
        // The buy button sits at 65% across and 67% down, at (702, 1286.4) on a 1080x1920 screen.
        ok = new MyImageButton(context, bitmap, w * 0.65f, h * 0.67f);
        addImageButton(ok);
        ok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                GameUiManager.getInstance().runUiThead(new Callback() {
                    @Override
                    public void doCallBack() {
                        PlatformGameManager.getInstance().gamePay(5, 6.0f, "激光枪", new PaySuccess() {
                            @Override
                            public void PaySuccess(int payway) {
                                // The "5" sent to Unity is the same literal as gamePay's first
                                // argument.
                                UnityPlayer.UnitySendMessage("FreeMoneyManager", "buyHandler", "5");
                                // Moving the static shop button off-screen removes the entry
                                // point, so the gift cannot be bought again from that LuckStart.
                                LuckStart.shop.setPositionX(-1000);
                                GameUiManager.getInstance().Closedialogview();
                            }

                            @Override
                            public void PayCancel(int payway) {
                            }

                            @Override
                            public void PayFalse(int payway) {
                            }
                        });
                    }
                });
            }
        });
    }
}
