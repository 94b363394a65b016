package com.garrilix.common.bean.walk;

import java.util.List;

/** The home header's task list, as it comes inside the home page answer. */
public class MainHeaderTaskBeanList {
    private List<MainHeaderTaskBean> data;

    public List<MainHeaderTaskBean> getData() {
        return data;
    }
}
