/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) payment result entry: the payment stand-in starts
 * no activity, so there is no result to handle.
 */
package com.wpp.yjtool.util;

import android.content.Intent;

public class QDSDKPay {

    private static QDSDKPay instance;

    public static QDSDKPay getInstance() {
        if (instance == null) {
            instance = new QDSDKPay();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
