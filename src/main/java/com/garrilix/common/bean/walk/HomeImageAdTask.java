package com.garrilix.common.bean.walk;

/** An image ad row of the Me page: its picture. */
public class HomeImageAdTask {
    private String image;

    public String getImage() {
        return image;
    }
}
