package com.garrilix.common.bean.qcjb;

/** The server's answer to a failed captcha in the random-withdrawal flow. */
public class YiDunVerifyErrorBean {

    /** Whether the check ends here, and what to tell the user. */
    public static class Result {
        private Boolean captcha_verify_out;
        private String captcha_verify_out_text;

        public Boolean getCaptcha_verify_out() {
            return captcha_verify_out;
        }

        public String getCaptcha_verify_out_text() {
            return captcha_verify_out_text;
        }
    }
}
