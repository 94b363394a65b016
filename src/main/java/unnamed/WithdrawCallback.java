package unnamed;

import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.walk.WithdrawResult;

/**
 * The home withdrawal's answers: the withdrawal's result, its errors and warnings, and the RTA
 * target check that decides whether the RTA withdrawal is offered (onPayFailed when it fails).
 */
public interface WithdrawCallback {
    void onWithdrawResult(WithdrawResult result);

    void onError(String errMsg);

    void onWarning(String errMsg);

    void onRtaTargetResult(RtaIsTargetBean data);

    void onPayFailed(String errMsg);
}
