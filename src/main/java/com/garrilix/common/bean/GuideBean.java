package com.garrilix.common.bean;

/** Whether the user has seen the guide of a feature (is_guide 1) or not (0). */
public class GuideBean {
    private int is_guide;

    public int getIs_guide() {
        return is_guide;
    }
}
