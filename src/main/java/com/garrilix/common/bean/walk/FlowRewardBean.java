package com.garrilix.common.bean.walk;

/** The gold that the server gave for the accumulated flow reward. */
public class FlowRewardBean {
    private String gold;

    public String getGold() {
        return gold;
    }
}
