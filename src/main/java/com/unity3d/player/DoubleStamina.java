/*
 * Shows a full-screen dialog that trades rewarded videos for double stamina. It has a background
 * image, a close button and an OK button, all placed as fractions of the screen size. OK reads the
 * shared UnityPlayerNativeActivity.freeStaminaCount. If any count remains, it plays a video and,
 * on completion, tells the Unity scene to add stamina. When the last unit is used, it also hides
 * LuckStart's stamina button.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.game.ui.Callback;
import com.game.ui.ClickListn;
import com.game.ui.GameUiManager;
import com.game.ui.ImageUtil;
import com.game.ui.MyCanvasView;
import com.game.ui.MyImageButton;
import com.platformgame.PlatformGameManager;
import com.platformgame.pCallback;

class DoubleStamina extends MyCanvasView {
    MyImageButton ok;

    public DoubleStamina(Context context, String dt) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Layout comes from display metrics, so every position scales with the screen; on
        // 1080x1920 the background is 756x1344 at (162, 192).
        setWH(w, h);
        Bitmap bitmap;
        bitmap = ImageUtil.getImageFromAssetsFile(context, "dsbg.png");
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
        bitmap = ImageUtil.getImageFromAssetsFile(context, "dsok.png");
        ImageUtil.imgMatix(bitmap, w * 0.5f, h * 0.5f);
        ok = new MyImageButton(context, bitmap, w * 0.65f, h * 0.67f);
        addImageButton(ok);
        ok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // A count below 1 means nothing is left to claim, so only the success toast is
                // shown and no video is requested.
                if (UnityPlayerNativeActivity.freeStaminaCount<1){
                    Toast.makeText(getContext(), "已成功获得奖励！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getContext(), "完整观看"+UnityPlayerNativeActivity.freeStaminaCount+"次视频广告获得双倍体力！", Toast.LENGTH_SHORT).show();
                GameUiManager.getInstance().runUiThead(new Callback() {
                    @Override
                    public void doCallBack() {
                        PlatformGameManager.getInstance().showVivoVideo(new pCallback(){

                            @Override
                            public void onGameVideoPlayComplete() {
                                // Nothing in this class lowers freeStaminaCount; it only sends
                                // addStaminaHandler, with an empty argument, to the
                                // PlayerInteractionsManager object.
                                UnityPlayer.UnitySendMessage("PlayerInteractionsManager","addStaminaHandler","");
                                // A count of 1 or less means this video was the last one.
                                // LuckStart.en is moved off-screen to x=-1000, the same hiding
                                // method LuckStart uses, so the stamina entry no longer appears.
                                if (UnityPlayerNativeActivity.freeStaminaCount <= 1){
                                    LuckStart.en.setPositionX(-1000);
                                    GameUiManager.getInstance().Closedialogview();
                                }
                            }

                            @Override
                            public void onGameAdShow() {
                                // The dialog is dismissed as soon as the video starts showing, so
                                // the completion, failure and close callbacks all run after it is
                                // gone.
                                GameUiManager.getInstance().Closedialogview();
                            }

                            @Override
                            public void onGameAdFailed(String arg0) {
                                // Failure only toasts that the video is not ready; no stamina is
                                // added and the dialog stays open.
                                Toast.makeText(getContext(), "视频没有准备好", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onGameAdClose() {
                                // Closing the video early toasts that no reward is given;
                                // addStaminaHandler is sent only from onGameVideoPlayComplete.
                                Toast.makeText(getContext(), "没有观看丸子视频无法获得奖励", Toast.LENGTH_SHORT).show();
                            }});
                    }
                });
            }
        });
    }
}
