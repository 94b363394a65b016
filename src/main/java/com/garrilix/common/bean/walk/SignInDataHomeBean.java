/*
 * Holds the sign-in strip's days from the server plus isHomeFlow, which is set only through
 * setHomeFlow. daily_gold has no setter and is null when the answer has no days.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The home sign-in data: the gold of each day, and whether the sign-in was asked for by the home flow. */
public class SignInDataHomeBean {
    private List<DailyGold> daily_gold;
    /**
     * This flag defaults to false, so the sign-in counts as outside the home flow unless
     * setHomeFlow(true) is called.
     */
    private boolean isHomeFlow;

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    public boolean isHomeFlow() {
        return isHomeFlow;
    }

    public void setHomeFlow(boolean homeFlow) {
        isHomeFlow = homeFlow;
    }

    /** One day of the sign-in strip. */
    public static class DailyGold {
        private int day;
        private int gold;
        private boolean is_today;
        private boolean is_signed;
        private int jlsp_num;
        /**
         * Only today and itemType have setters among the DailyGold fields, so client code can fill
         * them after loading; day, gold and the two flags stay as the server sent them.
         */
        private int today;
        private int itemType;

        public int getDay() {
            return day;
        }

        public boolean getIs_today() {
            return is_today;
        }

        public int getGold() {
            return gold;
        }

        public boolean getIs_signed() {
            return is_signed;
        }

        public int getToday() {
            return today;
        }

        public int getItemType() {
            return itemType;
        }

        public int getJlsp_num() {
            return jlsp_num;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
