/*
 * Connects the Unity game to the platform's ad, payment and exit services. Public methods take
 * their arguments as strings and reply through UnityPlayer.UnitySendMessage to named game objects
 * such as FreeMoneyManager, ShopManager and PlayerInteractionsManager. onCreate stores the
 * activity in the static context and builds hidden menu buttons; openmunu initialises PlatformXMGM
 * once through init and shows those buttons. Panel changes reported to onEnable and onDisable
 * choose interstitials or banners, rate-limited by the shared jgtime stamps. Rewarded videos
 * report back according to the shared ggtp code, and onPause/onResume run a once-per-second
 * background counter that can open GameSplashActivity on return.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.game.xmui.Callback;
import com.game.xmui.ExtendButtonView;
import com.game.xmui.GameUiManager;
import com.briteza.PaySuccessxm;
import com.briteza.PlatformXMGM;
import com.briteza.XmCallback;
import com.briteza.pExitGame;
import com.unity3d.playerxm.XMLuckStart;
import com.unity3d.playerxm.fbmv;
import com.unity3d.playerxm.fgp2;
import com.syrivio.SyriVioManager;
import com.syrivio.xmgg.GameSplashActivity;
import com.syrivio.xmintface.ExitListener;
import com.syrivio.xmutil.SPUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate and static so the static ad helpers (adcp1, onEnable, showInsert) and
     * the SDK callbacks can reach the activity; it is null until onCreate runs, so addbt, init and
     * adcp1 depend on it having run first.
     */
    public static Context context;

    /**
     * showVideo's callbacks act on the value current when the video finishes and reset it to 0
     * afterwards; they also handle 51, which the list on this line does not include, so a caller
     * must set it before calling showVideo.
     */
    public static int ggtp = 1;//1视频 2加钻视频 3武器视频 4体力视频
    /**
     * These counters are written only by the set*Count methods, each parsing a decimal string from
     * the game.
     */
    public static int luckDrawCount = 0;
    public static int luckEveryDayCount = 0;
    public static int sixMoneyCount = 0;
    public static int freeEveryDayCount = 0;
    public static int freeStaminaCount = 0;

    /**
     * Both buttons are created hidden in addbt, shown from openmunu and hidden in closeMenu, so
     * closeMenu or openmunu before onCreate would dereference null.
     */
    ExtendButtonView moreButtonView, privacyButtonView;
    fbmv moreMenuView;
    XMLuckStart luckDrawView;
    public static fgp2 freeGemsPanel2;


    /**
     * Receives PayQuery's buyHandler message; because it is a field, a second PayQuery before the
     * first reply arrives also redirects that earlier reply.
     */
    String gameObjectName;
    /**
     * The success callback in buyGemsOfMoney reports this field rather than its own argument, so a
     * newer purchase request changes what a still-pending success sends.
     */
    int id;
    String freeID;

    /**
     * Refreshed about once a second by the timer that isqiantai() starts: true when this package's
     * process is foreground or visible.
     */
    boolean isqiantai;

    int timecount = 0;
    /**
     * Set by openmunu and cleared by closeMenu.
     */
    boolean isopen = true;

    //记录打开菜单的次数
    int optime = 0;
    private int count = 0;
    private Timer timer = new Timer();
    long addtime = 0;
    /**
     * Throttle stamp for startBackgroundCheck's polling loop; onPause seeds it with the current time so the first
     * check comes about a second after pausing.
     */
    long lastBackgroundCheckTime;


    /**
     * Tick counter and throttle stamp for addbanner: timeindex rises once per second and a banner
     * is requested when it is a multiple of 20.
     */
    int timeindex;
    long lastBannerTime;
    /**
     * Loop condition of startBackgroundCheck's thread: onPause sets it true before starting the thread and
     * onResume sets it false, which ends the loop at its next pass.
     */
    volatile boolean isrun;
    /**
     * Number of one-second checks since the last onPause in which the process was neither
     * foreground nor visible; onResume opens GameSplashActivity when it reaches 3.
     */
    int backgroundCount;
    /**
     * Static, so activityInit runs at most once per process even when the activity is recreated.
     */
    static boolean hasInit = false;
    /**
     * Times of the last ad shown from onEnable; while any of them is under 2000 ms old, onEnable
     * ignores new events. jgtime1 is stamped by the array lookups, jgtime and jgtime2 by the named
     * panels.
     */
    static long jgtime = 0, jgtime1 = 0, jgtime2 = 0;
    public static String[] bannerArr = new String[]{"MainPanel", "Game"};
    /**
     * Panel names that onEnable checks after its named cases; a match shows an interstitial
     * through showInsert and calls hidead_other(4).
     */
    public static String[] insertArr = new String[]{"Personage", "QuestPanel", "AchievmentPanel", "Pause", "Game"};
    public static String[] insertVideoArr = new String[]{"ShopPanel", "Dead"};

    /**
     * Queries outstanding orders and, for a successful id, sends it as text to the game object
     * named by str via buyHandler; failed and cancelled results are ignored.
     */
    public void PayQuery(String str) {
        Log.i("zxd", "-------PayQuery---------" + str);
        gameObjectName = str;
        PlatformXMGM.getInstance().orderQuery(new PaySuccessxm() {
            @Override
            public void PaySuccess(int id) {
                System.out.println("-------PayQuery---------" + gameObjectName);
                UnityPlayer.UnitySendMessage(gameObjectName, "buyHandler", id + "");
            }

            @Override
            public void PayFalse(int i) {

            }

            @Override
            public void PayCancel(int i) {

            }
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric or empty input, and none of
     * the set*Count methods catch it.
     */
    public void setSixMoneyCount(String str) {
        sixMoneyCount = Integer.parseInt(str);


    }

    /**
     * Starts a thread that checks once per second whether this package's process is foreground or
     * visible, counting in backgroundCount the checks where it is neither. It runs until isrun
     * becomes false; each onPause starts a new one.
     */
    public void startBackgroundCheck(final Context appContext) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isrun) {
                    // Skips the check until 1000 ms have passed since lastBackgroundCheckTime; the
                    // loop does not sleep in between.
                    if (System.currentTimeMillis() - lastBackgroundCheckTime < 1000) {
                        continue;
                    }

                    lastBackgroundCheckTime = System.currentTimeMillis();

                    ActivityManager am = (ActivityManager) appContext
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runnings = am
                            .getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo running : runnings) {
                        if (running.processName.equals(appContext.getPackageName())) {
                            // Only the first entry with this package name is examined. Example:
                            // pause at t=0, with the process neither foreground nor visible at the
                            // checks near 1 s, 2 s and 3 s, leaves backgroundCount at 3, which
                            // makes onResume open the splash.
                            if (running.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && running.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                System.out.println("qt--" + backgroundCount);
                                backgroundCount++;
                            }
                            break;
                        }
                    }

                }

            }
        }).start();
    }


    /**
     * Builds both buttons hidden and registers them with GameUiManager; it reads the static
     * context, which onCreate assigns just before calling it. The numeric arguments go unchanged
     * to ExtendButtonView.
     */
    public void addbt() {
        System.out.println("=====addbt=====");

        moreButtonView = new ExtendButtonView(context, "more.png", new Callback() {
            @Override
            public void doCallBack() {
                SyriVioManager.getInstance().more();
            }
        }, 90, 20, 1920, 1080);
        moreButtonView.hide();
        GameUiManager.getInstance().addViewButton(moreButtonView);

        privacyButtonView = new ExtendButtonView(context, "more2.png", new Callback() {
            @Override
            public void doCallBack() {
                SyriVioManager.getInstance().ysxy(context);
            }
        }, 5, 20, 3000, 1500);
        privacyButtonView.hide();
        GameUiManager.getInstance().addViewButton(privacyButtonView);


    }


    /**
     * Runs init and increments optime on every call. While the stored "isfirsttime" flag is still
     * true, buttons and the interstitial appear only when optime reaches exactly 2, and the flag
     * is then cleared; after that, every open shows them. Example on a fresh install: the first
     * open shows nothing and the second shows the privacy button and the interstitial.
     */
    public void openmunu() {
        isopen = true;
        System.out.println("=======openmunu====:" + optime);

        optime++;
        init();
        if (SPUtil.getValue(this, "isfirsttime", true)) {
            // optime is an instance field, so if the activity is recreated before the flag is
            // cleared, counting starts again from 0.
            if (optime == 2) {
                if (hasMore()) {
                    moreButtonView.show();
                }
                PlatformXMGM.getInstance().showVivoInsert();
                privacyButtonView.show();
                SPUtil.putValue(context, "isfirsttime", false);

            }
        } else {
            if (hasMore()) {
                moreButtonView.show();
            }

            privacyButtonView.show();
            PlatformXMGM.getInstance().showVivoInsert();
        }


    }

    /**
     * Returns false here, so the more button is not shown unless a subclass overrides this.
     */
    public boolean hasMore() {
        return false;
    }

    public void closeMenu() {
        isopen = false;
        System.out.println("=======closeMenu====");

        moreButtonView.hide();
        privacyButtonView.hide();
    }


    /**
     * Parses id and price first, so non-numeric input throws before any payment starts. On success
     * FreeMoneyManager.buyHandler receives this.id, not the callback's argument; failure and
     * cancel only show a short toast.
     */
    public void buyGemsOfMoney(String id, String priceText, String orderInfo) {
        Log.i("zxd", id + "---" + priceText + "----" + orderInfo);
        this.id = Integer.parseInt(id);
        float price = Float.parseFloat(priceText);
        PlatformXMGM.getInstance().gamePay(this.id, price, orderInfo, new PaySuccessxm() {
            @Override
            public void PaySuccess(int i) {
                UnityPlayer.UnitySendMessage("FreeMoneyManager", "buyHandler", UnityPlayerNativeActivity.this.id + "");


            }

            @Override
            public void PayFalse(int i) {
                Toast.makeText(getApplicationContext(), "\u95bb\u72b3\u52a6\u9358\u6d2a\u5e4f\u6748\u3125\u7dde\u93c9\u582b\u5049\u889d!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void PayCancel(int i) {
                Toast.makeText(getApplicationContext(), "\u95bb\u72b3\u52a6\u9358\u6d2a\u5e4f\u95ac\u5d85\u77d7\u95ba\u5d83\u528e\u5578!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the platform's exit prompt; both outcomes only log, and nothing here finishes the
     * activity.
     */
    public void exitGame() {
        PlatformXMGM.getInstance().vivoExit(new pExitGame() {

            @Override
            public void cancel() {

                System.out.println("cancel====");
            }

            @Override
            public void exit() {
                System.out.println("exit====");

            }
        });


    }

    /**
     * Records str in freeID, then plays a rewarded video on the UI thread. Completion sends 30 to
     * FreeMoneyManager.AddGemsFreeNum and shows a toast; the fail and close callbacks only show a
     * toast. freeID does not affect the reward.
     */
    public void freeGemsOpen(String str) {
        freeID = str;
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                PlatformXMGM.getInstance().showVivoVideo(new XmCallback() {
                    @Override
                    public void onGameAdShow() {

                    }

                    @Override
                    public void onGameVideoPlayComplete() {
                        Toast.makeText(context, "获得30钻石!!!", Toast.LENGTH_SHORT).show();
                        UnityPlayer.UnitySendMessage("FreeMoneyManager", "AddGemsFreeNum", 30 + "");
                    }

                    @Override
                    public void onGameAdFailed(String str) {
                        Toast.makeText(context, "视频还没有准备好，请稍后再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onGameAdClose() {
                        Toast.makeText(context, "未完整观看视频广告无法获得奖励", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });


    }

    /**
     * Returns -350 when the long side divided by the short side is under 1.5, and -100 otherwise.
     * Dividing the longer side by the shorter one makes the result the same in both orientations:
     * 1024x768 gives 1.333, so -350; 1920x1080 gives 1.778, so -100.
     */
    public int getYdwz() {
        System.out.println("==========getYdwz====");

        final float height;
        final float width;

        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        int pw = dm2.widthPixels;
        int ph = dm2.heightPixels;

        // Converting to float before dividing avoids integer division, which would turn 1920/1080
        // into 1.
        width = pw;
        height = ph;
        float db = width / height;
        if (pw < ph)
            db = height / width;

        if (db < 1.5)
            return -350;
        else
            return -100;

    }

    /**
     * Computes the same orientation-independent side ratio as getYdwz, then returns -200.
     */
    public int getYdwzJump() {
        System.out.println("==========getYdwzJump====");

        final float height;
        final float width;

        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        int pw = dm2.widthPixels;
        int ph = dm2.heightPixels;

        width = pw;
        height = ph;
        float db = width / height;
        if (pw < ph)
            db = height / width;

        if (db > 1.5)
            return -200;
        else
            return -200;

    }

    /**
     * Flattens the table into one string, fields joined by ',' and rows by ';', with no separator
     * at the end: the first two rows give
     * "Canvas/Game/Controls/Copter/FireButton,0,-100;Canvas/Game/Controls/Character/OnGroundControls/SuperKick,50,0".
     */
    public String getYdwzAll() {
        System.out.println("=getYdwzAll=");
        // Each row is a path followed by two numeric strings, returned as text and unchanged.
        String[][] data = new String[][]{
                {"Canvas/Game/Controls/Copter/FireButton", "0", "-100"}
                , {"Canvas/Game/Controls/Character/OnGroundControls/SuperKick", "50", "0"}
                , {"Canvas/Game/Controls/Character/OnGroundControls/MoveJoystick", "0", "50"}
                , {"Canvas/Game/Controls/Copter/GetOutButton", "0", "-100"}
                , {"Canvas/Pause/Buttons", "0", "0"}
                , {"Canvas/DailyBonuses", "0", "80"}
                , {"Canvas/DailyBonuses/Button", "0", "80"}
                , {"Canvas/Pause/SettingsPanel", "0", "20"}
        };


        String returnstr = "";
        for (int i = 0; i < data.length; i++) {

            for (int j = 0; j < data[i].length; j++) {
                returnstr += data[i][j];
                if (j != data[i].length - 1) {
                    returnstr += ",";
                }
            }
            if (i != data.length - 1) {
                returnstr += ";";
            }
        }
        return returnstr;
    }

    /**
     * Sends its answer through a message instead of returning it: the platform's current ad type
     * goes as a decimal string to FreeMoneyManager.setGGType.
     */
    public void getGGType() {

        UnityPlayer.UnitySendMessage("FreeMoneyManager", "setGGType", PlatformXMGM.getInstance().getGGType() + "");
    }

    /**
     * Each call starts another Timer that waits 1 s, then every 1 s spawns a short thread that
     * refreshes the isqiantai field from the running-process list.
     */
    public void isqiantai() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Thread(
                        new Runnable() {
                            public void run() {
                                ActivityManager activityManager = (ActivityManager) context
                                        .getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                                        .getRunningAppProcesses();

                                // Only the first process with this package name decides; nothing changes if none is found
                                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                                    if (appProcess.processName.equals(context.getPackageName())) {
                                        isqiantai = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                                        return;
                                    }
                                }
                            }
                        }).start();
            }
        }, 1000, 1000);
    }


    public void luckDrawClose() {
        System.out.println("==luckDrawClose=");
        if (luckDrawView != null) {
            GameUiManager.getInstance().runUiThead(new Callback() {
                @Override
                public void doCallBack() {
                    luckDrawView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * On the UI thread, builds a new XMLuckStart and registers it with GameUiManager; each call
     * replaces the luckDrawView reference that showLuckDraw uses.
     */
    public void luckDrawOpen() {
        System.out.println("\u59a4\u72b5\u505e\u9421\u66e0\u6362\u5ba5\u55d8\u59dc\u6924\u6391\u5039\u7ebe\ufffd");
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                luckDrawView = new XMLuckStart(getApplicationContext(), "1");
                GameUiManager.getInstance().addViewButton(luckDrawView);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformXMGM.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * context is set before gameUiInit and addbt because addbt builds its buttons from the static
     * context. PlatformXMGM is not initialised here; that waits for openmunu to call init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        GameUiManager.getInstance().gameUiInit(this);
        addbt();

    }

    /**
     * Casts the static context to Activity, so it needs onCreate to have run; hasInit makes later
     * calls do nothing.
     */
    public void init() {
        if (!hasInit) {
            hasInit = true;
            PlatformXMGM.getInstance().activityInit((Activity) context);
        }
    }


    /**
     * Does nothing when the ad type is below 3. Otherwise, on the UI thread, it creates the fgp2
     * view once, keeps it in a static field and adds it centred at wrap-content size; later calls leave that view as it is.
     */
    public static void adcp1() {
        if (PlatformXMGM.getInstance().getGGType() < 3) {
            return;
        }
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                if (freeGemsPanel2 == null) {
                    freeGemsPanel2 = new fgp2(context.getApplicationContext(), "1");
                    FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    vlp.gravity = Gravity.CENTER;
                    ((Activity) context).addContentView(freeGemsPanel2, vlp);
                }
            }
        });

    }


    /**
     * Starts a thread that loops for the life of the process, raising timeindex once per second
     * and posting showVivoBanner to the UI thread on every 20th tick (ticks 20, 40, 60 and so on).
     */
    private void addbanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {

                    if (System.currentTimeMillis() - lastBannerTime < 1000) {
                        continue;
                    }

                    lastBannerTime = System.currentTimeMillis();
                    timeindex++;
                    if (timeindex % 20 == 0) {


                        GameUiManager.getInstance().runUiThead(new Callback() {
                            @Override
                            public void doCallBack() {
                                Log.i("cc", timeindex + "");
                                PlatformXMGM.getInstance().showVivoBanner();
                            }
                        });
                    }

                }

            }
        }).start();
    }

    /**
     * This and the following lifecycle overrides call super first and then pass the same event to
     * PlatformXMGM; onDestroy also cancels timer, and onStop only calls super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        PlatformXMGM.getInstance().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformXMGM.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformXMGM.getInstance().onRestart();
    }

    /**
     * isrun must be true before startBackgroundCheck starts, or the new thread would exit on its first pass;
     * resetting the stamp and counter makes each pause count from zero.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isrun = true;
        lastBackgroundCheckTime = System.currentTimeMillis();
        backgroundCount = 0;
        startBackgroundCheck(getApplicationContext());

        PlatformXMGM.getInstance().onPause();
    }

    /**
     * Clearing isrun stops the polling thread. If it recorded 3 or more background checks,
     * GameSplashActivity is opened over the game: about 5 s away gives a count near 4 and opens
     * it, while a switch of under 3 s gives at most 2 and does not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isrun = false;
        PlatformXMGM.getInstance().onResume();

        if (backgroundCount >= 3) {
            Intent in = new Intent(this, GameSplashActivity.class);
            startActivity(in);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformXMGM.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Stores the parsed value in a static counter, as the other set*Count methods do.
     */
    public void setEveryDayCount(String str) {
        luckEveryDayCount = Integer.parseInt(str);

    }

    public void setFreeEveryDayCount(String str) {
        freeEveryDayCount = Integer.parseInt(str);
    }

    public void setFreeStaminaCount(String str) {
        freeStaminaCount = Integer.parseInt(str);
        Log.i("zxdzxd", freeStaminaCount + "---------setFreeStaminaCount---------" + str);
    }

    public void setLuckDrawCount(String str) {
        luckDrawCount = Integer.parseInt(str);


    }

    /**
     * Does nothing until luckDrawOpen has created the view. The null check runs on the calling
     * thread and the visibility change runs on the UI thread.
     */
    public void showLuckDraw() {
        if (luckDrawView != null) {
            GameUiManager.getInstance().runUiThead(new Callback() {
                @Override
                public void doCallBack() {
                    Log.i("zzzzz", "-----luckDraw---------showLuckDraw------");
                    luckDrawView.setVisibility(View.VISIBLE);
                }
            });
        }

    }


    /**
     * Plays a rewarded video and routes its outcome by ggtp. On completion, 2 sends addGems, 3
     * sends weapenOfGGHandler, 4 sends addSpHandler, 51 sends noGiftGGHandler with "4", and 1 only
     * resets. On failure or close, 2–4 show a toast and 51 sends the same message.
     */
    public void showVideo() {
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                PlatformXMGM.getInstance().showVivoVideo(new XmCallback() {
                    @Override
                    public void onGameAdShow() {

                    }

                    @Override
                    public void onGameVideoPlayComplete() {
                        // The checks are separate ifs, but each handled branch sets ggtp to 0, so
                        // no later check in the same callback can match, and a second callback for
                        // the same video finds nothing to do.
                        if (ggtp == 1) {
                            ggtp = 0;
                        }
                        if (ggtp == 2) {
                            UnityPlayer.UnitySendMessage("PlayerInteractionsManager", "addGems", "");
                            ggtp = 0;
                        }
                        if (ggtp == 3) {
                            Log.i("------", "onAdClick--------------3");
                            UnityPlayer.UnitySendMessage("ShopManager", "weapenOfGGHandler", "");
                            ggtp = 0;
                        }
                        if (ggtp == 4) {
                            UnityPlayer.UnitySendMessage("PlayerInteractionsManager", "addSpHandler", "");
                            ggtp = 0;
                        }
                        if (ggtp == 51) {

                            UnityPlayer.UnitySendMessage("FreeMoneyManager", "noGiftGGHandler", 4 + "");
                            ggtp = 0;
                        }
                    }

                    @Override
                    public void onGameAdFailed(String str) {
                        if (ggtp == 2) {
                            Toast.makeText(getApplicationContext(), "视频还没有准备好，请稍后再试", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 3) {
                            Toast.makeText(getApplicationContext(), "视频还没有准备好，请稍后再试", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 4) {
                            Toast.makeText(getApplicationContext(), "视频还没有准备好，请稍后再试", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 51) {
                            UnityPlayer.UnitySendMessage("FreeMoneyManager", "noGiftGGHandler", 4 + "");
                            ggtp = 0;
                        }
                    }

                    @Override
                    public void onGameAdClose() {
                        if (ggtp == 1) {
                            ggtp = 0;
                        }
                        if (ggtp == 2) {
                            Toast.makeText(getApplicationContext(), "未完整观看视频广告无法获得奖励", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 3) {
                            Toast.makeText(getApplicationContext(), "未完整观看视频广告无法获得奖励", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 4) {
                            Toast.makeText(getApplicationContext(), "未完整观看视频广告无法获得奖励", Toast.LENGTH_SHORT).show();
                            ggtp = 0;
                        }
                        if (ggtp == 51) {
                            UnityPlayer.UnitySendMessage("FreeMoneyManager", "noGiftGGHandler", 4 + "");
                            ggtp = 0;
                        }
                    }
                });
            }
        });
    }


    /**
     * Returns at once while jgtime, jgtime1 or jgtime2 is under 2000 ms old, so a "Car" event 1.5
     * s after "Game" is dropped. Names that match no case do nothing and leave the stamps
     * unchanged.
     */
    public static void onEnable(String str) {
        if (System.currentTimeMillis() - jgtime < 2000) {

            System.out.println(" jg time to short");
            return;
        } else if (System.currentTimeMillis() - jgtime1 < 2000) {
            System.out.println(" jg time to short");
            return;
        } else if (System.currentTimeMillis() - jgtime2 < 2000) {
            System.out.println(" jg time to short");
            return;
        }
        System.out.println("iii-------onEnable-------------" + str);
        Log.i("ggggggg", "iii-------onEnable-------------" + str);
        // "Game" always requests a banner and adds insert 6 when the ad type is 3 or more; every
        // other panel needs type 3 or more before anything happens.
        if ("Game".equals(str)) {
            jgtime = System.currentTimeMillis();
            jgtime2 = System.currentTimeMillis();
            System.out.println("==getGGType()=" + PlatformXMGM.getInstance().getGGType());
            if (PlatformXMGM.getInstance().getGGType() >= 3) {
                PlatformXMGM.getInstance().showVivoInsert(6);
            }
            PlatformXMGM.getInstance().showVivoBanner();
        } else {

            if (PlatformXMGM.getInstance().getGGType() < 3) {
                System.out.println("==getGGType()<3=");
                return;

            }


            // Each named panel passes its own insert number to showVivoInsert and stamps only the
            // timers it sets, so "Pause" refreshes jgtime2 alone and "ShopPanel" refreshes jgtime
            // alone.
            if ("Character".equals(str)) {
                jgtime = System.currentTimeMillis();
                jgtime2 = System.currentTimeMillis();
                PlatformXMGM.getInstance().showVivoInsert(6);
                return;
            } else if ("Car".equals(str)) {
                jgtime = System.currentTimeMillis();
                jgtime2 = System.currentTimeMillis();
                PlatformXMGM.getInstance().showVivoInsert(2);
                PlatformXMGM.getInstance().showVivoBanner();
                return;
            } else if ("Copter".equals(str)) {
                jgtime = System.currentTimeMillis();
                jgtime2 = System.currentTimeMillis();
                PlatformXMGM.getInstance().showVivoInsert(3);
                PlatformXMGM.getInstance().showVivoBanner();
                return;
            } else if ("Pause".equals(str)) {
                jgtime2 = System.currentTimeMillis();
                PlatformXMGM.getInstance().showVivoInsert(4);
                PlatformXMGM.getInstance().hidead_banner();
                return;
            } else if ("ShopPanel".equals(str)) {
                jgtime = System.currentTimeMillis();
                PlatformXMGM.getInstance().showVivoBanner();
                PlatformXMGM.getInstance().hidead_otherAll();
                return;
            }

            // Names not handled above fall through to the two array lookups, which share the same
            // handling and stamp only jgtime1.
            for (int i = 0; i < insertArr.length; i++) {
                if (insertArr[i].equals(str)) {
                    jgtime1 = System.currentTimeMillis();
                    showInsert();
                    PlatformXMGM.getInstance().hidead_other(4);
                    return;
                }
            }


            for (int i = 0; i < insertVideoArr.length; i++) {
                if (insertVideoArr[i].equals(str)) {
                    jgtime1 = System.currentTimeMillis();
                    showInsert();
                    PlatformXMGM.getInstance().hidead_other(4);
                    return;
                }
            }

        }
    }

    /**
     * Only "ChooseWeaponPanel" has an effect: an interstitial through showInsert, with no rate
     * limit and no timestamp update.
     */
    public static void onDisable(String str) {

        Log.i("ggggggg", "iii-------onEnable-------------" + str);

        if ("ChooseWeaponPanel".equals(str)) {

            showInsert();
            return;
        }


    }

    /**
     * Checks the ad type on the UI thread, so the threshold of 3 applies to the value when the
     * post runs rather than when this method is called.
     */
    public static void showInsert() {
        Log.i("ggggggg", "showInsert--------------------");
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                if (PlatformXMGM.getInstance().getGGType() < 3) {
                    System.out.println("ce lve 5 meiyou");
                    return;
                }

                PlatformXMGM.getInstance().showVivoInsert();
            }
        });
    }

    /**
     * Checks the ad type on the UI thread and then calls showInsert, which posts again and repeats
     * the check; the result is at most one interstitial, shown only at type 3 or more.
     */
    public void showad() {
        Log.i("ggggggg", "ggtype--------------------" + ggtp);
        GameUiManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                if (PlatformXMGM.getInstance().getGGType() < 3) {
                    System.out.println("ce lve 5 meiyou");
                    return;
                }

                showInsert();
            }
        });
    }

    /**
     * Back opens the SDK exit flow, whose listener only logs, and returns false without calling
     * super.onKeyDown, so the event is reported as unhandled; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SyriVioManager.getInstance().exit(new ExitListener() {
                @Override
                public void onExit() {
                    System.out.println("exit====");
                }

                @Override
                public void onCancel() {
                    System.out.println("cancel====");
                }
            });
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
