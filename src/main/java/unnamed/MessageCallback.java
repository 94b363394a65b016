package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** What the older home list's header reports to its list: a tap on it, a header task or the sign-in, and errors. */
public interface MessageCallback {
    void onHeaderClick();

    void onError(String errMsg);

    void onHeaderTaskClick(MainHeaderTaskBean headerTaskBean);

    void onSignTask(HomeSignTask signTask);
}
