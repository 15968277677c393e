/*
 * Builds a full-screen overlay of entry buttons. A shop button opens SixGift. When getGGType is 1
 * or more, a luck button opens freeBMview and a stamina button opens DoubleStamina. shop and en
 * are static, so SixGift and DoubleStamina can hide them after a reward by moving them to x=-1000.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.DisplayMetrics;

import com.game.ui.ClickListn;
import com.game.ui.GameUiManager;
import com.game.ui.MyCanvasView;
import com.game.ui.MyImageButton;
import com.platformgame.PlatformGameManager;

public class LuckStart extends MyCanvasView {
    Context contexts;
    /**
     * Static, so each new LuckStart replaces them; en is assigned only when getGGType is at least
     * 1.
     */
    public static MyImageButton shop,en;
    public LuckStart(Context context, String dt) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        contexts = context;
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        setWH(w, h);
        shop = new MyImageButton(context, "shop.png", w/18.0f, h* 0.28f);
        // A sixMoneyCount of 1 starts the shop button off-screen, the same hiding method SixGift
        // applies after a successful purchase.
        if (UnityPlayerNativeActivity.sixMoneyCount == 1){
            shop.setPositionX(-1000);
        }
        shop.setOnClickListen(new ClickListn() {

            @Override
            public void onclick() {
                SixGift sixGift = new SixGift(getContext(),"");
                GameUiManager.getInstance().showDialogView(sixGift);
            }
        });
        // A type of 0 stops here with only the shop button created, and negative types also skip
        // the block below because it needs 1 or more.
        if (PlatformGameManager.getInstance().getGGType()==0){
            return;
        }
        if (PlatformGameManager.getInstance().getGGType()>=1){
            MyImageButton cursor = new MyImageButton(context, "luckButton.png", w*0.3f, 0);
            addImageButton(cursor);
            cursor.setScalse(0.8f, 0.8f);
            en = new MyImageButton(context, "en.png", w*0.65f, 0);
            addImageButton(en);
            en.setScalse(0.8f, 0.8f);
            // With no free stamina left, the stamina button is created off-screen so it cannot be
            // tapped.
            if (UnityPlayerNativeActivity.freeStaminaCount<1){
                en.setPositionX(-1000);
            }
            en.setOnClickListen(new ClickListn() {

                @Override
                public void onclick() {
                    DoubleStamina doubleStamina = new DoubleStamina(getContext(), "");
                    GameUiManager.getInstance().showDialogView(doubleStamina);
                }
            });
            cursor.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    freeBMview freeBMview = new freeBMview(getContext(), "2");
                    GameUiManager.getInstance().showDialogView(freeBMview);
                }
            });
        }
    }
}
