/*
 * Renders a loaded native feed ad into a layout chosen by index, adds it over the current Activity
 * and forwards ad events to a ChGgListener. onCreateView chooses and places the layout and then
 * calls onAdLoaded. That logs the ad through updateContent and binds and registers it through
 * renderAd. Detaching happens through the close icon, an ad click or hideAD. The fields set in
 * onCreateView are shared state that every later method reads.
 */
package com.syrivio.xmgg;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlcw.hcgtrsd.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.syrivio.xmintface.ChGgListener;

import java.util.ArrayList;
import java.util.List;

public class FeedAdFragment_insert {

    public static final String TAG = "FeedAdFragment";
    Context context;
    /**
     * Ad index: 0 is the banner, 1 is the interstitial, and 2 to 6 are the ad_type_N layouts. No
     * other value inflates a layout.
     */
    private int mAdIndex = 0;
    private View mView;
    /**
     * The ad view found by id view_ad_view. It is the single clickable view registered with the
     * SDK.
     */
    private ViewGroup mAdContent;
    /**
     * The ad container handed to registerView. Its lookup id depends on whether the index is 0 or
     * 1, or 2 to 6.
     */
    private ViewGroup mAdViewContainer;

    ObjectAnimator animator;
    ObjectAnimator animator1;
    /**
     * Holds the ad being shown. renderAd registers using this value rather than its own parameter.
     */
    MutableLiveData<MMFeedAd> ad_self;
    ChGgListener adListener;

    /**
     * Creates the overlay, attaches it to the Activity, binds the ad and returns the view. The
     * context must be an Activity, and data.getValue() must be a loaded ad. adid is unused.
     */
    public View onCreateView(Context context, int mAdIndex, String adid, MutableLiveData<MMFeedAd> data, ChGgListener adListener) {

        this.context = context;
        this.ad_self = data;
        this.mAdIndex = mAdIndex;
        this.adListener = adListener;

        // Full display size including the system bars, used below for the landscape banner check.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int widthPixel = outMetrics.widthPixels;
        int heightPixel = outMetrics.heightPixels;
        Log.w(TAG, "widthPixel = " + widthPixel + ",heightPixel = " + heightPixel);
        // Prepares the image loader that showImage uses. This runs on every creation.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        LayoutInflater inflater = LayoutInflater.from(context);

        System.out.println("===mAdIndex==" + mAdIndex);
        // Layouts 0 and 1 are fixed. Layouts 2 to 6 also set their container from
        // view_ad_container_1.
        if (mAdIndex == 0) {
            //BANNER广告
            mView = inflater.inflate(R.layout.native_banner, null);
        } else if (mAdIndex == 1) {
            //插屏广告
            mView = inflater.inflate(R.layout.native_insert, null);
        } else {
            if (mAdIndex == 2) {

                mView = inflater.inflate(R.layout.ad_type_2, null);
            } else if (mAdIndex == 3) {

                mView = inflater.inflate(R.layout.ad_type_3, null);
            } else if (mAdIndex == 4) {

                mView = inflater.inflate(R.layout.ad_type_4, null);
            } else if (mAdIndex == 5) {

                mView = inflater.inflate(R.layout.ad_type_5, null);
            } else if (mAdIndex == 6) {

                mView = inflater.inflate(R.layout.ad_type_6, null);
            }
            mAdViewContainer = mView.findViewById(R.id.view_ad_container_1);
        }
        // Full-screen params are kept for indices 2 to 6. Indices 0 and 1 get wrap-content params
        // below.
        FrameLayout.LayoutParams dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mAdIndex == 0 || mAdIndex == 1) {
            mAdViewContainer = mView.findViewById(R.id.view_ad_container);
            // The interstitial is centred at its own size.
            if (mAdIndex == 1) {
                dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                dp.gravity = Gravity.CENTER;
            } else if (mAdIndex == 0) {
                dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                dp.gravity = Gravity.BOTTOM;

                // When BannerAD_Y is 0, the portrait banner sits at the top instead of the bottom.
                if (XMggADMan.getInstance().BannerAD_Y == 0) {
                    dp.gravity = Gravity.TOP;
                }

                // The landscape banner is half the screen width with a left margin of a sixth. For
                // width 2340 that is 1170 wide with a margin of 390, bottom-aligned, and it
                // overrides any TOP choice.
                if (widthPixel > heightPixel) {
                    dp = new FrameLayout.LayoutParams(widthPixel / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
                    dp.leftMargin = widthPixel / 6;
                    dp.gravity = Gravity.BOTTOM;
                }
            }

        }

        ((Activity) context).addContentView(mView, dp);

        // Found only after the view is built. It must be set before onAdLoaded, because renderAd
        // registers it.
        mAdContent = mView.findViewById(R.id.view_ad_view);
        onAdLoaded(data.getValue());
        return mView;
    }

    /**
     * Gives the log a label for pattern types 1, 2 and 4, and a fallback label for any other type.
     */
    private String getAdStyleName(int patternType) {
        if (patternType == 1) {
            return "大图";
        }
        if (patternType == 2) {
            return "小图";
        }
        if (patternType == 4) {
            return "组图";
        }
        return "未知";
    }

