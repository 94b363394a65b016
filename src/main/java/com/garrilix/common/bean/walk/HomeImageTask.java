package com.garrilix.common.bean.walk;

import java.util.List;

/** The home list's row of images, as the server sends it, and its position in the list. */
public class HomeImageTask {
    private int position;
    private DataBean data;

    public int getPosition() {
        return position;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One image: its picture and the link it opens. */
        public static class ListBean {
            private String src;
            private String url;

            public String getSrc() {
                return src;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
