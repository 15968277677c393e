/*
 * Shows a native feed ad from the mediation SDK as an overlay on the calling Activity and reports
 * its events to a ChGgListener. onCreateView picks a layout by the ad index, sizes and places it,
 * attaches it with addContentView, and then passes the ad held in the LiveData to onAdLoaded. That
 * method logs the ad fields in updateContent and binds them in renderAd. The ad is registered with
 * the SDK for impression and click tracking, and the view is detached on an ad click, on the close
 * button or through hideAD. Every method after onCreateView relies on mView, mAdContent,
 * mAdViewContainer and ad_self, which onCreateView sets.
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

public class FeedAdFragment_banner {

    public static final String TAG = "FeedAdFragment";
    Context context;
    /**
     * Selects the layout: 0 is the banner, 1 is the interstitial, and 2 to 6 are the ad_type_N
     * layouts. Only those seven values inflate a layout.
     */
    private int mAdIndex = 0;
    private View mView;
    /**
     * The view with id view_ad_view. It is passed to registerView as the ad view and is the only
     * entry in the clickable list.
     */
    private ViewGroup mAdContent;
    /**
     * Container given to registerView. Its id is view_ad_container for indices 0 and 1 and
     * view_ad_container_1 for indices 2 to 6.
     */
    private ViewGroup mAdViewContainer;

    ObjectAnimator animator;
    ObjectAnimator animator1;
    /**
     * The same LiveData passed to onCreateView. renderAd reads its current value again when it
     * registers the view.
     */
    MutableLiveData<MMFeedAd> ad_self;
    ChGgListener adListener;

    /**
     * Builds, attaches and fills the ad view in a single call, and returns it already added to the
     * Activity. The context must be an Activity and data must already hold a loaded ad. The adid
     * argument is not read.
     */
    public View onCreateView(Context context, int adindex, String adid, MutableLiveData<MMFeedAd> data, ChGgListener adListener) {

        this.context = context;
        this.ad_self = data;
        this.mAdIndex = adindex;
        this.adListener = adListener;

        // Real metrics include the system bars. Comparing width with height here decides whether
        // the banner gets the landscape layout.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int widthPixel = outMetrics.widthPixels;
        int heightPixel = outMetrics.heightPixels;
        Log.w(TAG, "widthPixel = " + widthPixel + ",heightPixel = " + heightPixel);
        // The image loader has to be initialised before showImage calls displayImage. It is
        // initialised again each time a view is created.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        LayoutInflater inflater = LayoutInflater.from(context);

        System.out.println("===mAdIndex==" + mAdIndex);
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
            // The custom layouts 2 to 6 use a different container id from the banner and
            // interstitial layouts.
            mAdViewContainer = mView.findViewById(R.id.view_ad_container_1);
        }
        // Indices 2 to 6 keep this full-screen size. Indices 0 and 1 replace it below.
        FrameLayout.LayoutParams dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mAdIndex == 0 || mAdIndex == 1) {
            mAdViewContainer = mView.findViewById(R.id.view_ad_container);
            if (mAdIndex == 1) {
                dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                dp.gravity = Gravity.CENTER;
            } else if (mAdIndex == 0) {
                dp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                dp.gravity = Gravity.BOTTOM;

                // A BannerAD_Y of 0 moves the portrait banner from the bottom edge to the top.
                if (XMggADMan.getInstance().BannerAD_Y == 0) {
                    dp.gravity = Gravity.TOP;
                }

                // In landscape the banner takes half the width and is shifted a sixth in from the
                // left. On a 1920x1080 screen that gives a width of 960 and a left margin of 320.
                // Gravity is always BOTTOM here because new params replace the earlier ones,
                // including any TOP setting.
                if (widthPixel > heightPixel) {
                    dp = new FrameLayout.LayoutParams(widthPixel / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
                    dp.leftMargin = widthPixel / 6;
                    dp.gravity = Gravity.BOTTOM;
                }
            }

        }

        ((Activity) context).addContentView(mView, dp);

        // This lookup has to run before onAdLoaded, because renderAd adds mAdContent to the
        // clickable list and hands it to the SDK.
        mAdContent = mView.findViewById(R.id.view_ad_view);
        onAdLoaded(data.getValue());
        return mView;
    }

    /**
     * Maps pattern types 1, 2 and 4 to display labels. Every other value, such as 3, gets the
     * fallback label. The result is used only in the log text.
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
     * Logs the ad first and then binds it to the views. The log output has no effect on what is
     * shown.
     */
    private void onAdLoaded(MMFeedAd ad) {
        updateContent(ad);
        renderAd(ad);
    }

    /**
     * Builds a multi-line debug summary and writes it to the log. The ad must have a non-null
     * icon, because getIcon().getUrl() is dereferenced.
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
     * Names the interaction types 0 to 4 for the log. Values outside that range keep the default
     * "unknown".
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
     * Joins all image URLs, each followed by a newline. For two images it returns "u1\nu2\n", and
     * an empty list gives an empty string.
     */
    private String getImageUrl(MMFeedAd ad) {
        StringBuilder sb = new StringBuilder();
        for (MMAdImage imageFile : ad.getImageList()) {
            sb.append(imageFile.getUrl()    + "\n");
        }
        return sb.toString();
    }

    /**
     * Registers the views for tracking and then fills in the title, description, logo label, main
     * image and close button. Its view lookups rely on the chosen layout containing these ids.
     */
    private void renderAd(MMFeedAd ad) {
        List<View> clickable = new ArrayList<>();

        clickable.add(mAdContent);
        List<View> ctaViewList = new ArrayList<>();
        // Register layout
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(0, 0);
        // Registration uses ad_self's current value, which is the same ad onCreateView passed in.
        // The media view is given 0x0 layout params, and the CTA list is empty.
        ad_self.getValue().registerView(context, mAdViewContainer, mAdContent, clickable, ctaViewList,
                mediaLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {

                        // The impression is forwarded only when a listener was supplied.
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
                        // A click notifies the listener first and then detaches the ad view.
                        hideAD();
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {

                        Resources r = mAdContent.getResources();
                        String loadError = r.getString(R.string.ad_load_error,
                                mmAdError.errorMessage);

                        // Errors after registration are printed with their message and code, passed
                        // on, and the view is detached.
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
        // In this class the logo label is cleared whether or not a brand is present. Only the
        // printed line differs.
        if (strBrand != null) {
            System.out.println(" ad logo:");
            viewAdLogo.setText(null);
        } else {
            viewAdLogo.setText(null);
            System.out.println(" ad logo:null");
        }

        ImageView viewLargeImage = mView.findViewById(R.id.view_large_image);
        System.out.println("==ad.getPatternType()==" + ad.getPatternType());
        // The ad must have at least one image. Only the first URL is shown, in view_large_image.
        if (ad.getImageList().get(0).getUrl() != null) {
            showImage(ad.getImageList().get(0).getUrl(), viewLargeImage);
        }

        //////关闭///
        ImageView mAdClose = mView.findViewById(R.id.close_iv1);
        mAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close button removes mView directly and then reports onClose(false). It
                // requires mView to still have a parent at that moment.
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
     * Detaches the ad view if it is attached. When the view is missing or already removed, it does
     * nothing.
     */
    public void hideAD() {

        if (mView != null && mView.getParent() != null) {

            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
        }

    }

    /**
     * Universal Image Loader fetches the image in the background and sets it on the ImageView when
     * it arrives.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }


}
