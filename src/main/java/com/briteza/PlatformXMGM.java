/*
 * Wraps the SyriVioManager and XMggADMan singletons behind one lazily created instance that a game
 * activity uses for payment, order queries, rewarded video, exit, lifecycle forwarding and ad
 * display. Interstitials and banners are throttled by a minimum interval chosen from the SDK ad
 * value, and each kind has its own last-show timestamp. When the ad value is not 1, showing a
 * banner, or an interstitial of type 2, 3, 4 or 6, also starts a 30-second repeating Timer whose
 * task calls the show method again. Closing such an ad posts a 10-second delayed re-show that
 * bypasses the throttle. activityInit passes the activity to the SDK managers.
 */
package com.briteza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.game.xmui.GameUiManager;
import com.syrivio.SyriVioManager;
import com.syrivio.xmgg.XMggADMan;
import com.syrivio.xmintface.ChGgListener;
import com.syrivio.xmintface.ExitListener;
import com.syrivio.xmintface.PayListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Single shared wrapper over SyriVioManager and XMggADMan that throttles interstitials and banners
 * by the SDK ad value and re-shows them on timers.
 */
public class PlatformXMGM {

    private static PlatformXMGM instance = null;

    private Context actContext;


    /**
     * Creates the instance on the first call and returns the same one afterwards, so the timers
     * and timestamps below are shared by every caller.
     */
    public static PlatformXMGM getInstance() {
        if (instance == null) {
            instance = new PlatformXMGM();
        }
        return instance;
    }

    public void appInit(Application context) {

    }


    /**
     * Hands the game activity to SyriVioManager and GameUiManager and keeps a copy in the field.
     */
    public void activityInit(Activity actcontext) {
        this.actContext = actcontext;

        SyriVioManager.getInstance().activityInit(actcontext);//激活接口，游戏Activity中调用
        GameUiManager.getInstance().gameUiInit(actcontext);//激活接口，游戏Activity中调用
    }

    //获取广告类型
    public int getGGType() {
        // Read fresh on every call, so each throttle check below sees the current value rather
        // than one cached at init.
        return SyriVioManager.getInstance().getGGValue();
    }

    //充值接口
    public void gamePay(int id, float price1, String goodItem, PaySuccessxm psif) {
        // Each of the three SDK outcomes is forwarded to the matching PaySuccessxm method, with
        // the SDK's code passed through unchanged.
        SyriVioManager.getInstance().mcpay(id, price1, goodItem, new PayListener() {
            @Override
            public void onSuccess(int code) {
                psif.PaySuccess(code);
            }

            @Override
            public void onFalse(int code) {
                psif.PayFalse(code);
            }

            @Override
            public void onCancel(int code) {
                psif.PayCancel(code);
            }

        });
    }

    /**
     * 订单查询接口
     *
     * @param vcb
     */
    public void orderQuery(PaySuccessxm vcb) {
        // Uses the same mapping as gamePay: the SDK reports the query through success, failure or
        // cancel, and each is forwarded with its code to vcb.
        SyriVioManager.getInstance().doQuery(new PayListener() {
            @Override
            public void onSuccess(int code) {
                vcb.PaySuccess(code);
            }

            @Override
            public void onFalse(int code) {
                vcb.PayFalse(code);
            }

            @Override
            public void onCancel(int code) {
                vcb.PayCancel(code);
            }
        });
    }


    /**
     * Minimum number of seconds between interstitials, rewritten from the ad value on each show.
     * The starting 60 stays in force until a value of 1, 2 or 3 is seen.
     */
    long insertjgtime = 60;
    int type;
    /**
     * Banner counterpart of insertjgtime, set the same way in showVivoBanner.
     */
    int bannerjgtime = 60;

