/*
 * Checked exception that carries an integer error code alongside its message; the code stays
 * mutable.
 */
package com.dalvevio.pay;

public class PayException extends Exception {
    private int mCode;

    public PayException(String msg, int code) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
