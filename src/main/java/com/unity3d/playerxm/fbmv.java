/*
 * Lucky-draw wheel panel that picks a prize, spins the wheel image to that prize's sector and
 * reports the result to Unity. Tapping the wheel checks a daily limit of 7 draws and draws a
 * random level. The spin starts at once on the day's first draw and otherwise only after a video
 * ad plays to the end. onDraw calls invalidate(), so it runs every frame, and each frame xuanzhuan
 * advances the rotation. Once the target angle is reached, it closes the panel, shows the diamond
 * amount, increments the draw counters and sends luckLevel to Unity.
 */
package com.unity3d.playerxm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.util.Random;

public class fbmv extends MyCanvasView{

    /**
     * Target rotation in degrees is luckLevel*60 plus angleMax, giving each of the six levels its
     * own 60-degree sector; level 2, for example, gives 120 + 1800 = 1920.
     */
    int angle = 0;//目标角度
    /**
     * 1800 degrees adds five full turns before the prize sector.
     */
    final int angleMax = 1800;

    /**
     * Set when a spin starts and cleared when it finishes; xuanzhuan only advances the rotation
     * while it is true.
     */
    public Boolean isLuckDraw = false;
    public int luckLevel=0;//0为10钻 1为50钻 2为300钻 3为1000钻 4为100钻 5为20钻

    /**
     * Exponent factor used by getInterpolation.
     */
    private float mFactor=1.5f;
    MyImageButton btn;
    Bitmap btnBit;
    int width;
    int height;
    float luckBtnx;
    float luckBtny;

    Matrix matrix = new Matrix();


