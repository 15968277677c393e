/*
 * Shows one already-loaded Xiaomi mediation feed ad as a view added on top of the current
 * Activity, and forwards its show, click, error and close events to a ChGgListener. onCreateView
 * must run first: it stores the context, listener and ad holder, picks a layout by index, adds it
 * to the Activity and then calls onAdLoaded. onAdLoaded logs the ad's fields through updateContent
 * and then calls renderAd, which registers the views with the SDK and fills in the title,
 * description, main image and close button. hideAD and the close button both remove the same root
 * view, mView, from its parent.
 */
package com.syrivio.xmgg;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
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

@SuppressLint("RestrictedApi")
public class FeedAdFragment {

    public static final String TAG = "FeedAdFragment";

    /**
     * Root of the inflated layout; it is the view that close, click and error handling take off
     * the screen.
     */
    private View mView;
    /**
     * View passed to registerView as the ad container: view_ad_container for indices 0 and 1,
     * view_ad_container_1 for every other index.
     */
    private ViewGroup mAdViewContainer;
    // 广告容器
    private ViewGroup mAdContent;
    Context context;
    ChGgListener adListener;
    ObjectAnimator animator;
    ObjectAnimator animator1;
    /**
     * Chooses the layout in onCreateView and must be 0 to 6, since only those values inflate a
     * view before findViewById is called on it.
     */
    private int mAdIndex = 0;

