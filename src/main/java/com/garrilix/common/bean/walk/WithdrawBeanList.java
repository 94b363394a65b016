package com.garrilix.common.bean.walk;

import java.util.List;

/** A page of the user's withdrawal records, as the server sends it (newest first). */
public class WithdrawBeanList {
    private List<WithdrawInfo> list;

    public List<WithdrawInfo> getList() {
        return list;
    }

    /** One withdrawal: its amount in yuan, its day, where it was paid (1 WeChat, 2 Alipay) and its state. */
    public static class WithdrawInfo {
        /** The states of a withdrawal: under review, paid, refused. */
        public static final int STATE_REVIEW = 0;
        public static final int STATE_PAID = 1;
        public static final int STATE_FAILED = 2;

        private String money;
        private String date;
        private int pay_type;
        private int state;

        public String getMoney() {
            return money;
        }

        public String getDate() {
            return date;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getState() {
            return state;
        }
    }
}
