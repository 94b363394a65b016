package com.garrilix.common.bean.qcjb;

/** The server's check of a captcha answer in the random-withdrawal flow. */
public class YiDunVerifyBean {

    /** The check's result; its arrival alone means the captcha passed. */
    public static class Result {
    }
}
