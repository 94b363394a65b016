package com.garrilix.common.bean.walk;

import java.util.List;

/** The older home list's header: the user's data and the header tasks shown in it. */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