    // 类型 2、3、4、6 的插屏会由定时器自动重复展示
    public void showVivoInsert(int type) {
        // Maps the ad value to an interval: 1 gives 60 s, 2 gives 30 s and 3 gives 2 s. Any other
        // value leaves the previous interval in place.
        if (getGGType() == 1) {
            insertjgtime = 60;
        }
        if (getGGType() == 2) {
            insertjgtime = 30;
        }
        if (getGGType() == 3) {
            insertjgtime = 2;
        }
        // Throttles against hftime1, the last show by this method. Example: ad value 2 gives 30 s,
        // so for a call 20 s after the last one, 20000 < 30000 and the method returns without
        // showing.
        if (System.currentTimeMillis() - hftime1 < insertjgtime * 1000) {
            System.out.println("showVivoInsert time shaoyu 2" + (System.currentTimeMillis() - hftime));
            return;
        }
        // With ad value 1 the typed path is skipped and the untyped showVivoInsert runs instead,
        // which has its own timestamp hftime2 and no repeating timer.
        if (getGGType() == 1) {
            showVivoInsert();
            return;
        }
        // The type is stored before showing so that the close handler and the repeating task both
        // read the latest requested type. The timestamp is set only once the throttle has passed.
        this.adType_attype = type;
        hftime1 = System.currentTimeMillis();

        // Cancels any earlier interstitial timer before a new one may be started below, so the old
        // timer does not keep firing alongside the new one.
        stopTimer_other();//停止定时器
        System.out.println("showVivoInsert time:" + type);
        XMggADMan.getInstance().selfRenderingAd(type
                , "d1436ec9ec3a8a9b9a6b08db9fe5df2a"
                , new ChGgListener() {
                    @Override
                    public void onGgShow() {

                    }

                    @Override
                    public void onFailed(String errMsg) {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onCompleteAward() {

                    }

                    @Override
                    public void onClose(boolean isVideoFinish) {
                        // Only the auto-repeating types 2, 3, 4 and 6 are re-shown after a close.
                        // Their timer is stopped so that the delayed re-show is the next attempt.
                        if (adType_attype == 2 || adType_attype == 3
                                || adType_attype == 4 || adType_attype == 6) {
                            stopTimer_other();//停止定时器

                            //延迟10秒重新显示广告
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    System.out.println(adType_attype + "close show insert :" + type);
                                    // Re-shows only if no other type was requested during the 10
                                    // s. Here type is the captured parameter of the call that
                                    // showed this ad.
                                    if (adType_attype == type) {
                                        hftime1 = 0;//关闭后的重新显示不受间隔限制
                                        showVivoInsert(type);
                                    }
                                }
                            }, 10000);
                        }
                    }
                });
        // Types 2, 3, 4 and 6 get a Timer with no initial delay and a 30 s period. The immediate
        // first run falls inside the interval just recorded in hftime1 and returns, so the first
        // real repeat comes on a later tick.
        if (adType_attype == 2 || adType_attype == 3
                || adType_attype == 4 || adType_attype == 6) {
            mTimer_other = new Timer();
            mTask_other = new RepeatTask_other();
            mTimer_other.schedule(mTask_other, 0, 30000);
        }
    }

    /**
     * Last-show times in milliseconds for the typed (hftime1) and untyped (hftime2) interstitial
     * paths. A value of 0 lets the next call pass the throttle.
     */
    long hftime1, hftime2;

    /**
     * Untyped interstitial that uses the same interval table but its own timestamp. For ad value 1
     * it shows render type 1. Otherwise it requests render type 5 with no listener and starts no
     * timer.
     */
    public void showVivoInsert() {
        if (getGGType() == 1) {
            insertjgtime = 60;
        }
        if (getGGType() == 2) {
            insertjgtime = 30;
        }
        if (getGGType() == 3) {
            insertjgtime = 2;
        }
        if (System.currentTimeMillis() - hftime2 < insertjgtime * 1000) {
            System.out.println(" showVivoInserttime2 shaoyu 2" + (System.currentTimeMillis() - hftime));
            return;
        }
        hftime2 = System.currentTimeMillis();
        if (getGGType() == 1) {
            System.out.println("=======chiping====");
            XMggADMan.getInstance().selfRenderingAd(1
                    , "d1436ec9ec3a8a9b9a6b08db9fe5df2a"
                    , new ChGgListener() {
                        @Override
                        public void onGgShow() {

                        }

                        @Override
                        public void onFailed(String errMsg) {

                        }

                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onCompleteAward() {

                        }

                        @Override
                        public void onClose(boolean isVideoFinish) {
                            // Restamping on close makes the interval count from when the ad was
                            // dismissed instead of from when it was requested.
                            hftime2 = System.currentTimeMillis();
                        }
                    });
        } else {
            XMggADMan.getInstance().selfRenderingAd(5, "d1436ec9ec3a8a9b9a6b08db9fe5df2a", null);
        }
    }

    //隐藏banner广告
    public void hidead_banner() {
        // Hides through the same API that showed the banner: hideHengfObg for the ad-value-1
        // hengfObj path. Otherwise the banner timer is stopped first so it cannot re-show, and
        // then render type 0 is hidden.
        if (getGGType() == 1) {
            XMggADMan.getInstance().hideHengfObg();
        } else {
            stopTimer_banner();//停止定时器
            XMggADMan.getInstance().hideRedeningAd(0);
        }
    }

    //隐藏其他广告
    public void hidead_other(int type) {
        // Stopping the timer first keeps RepeatTask_other from showing the ad again right after it
        // is hidden.
        stopTimer_other();//停止定时器
        XMggADMan.getInstance().hideRedeningAd(type);
    }

    /**
     * Hides every self-rendered ad and stops the interstitial timer, but leaves the banner timer
     * running.
     */
    public void hidead_otherAll() {
        stopTimer_other();//停止定时器
        XMggADMan.getInstance().hideRedeningAdAll();
    }


    /**
     * Last banner show time in milliseconds. The delayed re-show sets it to 0 to skip the
     * throttle.
     */
    long hftime;

    public void showVivoBanner() {
        if (getGGType() == 1) {
            bannerjgtime = 60;
        }
        if (getGGType() == 2) {
            bannerjgtime = 30;
        }
        if (getGGType() == 3) {
            bannerjgtime = 2;
        }
        // Example: ad value 3 sets 2 s, so a call made 1500 ms after the last banner returns here.
        if (System.currentTimeMillis() - hftime < bannerjgtime * 1000) {
            System.out.println("hengfu time shaoyu " + (System.currentTimeMillis() - hftime));
            return;
        }
        hftime = System.currentTimeMillis();
        type += 1;

        // Ad value 1 uses SyriVioManager.hengfObj with no timer and restamps on close. Other
        // values use render type 0 with a 30 s repeating timer.
        if (getGGType() == 1) {
            System.out.println("=======henfu====");
            SyriVioManager.getInstance().hengfObj(new ChGgListener() {
                @Override
                public void onGgShow() {

                }

                @Override
                public void onFailed(String errMsg) {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onCompleteAward() {

                }

                @Override
                public void onClose(boolean isVideoFinish) {
                    hftime = System.currentTimeMillis();
                }
            });
        } else {
            // Cancels the previous banner timer before a new one is created at the end of this
            // branch.
            stopTimer_banner();//停止定时器
            XMggADMan.getInstance().selfRenderingAd(0
                    , "a37f61429ccd2b804ececb0aa8fa4160"
                    , new ChGgListener() {
                        @Override
                        public void onGgShow() {

                        }

                        @Override
                        public void onFailed(String errMsg) {

                        }

                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onCompleteAward() {

                        }

                        @Override
                        public void onClose(boolean isVideoFinish) {
                            // The delayed re-show clears the banner throttle first, so it comes
                            // back 10 s after the close whatever the interval.
                            stopTimer_banner();//停止定时器
                            //延迟10秒重新显示广告
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    hftime = 0;
                                    showVivoBanner();
                                }
                            }, 10000);
                        }
                    });
            System.out.println("show banner");
            // A cancelled Timer cannot be scheduled again, so a fresh Timer and task are built on
            // each show. The first run at delay 0 is throttled by the hftime just set.
            mTimer_banner = new Timer();
            mTask_banner = new RepeatTask_banner();
            mTimer_banner.schedule(mTask_banner, 0, 30000);
        }
    }

    //展示视频
    public void showVivoVideo(final XmCallback vc) {
        // Forwards video events to the game callback; clicks are not forwarded.
        SyriVioManager.getInstance().spingObj(new ChGgListener() {
            @Override
            public void onGgShow() {
                vc.onGameAdShow();
            }

            @Override
            public void onFailed(String errMsg) {
                vc.onGameAdFailed(errMsg);
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onCompleteAward() {
                vc.onGameVideoPlayComplete();
            }

            @Override
            public void onClose(boolean isVideoFinish) {
                // A close after the video finished is dropped, so onGameAdClose reports only a
                // close before completion. Completion itself arrives through onCompleteAward.
                if (isVideoFinish) {
                    return;
                }
                vc.onGameAdClose();
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param vec
     */
    public void vivoExit(final pExitGame vec) {
        // The SDK decides whether the game exits, and its listener calls vec.exit or vec.cancel
        // accordingly.
        SyriVioManager.getInstance().exit(new ExitListener() {
            @Override
            public void onExit() {
                vec.exit();
            }

            @Override
            public void onCancel() {
                vec.cancel();
            }
        });
    }

    /**
     * This and the following lifecycle methods each forward the matching activity event to
     * SyriVioManager.
     */
    public void onResume() {
        SyriVioManager.getInstance().onResume();
    }

    public void onPause() {
        SyriVioManager.getInstance().onPause();
    }

    public void onStop() {
        SyriVioManager.getInstance().onStop();
    }

    public void onStart() {
        SyriVioManager.getInstance().onStart();
    }

    public void onRestart() {
        SyriVioManager.getInstance().onRestart();
    }

    public void onNewIntentInvoked(final Intent intent) {
        SyriVioManager.getInstance().onNewIntentInvoked(intent);
    }

    /**
     * Both timers are cancelled before the SDK is torn down, so their background tasks stop
     * calling the show methods.
     */
    public void onDestroy() {
        stopTimer_other();//停止定时器
        stopTimer_banner();
        SyriVioManager.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SyriVioManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //游戏中盒子
    public void more() {
        SyriVioManager.getInstance().more();
    }

    /**
     * Last interstitial type passed to showVivoInsert(int). The close handler reads it, and
     * RepeatTask_other re-shows this type.
     */
    int adType_attype = 0;
    //插屏定时器
    private Timer mTimer_other;
    //定义任务
    private RepeatTask_other mTask_other;

    //停止定时器
    public void stopTimer_other() {
        // The null checks cover calls made before any timer was created. Cancelling the task and
        // then its Timer ends the Timer's background thread once any running task finishes.
        if (mTask_other != null) {
            mTask_other.cancel();
        }//退出计时器
        if (mTimer_other != null) {
            mTimer_other.cancel();
        }
    }

    //自动展示插屏方法
    class RepeatTask_other extends TimerTask {
        public RepeatTask_other() {
            System.out.println("==RepeatTask===");
        }

        @Override
        public void run() {
            System.out.println("==RepeatTask==run=");
            showVivoInsert(adType_attype);
        }
    }

    //横幅定时器
    private Timer mTimer_banner;
    //定义任务
    private RepeatTask_banner mTask_banner;

    //停止定时器
    public void stopTimer_banner() {
        // Follows the same pattern as stopTimer_other, applied to the banner timer.
        if (mTask_banner != null) {
            mTask_banner.cancel();
        }//退出计时器
        if (mTimer_banner != null) {
            mTimer_banner.cancel();
        }
    }

    //自动展示横幅方法
    class RepeatTask_banner extends TimerTask {
        public RepeatTask_banner() {
            System.out.println("==RepeatTask===");
        }

        @Override
        public void run() {
            System.out.println("==RepeatTask==run=");
            showVivoBanner();
        }
    }


}
