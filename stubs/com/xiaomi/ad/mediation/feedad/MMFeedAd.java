/*
 * Stand-in for the Xiaomi mediation ad SDK's feed (native) ad: plain placeholder content, no
 * image address, so the game's layout shows its own placeholder. registerView reports the
 * impression at once and each click on the registered views.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final String posId;

    MMFeedAd(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "推广位 " + posId;
    }

    public String getBrand() {
        return "AD";
    }

    public String getCTAText() {
        return "查看";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(null);
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(null));
    }

    public int getPatternType() {
        return 1;
    }

    public int getInteractionType() {
        return 2;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams layoutParams,
                             final FeedAdInteractionListener listener, View mediaView) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        listener.onAdShown(this);
    }
}