    /**
     * Logging runs before rendering. Both read the same ad object.
     */
    private void onAdLoaded(MMFeedAd ad) {
        updateContent(ad);
        renderAd(ad);
    }

    /**
     * Writes every ad field to the debug log without touching the views. The ad must have an icon,
     * or getIcon().getUrl() fails.
     */
    private void updateContent(MMFeedAd ad) {
        String title = ad.getTitle();
        String desc = ad.getDescription();
        //如果新闻流广告为组图广告，请全部获取图片地址
        String imageUrl = getImageUrl(ad);
        String ctaText = ad.getCTAText();
        String picture = ad.getIcon().getUrl();
        String brand = ad.getBrand();
        String style = ad.getPatternType() + " ";

        String result = "广告标题:" + title + "\n" + "广告描述:" + desc
                + "\n" + "广告主图:" + imageUrl
                + "广告标识:" + brand + "\n" + "操作按钮文案:" + ctaText
                + "\n" + "广告图标:" + picture + "\n" + "广告类别:" + style + getAdStyleName(ad.getPatternType())
                + "\n" + "广告类型:" + getInteractType(ad.getInteractionType()) + "\n";
        Log.d(TAG, result);
    }

    /**
     * Turns interaction codes 0 to 4 into names. Unlisted codes fall through to "unknown".
     */
    private String getInteractType(int interactionType) {
        String interactionName = "unknown";
        switch (interactionType) {
            case 0:
                interactionName = "unknown";
                break;
            case 1:
                interactionName = "download";
                break;
            case 2:
                interactionName = "webpage";
                break;
            case 3:
                interactionName = "deeplink";
                break;
            case 4:
                interactionName = "makecall";
                break;
        }
        return interactionName;
    }

    private Context requireContext() {
        return context;
    }

    /**
     * Returns every image URL, each ending in a newline. A single image "a" yields "a\n".
     */
    private String getImageUrl(MMFeedAd ad) {
        StringBuilder sb = new StringBuilder();
        for (MMAdImage imageFile : ad.getImageList()) {
            sb.append(imageFile.getUrl() + "\n");
        }
        return sb.toString();
    }

    /**
     * Registers the ad with the SDK and binds the text, brand, main image and close action. Each
     * findViewById assumes the inflated layout defines that id.
     */
    private void renderAd(MMFeedAd ad) {
        List<View> clickable = new ArrayList<>();

        clickable.add(mAdContent);
        List<View> ctaViewList = new ArrayList<>();
        // Register layout
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(0, 0);
        // Registers with an empty CTA list and a 0x0 media size. The listener routes impressions
        // and clicks to adListener.
        ad_self.getValue().registerView(context, mAdViewContainer, mAdContent, clickable, ctaViewList,
                mediaLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {

                        if (adListener != null) {
                            adListener.onGgShow();
                        }
                        System.out.println("===onAdShown==");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {

                        System.out.println("===onAdClicked==");
                        if (adListener != null) {
                            adListener.onClick();
                        }
                        // After the listener hears about a click, the overlay is removed.
                        hideAD();
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {

                        Resources r = mAdContent.getResources();
                        String loadError = r.getString(R.string.ad_load_error,
                                mmAdError.errorMessage);

                        // The error is printed with message and code, passed on and the overlay removed.
                        System.out.println("===onAdError==" + mmAdError.errorMessage + "," + mmAdError.errorCode);
                        if (adListener != null) {
                            adListener.onFailed(loadError);
                        }
                        hideAD();
                    }
                }, null);

        TextView viewTitle = mView.findViewById(R.id.view_title);
        viewTitle.setText(ad.getTitle());
        TextView viewDesc = mView.findViewById(R.id.view_desc);

        viewDesc.setText(ad.getDescription());

        String strBrand = ad.getBrand();
        TextView viewAdLogo = mView.findViewById(R.id.view_ad_logo);
        // When the ad has a brand, it is shown in the logo label. Otherwise the label is cleared.
        if (strBrand != null) {
            viewAdLogo.setText(ad.getBrand());
            System.out.println(" ad logo:");
        } else {
            viewAdLogo.setText(null);
            System.out.println(" ad logo:null");
        }


        ImageView viewLargeImage = mView.findViewById(R.id.view_large_image);
        System.out.println("==ad.getPatternType()==" + ad.getPatternType());
        // Requires at least one image. The first image URL fills the large image view.
        if (ad.getImageList().get(0).getUrl() != null) {
            showImage(ad.getImageList().get(0).getUrl(), viewLargeImage);
        }

        //////关闭///
        ImageView mAdClose = mView.findViewById(R.id.close_iv1);
        mAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing removes the overlay straight from its parent and then calls
                // onClose(false). The view must still be attached.
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeView(mView);
                if (adListener != null) {
                    adListener.onClose(false);
                }
                System.out.println("==close==");
            }
        });

    }

    /**
     * Removes the overlay only when it exists and has a parent. Repeated calls after detaching do
     * nothing.
     */
    public void hideAD() {

        if (mView != null && mView.getParent() != null) {

            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
        }

    }

    /**
     * Loads the URL in the background through Universal Image Loader and sets the ImageView when
     * the image is ready.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }


}
