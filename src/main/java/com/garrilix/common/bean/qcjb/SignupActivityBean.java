package com.garrilix.common.bean.qcjb;

/** The server's answer to signing up for the guide's activity. */
public class SignupActivityBean {

    /** Whether the sign-up went through ("0" means it did not). */
    public static class Result {
        private String bm_is_success;

        public String getBm_is_success() {
            return bm_is_success;
        }
    }
}
