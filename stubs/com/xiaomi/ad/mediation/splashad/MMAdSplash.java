/*
 * Stand-in for the Xiaomi mediation ad SDK's splash ad: while the device is online it fills the
 * splash container with a plain placeholder, reports it shown and dismisses it after
 * SHOW_MILLIS; a tap on it skips. Offline it reports the network error.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public static final int SHOW_MILLIS = 3000;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();
    }

    private final Activity activity;
    private boolean ended;

    /**
     * posId is ignored in this stub, which shows the same placeholder for every position; the real
     * SDK requests the splash ad of that position id.
     */
    public MMAdSplash(Activity activity, String posId) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.ofNetwork(activity);
        if (error != null) {
            listener.onError(error);
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告 · 点击跳过");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(30, 90, 160));
        placeholder.setGravity(Gravity.CENTER);
        // A tap here is reported only as a skip, and onAdClicked is never called; in the real SDK
        // a tap on the ad itself is reported as a click.
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        ViewGroup container = config.getSplashContainer();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    listener.onAdDismissed();
                }
            }
        }, SHOW_MILLIS);
    }
}
