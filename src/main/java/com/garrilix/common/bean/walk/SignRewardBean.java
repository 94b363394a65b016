package com.garrilix.common.bean.walk;

/** The gold that the server gave for a sign-in. */
public class SignRewardBean {
    private String gold;

    public String getGold() {
        return gold;
    }
}