    /**
     * Largest step per frame in degrees; xuanzhuan scales the actual step down by its progress
     * factor.
     */
    float roate =20;//转动速度
    float roateEnd=0;//当前角度
    public fbmv(Context context, String id) {
        super(context);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        setWH(width, height);
        //添加背景
        Bitmap bt = ImageUtil.getImageFromAssetsFile(context,"bg.png");
        Bitmap btImg = ImageUtil.imgMatix(bt,width,height);
        MyImageButton bgButton = new MyImageButton(context,btImg, 0 ,0);
        addImageButton(bgButton);

        //首次抽奖与之后的抽奖使用不同的按钮图片
        if(UnityPlayerNativeActivity.luckEveryDayCount == 0){
            btnBit = ImageUtil.getImageFromAssetsFile(context,"btn.png");//第一次抽奖按钮
        }else{
            btnBit = ImageUtil.getImageFromAssetsFile(context,"btn1.png");
        }

        UnityPlayerNativeActivity.showInsert();
        // The button image is halved, and onDraw later passes half of this scaled size as the
        // rotation centre, which is the image centre.
        btnBit = ImageUtil.imgMatix(btnBit,btnBit.getWidth()/2,btnBit.getHeight()/2);
        luckBtnx = width*0.265f;
        // The image's top edge starts 38% of its height above the screen midline, so it sits
        // roughly centred vertically.
        luckBtny = height/2.0f-btnBit.getHeight()*0.38f;
        btn = new MyImageButton(context,btnBit, luckBtnx,luckBtny);
        addImageButton(btn);

        MyImageButton closeButton = new MyImageButton(context,"close.png", width*0.9f,0);
        addImageButton(closeButton);
        // The button's alpha is 0, while onDraw draws btnBit itself, rotated, at the same
        // luckBtnx/luckBtny; btn still carries the click listener set below.
        btn.setAlpha(0);

        closeButton.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                GameUiManager.getInstance().Closedialogview();
                UnityPlayerNativeActivity.showInsert();

            }
        });

        btn.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                GameUiManager.getInstance().runUiThead(new Callback() {
                    @Override
                    public void doCallBack() {
                        int luckAnd;
                        // The wheel is reset to 0 degrees before a new spin, since the previous
                        // spin leaves roateEnd at its final angle.
                        roateEnd=0;
                        // luckEveryDayCount is incremented once per finished spin in xuanzhuan, so
                        // the tap after seven finished spins of the day lands here.
                        if(UnityPlayerNativeActivity.luckEveryDayCount>=7){
                            GameUiManager.getInstance().Closedialogview();
                            Toast.makeText(getContext(), "今日抽奖到达上限!,请明日再来！" , Toast.LENGTH_SHORT).show();
                        }else{
                            // nextInt(1000) yields 0..999. The chain below splits this into 351,
                            // 250, 50, 10, 90 and 249 values, roughly 35.1%, 25%, 5%, 1%, 9% and
                            // 24.9% for levels 0 to 5. The <=1000 bound is never reached.
                            luckAnd = new Random().nextInt(1000);
                            Log.i("zxd","--------luckAnd---------"+luckAnd);

                            if(luckAnd<=350){
                                luckLevel = 0;//10钻
                            }else if (luckAnd >350 && luckAnd <=600){
                                luckLevel = 1;//50钻
                            }else if (luckAnd >600 && luckAnd <=650){
                                luckLevel = 2;//300钻
                            }else if (luckAnd >650 && luckAnd <=660){
                                luckLevel = 3;//1000钻
                            }else if (luckAnd >660 && luckAnd <=750){
                                luckLevel = 4;//100钻
                            }else if (luckAnd >750 && luckAnd <=1000){
                                luckLevel = 5;//20钻
                            }

                            //完整观看广告视频获得抽奖机会
                            if(UnityPlayerNativeActivity.luckEveryDayCount==0){
                                Toast.makeText(getContext(),"已成功领取抽奖机会！",Toast.LENGTH_SHORT).show();
                                isLuckDraw = true;
                                angle = luckLevel*60+angleMax;
                            }else {

                                Toast.makeText(getContext(),"完整观看视频广告免费获得抽奖机会！",Toast.LENGTH_SHORT).show();
                                GameUiManager.getInstance().runUiThead(new Callback() {
                                    @Override
                                    public void doCallBack() {
                                        PlatformXMGM.getInstance().showVivoVideo(new XmCallback() {
                                            @Override
                                            public void onGameVideoPlayComplete() {
                                                //领取抽奖机会
                                                if(!isLuckDraw){
                                                    Toast.makeText(getContext(),"已成功领取抽奖机会！",Toast.LENGTH_SHORT).show();
                                                    isLuckDraw = true;
                                                    angle = luckLevel*60+angleMax;
                                                    // The panel was closed in onGameAdShow, so this same
                                                    // instance, keeping its chosen level and target
                                                    // angle, is shown again to play the spin.
                                                    GameUiManager.getInstance().showDialogView(fbmv.this);//播放完毕，重新打开转盘
                                                }
                                            }

                                            @Override
                                            public void onGameAdShow() {
                                                GameUiManager.getInstance().Closedialogview();//播放广告
                                            }

                                            @Override
                                            public void onGameAdFailed(String reason) {
                                                Toast.makeText(getContext(),"视频没有准备好",Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onGameAdClose() {
                                                Toast.makeText(getContext(),"未完整观看视频广告领取无法获得奖励…",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });

            }

        });
    }

    /**
     * Ease-out curve. With mFactor 1.5 it returns 1 - (1 - input)^3, so input 0.5 gives 0.875;
     * with mFactor 1.0 it uses the quadratic form.
     */
    public float getInterpolation(float input) {
        if (mFactor == 1.0f) {
            return 1.0f - (1.0f - input) * (1.0f - input);
        } else {
            return (float)(1.0f - Math.pow((1.0f - input), 2 * mFactor));
        }
    }
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint is built every frame, which is why DrawAllocation is suppressed.
        Paint paint = new Paint();
        paint.setTextSize(35*scale);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
       canvas.drawText("当前已抽奖次数: "+UnityPlayerNativeActivity.luckDrawCount +" 次",width*0.65f,height*0.24f,paint);

        // The rotation centre is half the bitmap's width and height, so the wheel turns around its
        // own centre.
        xuanzhuan(btnBit,canvas,null,luckBtnx,luckBtny,btnBit.getWidth()/2,btnBit.getHeight()/2);

        // Requesting another draw every frame is what advances the spin through xuanzhuan.
        invalidate();
    }

    /*
     * 绘制旋转图片方法
     * 参数：
     * bitmap ： 需要旋转的图片
     * canvas : 画布
     * paint :  画笔
     * x : 要绘制的x坐标
     * y ： 要绘制的y坐标
     * ox ：旋转中心偏移x（相对于图片左上角的参数 建议给定图片中心点位置，这样效果比较好）
     * oy ：旋转中心偏移y（相对于图片左上角的参数 建议给定图片中心点位置，这样效果比较好）
     */
    public void xuanzhuan(Bitmap bitmap, Canvas canvas, Paint paint, float x, float y, float ox, float oy) {

        if (isLuckDraw) {
            // The progress factor falls from 1 to 2/3 as roateEnd climbs to angle, because only a
            // third of the travelled angle is subtracted. The step therefore shrinks from 20 to
            // about 13.3 degrees.
            float prop = (angle-roateEnd/3) / angle;
            roateEnd = roateEnd + roate * prop;
            // The last step can overshoot the target by up to that step size, so for angle 1800
            // the wheel may stop up to about 13 degrees past 1800.
            if (angle <= roateEnd) {
                Log.i("zzzzz","--------自转结束-----------");
                GameUiManager.getInstance().Closedialogview();
                // The amounts repeat the mapping noted on luckLevel. Only the toast uses them;
                // Unity receives the level number.
                short LuckDrawMoney=0;
                if(luckLevel == 0){
                    LuckDrawMoney=  10;
                }else if(luckLevel == 1){
                    LuckDrawMoney= 50;
                }else if (luckLevel == 2){
                    LuckDrawMoney= 300;
                }else if (luckLevel == 3){
                    LuckDrawMoney= 1000;
                }else if (luckLevel == 4){
                    LuckDrawMoney= 100;
                }else if (luckLevel == 5){
                    LuckDrawMoney= 20;
                }

                Toast.makeText(getContext(),"恭喜你,抽奖获得"+LuckDrawMoney+"钻石!!!",Toast.LENGTH_SHORT).show();
                // After the day's first draw the image switches to btn1.png, the same image a
                // newly built panel picks when the count is not 0.
                if(UnityPlayerNativeActivity.luckEveryDayCount==0){
                    btnBit = ImageUtil.getImageFromAssetsFile(getContext(),"btn1.png");
                    btnBit = ImageUtil.imgMatix(btnBit,btnBit.getWidth()/2,btnBit.getHeight()/2);
                    btn.changeImage(btnBit);
                }
                // luckEveryDayCount feeds the daily limit of 7 and the free-first-draw check,
                // while luckDrawCount is the total printed by onDraw.
                UnityPlayerNativeActivity.luckEveryDayCount++;
                UnityPlayerNativeActivity.luckDrawCount++;
                UnityPlayer.UnitySendMessage("PlayerInteractionsManager","luckDrawHandler",String.valueOf(luckLevel));

                // Cleared last so that later frames stop advancing; roateEnd keeps its final value
                // and the wheel stays drawn at that angle.
                isLuckDraw=false;
            }

        }

        // Translating first places the top-left corner at (x, y). The rotation is then taken about
        // (x + ox, y + oy) in canvas coordinates, which is the image centre when ox and oy are
        // half its size.
        matrix = new Matrix();
        matrix.postTranslate(x, y);
        matrix.postRotate(roateEnd, x + ox, y + oy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

}
