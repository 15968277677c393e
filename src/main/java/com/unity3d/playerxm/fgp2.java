/*
 * Full-screen canvas panel that offers free gems for watching a rewarded video. The constructor
 * places a background image, a close button and an OK button using fractions of the screen size.
 * OK asks PlatformXMGM to play a video on the UI thread; when playback completes, 30 gems are sent
 * to Unity through FreeMoneyManager.AddGemsFreeNum. Close removes the panel, shows an interstitial
 * and clears UnityPlayerNativeActivity.freeGemsPanel2. onDraw keeps repainting the reward amount
 * while the daily count is at 1000 or below.
 */
package com.unity3d.playerxm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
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

public class fgp2 extends MyCanvasView{

    String ID="";
    /**
     * Screen size in pixels, kept so that both the constructor layout and onDraw place things by
     * fraction of the screen.
     */
    int width,height;
    public fgp2(Context context,String id) {
        super(context);
        ID=id;
        DisplayMetrics dm3 = getResources().getDisplayMetrics();
        width = dm3.widthPixels;
        height = dm3.heightPixels;
        setWH(width,height);
        // The background is scaled to 80% by 90% of the screen and placed at 10%, 10%; on
        // 1080x1920 that is 864x1728 at 108, 192.
        addImageButton(new MyImageButton(context, ImageUtil.imgMatix(ImageUtil.getImageFromAssetsFile(context, "freegb.png"),width*0.8f, height*0.9f), width*0.1f, height*0.1f));
        MyImageButton close = new MyImageButton(context, "cha1.png",width*0.75f, height*0.2f);
        addImageButton(close);
        // Closing removes this view from its parent before showing the interstitial, then clears
        // the static reference held by UnityPlayerNativeActivity.
        close.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                ((ViewGroup) getParent()).removeView(fgp2.this);
                UnityPlayerNativeActivity.showInsert();
                UnityPlayerNativeActivity.freeGemsPanel2=null;
            }
        });
        MyImageButton ok = new MyImageButton(context, "ok.png", width*0.42f,height*0.66f );
        addImageButton(ok);
        ok.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                // Above 1000 free claims the dialog closes with a "daily free gem limit reached"
                // toast and no video is requested.
                if(UnityPlayerNativeActivity.freeEveryDayCount>1000)
                {
                    GameUiManager.getInstance().Closedialogview();
                    Toast.makeText(getContext(),"今日免费钻石达到上限!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The video request is posted through GameUiManager's UI-thread helper instead of
                // being made inside the click handler.
                GameUiManager.getInstance().runUiThead(new Callback() {
                    public void doCallBack() {
                        PlatformXMGM.getInstance().showVivoVideo(new XmCallback() {
                            @Override
                            public void onGameVideoPlayComplete() {//播放广告完成回调
                                //广告播放完成后调用免费领取钻石接口
                                Toast.makeText(getContext(), "获得30钻石!!!", Toast.LENGTH_SHORT).show();
                                // Only full playback closes the dialog and sends "30" to Unity,
                                // the same amount the toast announces.
                                GameUiManager.getInstance().Closedialogview();
                                UnityPlayer.UnitySendMessage("FreeMoneyManager", "AddGemsFreeNum", "30");
                            }
                            @Override
                            public void onGameAdShow() {//激励广告显示回调
                            }
                            @Override
                            public void onGameAdFailed(String s) {//广告播放失败
                                // On failure a toast says the video is not ready yet; the dialog
                                // stays open so the player can retry.
                                Toast.makeText(getContext(), "视频还没有准备好，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onGameAdClose() {//广告关闭回调
                                // Closing the video shows a toast saying the reward needs a full
                                // viewing.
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
        Paint paint = new Paint();
        paint.setTextSize(65*scale);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 30 matches the reward sent in onGameVideoPlayComplete, and the count test below uses the
        // same threshold as the OK handler, since below 1001 is the same as not above 1000.
        int mxCount=30;
        if(UnityPlayerNativeActivity.freeEveryDayCount<1001)
            canvas.drawText(String.valueOf(mxCount),0.55f*width,0.45f*height,paint);
        paint.setTextSize(60*scale);
        // Calling invalidate inside onDraw asks for another frame each time, so the view keeps
        // redrawing while it is on screen.
        invalidate();

	}


}
