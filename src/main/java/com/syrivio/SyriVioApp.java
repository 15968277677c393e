package com.syrivio;

import android.app.Application;

import com.syrivio.xmgg.XMTValueDeal;
import com.syrivio.xmgg.XMggADMan;

/**
 * The SDK's Application: loads the ad settings once per process, so the game activity has them
 * even when it is restored without the splash.
 */
public class SyriVioApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XMTValueDeal.getInstance().init(this);
        XMggADMan.getInstance().init();
    }
}
