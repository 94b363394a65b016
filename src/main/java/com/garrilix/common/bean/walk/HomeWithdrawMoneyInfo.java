/*
 * Carries one withdrawal's amount and the checks it needs, read through plain getters. Only txType
 * and the four boolean flags have setters, so client code can change them after loading, while
 * money, captcha_id and verify_mode stay as loaded.
 */
package com.garrilix.common.bean.walk;

/** The home red packet withdrawal, as the server sends it: the amount and the checks it needs. */
public class HomeWithdrawMoneyInfo {
    /**
     * The amount is kept as the server's text, not a number, and is null when the answer leaves it
     * out.
     */
    private String money;
    private int txType;
    private boolean bind_wx;
    private boolean bind_ali;
    /**
     * An unset boolean reads false, so a flag missing from the answer reads the same as a false
     * one.
     */
    private boolean is_verify_captcha;
    private boolean is_verify_phone;
    private String captcha_id;
    private String verify_mode;

    public String getMoney() {
        return money;
    }

    public int getTxType() {
        return txType;
    }

    public void setTxType(int txType) {
        this.txType = txType;
    }

    public boolean isBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public boolean isBind_ali() {
        return bind_ali;
    }

    public void setBind_ali(boolean bind_ali) {
        this.bind_ali = bind_ali;
    }

    public boolean isIs_verify_captcha() {
        return is_verify_captcha;
    }

    public void setIs_verify_captcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }

    public boolean isIs_verify_phone() {
        return is_verify_phone;
    }

    public void setIs_verify_phone(boolean is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }

    public String getCaptcha_id() {
        return captcha_id;
    }

    public String getVerify_mode() {
        return verify_mode;
    }
}
