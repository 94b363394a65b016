package com.garrilix.common.bean;

/** The server's answer to a random withdrawal; its fields are copied by name into a WithdrawResult. */
public class RandomTxResultBean {
    private String withdraw_tips;
    private String withdraw_tips2;
    /** The amount drawn (round 1) or paid (round 2), in yuan. */
    private String money;

    public String getMoney() {
        return money;
    }
}
