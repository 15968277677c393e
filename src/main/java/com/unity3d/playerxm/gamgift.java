/*
 * Canvas dialog that sells an in-game item through PlatformXMGM.gamePay. The constructor lays out
 * a background at 70% of the screen, a close button that only closes the dialog, and an OK button.
 * OK starts payment on the UI thread through GameUiManager. Only a successful payment changes any
 * game state; a failed or cancelled one leaves the dialog as it is.
 */
package com.unity3d.playerxm;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.game.xmui.Callback;
import com.game.xmui.ClickListn;
import com.game.xmui.GameUiManager;
import com.game.xmui.ImageUtil;
import com.game.xmui.MyCanvasView;
import com.game.xmui.MyImageButton;
import com.briteza.PaySuccessxm;
import com.briteza.PlatformXMGM;
import com.unity3d.player.UnityPlayer;

public  class gamgift extends MyCanvasView {

    public gamgift(Context context, String ID) {
        super(context);
        DisplayMetrics dm3 = getResources().getDisplayMetrics();
        int width = dm3.widthPixels;
        int height = dm3.heightPixels;
        setWH(width,height);
        // The background is scaled to 70% of the screen width and height and placed at 15% across
        // and 10% down.
        addImageButton(new MyImageButton(context, ImageUtil.imgMatix(ImageUtil.getImageFromAssetsFile(context, "giftbg.png"),width*0.7f, height*0.7f), width*0.15f, height*0.10f));
        MyImageButton ds=new MyImageButton(context, "dsclose.png",width*0.8f,height*0.1f);
        addImageButton(ds);
        ds.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                GameUiManager.getInstance().Closedialogview();
            }
        });
        Bitmap bitmap=ImageUtil.getImageFromAssetsFile(context, "giftok.png");
        ImageUtil.imgMatix(bitmap,width*0.5f,height*0.5f);
        ok = new MyImageButton(context,bitmap, width*0.65f,height*0.67f );
        addImageButton(ok);
        ok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
               // Payment is started through GameUiManager's UI-thread helper, not straight from
               // the click handler.
               GameUiManager.getInstance().runUiThead(new Callback() {
                    @Override
                    public void doCallBack() {
                        PlatformXMGM.getInstance().gamePay(5, 6.0f, "激光枪", new PaySuccessxm() {
                            @Override
                            public void PaySuccess(int arg0) {
                                 // On success the value "5", the same value passed as gamePay's
                                 // first argument, goes to FreeMoneyManager.buyHandler in Unity,
                                 // the X position of XMLuckStart.shop is set to -1000, and the
                                 // dialog is closed.
                                 UnityPlayer.UnitySendMessage("FreeMoneyManager","buyHandler" ,"5");
                                 XMLuckStart.shop.setPositionX(-1000);
                                GameUiManager.getInstance().Closedialogview();
                            }
                            @Override
                            public void PayFalse(int arg0) {
                            }

                            @Override
                            public void PayCancel(int arg0) {
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * The OK button, kept in a field after the constructor has wired its click handler.
     */
    MyImageButton ok;

}
