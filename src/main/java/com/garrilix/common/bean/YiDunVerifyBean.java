package com.garrilix.common.bean;

/** The server's check of a captcha answer. */
public class YiDunVerifyBean {
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public boolean isResult() {
        return result;
    }
}
