package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.briteza.PlatformXMGM;
import com.game.xmui.GameUiManager;
import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.SyriVioManager;
import com.xiaomi.billing.BillingService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Starts each test on a fresh process state: Robolectric keeps static fields between tests, so
 * the singletons and the game's statics are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void freshProcess() throws Exception {
        PlatformXMGM.getInstance().stopTimer_other();
        PlatformXMGM.getInstance().stopTimer_banner();
        for (Class<?> c : new Class<?>[]{PlatformXMGM.class, SyriVioManager.class, GameUiManager.class}) {
            set(c, "instance", null);
        }
        set(BillingService.class, "paid", false);
        UnityPlayerNativeActivity.hasInit = false;
        UnityPlayerNativeActivity.jgtime = UnityPlayerNativeActivity.jgtime1 = UnityPlayerNativeActivity.jgtime2 = 0;
        UnityPlayerNativeActivity.ggtp = 1;
        UnityPlayerNativeActivity.luckDrawCount = UnityPlayerNativeActivity.luckEveryDayCount = 0;
        UnityPlayerNativeActivity.sixMoneyCount = UnityPlayerNativeActivity.freeEveryDayCount = 0;
        UnityPlayerNativeActivity.freeStaminaCount = 0;
        UnityPlayerNativeActivity.freeGemsPanel2 = null;
        ShadowLog.clear();
        setImportance(RuntimeEnvironment.getApplication(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }

    /** How the system ranks this app's process, as the activity and the application see it. */
    public static void setImportance(Context context, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = importance;
        for (Context c : Arrays.asList(context, context.getApplicationContext())) {
            ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setProcesses(Collections.singletonList(process));
        }
    }

    /** The billing stand-in takes the money: set by tests alone. */
    public static void setPaid() throws Exception {
        set(BillingService.class, "paid", true);
    }

    static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The game activity, started as the splash starts it, with the SDK initialised as openmunu does. */
    protected UnityPlayerNativeActivity startGame() {
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        game.init();
        return game;
    }

    /** The feed-ad views on the activity's content, in the order they were added. */
    public static List<View> adViews(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view.getId() == R.id.view_ad_container || view.getId() == R.id.view_ad_container_1) {
                ads.add(view);
            }
        }
        return ads;
    }

    /** What the game received through UnityPlayer.UnitySendMessage, in order. */
    public static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
