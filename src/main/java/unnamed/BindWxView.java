package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/** What BindWxPresenter tells its page: the WeChat account was bound, or why not. */
public interface BindWxView {
    void onBindSuccess(WechatBean bean);

    void showError(String message);
}
