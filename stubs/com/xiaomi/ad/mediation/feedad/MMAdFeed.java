/*
 * Stand-in for the Xiaomi mediation ad SDK's feed ad loader: one placeholder ad per request while
 * the device is online, the network error otherwise, both answered a moment later.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String posId;

    public MMAdFeed(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Answers on the main thread after the work already queued there, as a request over the
     * network does.
     */
    public void load(MMAdConfig config, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdError.ofNetwork(context);
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(posId)));
                }
            }
        });
    }
}
