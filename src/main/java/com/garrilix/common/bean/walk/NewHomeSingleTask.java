/*
 * Nests the task icons as data.list. NewHomeSingleTask holds Data, Data holds the list of
 * NewHomeSingleTaskDataBean, and NewHomeDoubleTask reuses that item type for its two icons. Either
 * level can be null when absent, so getData().getList() needs a check at each step.
 */
package com.garrilix.common.bean.walk;

/** The new home list's row of single task icons, as the server sends it. */
public class NewHomeSingleTask {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private java.util.List<NewHomeSingleTaskDataBean> list;

        public java.util.List<NewHomeSingleTaskDataBean> getList() {
            return list;
        }

        /** One task icon: its picture, tag, link, remaining count and countdown. */
        public static class NewHomeSingleTaskDataBean {
            private String title;
            private String icon;
            private String tag_icon;
            private String url;
            private int remain_num;
            /**
             * countdown is the only icon field with a setter, so it is the one value that can
             * change after loading; it reads 0 when absent.
             */
            private int countdown;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getTag_icon() {
                return tag_icon;
            }

            public String getUrl() {
                return url;
            }

            public int getRemain_num() {
                return remain_num;
            }

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }
    }
}
