package com.garrilix.common.bean.walk;

/** The two-task row of the new home list. */
public class NewHomeDoubleTask {
    private java.util.List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> list;

    /** The row's two tasks, each shaped as a task icon. */
    public java.util.List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> getList() {
        return list;
    }
}
