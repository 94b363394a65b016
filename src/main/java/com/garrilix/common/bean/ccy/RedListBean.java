package com.garrilix.common.bean.ccy;

import java.util.List;

/** The quiz's pass red packets: one per passed stage, each locked, ready to open or opened. */
public class RedListBean {
    private List<RedItem> list;

    public List<RedItem> getList() {
        return list;
    }

    /** One pass red packet: the level that unlocks it and its status (0 locked, 1 ready, 2 opened). */
    public static class RedItem {
        private String id;
        private int level;
        private int status;
        private String money;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }
    }
}
