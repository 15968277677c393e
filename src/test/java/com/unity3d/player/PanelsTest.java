/*
 * Tests for the canvas panels drawn over the game: the menu, the luck bar XMLuckStart, the fbmv
 * wheel, the gift pack, double stamina, the free-gems panel, and hit testing in MyCanvasView.
 * Panels are driven by synthetic touches through tap(), which is true only when both the down and
 * the up were consumed, so assertFalse(tap(...)) means nothing was listening there. Rewards are
 * checked through unity() and the latest toast. watchVideo() gives a video five seconds of looper
 * time. fromUnity() makes each call from a worker thread, then drains the UI thread.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.xmui.ClickListn;
import com.game.xmui.MyCanvasView;
import com.game.xmui.MyImageButton;
import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.XMTValueDeal;
import com.unity3d.playerxm.XMLuckStart;
import com.unity3d.playerxm.fbmv;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The canvas panels on the default 320x470 px screen; tap points follow the panels' constructors
 * (e.g. the bar's shop 120x60 at (17.8, 131.6), luck and stamina 96x48 at (96, 0) and (208, 0)).
 */
public class PanelsTest extends GameTestBase {

    /**
     * Diamonds for each prize level 0 to 5, indexed by the n in luckDrawHandler(n).
     */
    static final int[] PRIZE = {10, 50, 300, 1000, 100, 20};

