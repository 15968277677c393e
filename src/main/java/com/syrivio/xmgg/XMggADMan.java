/*
 * Every public call looks up the game activity on SyriVioManager when it is made and posts its
 * work to that activity's UI thread; before activityInit, show reports onFailed and the hide calls
 * drop their work. show loads a feed ad from MMAdFeed, wraps the first result and passes it to one
 * of three fragment classes, chosen by hengf and type, to build the view. The view is kept in
 * hengfView or under its type in renderingAds, so the hide calls can detach it. init copies
 * BannerAD_Y and needs XMTValueDeal.init to have run first.
 */
package com.syrivio.xmgg;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.view.ViewGroup;

import com.syrivio.SyriVioManager;
import com.syrivio.xmintface.ChGgListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads feed ads and shows them on the game activity: type 0 as the banner, 1 to 6 as the
 * interstitial layouts, one ad of each type at a time, plus the hengfu banner. Callers may be on
 * any thread; the view work runs on the UI thread.
 */
public class XMggADMan {

    private static XMggADMan instance;

    /**
     * Placement ids passed to MMAdFeed; HENGF_POS_ID is used by hengfAd.
     */
    public static String SPLASH_POS_ID = "splash";
    public static String HENGF_POS_ID = "hengfu";

    /**
     * 0 until init runs; SyriVioApp calls init right after XMTValueDeal.init.
     */
    public int BannerAD_Y;

    /**
     * The ad view shown for each type; touched on the UI thread only.
     */
    private final Map<Integer, View> renderingAds = new HashMap<>();
    /**
     * Kept apart from renderingAds, so the hengfu banner and the type 0 banner can be up at the
     * same time.
     */
    private View hengfView;

    public static XMggADMan getInstance() {
        if (instance == null) {
            instance = new XMggADMan();
        }
        return instance;
    }

    public void init() {
        BannerAD_Y = XMTValueDeal.getInstance().BannerAD_Y;
    }

    public void selfRenderingAd(int type, String posId, ChGgListener listener) {
        show(type, posId, listener, false);
    }

    /**
     * The hengfu banner, drawn by FeedAdFragment.
     */
    public void hengfAd(ChGgListener listener) {
        show(0, HENGF_POS_ID, listener, true);
    }

    private void show(final int type, final String posId, final ChGgListener listener, final boolean hengf) {
        // Read when the call is made, so a later activityInit with a new activity takes effect on
        // the next call.
        final Activity activity = SyriVioManager.getInstance().activity;
        if (activity == null) {
            if (listener != null) {
                listener.onFailed("activityInit has not run");
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The old view is replaced when a load succeeds, not when it is asked for, so of
                // two loads for one type the one that finishes last stays on screen.
                new MMAdFeed(activity, posId).load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<MMFeedAd> ads) {
                        MutableLiveData<MMFeedAd> ad = new MutableLiveData<>();
                        // Only the first ad of the list is used.
                        ad.setValue(ads.get(0));
                        if (hengf) {
                            // The previous hengfu view is detached before the new one is built, so
                            // this class keeps at most one on screen.
                            remove(hengfView);
                            hengfView = new FeedAdFragment().onCreateView(activity, type, posId, ad, listener);
                        } else {
                            // Example: with type 3 up, a second type 3 load detaches the first
                            // view and the map keeps only the new one, while a type 0 banner
                            // stays.
                            remove(renderingAds.get(type));
                            renderingAds.put(type, type == 0
                                    ? new FeedAdFragment_banner().onCreateView(activity, type, posId, ad, listener)
                                    : new FeedAdFragment_insert().onCreateView(activity, type, posId, ad, listener));
                        }
                    }

                    @Override
                    public void onFeedAdLoadError(MMAdError error) {
                        // The listener may be null; a load error then goes unreported.
                        if (listener != null) {
                            listener.onFailed(error.errorMessage);
                        }
                    }
                });
            }
        });
    }

    public void hideRedeningAd(final int type) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // Map.remove returns null for a type that is not shown, and remove skips null, so
                // such a call does nothing.
                remove(renderingAds.remove(type));
            }
        });
    }

    public void hideRedeningAdAll() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // Views are detached first and the map cleared afterwards, since clearing inside
                // the loop would break the iteration; the hengfu view is not touched.
                for (View view : renderingAds.values()) {
                    remove(view);
                }
                renderingAds.clear();
            }
        });
    }

    public void hideHengfObg() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // The only call that takes the hengfu view down; hideRedeningAdAll leaves it.
                remove(hengfView);
                hengfView = null;
            }
        });
    }

    private static void onUiThread(Runnable work) {
        Activity activity = SyriVioManager.getInstance().activity;
        // Before activityInit the work is dropped, not queued.
        if (activity != null) {
            activity.runOnUiThread(work);
        }
    }

    private static void remove(View view) {
        // A view already taken off screen, for example by its own close button, has no parent and
        // is skipped.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
