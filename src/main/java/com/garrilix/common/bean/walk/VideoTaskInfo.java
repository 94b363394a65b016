/*
 * Wraps the task in data. The DataBean fields are read only, except remain_time, whose setter lets
 * it be overwritten in place after loading. data is null when the answer lacks it.
 */
package com.garrilix.common.bean.walk;

/** The home list's reward video task, as the server sends it. */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * money is kept as text, not a number, and is null when absent.
         */
        private String money;
        private String describe;
        private String icon;
        private String btn_name;
        private String rand_str;
        /**
         * Both counts are ints that read 0 when the answer omits them.
         */
        private int video_num;
        private int video_total;
        private int remain_time;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getDescribe() {
            return describe;
        }

        public String getIcon() {
            return icon;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public String getRand_str() {
            return rand_str;
        }

        public int getVideo_num() {
            return video_num;
        }

        public int getVideo_total() {
            return video_total;
        }

        public int getRemain_time() {
            return remain_time;
        }

        /**
         * This overwrites the remaining time on the shared bean, so every holder of it sees the
         * new value.
         */
        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
