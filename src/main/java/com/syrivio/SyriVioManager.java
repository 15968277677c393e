/*
 * Singleton that holds the activity given to activityInit and hands each call to a platform SDK:
 * BillingService for mcpay and doQuery, MMRewardVideoAd for spingObj, XMggADMan for hengfObj, an
 * AlertDialog for exit and ysxy, and a market intent for more. Calls that need the activity check
 * it through ready, then report a failure to the listener or simply return. UmsdkManager is
 * created with the singleton, initialised by activityInit and then told of resume and pause.
 */
package com.syrivio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.brirelio.publicInterface.UmentSDKInterface;
import com.brirelio.ument.UmsdkManager;
import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.XMTValueDeal;
import com.syrivio.xmgg.XMggADMan;
import com.syrivio.xmintface.ChGgListener;
import com.syrivio.xmintface.ExitListener;
import com.syrivio.xmintface.PayListener;
import com.syrivio.xmutil.SPUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.billing.BillingService;

/**
 * The platform SDK layer under PlatformXMGM: payment, rewarded video, the hengfu banner, exit,
 * the more-games page and the privacy policy, all on the game activity given to activityInit.
 */
public class SyriVioManager {

    private static SyriVioManager instance;

    /**
     * Placement id for every rewarded video that spingObj creates.
     */
    public static final String VIDEO_POS_ID = "video";
    /**
     * Opened by more as an ACTION_VIEW intent, which goes to whichever installed app handles the
     * market scheme.
     */
    public static final String MORE_GAMES_URI = "market://search?q=games";

    /**
     * The game activity; null until activityInit, and every call that needs it does nothing or
     * fails until then.
     */
    public Activity activity;
    /**
     * Built together with the singleton; activityInit calls its init, and onResume and onPause
     * forward to it.
     */
    private final UmentSDKInterface umsdk = new UmsdkManager();

    public static SyriVioManager getInstance() {
        if (instance == null) {
            instance = new SyriVioManager();
        }
        return instance;
    }

    public void activityInit(Activity act) {
        activity = act;
        // Stores the class name, for the demo game com.unity3d.player.UnityPlayerNativeActivity,
        // under mainGame_Activity in SPUtil's preferences file, where it outlasts the process.
        SPUtil.putValue(act, "mainGame_Activity", act.getClass().getName());
        umsdk.init(act);
    }

    /**
     * Logs a warning each time it fails, so callers that return early still leave a trace.
     */
    private boolean ready() {
        if (activity == null) {
            Log.w("SyriVioManager", "activityInit has not run");
        }
        return activity != null;
    }

    /**
     * The GG_VALUE meta-data that SyriVioApp loads at process start; 0 when the manifest lacks the
     * key.
     */
    public int getGGValue() {
        return XMTValueDeal.getInstance().GGValue;
    }

    /**
     * Pays on the UI thread, so the listener may show toasts.
     */
    public void mcpay(final int id, final float price, final String name, final PayListener listener) {
        // Without an activity the order fails at once, on the caller's thread, with the product
        // id.
        if (!ready()) {
            listener.onFalse(id);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payResult maps the billing result: only BillingService.PAID counts as success,
                // and every other code goes to onFalse.
                BillingService.pay(activity, id, price, name, payResult(listener));
            }
        });
    }

    /**
     * Reports each paid order that has not been delivered yet.
     */
    public void doQuery(PayListener listener) {
        // Before activityInit this returns without a callback; only ready's log shows it.
        if (ready()) {
            BillingService.query(activity, payResult(listener));
        }
    }

    /**
     * Builds a fresh listener for each call, so each order reports to its own PayListener.
     */
    private static BillingService.Listener payResult(final PayListener listener) {
        return new BillingService.Listener() {
            @Override
            public void onResult(int code, int id) {
                if (code == BillingService.PAID) {
                    listener.onSuccess(id);
                } else {
                    listener.onFalse(id);
                }
            }
        };
    }

    /**
     * Asks before leaving: confirming reports onExit and finishes the game activity, cancelling
     * reports onCancel.
     */
    public void exit(final ExitListener listener) {
        if (!ready()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setCancelable(false) stops back and outside taps from closing the dialog, so it
                // ends only through one of its two buttons, and one of the two callbacks runs.
                new AlertDialog.Builder(activity)
                        .setMessage("确定要退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // onExit runs before finish, while the activity is still running.
                                listener.onExit();
                                activity.finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancel();
                            }
                        })
                        .show();
            }
        });
    }

    public void hengfObj(ChGgListener listener) {
        // No ready check is needed here: XMggADMan.show sends onFailed itself when activityInit
        // has not run.
        XMggADMan.getInstance().hengfAd(listener);
    }

    /**
     * Rewarded video: shown, the reward when it plays to the end, then the close with whether it
     * finished; a video that cannot load reports onFailed.
     */
    public void spingObj(final ChGgListener listener) {
        // Before activityInit the listener gets onFailed with a fixed message instead of an ad
        // error.
        if (!ready()) {
            listener.onFailed("activityInit has not run");
            return;
        }
        // A new MMRewardVideoAd is made on each call, and each of its four callbacks is passed on
        // to the matching ChGgListener method.
        new MMRewardVideoAd(activity, VIDEO_POS_ID).show(new MMRewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShown() {
                listener.onGgShow();
            }

            @Override
            public void onAdReward() {
                listener.onCompleteAward();
            }

            @Override
            public void onAdClosed(boolean videoFinished) {
                listener.onClose(videoFinished);
            }

            @Override
            public void onAdError(MMAdError error) {
                listener.onFailed(error.errorMessage);
            }
        });
    }

    public void more() {
        if (ready()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_URI)));
        }
    }

    public void ysxy(Context context) {
        // Uses the Context it is given, not the stored activity, so it does not depend on
        // activityInit.
        new AlertDialog.Builder(context)
                .setTitle("隐私政策")
                .setMessage(R.string.privacy_policy)
                .setPositiveButton("确定", null)
                .show();
    }

    public void onResume() {
        umsdk.onResume();
    }

    public void onPause() {
        umsdk.onPause();
    }

    /**
     * This hook and the ones below have empty bodies; only onResume and onPause reach the SDK
     * interface.
     */
    public void onStop() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onNewIntentInvoked(Intent intent) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
