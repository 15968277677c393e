/*
 * Reads the app's channel and app-key entries from the manifest meta-data during init, prints
 * them, and records in hasym whether the lookup worked. onResume and onPause do nothing, so init
 * is the only hook with an effect.
 */
package com.brirelio.ument;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brirelio.publicInterface.UmentSDKInterface;

public class UmsdkManager implements UmentSDKInterface {
    private Context context;
    /**
     * True only after init has read both meta-data values without throwing. Stays false before
     * init, and is reset to false when the package lookup fails or the meta-data bundle is absent.
     */
    boolean hasym=false;

    @Override
    public void init(Context context) {
        this.context = context;
        try {
            //  获取渠道号 UMENG_CHANNEL
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            String app = appInfo.metaData.getString("UMENG_APPKEY");//  获取appkey  UMENG_APPKEY
            System.out.println(channel+"umd,"+app);
            hasym=true;
        } catch (Throwable e) {
            hasym=false;
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {
    }
}
