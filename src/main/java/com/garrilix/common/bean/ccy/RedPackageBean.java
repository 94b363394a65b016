package com.garrilix.common.bean.ccy;

/** A red packet the user has opened on the quiz: its id, the money in it and the user's money after it. */
public class RedPackageBean {
    private String id;
    private String money;
    private String total_money;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTotal_money() {
        return total_money;
    }
}