    /**
     * && short-circuits, so no up is sent when the down is refused. obtain takes downTime,
     * eventTime, action, x, y and metaState.
     */
    static boolean tap(View v, float x, float y) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
                && v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The last panel of that class over the game's content, or null. */
    static View find(UnityPlayerNativeActivity game, String simpleName) {
        // Scans every child and keeps overwriting found, so the most recently added match, the top
        // one, wins. Matching uses the simple class name.
        ViewGroup content = game.findViewById(android.R.id.content);
        View found = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getClass().getSimpleName().equals(simpleName)) found = content.getChildAt(i);
        }
        return found;
    }

    static XMLuckStart openBar(UnityPlayerNativeActivity game) {
        // luckDrawOpen and then showLuckDraw are needed, in that order, before isShown() is true.
        game.luckDrawOpen();
        game.showLuckDraw();
        ShadowLooper.idleMainLooper();
        assertTrue(game.luckDrawView.isShown());
        return game.luckDrawView;
    }

    static fbmv openWheel(UnityPlayerNativeActivity game) {
        // (130, 20) is inside the luck button, 96x48 at (96, 0), which covers x 96 to 192 and y 0
        // to 48. Tapping it opens the wheel.
        assertTrue(tap(openBar(game), 130, 20));
        return (fbmv) find(game, "fbmv");
    }

    /** Draws frames until the spin ends; the spin's end closes the wheel. */
    static void spin(fbmv wheel) {
        // The bitmap matches the default 320x470 screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Capped at 1000 frames, so a spin that never ends fails the assertion instead of hanging
        // the test.
        for (int i = 0; i < 1000 && wheel.isLuckDraw; i++) wheel.draw(canvas);
        assertFalse(wheel.isLuckDraw);
        assertNull(wheel.getParent());
    }

    static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static void watchVideo() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Runs the call on a thread of its own, as Unity calls the activity, then idles the UI thread. */
    static void fromUnity(Runnable call) throws Exception {
        // A one-element array carries the throwable out of the lambda, because a local must be
        // effectively final to be captured.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        // Joining first means everything the call posted is queued before the idle. The error is
        // then rethrown on the test thread, where JUnit sees it.
        thread.join();
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuShowsPrivacyButtonAndInterstitialFromSecondOpen() throws Exception {
        UnityPlayerNativeActivity game = startGame();
        // The first openmunu keeps the privacy button hidden and adds no interstitial. The second
        // shows both. closeMenu hides the button again.
        fromUnity(game::openmunu);
        assertEquals(View.GONE, game.privacyButtonView.getVisibility());
        assertNull(game.findViewById(R.id.view_ad_container_1));
        fromUnity(game::openmunu);
        assertEquals(View.VISIBLE, game.privacyButtonView.getVisibility());
        assertTrue(game.findViewById(R.id.view_ad_container_1) != null || game.findViewById(R.id.view_ad_container) != null);
        assertEquals(View.GONE, game.moreButtonView.getVisibility());
        fromUnity(game::closeMenu);
        assertEquals(View.GONE, game.privacyButtonView.getVisibility());
        fromUnity(game::openmunu);
        assertEquals(View.VISIBLE, game.privacyButtonView.getVisibility());
        // (20, 97) is on the privacy button, and tapping it opens a dialog.
        assertTrue(tap(game.privacyButtonView, 20, 97));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void luckBarButtonsFollowAdValueAndCounters() {
        UnityPlayerNativeActivity game = startGame();
        XMLuckStart bar = openBar(game);
        View content = game.findViewById(android.R.id.content);
        // Once the bar is closed, a tap on the luck spot reaches the bare content and opens no
        // wheel.
        game.luckDrawClose();
        ShadowLooper.idleMainLooper();
        assertFalse(bar.isShown());
        assertFalse(tap(content, 130, 20));
        assertNull(find(game, "fbmv"));
        game.showLuckDraw();
        ShadowLooper.idleMainLooper();
        // With the stamina count at 0, the stamina spot, 96x48 at (208, 0), is dead. The luck spot
        // opens the wheel.
        assertFalse(tap(bar, 240, 20));
        assertTrue(tap(content, 130, 20));
        assertNotNull(find(game, "fbmv"));
        // (40, 150) falls inside the shop button, which covers x 17.8 to 137.8 and y 131.6 to
        // 191.6, and opens the gift pack.
        assertTrue(tap(bar, 40, 150));
        assertNotNull(find(game, "gamgift"));
        // At these counts the stamina spot opens DoubleStamina, while the shop spot no longer
        // responds.
        game.setFreeStaminaCount("1");
        game.setSixMoneyCount("1");
        bar = openBar(game);
        assertFalse(tap(bar, 40, 150));
        assertTrue(tap(bar, 240, 20));
        assertNotNull(find(game, "DoubleStamina"));
        // Ad value 0 leaves both the luck spot and the stamina spot dead.
        XMTValueDeal.getInstance().GGValue = 0;
        bar = openBar(game);
        assertFalse(tap(bar, 130, 20));
        assertFalse(tap(bar, 240, 20));
    }

    /** The prize toast and the level sent to Unity agree; returns the level. */
    static int prize() {
        String sent = last(unity());
        // The regex requires a single level digit from 0 to 5.
        assertTrue(sent, sent.matches("PlayerInteractionsManager\\.luckDrawHandler\\([0-5]\\)"));
        // Reads the digit just before ')'. For "…luckDrawHandler(3)", charAt(length-2) is '3',
        // giving 3.
        int level = sent.charAt(sent.length() - 2) - '0';
        assertEquals("恭喜你,抽奖获得" + PRIZE[level] + "钻石!!!", ShadowToast.getTextOfLatestToast());
        return level;
    }

    @Test
    public void wheelFirstDrawIsFreeLaterDrawsFollowAVideo() {
        UnityPlayerNativeActivity game = startGame();
        fbmv wheel = openWheel(game);
        // (160, 253) is the wheel's start spot. The first draw spins at once, without a video.
        assertTrue(tap(wheel, 160, 253));
        spin(wheel);
        prize();
        // Each finished draw raises both the total count and the daily count by one.
        assertEquals(1, UnityPlayerNativeActivity.luckDrawCount);
        assertEquals(1, UnityPlayerNativeActivity.luckEveryDayCount);

        wheel = openWheel(game);
        int sent = unity().size();
        // A later draw closes the wheel without spinning and plays a video. After five seconds the
        // wheel is back and spinning, and exactly one more message is sent.
        assertTrue(tap(wheel, 160, 253));
        assertFalse(wheel.isLuckDraw);
        assertNull(wheel.getParent());
        watchVideo();
        assertTrue(wheel.isShown());
        spin(wheel);
        assertEquals(sent + 1, unity().size());
        prize();
        assertEquals(2, UnityPlayerNativeActivity.luckDrawCount);
        assertEquals(2, UnityPlayerNativeActivity.luckEveryDayCount);
    }

    @Test
    public void everyPrizeLevelReachesUnityWithItsAmount() {
        UnityPlayerNativeActivity game = startGame();
        for (int level = 0; level < PRIZE.length; level++) {
            // A daily count of 0 makes each loop a first draw, so it spins without a video.
            game.setEveryDayCount("0");
            fbmv wheel = openWheel(game);
            tap(wheel, 160, 253);
            // Setting luckLevel after the tap and before the frames fixes the outcome, so every
            // prize level is checked.
            wheel.luckLevel = level;
            spin(wheel);
            assertEquals(level, prize());
        }
    }

    @Test
    public void dailyLimitsRefuseWithoutVideoOrReward() {
        UnityPlayerNativeActivity game = startGame();
        // Seven daily draws hit the limit. The wheel closes with the limit toast, and the count
        // stays at 7.
        game.setEveryDayCount("7");
        fbmv wheel = openWheel(game);
        assertTrue(tap(wheel, 160, 253));
        assertEquals("今日抽奖到达上限!,请明日再来！", ShadowToast.getTextOfLatestToast());
        assertNull(wheel.getParent());
        // A free-gems count of 1001 is over the limit, so the free-gems video button only shows
        // the limit toast.
        game.setFreeEveryDayCount("1001");
        UnityPlayerNativeActivity.adcp1();
        assertTrue(tap(UnityPlayerNativeActivity.freeGemsPanel2, 180, 330));
        assertEquals("今日免费钻石达到上限!", ShadowToast.getTextOfLatestToast());
        // Even after the video time passes, nothing reaches the game.
        watchVideo();
        assertTrue(unity().isEmpty());
        assertEquals(7, UnityPlayerNativeActivity.luckEveryDayCount);
    }

    @Test
    public void doubleStaminaVideoAddsStamina() {
        UnityPlayerNativeActivity game = startGame();
        game.setFreeStaminaCount("1");
        XMLuckStart bar = openBar(game);
        assertTrue(tap(bar, 240, 20));
        // (240, 340) is the video button on DoubleStamina. After its reward, the stamina spot on
        // the bar is dead.
        assertTrue(tap(find(game, "DoubleStamina"), 240, 340));
        watchVideo();
        assertEquals(Arrays.asList("PlayerInteractionsManager.addStaminaHandler()"), unity());
        assertFalse(tap(bar, 240, 20));
    }

    @Test
    public void giftPackPaidSendsBuyHandlerAndParksShop() throws Exception {
        UnityPlayerNativeActivity game = startGame();
        XMLuckStart bar = openBar(game);
        assertTrue(tap(bar, 40, 150));
        View gift = find(game, "gamgift");
        // Unpaid, the buy spot sends nothing. Paid, it sends buyHandler(5), closes the gift panel
        // and disables the shop spot.
        assertTrue(tap(gift, 240, 340));
        assertTrue(unity().isEmpty());
        setPaid();
        assertTrue(tap(gift, 240, 340));
        assertEquals(Arrays.asList("FreeMoneyManager.buyHandler(5)"), unity());
        assertNull(gift.getParent());
        assertFalse(tap(bar, 40, 150));
    }

    @Test
    public void freeGemsPanelOncePlaysVideoAndCloses() {
        UnityPlayerNativeActivity game = startGame();
        UnityPlayerNativeActivity.adcp1();
        ShadowLooper.idleMainLooper();
        View panel = find(game, "fgp2");
        assertTrue(panel.isShown());
        ViewGroup content = (ViewGroup) panel.getParent();
        int shown = content.getChildCount();
        // A second adcp1 while the panel is showing adds no child.
        UnityPlayerNativeActivity.adcp1();
        assertEquals(shown, content.getChildCount());
        assertTrue(tap(panel, 180, 330));
        watchVideo();
        assertEquals(Arrays.asList("FreeMoneyManager.AddGemsFreeNum(30)"), unity());
        // (260, 110) closes the panel and also clears the static freeGemsPanel2.
        assertTrue(tap(panel, 260, 110));
        assertNull(find(game, "fgp2"));
        assertNull(UnityPlayerNativeActivity.freeGemsPanel2);
        XMTValueDeal.getInstance().GGValue = 2;
        // With ad value 2, adcp1 shows no panel.
        UnityPlayerNativeActivity.adcp1();
        assertNull(find(game, "fgp2"));
    }

    @Test
    public void tapRunsOnlyTheTopMostListenedButtonUnderIt() {
        UnityPlayerNativeActivity game = startGame();
        final List<String> hits = new ArrayList<>();
        MyCanvasView view = new MyCanvasView(game);
        // The background button has no listener, so a tap that lands only on it returns false.
        view.addImageButton(new MyImageButton(game, "bg.png", 0, 0));
        for (final String name : new String[]{"low", "high", "parked"}) {
            // "low" is at (0, 0) and "high" at (60, 0) at half scale. "parked" starts at (0, 200)
            // and is then moved to x -1000.
            MyImageButton b = new MyImageButton(game, "shop.png", name.equals("high") ? 60 : 0, name.equals("parked") ? 200 : 0);
            b.setOnClickListen(new ClickListn() {
                public void onclick() {
                    hits.add(name);
                }
            });
            view.addImageButton(b);
            if (name.equals("parked")) b.setPositionX(-1000);
            if (name.equals("high")) b.setScalse(0.5f);
        }
        // (30, 20) hits low. (70, 20) hits both low and high, and only high runs because it was
        // added later. (100, 40) is outside the half-size high button, so low runs.
        assertTrue(tap(view, 30, 20));
        assertTrue(tap(view, 70, 20));
        assertTrue(tap(view, 100, 40));
        // (150, 20), (250, 400) and (10, 210) hit no listened button, the last because parked was
        // moved away.
        assertFalse(tap(view, 150, 20));
        assertFalse(tap(view, 250, 400));
        assertFalse(tap(view, 10, 210));
        // A down at one point and an up at another trigger no click, so hits holds only the three
        // earlier taps.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 20, 0)));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 70, 20, 0));
        assertEquals(Arrays.asList("low", "high", "low"), hits);
    }
}
