/*
 * Nests a daily task row as HomeTask.DataBean.ListBean, and neither outer class holds a field, so
 * each row is reached through those two names. A row carries its rule id, link, money and
 * countdown, and the phone and captcha checks with a captcha id and mode.
 */
package com.garrilix.common.bean.walk;

/** The home tab's daily task list, as the server sends it. */
public class HomeTask {

    public static class DataBean {

        /** One daily task row, with its countdown and the checks its withdrawal needs. */
        public static class ListBean {
            private int rule_id;
            private String url;
            /**
             * A double cannot hold every decimal amount exactly, and sums of such amounts may
             * drift, so format it before showing it.
             */
            private double money;
            private int countdown;
            private int bmCgStatus;
            private int lives;
            private boolean is_verify_phone;
            private boolean is_verify_captcha;
            private String captcha_id;
            private String verify_mode;

            public int getRule_id() {
                return rule_id;
            }

            public String getUrl() {
                return url;
            }

            public double getMoney() {
                return money;
            }

            public int getCountdown() {
                return countdown;
            }

            /**
             * countdown and the two verify flags are the only fields with setters, so after a row
             * is built they may no longer match what was received.
             */
            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public int getBmCgStatus() {
                return bmCgStatus;
            }

            public int getLives() {
                return lives;
            }

            public boolean getIs_verify_phone() {
                return is_verify_phone;
            }

            public void setIs_verify_phone(boolean is_verify_phone) {
                this.is_verify_phone = is_verify_phone;
            }

            public boolean getIs_verify_captcha() {
                return is_verify_captcha;
            }

            public void setIs_verify_captcha(boolean is_verify_captcha) {
                this.is_verify_captcha = is_verify_captcha;
            }

            public String getCaptcha_id() {
                return captcha_id;
            }

            public String getVerify_mode() {
                return verify_mode;
            }
        }
    }
}
