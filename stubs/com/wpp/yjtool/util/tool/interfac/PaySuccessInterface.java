/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) payment callback; each outcome gets the item id.
 */
package com.wpp.yjtool.util.tool.interfac;

public interface PaySuccessInterface {

    void doPaySuccess(int code);

    void doPayFalse(int code);

    void doPayCancel(int code);
}
