/*
 * Launch screen that shows a Xiaomi mediation splash ad and then opens the game activity whose
 * class name is stored in preferences. onCreate sets up the value and manager singletons, shows
 * the app icon and name, and resolves the target class. It then loads the ad into the full-screen
 * container with a 1000 ms timeout. Error, dismiss and skip callbacks all call nextAct, which
 * starts the game and finishes this screen. Back presses are swallowed while the container is
 * visible.
 */
package com.brirelio.mchgg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.XMTValueDeal;
import com.syrivio.xmgg.XMggADMan;
import com.syrivio.xmutil.AppUtils;
import com.syrivio.xmutil.SPUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class GameSplashActivity extends Activity {
    private static final String TAG = "SplashActivity";


    private MMAdSplash mWorker;


    private ViewGroup mContainer;

    private boolean mCanJump = false;
    boolean canJump;
    int timeout = 1000;
    Class actClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_xm);
        // Both singletons are initialized before the splash position id is read and the ad worker
        // is created below.
        XMTValueDeal.getInstance().init(this);
        XMggADMan.getInstance().init();

        ((ImageView)findViewById(R.id.logoImg_xm)).setBackground(AppUtils.getBitmap(this));
        ((TextView)findViewById(R.id.appnam_xm)).setText(AppUtils.getAppName(this));

        Log.d(TAG,"onCreate");
        System.out.println("SoppoplashActivity oncreate");
        try {
            // The class name comes from the "mainGame_Activity" preference with a null default; on
            // any failure the exception is printed and actClass stays null.
            actClass = Class.forName(SPUtil.getValue(this,"mainGame_Activity",null));
            System.out.println("==actClass=="+actClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("SPLASH_POS_ID:"+XMggADMan.SPLASH_POS_ID);
        mContainer = findViewById(R.id.splash_container_xm);
        mWorker = new MMAdSplash(this, XMggADMan.SPLASH_POS_ID);
        mWorker.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//是否支持直接deeplink跳转
        // 计划广告位容器尺寸：考虑屏幕分辨率后的像素值
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // timeout holds 1000 ms and sets how long the splash load waits before reporting an error.
        adConfig.splashAdTimeOut = timeout;



        //【必填】设置开屏页
        adConfig.setSplashActivity(this);
        //【必填】设置开屏广告承载容器，需要填充屏幕高度
        adConfig.setSplashContainer(mContainer);
        adConfig.sloganColor = android.R.color.black;

        // onAdShow and onAdClicked do nothing; only error, dismiss and skip move on to the game.
        mWorker.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {


            }

            @Override
            public void onError(MMAdError error) {
                System.out.println("====MMAdError====="+"splah====="+error.errorCode+","+error.errorMessage);
                nextAct();
            }

            @Override
            public void onAdDismissed() {
                nextAct();
            }

            @Override
            public void onAdSkip() {
                nextAct();
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    /**
     * finish removes the splash from the back stack, so pressing back in the game does not return
     * here.
     */
    public void nextAct(){

        Intent inte = new Intent(this,actClass);
        startActivity(inte);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();



        // canJump is false while this screen is in the foreground and becomes true in onPause.
        canJump = false;
    }

    @Override
    protected void onPause() {
        super.onPause();


        canJump = true;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the back key as handled, so the user cannot leave while the ad
        // container is visible.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mContainer.getVisibility() == View.VISIBLE)
                return true;
        }

        return super.dispatchKeyEvent(event);
    }


}
