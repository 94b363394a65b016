package com.garrilix.common.bean.ccy;

/** The user's lives (体力) on the idiom quiz: how many are left and the free refills of today. */
public class LiveBean {
    /** Lives left; an answer costs one when it is wrong. */
    private int power_num;
    /** The most lives the user can hold. */
    private int max_power;
    /** Free refills left today, and "1" when the server lets a refill be taken without a video. */
    private int free_power_num;
    private String free_power_num_admin;

    public int getPower_num() {
        return power_num;
    }

    public int getMax_power() {
        return max_power;
    }

    public int getFree_power_num() {
        return free_power_num;
    }

    public String getFree_power_num_admin() {
        return free_power_num_admin;
    }
}
