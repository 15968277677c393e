/*
 * Application class that calls PlatformXMGM.appInit with itself once SyriVioApp's own onCreate has
 * run.
 */
package com.unity3d.playerxm;

import com.briteza.PlatformXMGM;
import com.syrivio.SyriVioApp;

public class xmappl  extends SyriVioApp {

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformXMGM.getInstance().appInit(this);
    }

    public int free,jifeitType,ggType;

}
