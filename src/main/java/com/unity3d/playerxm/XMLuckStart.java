/*
 * Builds the bottom bar of entry buttons that open the reward dialogs through GameUiManager. A
 * diamond-pack button is always created, but the wheel and double-stamina buttons exist only when
 * PlatformXMGM reports an ad type of 1 or more. Buttons that should not be offered are moved to x
 * = -1000 instead of being removed. shop and en are static so DoubleStamina can hide en after its
 * last video.
 */
package com.unity3d.playerxm;

import android.content.Context;
import android.util.DisplayMetrics;

import com.game.xmui.ClickListn;
import com.game.xmui.GameUiManager;
import com.game.xmui.MyCanvasView;
import com.game.xmui.MyImageButton;
import com.briteza.PlatformXMGM;
import com.unity3d.player.UnityPlayerNativeActivity;

//底部按钮
public class XMLuckStart extends MyCanvasView {


    Context contexts;
    /**
     * Static, so each new bar overwrites the references left by the previous one.
     */
    public static MyImageButton shop;
    public static MyImageButton en;
    public XMLuckStart(Context context, String id) {
        super(context);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        contexts = context;
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        setWH(width, height);

        //初始化钻石礼包按钮
        shop = new MyImageButton(context, "shop.png",width/18f,height*0.28f);
        addImageButton(shop);
        // When sixMoneyCount equals 1 the shop button is still created but parked off screen.
        if(UnityPlayerNativeActivity.sixMoneyCount==1){
            shop.setPositionX(-1000);
        }
        shop.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                gamgift diag = new gamgift(getContext(),"");
                GameUiManager.getInstance().showDialogView(diag);
            }
        });
        // With an ad type below 1, neither ad-driven button is built, and en keeps whatever value
        // an earlier bar left in it.
        if (PlatformXMGM.getInstance().getGGType() >= 1) {

            //初始化抽奖按钮
            MyImageButton luckButton = new MyImageButton(context, "luckButton.png", width * 0.3f, 0 );
            addImageButton(luckButton);
            luckButton.setScalse(0.8f,0.8f);

            //双倍体力按钮
            en = new MyImageButton(context, "en.png", width * 0.65f,  0);
            addImageButton(en);
            en.setScalse(0.8f,0.8f);
            // Hidden once no free stamina videos remain; DoubleStamina applies the same -1000
            // offset after the final video.
            if(UnityPlayerNativeActivity.freeStaminaCount<1){
                en.setPositionX(-1000);
            }
            en.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    // Opening the stamina panel also calls showInsert(), just as opening the wheel
                    // does below.
                    DoubleStamina stamina =new DoubleStamina(getContext(),"");
                    GameUiManager.getInstance().showDialogView(stamina);
                    UnityPlayerNativeActivity.showInsert();
                }
            });
            luckButton.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    // The id "2" is passed through, but the fbmv constructor does not read it.
                    fbmv luck= new  fbmv(getContext(),"2");//抽奖
                    GameUiManager.getInstance().showDialogView(luck);
                    UnityPlayerNativeActivity.showInsert();

                }

            });

        }
    }
}
