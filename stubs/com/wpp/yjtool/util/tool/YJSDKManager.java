/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) manager, with only what the demo calls. Payment and
 * order query go to the channel payment stand-in (which answers unpaid); ads are not served, each
 * ad call reports its events at once; more games opens the market search; exit asks first.
 */
package com.wpp.yjtool.util.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;
import com.wpp.yjtool.util.tool.interfac.ExitGameInterface;
import com.wpp.yjtool.util.tool.interfac.PaySuccessInterface;
import com.xiaomi.billing.BillingService;

public class YJSDKManager {

    private static final String TAG = "YJSDKManager";

    private static YJSDKManager instance;

    private Activity activity;

    public static YJSDKManager getInstance() {
        if (instance == null) {
            instance = new YJSDKManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** The activity the SDK was initialised with (the redemption server keeps its records there). */
    public Activity getActivity() {
        return activity;
    }

    public int getGGType() {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("GG_VALUE", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void pay(int id, float price, String name, final PaySuccessInterface listener) {
        BillingService.pay(activity, id, price, name, new BillingService.Listener() {

            @Override
            public void onResult(int code, int itemId) {
                if (code == BillingService.PAID) {
                    listener.doPaySuccess(itemId);
                } else {
                    listener.doPayFalse(itemId);
                }
            }
        });
    }

    public void orderQuery(final PaySuccessInterface listener) {
        BillingService.query(activity, new BillingService.Listener() {

            @Override
            public void onResult(int code, int id) {
                if (code == BillingService.PAID) {
                    listener.doPaySuccess(id);
                }
            }
        });
    }

    public void showBannerAd(AdAllCallBackListener listener) {
        Log.i(TAG, "banner ad shown");
        listener.onAdReady();
        listener.onAdShow();
    }

    public void showInertAd(AdAllCallBackListener listener) {
        Log.i(TAG, "interstitial ad shown");
        listener.onAdReady();
        listener.onAdShow();
    }

    public void showVideoAd(AdAllCallBackListener listener) {
        Log.i(TAG, "video ad played");
        listener.onAdShow();
        listener.onVideoPlayComplete();
        listener.onAdClose();
    }

    public int hasMoreGame() {
        return moreGameIntent().resolveActivity(activity.getPackageManager()) != null ? 1 : 0;
    }

    public void moreGame() {
        activity.startActivity(moreGameIntent());
    }

    private Intent moreGameIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + activity.getPackageName()));
    }

    public void exitGame(final ExitGameInterface listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

    public void toastShow(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void onNewIntentInvoked(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
