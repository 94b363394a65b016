package com.garrilix.common.bean.walk;

import java.io.Serializable;

/** The Me page's feature entries: a title, the page it opens (web address or app deep link) and a notice. */
public class HomeMeFeatures {

    public static class DataBean {

        public static class ListBean implements Serializable {
            private String text;
            private String url;
            private String notice;
            private boolean first;
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getNotice() {
                return notice;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }
        }
    }
}
