/*
 * Wraps three network calls for the current user: a verify submission, a failure report and an
 * event track. It also turns their replies into listener calls. Replies arrive here because this
 * class is the client's listener. Successes are sorted by result type into two type codes, and
 * every failure is reported with the verify code. After release the submit calls do nothing.
 */
package unnamed;

import com.ralrolio.common_business.redenveloprain.auth.ModelRequestType;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.network.NetworkClient;

public class YiDunVerifyModel implements NetworkClient.RequestListener {

    /**
     * These type codes are enum ordinals, so reordering ModelRequestType changes the numbers that
     * listeners receive.
     */
    public int verifyModelType = ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal();
    public int verifyErrorModelType = ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal();

    private YiDunVerifyListener callback;
    private NetworkClient networkClient;

    public YiDunVerifyModel(YiDunVerifyListener callback) {
        this.callback = callback;
        networkClient = new NetworkClient();
    }

    @Override
    public void onFailed(boolean requestAction, int status, String errMsg) {
        AppLog.log("YiDunVerifyModel", "onFailed serverError = " + requestAction + " errCode = " + status + " errMsg = " + errMsg);
        if (callback != null) {
            callback.onVerifyFail(errMsg, verifyModelType);
        }
    }

    @Override
    public void onSuccess(Object object, int status, String errMsg) {
        AppLog.log("YiDunVerify Model", " status = " + status);
        // A null result, or a result of any type other than the two below, reaches no listener.
        if (object == null) {
            return;
        }
        if (object instanceof YiDunVerifyBean) {
            AppLog.log("YiDunVerify Model", " success ");
            if (callback != null) {
                callback.onVerifySuccess(object, verifyModelType);
            }
        }
        if (object instanceof YiDunVerifyErrorBean) {
            AppLog.log("YiDunVerify Model", "reportYiDunVerifyErrorSuccess ");
            if (callback != null) {
                callback.onVerifySuccess(object, verifyErrorModelType);
            }
        }
    }

    /**
     * The current user's uid is sent first, followed by the uid and the phone passed in.
     */
    public void submitVerify(String uid, String phone) {
        if (networkClient != null) {
            networkClient.submitYiDunVerify(UserManager.getInstance().getUid(), uid, phone, this);
        }
    }

    public void queryVerifyStatus() {
        if (networkClient != null) {
            networkClient.reportYiDunVerifyFail(UserManager.getInstance().getUid(), this);
        }
    }

    /** Reports an event of the check (its id and parameter) to the server. */
    public void track(String eventId, String param) {
        if (networkClient != null) {
            networkClient.submitEvent("submitAuthTrack", UserManager.getInstance().getUid(), eventId, param, this);
        }
    }

    /** Stops telling the listener; later results are dropped. */
    public void release() {
        callback = null;
        networkClient = null;
    }
}
