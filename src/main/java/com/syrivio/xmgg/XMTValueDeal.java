package com.syrivio.xmgg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The ad settings from the manifest's meta-data: the ad value GG_VALUE (0 to 3, higher shows more
 * ads) and BannerAD_Y (0 puts the portrait banner at the top).
 */
public class XMTValueDeal {

    private static XMTValueDeal instance;

    public int GGValue;
    public int BannerAD_Y;

    public static XMTValueDeal getInstance() {
        if (instance == null) {
            instance = new XMTValueDeal();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            GGValue = metaData.getInt("GG_VALUE");
            BannerAD_Y = metaData.getInt("BannerAD_Y");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
