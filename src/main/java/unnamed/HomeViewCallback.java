package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** What the home list's items tell the home view: retry, an error, a header task or the sign-in task clicked. */
public interface HomeViewCallback {
    void onReload();

    void onError(String errMsg);

    void onHeaderTaskClicked(MainHeaderTaskBean item);

    void onSignTask(HomeSignTask item);
}
