package com.garrilix.common.bean;

/** An ad of the app's own ad service, with the addresses that report its show and click. */
public class TAAdBean {
    private String id;
    private String title;
    private String show_url;
    private String click_url;
}
