/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) redemption callback: code 0 is success, any other
 * code is a refusal explained by msg.
 */
package com.wpp.yjtool.util.dhm;

public interface AdcCallBack {

    void onResult(int code, String msg);
}
