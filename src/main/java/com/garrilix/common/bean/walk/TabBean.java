package com.garrilix.common.bean.walk;

/** One page (tab) of the main screen, as the app config lists it (tab_list); its id is a HomeViewPageEvent page. */
public class TabBean {
    private int id;

    public int getId() {
        return id;
    }
}
