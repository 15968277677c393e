/*
 * Full-screen panel offering extra stamina in exchange for watching video ads. It is opened from
 * the en button of XMLuckStart. The constructor lays out a background image, a close button and an
 * ok button, each placed at a fraction of the screen size. The ok button checks
 * UnityPlayerNativeActivity.freeStaminaCount and then asks PlatformXMGM for a video ad. When
 * playback completes, it tells Unity to add stamina and hides the entry button once the count is 1
 * or below.
 */
package com.unity3d.playerxm;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.game.xmui.Callback;
import com.game.xmui.ClickListn;
import com.game.xmui.GameUiManager;
import com.game.xmui.ImageUtil;
import com.game.xmui.MyCanvasView;
import com.game.xmui.MyImageButton;
import com.briteza.PlatformXMGM;
import com.briteza.XmCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

//双倍体力面板
class DoubleStamina extends MyCanvasView{

    MyImageButton ok;


    public DoubleStamina(Context context, String id) {
        super(context);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        // The view is sized to the whole screen so every position below is a fraction of width and
        // height; on a 1080x1920 screen, for example, the close button sits at (864, 192).
        setWH(width, height);

        Bitmap bt = ImageUtil.getImageFromAssetsFile(context,"dsbg.png");
        // The background is stretched to 70% of each screen dimension and placed at 15% of the
        // width, which centres it horizontally (15% + 70% + 15%).
        Bitmap btImg = ImageUtil.imgMatix(bt,width*0.7f,height*0.7f);
        MyImageButton btn = new MyImageButton(context,btImg, width*0.15f,height*0.1f);
        addImageButton(btn);

        MyImageButton closeButton = new MyImageButton(context,"dsclose.png" , width*0.8f,height*0.1f);
        addImageButton(closeButton);
        closeButton.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // The panel is removed first and then showInsert() is called, the same pairing
                // used by the close buttons of the wheel and free-diamond panels.
                GameUiManager.getInstance().Closedialogview();
                UnityPlayerNativeActivity.showInsert();

            }
        });
        bt = ImageUtil.getImageFromAssetsFile(context,"dsok.png");
        btImg = ImageUtil.imgMatix(bt,width*0.5f,height*0.5f);
        ok = new MyImageButton(context,bt, width*0.65f,height*0.67f);
        addImageButton(ok);
        ok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // A count below 1 means no stamina videos remain, so the button only reports the
                // reward as already collected and plays no ad.
                if(UnityPlayerNativeActivity.freeStaminaCount<1){
                    Toast.makeText(getContext(),"已成功获得奖励！",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(), "完整观看" + UnityPlayerNativeActivity.freeStaminaCount + "次视频广告获得双倍体力！", Toast.LENGTH_SHORT).show();
                    // The ad request is wrapped in a Callback handed to GameUiManager.runUiThead
                    // rather than being called directly from the click.
                    GameUiManager.getInstance().runUiThead(new Callback() {
                        @Override
                        public void doCallBack() {
                            PlatformXMGM.getInstance().showVivoVideo(new XmCallback() {
                                @Override
                                public void onGameVideoPlayComplete() {
                                    // 广告播放完成，通知unity增加体力
                                    UnityPlayer.UnitySendMessage("PlayerInteractionsManager","addStaminaHandler","");
                                    // The count is read after the Unity message is sent. At 1 or
                                    // less this was the last allowed video, so the bottom-bar en
                                    // button is moved off screen to x = -1000 and the panel
                                    // closes. XMLuckStart.en is only assigned when getGGType() >=
                                    // 1, the same branch that creates the button opening this
                                    // panel.
                                    if(UnityPlayerNativeActivity.freeStaminaCount<=1){
                                        XMLuckStart.en.setPositionX(-1000);
                                        GameUiManager.getInstance().Closedialogview();
                                    }
                                }

                                // The panel closes as soon as the ad appears and, unlike the wheel
                                // panel, is not shown again after the video.
                                @Override
                                public void onGameAdShow() {
                                    //播放广告 只进行关闭弹窗
                                    GameUiManager.getInstance().Closedialogview();
                                }

                                @Override
                                public void onGameAdFailed(String reason) {
                                    // Failure and early close only show a toast; no message goes
                                    // to Unity, so no stamina is added.
                                    Toast.makeText(getContext(),"视频没有准备好",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onGameAdClose() {
                                    Toast.makeText(getContext(),"没有观看丸子视频无法获得奖励",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

            }
        });
    }

}
