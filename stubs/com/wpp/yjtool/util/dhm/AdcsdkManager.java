/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) redemption server. The codes it issued are listed
 * in codes.txt beside this class; each is accepted once, and the redeemed ones are kept in the
 * app's SharedPreferences so a restart does not accept them again.
 */
package com.wpp.yjtool.util.dhm;

import android.content.Context;
import android.content.SharedPreferences;

import com.wpp.yjtool.util.tool.YJSDKManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class AdcsdkManager {

    private static final int SUCCESS = 0;
    private static final int EMPTY = 1;
    private static final int UNKNOWN = 2;
    private static final int USED = 3;

    private static AdcsdkManager instance;

    public static AdcsdkManager getInstane() {
        if (instance == null) {
            instance = new AdcsdkManager();
        }
        return instance;
    }

    public void awardByADC(String code, AdcCallBack callBack) {
        if (code == null || code.isEmpty()) {
            callBack.onResult(EMPTY, "兑换码为空");
            return;
        }
        if (!issuedCodes().contains(code)) {
            callBack.onResult(UNKNOWN, "兑换码不存在");
            return;
        }
        SharedPreferences redeemed = YJSDKManager.getInstance().getActivity()
                .getSharedPreferences("yjtool_redeemed", Context.MODE_PRIVATE);
        if (redeemed.getBoolean(code, false)) {
            callBack.onResult(USED, "兑换码已使用");
            return;
        }
        redeemed.edit().putBoolean(code, true).commit();
        callBack.onResult(SUCCESS, "兑换成功");
    }

    private Set<String> issuedCodes() {
        Set<String> codes = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AdcsdkManager.class.getResourceAsStream("codes.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    codes.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("codes.txt cannot be read", e);
        }
        return codes;
    }
}
