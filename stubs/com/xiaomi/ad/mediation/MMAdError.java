/*
 * Stand-in for the Xiaomi mediation ad SDK's error: a code and a message. The stand-in ads fail
 * this way when the device has no network, as ads that are fetched from a server do.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MMAdError {
    public static final int NO_NETWORK = -100;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The error an ad request meets now, or null when the device is online.
     */
    public static MMAdError ofNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : new MMAdError(NO_NETWORK, "no network");
    }
}
