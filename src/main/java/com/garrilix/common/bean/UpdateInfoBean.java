package com.garrilix.common.bean;

/** The newest version of the app, as the server tells it. */
public class UpdateInfoBean {
    private int version;
    private String versionname;
    private String message;
    private int is_force;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getMessage() {
        return message;
    }

    public int getIs_force() {
        return is_force;
    }

    /** The new version's download address. */
    public String getUrl() {
        return url;
    }
}
