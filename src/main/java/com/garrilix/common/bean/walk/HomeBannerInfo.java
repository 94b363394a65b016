package com.garrilix.common.bean.walk;

/** A banner row of the Me page: its picture. */
public class HomeBannerInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
