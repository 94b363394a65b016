package unnamed;

import com.garrilix.common.network.NetworkClient;

/** Sends the detailed reports of a verification to the server; a failure is only logged. */
public class AuthReportModel implements NetworkClient.RequestListener {
    private final NetworkClient networkClient = new NetworkClient();

    /** owner: the verification that the model reports for; its result does not depend on these reports. */
    public AuthReportModel(YiDunVerifyListener<Object> owner) {
    }

    public void report(String sessionId, String category, String action, String itemType, String subCategory, String message) {
        networkClient.submitEvent("submitAuthReport", sessionId, category + "/" + action + "/" + itemType + "/" + subCategory, message, this);
    }

    @Override
    public void onSuccess(Object object, int status, String errMsg) {
    }

    @Override
    public void onFailed(boolean requestAction, int status, String errMsg) {
        AppLog.e("AuthReportModel", "not sent: " + errMsg);
    }
}
