/*
 * Tests for UnityPlayerNativeActivity's bridge between the game and the SDK layer: purchases,
 * order queries, rewarded videos chosen by the static ggtp, feed ads driven by panel events,
 * layout offsets, counters, the exit prompt, background detection and lifecycle. Each test starts
 * from the statics and singletons that GameTestBase resets. Results are read through unity(), the
 * messages logged under the "Unity" tag, and through adViews(). Most steps call into the activity
 * and then idle the main looper, sometimes for six seconds so that a video and its delayed
 * callbacks can finish.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.GameSplashActivity;
import com.syrivio.xmgg.XMTValueDeal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameSdkTest extends GameTestBase {

    /**
     * Toast expected when a video is requested without an active network.
     */
    static final String NOT_READY = "视频还没有准备好，请稍后再试";
    /**
     * Toast expected when the video is closed before it ends.
     */
    static final String CUT_SHORT = "未完整观看视频广告无法获得奖励";

    @Test
    public void purchaseUnpaidShowsFailureAndPaidSendsBuyHandler() throws Exception {
        UnityPlayerNativeActivity game = startGame();
        // The first argument is the item id that comes back as buyHandler(3) on success. While
        // unpaid, the only result is a toast and no message reaches the game.
        game.buyGemsOfMoney("3", "6.0", "gems");
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isEmpty());

        setPaid();
        // Clearing toasts first lets assertNull prove that a successful purchase shows none.
        ShadowToast.reset();
        game.buyGemsOfMoney("3", "6.0", "gems");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("FreeMoneyManager.buyHandler(3)"), unity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderQueryHandsEachUndeliveredOrderOnce() {
        UnityPlayerNativeActivity game = startGame();
        // Two pending orders, ids 1 and 4. The first query delivers both to the named object, and
        // the second finds nothing left, so each id is sent only once.
        game.getSharedPreferences("billing_orders", Context.MODE_PRIVATE).edit().putString("undelivered", "1,4").commit();
        game.PayQuery("ShopManager");
        game.PayQuery("ShopManager");
        assertEquals(Arrays.asList("ShopManager.buyHandler(1)", "ShopManager.buyHandler(4)"), unity());
    }

    /**
     * Sets ggtp to choose which reward the video grants, then plays it. Six seconds of looper time
     * is enough for playback and its callback.
     */
    private void watch(UnityPlayerNativeActivity game, int ggtp) {
        UnityPlayerNativeActivity.ggtp = ggtp;
        game.showVideo();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    @Test
    public void rewardedVideoRewardsByGgtp() {
        UnityPlayerNativeActivity game = startGame();
        // Reward by ggtp: 2 adds gems, 3 sends the weapon handler, 4 adds stamina, and 51 sends
        // noGiftGGHandler(4). With ggtp 1 nothing is sent, which is why only four messages appear
        // for five videos.
        watch(game, 2);
        watch(game, 3);
        watch(game, 4);
        watch(game, 51);
        watch(game, 1);
        assertEquals(Arrays.asList("PlayerInteractionsManager.addGems()", "ShopManager.weapenOfGGHandler()",
                "PlayerInteractionsManager.addSpHandler()", "FreeMoneyManager.noGiftGGHandler(4)"), unity());
        // ggtp is 0 afterwards, so it is cleared once a video has been handled.
        assertEquals(0, UnityPlayerNativeActivity.ggtp);

        // Opening free gems with "1" plays a video whose reward is 30 free gems, the fifth
        // message.
        game.freeGemsOpen("1");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("FreeMoneyManager.AddGemsFreeNum(30)", unity().get(4));
    }

    @Test
    public void videoCutShortOrFailedGivesNoRewardButItsToast() {
        UnityPlayerNativeActivity game = startGame();
        UnityPlayerNativeActivity.ggtp = 2;
        game.showVideo();
        ShadowLooper.idleMainLooper();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The video view is the last child added to the content. Its child at index 1 is the
        // button that closes it early.
        ViewGroup video = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((Button) video.getChildAt(1)).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(CUT_SHORT, ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isEmpty());

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the video is not ready, so ggtp 3 gives the not-ready toast and
        // no reward.
        shadowOf(cm).setActiveNetworkInfo(null);
        watch(game, 3);
        assertEquals(NOT_READY, ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isEmpty());
        // ggtp 51 still sends its message without a network.
        watch(game, 51);
        assertEquals(Collections.singletonList("FreeMoneyManager.noGiftGGHandler(4)"), unity());
    }

    @Test
    public void panelEventsShowFeedAdsAndHideCallsRemoveThem() {
        UnityPlayerNativeActivity game = startGame();
        // The "Game" panel event shows both feed containers, the one with suffix _1 first.
        UnityPlayerNativeActivity.onEnable("Game");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(R.id.view_ad_container_1, R.id.view_ad_container), ids(adViews(game)));

        // "Car" arrives inside the throttle window and adds nothing.
        UnityPlayerNativeActivity.onEnable("Car");
        ShadowLooper.idleMainLooper();
        assertEquals("a second event within 2 s is dropped", 2, adViews(game).size());

        // hidead_banner removes only view_ad_container and leaves the _1 container.
        platform().hidead_banner();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(R.id.view_ad_container_1), ids(adViews(game)));
        // Zeroing the stored times ends the throttle, so the "ShopPanel" event is handled. It
        // shows no ad, and the leftover _1 view is gone as well.
        UnityPlayerNativeActivity.jgtime = UnityPlayerNativeActivity.jgtime2 = 0;
        UnityPlayerNativeActivity.onEnable("ShopPanel");
        ShadowLooper.idleMainLooper();
        assertTrue(adViews(game).isEmpty());

        UnityPlayerNativeActivity.onDisable("ChooseWeaponPanel");
        // After ChooseWeaponPanel is disabled, showad adds only the _1 container, and
        // hidead_other(5) removes it.
        game.showad();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(R.id.view_ad_container_1), ids(adViews(game)));
        platform().hidead_other(5);
        ShadowLooper.idleMainLooper();
        assertTrue(adViews(game).isEmpty());
    }

    /**
     * Keeps the views' order, so the ids can be compared with an ordered list.
     */
    private static List<Integer> ids(List<View> views) {
        List<Integer> ids = new ArrayList<>();
        for (View view : views) {
            ids.add(view.getId());
        }
        return ids;
    }

    private static com.briteza.PlatformXMGM platform() {
        return com.briteza.PlatformXMGM.getInstance();
    }

    @Test
    public void getGGTypeSendsTheAdValue() {
        // With the ad value a fresh start leaves, the game is sent setGGType(3).
        startGame().getGGType();
        assertEquals(Collections.singletonList("FreeMoneyManager.setGGType(3)"), unity());
    }

    @Test
    public void layoutOffsets() {
        UnityPlayerNativeActivity game = startGame();
        assertEquals(-350, game.getYdwz());
        assertEquals(-200, game.getYdwzJump());
        String all = game.getYdwzAll();
        // The string is a list of "path,x,y" entries joined by ';'. split drops the trailing empty
        // piece, so eight entries remain.
        assertTrue(all.startsWith("Canvas/Game/Controls/Copter/FireButton,0,-100;Canvas/Game/Controls/Character/OnGroundControls/SuperKick,50,0;"));
        assertEquals(8, all.split(";").length);
    }

    @Test
    public void countersTakeTheGamesValues() {
        UnityPlayerNativeActivity game = startGame();
        // Each setter parses its string into the matching static int.
        game.setSixMoneyCount("1");
        game.setEveryDayCount("2");
        game.setFreeEveryDayCount("3");
        game.setFreeStaminaCount("4");
        game.setLuckDrawCount("5");
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), Arrays.asList(UnityPlayerNativeActivity.sixMoneyCount,
                UnityPlayerNativeActivity.luckEveryDayCount, UnityPlayerNativeActivity.freeEveryDayCount,
                UnityPlayerNativeActivity.freeStaminaCount, UnityPlayerNativeActivity.luckDrawCount));
    }

    @Test
    public void exitPromptCancelKeepsTheGameAndConfirmClosesIt() {
        UnityPlayerNativeActivity game = startGame();
        // exitGame opens the prompt, and cancelling it leaves the activity running.
        game.exitGame();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(game.isFinishing());

        // The back key returns false yet still opens the same prompt, and confirming it finishes
        // the activity.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void threeBackgroundChecksMakeResumeOpenTheSplashThatLeadsBack() throws Exception {
        ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity game = controller.get();
        // IMPORTANCE_CACHED makes the process look like it is in the background.
        setImportance(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause();
        // Real wall-clock time is used, not looper time, so the background checks can run before
        // resume starts the splash.
        Thread.sleep(4000);
        controller.resume();
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(GameSplashActivity.class.getName(), splash.getComponent().getClassName());

        // The manifest declares the game singleTask, so the splash returns to the existing
        // instance.
        ActivityInfo info = game.getPackageManager().getActivityInfo(new ComponentName(game, UnityPlayerNativeActivity.class), 0);
        assertEquals("one game instance to come back to", ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void foregroundPollFollowsTheProcessImportance() throws Exception {
        UnityPlayerNativeActivity game = startGame();
        setImportance(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Starts the foreground poll. Each check copies the process importance into the isqiantai
        // field, so the field follows the change within 1.5 s.
        game.isqiantai();
        Thread.sleep(1500);
        assertTrue(game.isqiantai);
        setImportance(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Thread.sleep(1500);
        assertFalse(game.isqiantai);
    }

    @Test
    public void lifecycleReachesTheSdkLayer() {
        ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        // init() runs first so that every later lifecycle step reaches the initialised SDK layer.
        controller.get().init();
        controller.pause().stop().restart().start().resume().newIntent(new Intent()).pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void adValueOneShowsAndHidesTheHengfuBanner() {
        UnityPlayerNativeActivity game = startGame();
        // With ad value 1, showVivoBanner adds one view_ad_container, and hidead_banner removes it
        // again.
        XMTValueDeal.getInstance().GGValue = 1;
        platform().showVivoBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adViews(game).size());
        assertEquals(R.id.view_ad_container, adViews(game).get(0).getId());
        platform().hidead_banner();
        ShadowLooper.idleMainLooper();
        assertTrue(adViews(game).isEmpty());
    }
}
