package unnamed;

import com.garrilix.common.bean.TAAdBean;

/** The results of TaAdRequestModel: the fetched ad and its show and click reports. */
public interface AdListener {
    void onFetchSuccess(TAAdBean bean, String msg);

    void onFetchFail(String msg, int code);

    void onReportShowSuccess();

    void onReportShowFail();

    void onReportClickSuccess();

    void onReportClickFail();
}
