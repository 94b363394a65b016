package com.garrilix.common.bean.walk;

/** The title row above a group of tasks in the home list. */
public class HomeTaskCategoryTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
