package unnamed;

import com.garrilix.common.bean.walk.HomeTask;

/** Told that a home task was clicked, so its page opens. */
public interface TaskCallback {
    void onTaskClick(HomeTask.DataBean.ListBean taskBean);
}
