package unnamed;

import com.garrilix.common.network.NetworkClient;

/** Sends the log lines of a verification to the server; a failure is only logged. */
public class AuthLogModel implements NetworkClient.RequestListener {
    private final NetworkClient networkClient = new NetworkClient();

    /** owner: the verification that the model reports for; its result does not depend on these reports. */
    public AuthLogModel(YiDunVerifyListener<Object> owner) {
    }

    public void log(String sessionId, String eventId, String param) {
        networkClient.submitEvent("submitAuthLog", sessionId, eventId, param, this);
    }

    @Override
    public void onSuccess(Object object, int status, String errMsg) {
    }

    @Override
    public void onFailed(boolean requestAction, int status, String errMsg) {
        AppLog.e("AuthLogModel", "not sent: " + errMsg);
    }
}
