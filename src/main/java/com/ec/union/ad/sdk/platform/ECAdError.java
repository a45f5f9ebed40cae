package com.ec.union.ad.sdk.platform;

/**
 * An ad failure: a code (-1 when the platform gives none) and a message.
 */
public class ECAdError {

    private final int mCode;
    private final String mMsg;

    public ECAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public ECAdError(String msg) {
        this(-1, msg);
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + mCode + ", msg=" + mMsg + "}";
    }
}
