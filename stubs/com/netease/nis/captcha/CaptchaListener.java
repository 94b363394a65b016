// Stand-in for the NetEase captcha SDK (not served), written from its callers.
package com.netease.nis.captcha;

/** What a captcha tells its caller. */
public interface CaptchaListener {
    void onReady();

    /** result "true" or "false"; validate is the proof to hand to the server, empty on a failure. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
