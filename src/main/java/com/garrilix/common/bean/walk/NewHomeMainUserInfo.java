/*
 * Pairs the server's user data (DataBean) with the header task list and a cache flag. data has no
 * setter and is null until filled, and also when the answer lacks it. taskBeanList and cache are
 * set from outside through their setters, so the header row carries its tasks next to the user
 * info.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The new home list's header row: the user's info as the server sends it, and the header tasks. */
public class NewHomeMainUserInfo {
    /**
     * getData() returns null when the answer has no data object, so callers check it before
     * reading DataBean fields.
     */
    private DataBean data;
    /**
     * This list sits beside DataBean rather than inside it. It stays null until setTaskBeanList is
     * called.
     */
    private List<MainHeaderTaskBean> taskBeanList;
    private boolean cache;

    public DataBean getData() {
        return data;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * Six fields can be rewritten after loading: gold, yundong_red_time, bind_wx, bind_ali,
     * sign_tips and showGuideLmk. The icons, pfhb_type, nickname and the switch and baiyuan flags
     * have only getters.
     */
    public static class DataBean {
        /** The user's name, shown in the withdraw popups. */
        private String nickname;
        /**
         * setGold replaces the count rather than adding to it, so a caller passes the new total;
         * for example 120 gold plus a reward of 30 means setGold(150). It reads 0 when absent.
         */
        private int gold;
        /**
         * This is a plain int that reads 0 when absent, and setYundong_red_time overwrites it in
         * place.
         */
        private int yundong_red_time;
        private String pfhb_icon;
        private int pfhb_type;
        private String cgpfrk_icon;
        private boolean bind_wx;
        private boolean bind_ali;
        private boolean sign_tips;
        private boolean sign_pop_switch;
        private boolean first_tx_switch;
        private boolean sjtx_switch;
        private boolean baiyuan_guide;
        private boolean baiyuan_is_join;
        private boolean baiyuan_is_finish;
        /**
         * The accessors are isShowGuideLmk and setShowGuideLmk, and the value reads false until it
         * is set or loaded.
         */
        private boolean showGuideLmk;

        public String getNickname() {
            return nickname;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getGold() {
            return gold;
        }

        public int getYundong_red_time() {
            return yundong_red_time;
        }

        public void setYundong_red_time(int yundong_red_time) {
            this.yundong_red_time = yundong_red_time;
        }

        public String getPfhb_icon() {
            return pfhb_icon;
        }

        public int getPfhb_type() {
            return pfhb_type;
        }

        public String getCgpfrk_icon() {
            return cgpfrk_icon;
        }

        public boolean isBind_wx() {
            return bind_wx;
        }

        public void setBind_wx(boolean bind_wx) {
            this.bind_wx = bind_wx;
        }

        public boolean isBind_ali() {
            return bind_ali;
        }

        public void setBind_ali(boolean bind_ali) {
            this.bind_ali = bind_ali;
        }

        public boolean isSign_tips() {
            return sign_tips;
        }

        public void setSign_tips(boolean sign_tips) {
            this.sign_tips = sign_tips;
        }

        public boolean isSign_pop_switch() {
            return sign_pop_switch;
        }

        public boolean isFirst_tx_switch() {
            return first_tx_switch;
        }

        public boolean isSjtx_switch() {
            return sjtx_switch;
        }

        public boolean isBaiyuan_guide() {
            return baiyuan_guide;
        }

        public boolean isBaiyuan_is_join() {
            return baiyuan_is_join;
        }

        public boolean isBaiyuan_is_finish() {
            return baiyuan_is_finish;
        }

        public boolean isShowGuideLmk() {
            return showGuideLmk;
        }

        public void setShowGuideLmk(boolean showGuideLmk) {
            this.showGuideLmk = showGuideLmk;
        }
    }
}
