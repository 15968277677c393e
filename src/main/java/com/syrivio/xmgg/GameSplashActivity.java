/*
 * Shows the app icon and name on a launch screen, sets up the ad manager singletons and requests a
 * splash ad into the container. When the ad errors, is dismissed or is skipped, nextAct opens the
 * Unity player Activity and finishes this one. The back key is swallowed while the splash
 * container is visible.
 */
package com.syrivio.xmgg;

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
import com.unity3d.player.UnityPlayerNativeActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.syrivio.xmutil.AppUtils;

public class GameSplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private MMAdSplash mWorker;
    private ViewGroup mContainer;
    private boolean mCanJump = false;
    Class actClass;
    /**
     * Splash ad timeout, passed to MMAdConfig.splashAdTimeOut.
     */
    int timeout = 1000;
    boolean canJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_xm);
        // Both singletons are initialised before any ad call. The SPLASH_POS_ID used below belongs
        // to XMggADMan.
        XMTValueDeal.getInstance().init(this);
        XMggADMan.getInstance().init();

        ImageView logoImg = findViewById(R.id.logoImg_xm);
        logoImg.setBackground(AppUtils.getBitmap(this));

        TextView appnam = findViewById(R.id.appnam_xm);
        appnam.setText(AppUtils.getAppName(this));

        Log.d(TAG, "onCreate");
        System.out.println("SoppoplashActivity oncreate");

        try {

            // The Activity that nextAct starts. It must be set before any listener callback calls
            // nextAct.
            actClass = UnityPlayerNativeActivity.class;
            System.out.println("==actClass==" + actClass);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mContainer = findViewById(R.id.splash_container_xm);
        mWorker = new MMAdSplash(this, XMggADMan.SPLASH_POS_ID);
        // The worker's onCreate runs before load.
        mWorker.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Support deeplink
        adConfig.supportDeeplink = true;
        // Requests a portrait splash image of 1080x1920 that renders into mContainer.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(mContainer);
        adConfig.sloganColor = android.R.color.black;

        // Error, dismissal and skip all lead to nextAct. Show and click do nothing, so a shown ad
        // stays until one of those three arrives.
        mWorker.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError mmAdError) {
                System.out.println("====MMAdError=====splah=====" + mmAdError.errorCode + "," + mmAdError.errorMessage);


                nextAct();

            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdDismissed() {

                nextAct();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdSkip() {
                nextAct();
            }
        });


    }

    /**
     * Starts actClass and then finishes the splash screen, so back navigation from the game does
     * not return here.
     */
    public void nextAct() {
        Intent intent = new Intent(this, actClass);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        canJump = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        canJump = true;
    }

    /**
     * While the splash container is visible, the back key is consumed and the ad cannot be left
     * early. Other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
//        禁止返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
