/*
 * Payment outcome callbacks, each given an int code: success, failure, cancel.
 */
package com.briteza;

public interface PaySuccessxm {
    void PaySuccess(int code);

    void PayFalse(int code);

    void PayCancel(int code);
}
