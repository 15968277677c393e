/*
 * Stand-in for the Xiaomi mediation ad SDK's rewarded video: while the device is online it covers
 * the activity with a plain placeholder for PLAY_MILLIS, then rewards and closes by itself; its
 * close button cuts it short without the reward. Offline it reports the network error.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public static final int PLAY_MILLIS = 5000;

    public interface RewardVideoListener {
        void onAdShown();

        void onAdReward();

        void onAdClosed(boolean videoFinished);

        void onAdError(MMAdError error);
    }

    private final Activity activity;

    public MMRewardVideoAd(Activity activity, String posId) {
        this.activity = activity;
    }

    public void show(final RewardVideoListener listener) {
        MMAdError error = MMAdError.ofNetwork(activity);
        if (error != null) {
            listener.onAdError(error);
            return;
        }
        final FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.BLACK);
        screen.setClickable(true);
        TextView video = new TextView(activity);
        video.setText("视频广告播放中");
        video.setTextColor(Color.WHITE);
        screen.addView(video, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("关闭");
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) screen.getParent()).removeView(screen);
                listener.onAdReward();
                listener.onAdClosed(true);
            }
        };
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.removeCallbacks(end);
                ((ViewGroup) screen.getParent()).removeView(screen);
                listener.onAdClosed(false);
            }
        });
        activity.addContentView(screen, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
        screen.postDelayed(end, PLAY_MILLIS);
    }
}