    /**
     * The context must be an Activity because it is cast for the window metrics and
     * addContentView, and ad_self must already hold the ad, since onAdLoaded reads getValue()
     * straight away.
     */
    public  View onCreateView(Context context, int adIndex, String posid, MutableLiveData<MMFeedAd> ad_self,ChGgListener listener) {
        this.context=context;
        this.ad_self=ad_self;
        mAdIndex = adIndex;
        adListener=listener;
        // Real metrics include the system bars, so width and height are the whole display, which
        // the landscape banner sizing below relies on.
        DisplayMetrics dm3 = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getRealMetrics(dm3);
        int widthPixel = dm3.widthPixels;
        int heightPixel = dm3.heightPixels;
        Log.w(TAG, "widthPixel = " + widthPixel + ",heightPixel = " + heightPixel);

        // ImageLoader is set up here because showImage, called later from renderAd, uses the same
        // singleton.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);
        LayoutInflater inflater = LayoutInflater.from(context);

        System.out.println("===mAdIndex=="+mAdIndex);
        if (mAdIndex == 0) {
            mView = inflater.inflate(R.layout.native_banner, null);
        } else if (mAdIndex == 1) {
            mView=inflater.inflate(R.layout.native_insert, null);
        } else if (mAdIndex == 2) {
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
        mAdViewContainer=  mView.findViewById(R.id.view_ad_container_1);
        // MATCH_PARENT is the default for layouts 2 to 6; indices 0 and 1 replace it with
        // WRAP_CONTENT params below.
        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        if(mAdIndex==0||mAdIndex==1) {
            mAdViewContainer = mView.findViewById(R.id.view_ad_container);
            if(mAdIndex==1) {
                layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (mAdIndex == 0) {
                layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The banner sits at the bottom unless XMggADMan's BannerAD_Y is 0, in which case
                // it moves to the top.
                layoutParams.gravity = Gravity.BOTTOM;
                if(XMggADMan.getInstance().BannerAD_Y==0)
                    layoutParams.gravity =  Gravity.TOP;
                // In landscape the params are replaced and the banner is forced to the bottom,
                // whatever BannerAD_Y says; on a 1920x1080 screen it is 960 px wide with a 320 px
                // left margin.
                if(widthPixel>heightPixel) {
                    layoutParams =  new FrameLayout.LayoutParams(widthPixel/2,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin=widthPixel/6;
                    layoutParams.gravity = Gravity.BOTTOM;

                }
            }
        }
        ((Activity)context).addContentView(mView, layoutParams);

        // Looked up after the view is attached; renderAd uses it as both the ad view and the only
        // clickable view.
        mAdContent = mView.findViewById(R.id.view_ad_view);

        onAdLoaded(ad_self.getValue());
        return mView;
    }

    /**
     * Maps the SDK pattern type to a log label: 1 is large image, 2 small image, 4 image group,
     * and anything else unknown.
     */
    private String getAdStyleName(int adStyle) {
        if (adStyle == 1) {
            return "大图";
        } else if (adStyle == 2) {
            return "小图";
        } else if (adStyle == 4) {
            return "组图";
        }

        return "未知";
    }
        private void onAdLoaded(MMFeedAd ad) {

            updateContent(ad);

            renderAd(ad);
    }

    /**
     * Only builds a log line and changes no views; getImageUrl already ends every URL with a
     * newline, so the main-image entry adds none of its own.
     */
    private void updateContent(MMFeedAd ad) {
        String title            = ad.getTitle();
        String description      = ad.getDescription();
        String image_url        = getImageUrl(ad);
        String brand            = ad.getBrand();
        String cta_text         = ad.getCTAText();
        String icon_url         = ad.getIcon().getUrl();
        String style            = ad.getPatternType() + " ";


        StringBuilder content = new StringBuilder();
        content.append("广告标题:").append(title).append("\n");
        content.append("广告描述:").append(description).append("\n");
        content.append("广告主图:").append(image_url);
        content.append("广告标识:").append(brand).append("\n");
        content.append("操作按钮文案:").append(cta_text).append("\n");
        content.append("广告图标:").append(icon_url).append("\n");
        content.append("广告类别:").append(style).append(getAdStyleName(ad.getPatternType())).append("\n");
        content.append("广告类型:").append(getInteractType(ad.getInteractionType())).append("\n");
        Log.d(TAG, content.toString());
    }
    /**
     * Turns the SDK interaction type into a log label; 0 and any value other than 1 to 4 both give
     * "unknown".
     */
    private String getInteractType(int interactionType) {
        String interactionTypeInfo = "unknown";
        switch (interactionType) {
            case 0:
                interactionTypeInfo = "unknown";

                break;
            case 2:
                interactionTypeInfo = "webpage";

                break;
            case 1:
                interactionTypeInfo = "download";

                break;
            case 3:
                interactionTypeInfo = "deeplink";

                break;
            case 4:
                interactionTypeInfo = "makecall";

                break;
            default:
                break;
        }
        return interactionTypeInfo;
    }

    /**
     * Returns the context stored by onCreateView, which is null before that call.
     */
    private Context requireContext() {
        return context;
    }


    /**
     * Puts one URL per line; an empty image list gives an empty string.
     */
    private String  getImageUrl(MMFeedAd ad) {
        List<MMAdImage> imageList = ad.getImageList();
        StringBuilder builder = new StringBuilder();
        for (MMAdImage image : imageList) {
            builder.append(image.getUrl() + "\n");
        }
        return builder.toString();
    }
    /**
     * Holder set in onCreateView; renderAd registers the ad read from here, not the ad passed in
     * as a parameter.
     */
    MutableLiveData<MMFeedAd> ad_self;
    private void renderAd(MMFeedAd ad) {
        // Only mAdContent is registered as clickable, and the creative view list stays empty.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdContent);

        List<View> creativeViews = new ArrayList<>();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0,0);
        ad_self.getValue().registerView(context,mAdViewContainer, mAdContent, clickViews, creativeViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {

            // Reports the impression to the listener, if one was given.
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {

                if(adListener!=null)
                    adListener.onGgShow();

                System.out.println("===onAdShown==");
            }

            // The listener hears about the click first, and then the ad view is taken off the
            // screen.
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {

                System.out.println("===onAdClicked==");
                 if(adListener!=null)
                     adListener.onClick();
                hideAD();
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // The SDK error message is put into the ad_load_error string resource before it is
                // passed to onFailed, and then the view is hidden.
                String loadError = mAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage);

               System.out.println("===onAdError==" + mmAdError.errorMessage + "," + mmAdError.errorCode);
                if(adListener!=null)
                    adListener.onFailed(loadError);
                hideAD();
            }
        },  null);
        // Render title

        TextView mTitle = mView.findViewById(R.id.view_title);
        mTitle.setText(ad.getTitle());
        // Render description
        TextView mDescription = mView.findViewById(R.id.view_desc);
        mDescription.setText(ad.getDescription());
        // The logo text is cleared whether or not a brand is present; the two branches differ only
        // in what they print.
        TextView mAdLogo = mView.findViewById(R.id.view_ad_logo);
        // Render ad logo
        if (ad.getBrand() != null) {
            System.out.println(" ad logo:");
            mAdLogo.setText(null);
        } else {
            mAdLogo.setText(null);
            System.out.println(" ad logo:null");
        }
        ImageView mImageView = mView.findViewById(R.id.view_large_image);

        System.out.println("==ad.getPatternType()=="+ad.getPatternType());
        // Uses the first image's URL, so the ad must have at least one image in its list.
        if(ad.getImageList().get(0).getUrl()!=null)
            showImage(ad.getImageList().get(0).getUrl(), mImageView);
        ImageView mClose=mView.findViewById(R.id.close_iv1);
        // Closing removes the view directly on the click thread and reports onClose(false).
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup)mView.getParent()).removeView(   mView);
                if(adListener!=null)
                    adListener.onClose(false);

                System.out.println("==close==");
            }
        });
    }

    /**
     * Posting to the UI thread lets this be called from any thread, and the parent check makes a
     * second call harmless once the view is already removed.
     */
    public void hideAD(){
        ((Activity)context).runOnUiThread(new Runnable(){

            @Override
            public void run() {
                if(mView!=null)
                {
                    if(mView.getParent()!=null)
                   ((ViewGroup)mView.getParent()).removeView(mView);
                }
            }
        });
    }
    private void showImage(String url, final ImageView img) {
        ImageLoader.getInstance().displayImage(url, img);
    }


}
