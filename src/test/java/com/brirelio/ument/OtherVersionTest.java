/*
 * Robolectric tests of three pieces joined to the SDK layer: the splash opens
 * UnityPlayerNativeActivity once startGame has run, FeedAdFragment renders a loaded ad as a banner
 * for type 0 or an interstitial for type 1 and reports show and close, and UmsdkManager has set
 * hasym after the SDK starts.
 */
package com.brirelio.ument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import com.brirelio.mchgg.FeedAdFragment;
import com.brirelio.mchgg.GameSplashActivity;
import com.hlcw.hcgtrsd.mi.R;
import com.syrivio.SyriVioManager;
import com.syrivio.xmintface.ChGgListener;
import com.unity3d.player.GameTestBase;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The classes from the other SDK version, joined to this version's SDK layer. */
public class OtherVersionTest extends GameTestBase {

    @Test
    public void splashOpensTheRecordedGameActivity() {
        // The splash is built only after startGame, so it runs in a process where the game has
        // already started.
        startGame();
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed start fire.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Loads one ad and idles the main looper, so the load callback has run before returning; after
     * a load error the value stays null.
     */
    private static MutableLiveData<MMFeedAd> loadAd(Activity activity) {
        final MutableLiveData<MMFeedAd> ad = new MutableLiveData<>();
        new MMAdFeed(activity, "pos").load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                ad.setValue(ads.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return ad;
    }

    @Test
    public void feedAdRendersAsBannerOrInsertAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ChGgListener listener = new ChGgListener() {
            public void onGgShow() { events.add("show"); }
            public void onFailed(String errMsg) { events.add("failed"); }
            public void onClick() { events.add("click"); }
            public void onCompleteAward() { events.add("award"); }
            public void onClose(boolean isVideoFinish) { events.add("close " + isVideoFinish); }
        };
        // Type 0 is attached at once, with root id view_ad_container, and its close button
        // detaches it.
        View banner = new FeedAdFragment().onCreateView(activity, 0, "pos", loadAd(activity), listener);
        assertTrue(banner.isAttachedToWindow());
        assertEquals(R.id.view_ad_container, banner.getId());
        banner.findViewById(R.id.close_iv1).performClick();
        assertTrue(banner.getParent() == null);

        FeedAdFragment insert = new FeedAdFragment();
        View view = insert.onCreateView(activity, 1, "pos", loadAd(activity), listener);
        View close = view.findViewById(R.id.close_iv1);
        // For type 1 the close button starts hidden and appears after one second of looper time.
        assertEquals(View.GONE, close.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        insert.closeAd();
        assertTrue(view.getParent() == null);
        // Two renders and two closes in order, each close reported with false.
        assertEquals(java.util.Arrays.asList("show", "close false", "show", "close false"), events);
    }

    @Test
    public void umengReadsChannelAndKeyWhenTheSdkStarts() throws Exception {
        startGame();
        // umsdk is private, so it is read by reflection; the cast holds because the field is built
        // as an UmsdkManager.
        Field umsdk = SyriVioManager.class.getDeclaredField("umsdk");
        umsdk.setAccessible(true);
        assertTrue(((UmsdkManager) umsdk.get(SyriVioManager.getInstance())).hasym);
    }
}
