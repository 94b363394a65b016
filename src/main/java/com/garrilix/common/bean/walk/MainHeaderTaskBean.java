/*
 * Holds one header task: a count (times), a type that is compared with TYPE_RANDOM_WITHDRAW, a
 * withdrawal amount and id, and the Alipay bind and verification flags. Only times and the three
 * boolean flags have setters, so they are the only fields a caller can change in place; the rest
 * stay as loaded.
 */
package com.garrilix.common.bean.walk;

/** One task of the home header, as the server sends it: its countdown and its withdrawal. */
public class MainHeaderTaskBean {
    /** The type of the header task that is the random withdrawal (随机提现). */
    public static final String TYPE_RANDOM_WITHDRAW = "sjtx";

    /**
     * setTimes overwrites the value in place, so any other holder of the same bean sees the new
     * count; it reads 0 when absent.
     */
    private int times;
    /**
     * type is null when absent, so compare with TYPE_RANDOM_WITHDRAW.equals(type) to stay
     * null-safe.
     */
    private String type;
    private String money;
    private String withdraw_id;
    private int jlsp_num;
    private boolean bind_zfb;
    private boolean is_verify_phone;
    private boolean is_verify_captcha;
    private String captcha_id;
    private String verify_mode;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public int getJlsp_num() {
        return jlsp_num;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    /**
     * These boolean getters use the get prefix (getIs_verify_phone, getIs_verify_captcha), unlike
     * isBind_zfb.
     */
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
