package com.garrilix.common.bean.walk;

/** The Me page's last row: who runs the app. */
public class HomeMeCompany {
    private final String name;

    public HomeMeCompany(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
