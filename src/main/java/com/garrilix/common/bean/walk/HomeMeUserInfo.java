/*
 * Holds the Me page header's user data: the constructor takes a DataBean and getData hands back
 * that same object, so a setGold call on it shows through this holder.
 */
package com.garrilix.common.bean.walk;

/** The Me page's header row: the user's name, avatar and gold. */
public class HomeMeUserInfo {
    private DataBean data;

    public HomeMeUserInfo(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String uname;
        private String pic;
        private int gold;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getPic() {
            return pic;
        }

        public int getGold() {
            return gold;
        }

        /**
         * The only setter in DataBean: gold alone can change after construction, while uid, uname
         * and pic keep the values they arrived with.
         */
        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
