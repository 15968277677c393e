/*
 * Builds one Xiaomi mediation feed ad view and adds it on top of the activity's content, either as
 * a bottom or top banner or as a centered card. onCreateView picks a layout by index, places it
 * using the real screen size, then passes the ad held in the live data to onAdLoaded. onAdLoaded
 * logs the ad's fields and renders it. Rendering registers the container with the ad so shows,
 * clicks and errors reach the listener, fills the text and image views, and wires the close
 * button. closeAd or the close button removes the view and reports onClose(false).
 */
package com.brirelio.mchgg;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlcw.hcgtrsd.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrivio.xmgg.XMggADMan;
import com.syrivio.xmintface.ChGgListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdFragment {
    public static final String TAG = "FeedAdFragment";

    private ViewGroup mAdViewContainer;
    private ViewGroup mAdContent;
    /**
     * renderAd reads this again to call registerView, so its value must still be the ad that was
     * passed to onAdLoaded.
     */
    MutableLiveData<MMFeedAd> ad_self;
    private View mView;
    ChGgListener adListener;

    Context context;

    /**
     * A value of 1 selects the insert layout, centered placement, a delayed close button and the
     * pulsing button; any other value gives the banner.
     */
    private int mAdIndex = 0;
    ObjectAnimator animator;
    ObjectAnimator animator1;

    /**
     * context is cast to Activity for the window manager and addContentView, so a non-Activity
     * context throws ClassCastException. adData must already hold an ad, because its value is used
     * at once.
     */
    public View onCreateView(Context context,int adIndex,String posId,MutableLiveData<MMFeedAd> adData,ChGgListener listener) {
        this.context = context;
        ad_self = adData;
        mAdIndex = adIndex;
        adListener = listener;

        // The image loader singleton is initialized with defaults on every call, before showImage
        // uses it.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The banner layout is always inflated first; when adIndex is 1 it is replaced by the
        // insert layout and never attached.
        mView = inflater.inflate(R.layout.native_banner, null);

        if (adIndex == 1) {
            mView = inflater.inflate(R.layout.native_insert, null);
        }

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        // getRealMetrics includes the system bars, so width and height are the full display in
        // pixels, used below to detect landscape.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Log.w(TAG, "widthPixel = " + width + ",heightPixel = " + height);

        FrameLayout.LayoutParams lp;
        if (adIndex == 1) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            // A BannerAD_Y of 0 moves the banner to the top; any other value keeps it at the
            // bottom.
            if(XMggADMan.getInstance().BannerAD_Y == 0){
                lp.gravity = Gravity.TOP;
            }
            // In landscape, e.g. 1920x1080, the banner is 960 wide with a 480 left margin, so it
            // sits centered, and it is always at the bottom, ignoring BannerAD_Y.
            if (width > height) {
                lp = new FrameLayout.LayoutParams(width / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = width / 4;
                lp.gravity = Gravity.BOTTOM;
            }

        }

        // Until this call mView has no parent; closeAd and the close button remove it from the
        // parent set here.
        activity.addContentView(mView, lp);


        mAdContent = mView.findViewById(R.id.view_ad_view);
        mAdViewContainer = mView.findViewById(R.id.view_ad_container);

        // Must run after the two lookups above, because renderAd uses mAdContent and
        // mAdViewContainer.
        onAdLoaded(ad_self.getValue());

        return mView;
    }

    private void onAdLoaded(MMFeedAd ad) {
        updateContent(ad);
        //渲染广告
        renderAd(ad);
    }

    /**
     * Only builds a log message and shows nothing on screen; getIcon() is dereferenced directly,
     * so the ad must carry an icon.
     */
    private void updateContent(MMFeedAd ad) {
        String adTitle = ad.getTitle();
        String adDesc = ad.getDescription();
        String adImage = getImageUrl(ad);
        String adBrand = ad.getBrand();
        String adBtn = ad.getCTAText();
        String adIcon = ad.getIcon().getUrl();
        String pattern = ad.getPatternType() + " ";
        String interaction = getInteractType(ad.getInteractionType());

        String show = "广告标题:" + adTitle + "\n"
                + "广告描述:" + adDesc + "\n"
                + "广告主图:" + adImage
                + "广告标识:" + adBrand + "\n"
                + "操作按钮文案:" + adBtn + "\n"
                + "广告图标:" + adIcon + "\n"
                + "广告类别:" + pattern + getAdStyleName(ad.getPatternType()) + "\n"
                + "广告类型:" + interaction + "\n";

        Log.d(TAG, show);
    }

    private Context requireContext() {
        return context;
    }

    /**
     * Each URL is followed by a newline; an empty image list gives an empty string.
     */
    private String getImageUrl(MMFeedAd ad) {
        StringBuilder sb = new StringBuilder();
        List<MMAdImage> imageList = ad.getImageList();
        for (MMAdImage image : imageList) {
            sb.append(image.getUrl() + "\n");
        }
        return sb.toString();
    }

    /**
     * The parent check makes removal happen only once, but onClose is reported on every call.
     */
    public void closeAd(){
        if(mView != null && mView.getParent() != null){
            ((ViewGroup)mView.getParent()).removeView(mView);
        }
        if (animator != null){
            animator.cancel();
            animator1.cancel();
        }
        if (adListener != null){
            adListener.onClose(false);
        }
    }
    private void renderAd(MMFeedAd ad) {

        // Only the content view is registered as clickable, and the creative list stays empty.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mAdContent);

        ArrayList<View> creatives = new ArrayList<>();

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(0, 0);

        // Registers the ad held in ad_self rather than the parameter; both are the same object
        // when called from onCreateView.
        ad_self.getValue().registerView(
                context,
                mAdViewContainer,
                mAdContent,
                clickViewList,
                creatives,
                logoLayoutParams,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        System.out.println("===onAdShown==");
                        if(adListener != null)adListener.onGgShow();
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        System.out.println("===onAdClicked==");
                        if(adListener != null)adListener.onClick();
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                        mAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage);
                        System.out.println("===onAdError=="+mmAdError.errorMessage+","+mmAdError.errorCode);
                        // The listener gets an empty string, not the SDK's error message or code.
                        if(adListener != null)adListener.onFailed("");
                    }
                }, null);
        Button downloadButton = mView.findViewById(R.id.view_ad_download_title);

        TextView titleText = mView.findViewById(R.id.view_title);
        titleText.setText(ad.getTitle());

        TextView descText = mView.findViewById(R.id.view_desc);
        descText.setText(ad.getDescription());

        TextView tvAdLogo = mView.findViewById(R.id.view_ad_logo);

        // A null brand clears the label instead of leaving the layout's default text.
        if (ad.getBrand() != null){
            tvAdLogo.setText(ad.getBrand());
            System.out.println(" ad logo:");
        }else {
            tvAdLogo.setText(null);
            System.out.println(" ad logo:null");
        }


        ImageView largeImg = mView.findViewById(R.id.view_large_image);

        System.out.println("==ad.getPatternType()=="+ad.getPatternType());

        // get(0) requires at least one image in the list; an empty list throws
        // IndexOutOfBoundsException.
        if (ad.getImageList().get(0).getUrl() != null) showImage(ad.getImageList().get(0).getUrl(),largeImg);

        ImageView closeiv = mView.findViewById(R.id.close_iv1);
        // The click handler expects the view to still be attached, since it removes it from its
        // current parent.
        closeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("==onClose=");
                ((ViewGroup)mView.getParent()).removeView(mView);
                if (animator != null){
                    animator.cancel();
                    animator1.cancel();
                }
                if (adListener != null)adListener.onClose(false);
            }
        });

        // In insert mode the close button stays hidden for 1000 ms; new Handler() posts to the
        // looper of the thread running this method.
        if (mAdIndex == 1){
            closeiv.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeiv.setVisibility(View.VISIBLE);
                }
            },1000);

            // scaleY and scaleX animators start together, so the button pulses evenly: it grows to
            // 1.2x and back to 1.0 over each 1500 ms cycle.
            animator = ObjectAnimator.ofFloat(downloadButton, "scaleY", 1.0F, 1.2F, 1.0F);
            animator.setDuration(1500L);
            animator.start();
            animator.setRepeatCount(999);

            animator1 = ObjectAnimator.ofFloat(downloadButton, "scaleX", 1.0F, 1.2F, 1.0F);
            animator1.setDuration(1500L);
            animator1.start();
            animator1.setRepeatCount(999);

        }


    }

    private void showImage(String url, ImageView largeImg) {
        ImageLoader.getInstance().displayImage(url,largeImg);
    }

    /**
     * Maps pattern codes 1, 2 and 4 to large-image, small-image and image-group labels; any other
     * code gives the unknown label.
     */
    private String getAdStyleName(int patternType) {
        if (patternType == 1) {
            return "大图";
        } else if (patternType == 2) {
            return "小图";
        } else if (patternType == 4) {
            return "组图";
        }
        return "未知";
    }


    /**
     * Case 1 falls through to case 0's break, so "download" is kept; 0 and unlisted codes return
     * "unknown".
     */
    private String getInteractType(int interactionType) {
        String value = "unknown";
        switch (interactionType) {
            case 4: {
                value = "makecall";
                break;
            }
            case 3: {
                value = "deeplink";
                break;
            }
            case 2: {
                value = "webpage";
                break;
            }
            case 1: {
                value = "download";
            }
            case 0: {

                break;
            }
        }
        return value;
    }


}
