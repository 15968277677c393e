/*
 * Free-diamond panel that pays a growing diamond reward for each fully watched video ad, up to a
 * daily limit. The ok button checks UnityPlayerNativeActivity.freeEveryDayCount and requests a
 * video through PlatformXMGM. When the video completes, it closes the panel and sends addGems to
 * the Unity object chosen by the id given to the constructor. onDraw redraws every frame, printing
 * the current reward and the next one from the same counter.
 */
package com.unity3d.playerxm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

class fgp extends MyCanvasView{

    /**
     * Selects the Unity receiver: "1" goes to PlayerInteractionsManager, "0" goes to
     * FreeMoneyManager, and any other value sends nothing while the toast and close still happen.
     */
    String ID;
    int width,height;

    public fgp(Context context, String id) {
        super(context);
        ID = id;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width=dm.widthPixels;
        height=dm.heightPixels;
        setWH(width, height);

        Bitmap bt = ImageUtil.getImageFromAssetsFile(context,"freegb.png");
        // The background covers 80% by 90% of the screen and starts at 10% of each dimension.
        Bitmap btImg = ImageUtil.imgMatix(bt,width*0.8f,height*0.9f);
        MyImageButton btn = new MyImageButton(context,btImg, width*0.1f,height*0.1f);
        addImageButton(btn);

        MyImageButton closeButton = new MyImageButton(context,"dsclose.png" , width*0.7f,height*0.1f);
        addImageButton(closeButton);
        closeButton.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                fbmv luck= new  fbmv(getContext(),"2");//抽奖
                GameUiManager.getInstance().Closedialogview();
                UnityPlayerNativeActivity.showInsert();
            }

        });

        // The ok button sits at 43.5% of the width, 80% of the height, and is scaled to 0.6.
        MyImageButton freeok = new MyImageButton(context,"ok.png" , width*0.435f,height*0.8f);
        freeok.setScalse(0.6f);
        addImageButton(freeok);
        freeok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // Counts 0 through 10 are allowed, giving 11 claims a day; from 11 on the panel
                // closes with the limit toast.
                if(UnityPlayerNativeActivity.freeEveryDayCount>10){
                    GameUiManager.getInstance().Closedialogview();
                    Toast.makeText(getContext(), "今日免费钻石达到上限!", Toast.LENGTH_SHORT).show();
                }else{
                    GameUiManager.getInstance().runUiThead(new Callback() {
                        @Override
                        public void doCallBack() {
                            //完整观看广告视频获得奖励的代码
                            PlatformXMGM.getInstance().showVivoVideo( new XmCallback() {
                                @Override
                                public void onGameVideoPlayComplete() {
                                    // The reward grows by 10 per claim: count 0 shows 10, count 4
                                    // shows 50 and count 10 shows 110. The count is not changed
                                    // here; only the Unity message follows.
                                    Toast.makeText(getContext(), "获得"+10*(UnityPlayerNativeActivity.freeEveryDayCount+1)+"钻石!!!", Toast.LENGTH_SHORT).show();
                                    GameUiManager.getInstance().Closedialogview();
                                    if(ID.equals("1")){
                                        //通知unity增加钻石
                                        UnityPlayer.UnitySendMessage("PlayerInteractionsManager","addGems","");
                                    }else if(ID.equals("0")){
                                        UnityPlayer.UnitySendMessage("FreeMoneyManager","addGems","");
                                    }

                                }

                                // Nothing happens when the ad appears; the panel is closed only on
                                // a completed video.
                                @Override
                                public void onGameAdShow() {
                                }

                                @Override
                                public void onGameAdFailed(String reason) {
                                    Toast.makeText(getContext(),"视频还没有准备好，请稍后再试",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onGameAdClose() {
                                    Toast.makeText(getContext(),"未完整观看视频广告无法获得奖励",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }
        });

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setTextSize(65*scale);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The current reward is drawn only while a claim is still possible, that is, while the
        // count is below 11.
        if(UnityPlayerNativeActivity.freeEveryDayCount<11){
            canvas.drawText(String.valueOf(10*(UnityPlayerNativeActivity.freeEveryDayCount+1)),width*0.55f,height*0.46f,paint);
        }


        paint.setTextSize(60*scale);
        // The next reward, (count + 2) * 10, is drawn only when another claim can follow; count 3,
        // for example, shows 40 above and 50 here.
        if(UnityPlayerNativeActivity.freeEveryDayCount<10){
            canvas.drawText( (UnityPlayerNativeActivity.freeEveryDayCount+2)*10+" 钻石",width*0.45f,height*0.75f,paint);
        }

        // Continuous redraw keeps both numbers in step with freeEveryDayCount while the panel is
        // open.
        invalidate();
    }

}
