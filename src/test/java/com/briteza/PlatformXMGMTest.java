/*
 * Robolectric tests of PlatformXMGM's timestamps: hftime for the banner and hftime1 for
 * interstitials, each set when an ad is shown or closed and compared with an interval taken from
 * the ad value. later ages the timestamps instead of waiting, and idling the looper runs the
 * delayed re-shows. The tests start at ad value 3 and change GGValue directly to test 2 and 1.
 */
package com.briteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.xmgg.XMTValueDeal;
import com.unity3d.player.GameTestBase;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The throttles and re-shows by which PlatformXMGM paces interstitials and banners. */
public class PlatformXMGMTest extends GameTestBase {

    /** As if the seconds had passed since the last shows. */
    private static void later(int seconds) {
        PlatformXMGM platform = PlatformXMGM.getInstance();
        // Subtracting from all three timestamps makes PlatformXMGM see every last show or close as
        // that many seconds older, with no real wait.
        platform.hftime -= seconds * 1000L;
        platform.hftime1 -= seconds * 1000L;
        platform.hftime2 -= seconds * 1000L;
    }

    @Test
    public void insertIntervalFollowsTheAdValue() {
        startGame();
        PlatformXMGM platform = PlatformXMGM.getInstance();
        // Type 2 sets hftime1; 1 s later type 3 is refused and hftime1 is unchanged; 1 s after
        // that it passes and adType_attype becomes 3.
        platform.showVivoInsert(2);
        later(1);
        long stamp = platform.hftime1;
        platform.showVivoInsert(3);
        assertEquals("value 3 waits 2 s", stamp, platform.hftime1);
        later(1);
        platform.showVivoInsert(3);
        assertEquals(3, platform.adType_attype);

        XMTValueDeal.getInstance().GGValue = 2;
        // With value 2, type 4 is refused at 29 s after the last show and taken at 30 s.
        later(29);
        stamp = platform.hftime1;
        platform.showVivoInsert(4);
        assertEquals("value 2 waits 30 s", stamp, platform.hftime1);
        later(1);
        platform.showVivoInsert(4);
        assertEquals(4, platform.adType_attype);
    }

    @Test
    public void valueOneTakesTheUntypedInsertTimedFromItsClose() {
        UnityPlayerNativeActivity game = startGame();
        PlatformXMGM platform = PlatformXMGM.getInstance();
        XMTValueDeal.getInstance().GGValue = 1;
        // At value 1 the asked-for type 6 is dropped: adType_attype stays 0 and the plain layout
        // is shown.
        platform.showVivoInsert(6);
        ShadowLooper.idleMainLooper();
        assertEquals(0, platform.adType_attype);
        List<View> ads = adViews(game);
        assertEquals("the plain interstitial layout", R.id.view_ad_container, ads.get(0).getId());

        // The close at 70 s resets the clock, so 30 s later nothing shows, although 100 s have
        // passed since the show.
        later(70);
        ads.get(0).findViewById(R.id.close_iv1).performClick();
        later(30);
        platform.showVivoInsert();
        ShadowLooper.idleMainLooper();
        assertTrue("60 s from the close have not passed", adViews(game).isEmpty());

        // Value 3 has no such wait after a close, so the untyped call shows at once.
        XMTValueDeal.getInstance().GGValue = 3;
        platform.showVivoInsert();
        ShadowLooper.idleMainLooper();
        assertEquals("other values take insert type 5", R.id.view_ad_container_1, adViews(game).get(0).getId());
    }

    @Test
    public void aLaterTypeWinsTheReshowAfterClose() {
        UnityPlayerNativeActivity game = startGame();
        PlatformXMGM platform = PlatformXMGM.getInstance();
        // Types 2 and 3, 3 s apart, both pass the 2 s interval and both stay on screen.
        platform.showVivoInsert(2);
        later(3);
        platform.showVivoInsert(3);
        ShadowLooper.idleMainLooper();
        assertEquals(2, adViews(game).size());
        adViews(game).get(0).findViewById(R.id.close_iv1).performClick();
        later(10);
        // later ages the close time, and idling runs the re-show delayed after the close; both are
        // needed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("type 2 does not come back once type 3 was asked for", 1, adViews(game).size());

        // Closing the remaining type 3 ad leaves nothing, and 10 s later it shows again.
        adViews(game).get(0).findViewById(R.id.close_iv1).performClick();
        assertTrue(adViews(game).isEmpty());
        later(10);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("the last type comes back 10 s after its close", 1, adViews(game).size());
    }

    @Test
    public void bannerWaitsItsIntervalAndComesBackAfterClose() {
        UnityPlayerNativeActivity game = startGame();
        PlatformXMGM platform = PlatformXMGM.getInstance();
        // The banner keeps its own timestamp, hftime, with the same 2 s interval at value 3.
        platform.showVivoBanner();
        later(1);
        long stamp = platform.hftime;
        platform.showVivoBanner();
        assertEquals("value 3 waits 2 s", stamp, platform.hftime);
        ShadowLooper.idleMainLooper();
        View banner = adViews(game).get(0);
        assertEquals(R.id.view_ad_container, banner.getId());

        banner.findViewById(R.id.close_iv1).performClick();
        assertTrue(adViews(game).isEmpty());
        later(10);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, adViews(game).size());
    }

    @Test
    public void valueTwoAdsComeBackAfterAQuickClose() {
        UnityPlayerNativeActivity game = startGame();
        PlatformXMGM platform = PlatformXMGM.getInstance();
        XMTValueDeal.getInstance().GGValue = 2;
        platform.showVivoInsert(2);
        platform.showVivoBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(2, adViews(game).size());
        // Both ads are closed long before 30 s have passed, yet each is shown again 10 s after its
        // close.
        for (View ad : adViews(game)) {
            ad.findViewById(R.id.close_iv1).performClick();
        }
        assertTrue(adViews(game).isEmpty());
        later(10);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("closed within the 30 s interval, both come back 10 s later", 2, adViews(game).size());
    }
}
