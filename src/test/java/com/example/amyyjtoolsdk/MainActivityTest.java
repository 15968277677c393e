/*
 * Robolectric tests that press MainActivity's buttons and check the toasts, log lines, printed
 * output, started intents and dialogs that result. Before each test, reset() clears the static
 * paid flag on BillingService, the two preference files, the toasts and the logs, so results from
 * one test cannot leak into the next. It also sends System.out into a buffer that printed() reads,
 * and restore() puts the real stream back. click() performs the click and then drains the main
 * looper, so work the activity posts has run before any assertion.
 */
package com.example.amyyjtoolsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.hlcw.hcgtrsd.mi.R;
import com.xiaomi.billing.BillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured when the test instance is built, so restore() can put the real stream back after
     * every test.
     */
    private final PrintStream systemOut = System.out;
    /**
     * Collects everything the activity prints during one test. JUnit builds a new instance for
     * each test, so the buffer starts empty.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void reset() throws Exception {
        // paid is static and is written with a null receiver. A static can outlive a test in the
        // same runner, so it is forced back to unpaid here.
        Field paid = BillingService.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, false);
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so pending orders and redeemed codes from an earlier test
        // are gone before the activity reads them.
        app.getSharedPreferences("billing_orders", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("yjtool_redeemed", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowToast.reset();
        ShadowLog.clear();
        // Autoflush is on, so a printed line is in the buffer as soon as the activity prints it.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @After
    public void restore() {
        System.setOut(systemOut);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, such as showing a toast, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String printed() {
        // Returns the whole buffer since the test began, so contains() matches a line printed by
        // any earlier step.
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void redeemAcceptsThePrefilledCodeOnce() {
        MainActivity activity = start();
        int redeem = R.id.redeem;
        click(activity, redeem);
        assertEquals("兑换成功发放道具", ShadowToast.getTextOfLatestToast());
        click(activity, redeem);
        assertEquals("兑换失败code:3,msg:兑换码已使用", ShadowToast.getTextOfLatestToast());
        // et is the activity's code input, set directly instead of by typing.
        activity.et.setText("");
        click(activity, redeem);
        assertEquals("兑换失败code:1,msg:兑换码为空", ShadowToast.getTextOfLatestToast());
        activity.et.setText("never-issued");
        click(activity, redeem);
        assertEquals("兑换失败code:2,msg:兑换码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFailsWhileTheCashierAnswersUnpaid() {
        // reset() left paid false, so the payment result is a failure and the failure toast shows.
        click(start(), R.id.pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerButtonShowsTheBanner() {
        click(start(), R.id.show_banner);
        // get(0) works only because ShadowLog was cleared, making the banner line the first log
        // under this tag.
        assertEquals("banner ad shown", ShadowLog.getLogsForTag("YJSDKManager").get(0).msg);
    }

    @Test
    public void interstitialButtonShowsTheAd() {
        click(start(), R.id.show_insert);
        // The interstitial success callback prints to stdout, which the buffer captures.
        assertTrue(printed().contains("这里是展示广告成功的方法"));
    }

    @Test
    public void videoButtonPlaysToTheEnd() {
        click(start(), R.id.show_video);
        // Both the reward line and the close line must appear. Their order is not checked.
        assertTrue(printed().contains("一般在这里播放完毕发放道具"));
        assertTrue(printed().contains("视频关闭"));
    }

    @Test
    public void moreGamesShowsOnlyWhenTheMarketPageOpens() {
        int more = R.id.more_game;
        // While nothing resolves the market intent, the button stays GONE.
        assertEquals(View.GONE, start().findViewById(more).getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // This must be the same intent the activity queries, a market search for the app's own
        // package, or the registered resolver will not match it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.isDefault = true;
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // The resolver is registered before a fresh activity starts, because the visibility check
        // happens during startup.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, browser);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(more).getVisibility());
        click(activity, more);
        // Only the data URI is compared, not the component that would open it.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void paidOrdersAreAwardedTwoSecondsAfterStart() {
        // Pending order ids are stored as one string. Id 1 should deliver the second item, as
        // awardMapsIdsZeroToThree shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("billing_orders", Context.MODE_PRIVATE)
                .edit().putString("undelivered", "1").commit();
        start();
        // No toast appears right after start, because delivery is delayed.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Moves the looper clock forward two seconds, which runs the delayed order check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("发放道具b", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void awardMapsIdsZeroToThree() {
        MainActivity activity = start();
        // The index into this array is the id passed to orderQueryAward.
        String[] names = {"发放道具A", "发放道具b", "发放道具c", "发放道具d"};
        for (int id = 0; id < names.length; id++) {
            activity.orderQueryAward(id);
            assertEquals(names[id], ShadowToast.getTextOfLatestToast());
        }
        // Ids 4 and -1 are out of range and show no toast, so the count stays at the four shown in
        // the loop.
        activity.orderQueryAward(4);
        activity.orderQueryAward(-1);
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void backOpensTheExitPrompt() {
        MainActivity activity = start();
        // Only ACTION_DOWN is sent, and that is enough to open the prompt.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The negative button cancels. The activity stays open and prints the cancel line.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(printed().contains("cancel===="));

        // A second back press opens a new prompt. Confirming it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(printed().contains("exit===="));
    }

    @Test
    public void lifecycleRunsThroughToDestroy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the remaining callbacks, so an exception in onPause, onStop or onDestroy fails the
        // test.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
