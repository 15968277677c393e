/*
 * Payment results by order id; SyriVioManager calls onSuccess or onFalse.
 */
package com.syrivio.xmintface;

public interface PayListener {
    void onSuccess(int code);

    void onFalse(int code);

    void onCancel(int code);
}
