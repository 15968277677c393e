/*
 * Demo activity that shows how a game drives YJSDKManager. onCreate initialises the SDK and wires
 * buttons for code redemption, payment, banner, interstitial, video and more games, then runs an
 * order query two seconds later. Payment and query results arrive through PaySuccessInterface, ad
 * events through AdAllCallBackListener, and redemption results through AdcCallBack, where code 0
 * means success. Lifecycle callbacks go to YJSDKManager, activity results go to QDSDKPay, and the
 * back key goes to the SDK exit flow.
 */
package com.example.amyyjtoolsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hlcw.hcgtrsd.mi.R;
import com.wpp.yjtool.util.QDSDKPay;
import com.wpp.yjtool.util.ad.interfac.AdAllCallBackListener;
import com.wpp.yjtool.util.dhm.AdcCallBack;
import com.wpp.yjtool.util.dhm.AdcsdkManager;
import com.wpp.yjtool.util.tool.YJSDKManager;
import com.wpp.yjtool.util.tool.interfac.ExitGameInterface;
import com.wpp.yjtool.util.tool.interfac.PaySuccessInterface;

public class MainActivity extends Activity {

    /**
     * Redemption code input. initUi fills it with dhm, and it is read when the redeem button is
     * pressed.
     */
    EditText et;

    /**
     * Has to run after setContentView, because every findViewById here needs the layout to be set.
     * Each listener calls the SDK only when its button is clicked.
     */
    public void initUi() {
        et = findViewById(R.id.redeem_code);
        et.setText(MainActivity.dhm); // 测试兑换码，具体根据实际开发填写

        Button redeem = findViewById(R.id.redeem);
        redeem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read at click time, so whatever the user typed after initUi is what
                // gets redeemed.
                String code = et.getText().toString();

                // Inside onResult, code is the SDK's result parameter, not the text that was
                // entered.
                AdcsdkManager.getInstane().awardByADC(code, new AdcCallBack() {

                    @Override
                    public void onResult(int code, String msg) {
                        // 0 : 兑换成功，此时应该发放道具操作
                        Toast toast;
                        // Any non-zero result counts as failure, and its code and message are
                        // shown so the cause can be traced.
                        if (code == 0) {
                            toast = Toast.makeText(MainActivity.this, "兑换成功发放道具", Toast.LENGTH_LONG);
                            // 在这里发放道具
                        } else
                            toast = Toast.makeText(MainActivity.this, "兑换失败code:" + code + ",msg:" + msg,
                                    Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }
        });

        Button pay = findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts a payment with the arguments 0, 0.01f and an item name. Success, failure
                // and cancel each get their own toast and log line.
                YJSDKManager.getInstance().pay(0, 0.01f, "道具1", new PaySuccessInterface() {

                    @Override
                    public void doPaySuccess(int code) {
                        YJSDKManager.getInstance().toastShow("支付成功发放道具");
                        System.out.println("支付成功发放道具");
                        // 玩家在此支付成功以后直接给玩家增加商品，用于某些没有道具可以直接发放的支付点位
                    }

                    @Override
                    public void doPayFalse(int code) {
                        YJSDKManager.getInstance().toastShow("支付失败");
                        System.out.println("支付失败");
                    }

                    @Override
                    public void doPayCancel(int code) {
                        YJSDKManager.getInstance().toastShow("支付取消");
                        System.out.println("支付取消");
                    }

                });
            }
        });

        Button showBanner = findViewById(R.id.show_banner);
        showBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Banner events are ignored; the empty listener only satisfies the SDK call.
                YJSDKManager.getInstance().showBannerAd(new AdAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdFailed(String errMsg) {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
            }
        });

        Button showInsert = findViewById(R.id.show_insert);
        showInsert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The interstitial listener only logs. Its click log marks onAdClick as the place
                // to grant an item.
                YJSDKManager.getInstance().showInertAd(new AdAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdShow() {
                        System.out.println("这里是展示广告成功的方法");
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        System.out.println("这里是加载失败的方法");
                    }

                    @Override
                    public void onAdClick() {
                        System.out.println("点击广告的方法，一般在这里点击广告的时候发放道具");
                    }

                    @Override
                    public void onAdClose() {
                        System.out.println("这里是关闭广告的方法");
                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
            }
        });

        Button showVideo = findViewById(R.id.show_video);
        showVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Video failure, click and close are logged, and onVideoPlayComplete is the point
                // for granting the reward.
                YJSDKManager.getInstance().showVideoAd(new AdAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        System.out.println("视频失败");
                    }

                    @Override
                    public void onAdClick() {
                        System.out.println("点击视频");
                    }

                    @Override
                    public void onAdClose() {
                        System.out.println("视频关闭");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        System.out.println("一般在这里播放完毕发放道具");
                    }
                });
            }
        });

        Button morebtn = findViewById(R.id.more_game);
        // The button is visible only when hasMoreGame returns 1. Any other value hides it without
        // reserving layout space.
        morebtn.setVisibility(YJSDKManager.getInstance().hasMoreGame() == 1 ? View.VISIBLE : View.GONE);
        morebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("push--");
                YJSDKManager.getInstance().moreGame();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // YJSDKManager is initialised before initUi, because initUi queries hasMoreGame, and
        // before orderQuery, whose delayed call uses the same manager.
        super.onCreate(savedInstanceState);
        setContentView(com.zsfz.hcr.R.layout.activity_chat);
        YJSDKManager.getInstance().init(this);
        initUi();
        orderQuery();
        System.out.println("当前广告值:" + YJSDKManager.getInstance().getGGType());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJSDKManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to QDSDKPay rather than to YJSDKManager.
        QDSDKPay.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStart() {
        super.onStart();
        YJSDKManager.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        // Unlike the other lifecycle methods, onRestart is not forwarded to the SDK.
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        YJSDKManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        YJSDKManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        YJSDKManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJSDKManager.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: returning false skips super.onKeyDown, so the activity is not finished
        // here. What follows depends on the SDK, and its exit and cancel callbacks here only log.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJSDKManager.getInstance().exitGame(new ExitGameInterface() {

                @Override
                public void exit() {
                    System.out.println("exit====");

                }

                @Override
                public void cancel() {
                    System.out.println("cancel====");

                }

            }); // 调用sdk内的退出游戏功能
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Demo redemption code that initUi places in the input box.
     */
    public static String dhm = "rd8qh9bemjea";


    /**
     * Posts the query two seconds later on a Handler created during onCreate, so it runs on the
     * main thread. Only success is acted on, and its code is passed to orderQueryAward.
     */
    public void orderQuery() {

        System.err.println("订单查询功能");
        //延迟两秒查询
        new Handler().postDelayed(new Runnable() {
            public void run() {
                System.err.println("订单查询功能1");
                YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {

                    @Override
                    public void doPaySuccess(int code) {
                        orderQueryAward(code);
                        // 玩家在此支付成功以后直接给玩家增加商品，用于某些没有道具可以直接发放的支付点位
                    }

                    @Override
                    public void doPayFalse(int code) {

                    }

                    @Override
                    public void doPayCancel(int code) {

                    }

                });
            }
        }, 2000);
    }

    /**
     * Maps codes 0 to 3 to an award message and shows it as a toast; any other code returns
     * without a toast. Example: code 2 shows 发放道具c.
     */
    public void orderQueryAward(int awardId) {
        String awardName;
        switch (awardId) {
            case 0:
                awardName = "发放道具A";
                break;
            case 1:
                awardName = "发放道具b";
                break;
            case 2:
                awardName = "发放道具c";
                break;
            case 3:
                awardName = "发放道具d";
                break;
            default:
                return;
        }
        Toast.makeText(this, awardName, Toast.LENGTH_LONG).show();
    }

}
