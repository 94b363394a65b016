/*
 * Wraps the card's title, content and link in a nested DataBean reached through getData. None of
 * the fields has a setter, and getData returns null if data was never filled.
 */
package com.garrilix.common.bean.walk;

/** The home list's single-image card, as the server sends it. */
public class HomeSingleImageTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
