package com.garrilix.common.bean;

/** The server's answer to the RTA check of the user: whether the Alipay RTA offer is for this user (its arrival also restarts the home countdown). */
public class RtaIsTargetBean {
    private boolean is_rta_target;

    public boolean isIs_rta_target() {
        return is_rta_target;
    }
}
