package com.garrilix.common.bean.walk;

/** The new user's red packet as the server sends it: its id and its gold. */
public class RedPacketBean {
    private String did;
    private String hongbao_gold;

    public String getDid() {
        return did;
    }

    public String getHongbao_gold() {
        return hongbao_gold;
    }
}
