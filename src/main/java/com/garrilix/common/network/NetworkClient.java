package com.garrilix.common.network;

import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;

import java.util.Map;

import unnamed.ApiRequestHelper;

/** Requests of the app's own ad service, with their replies typed for the listener. */
public class NetworkClient {

    /** A typed reply. */
    public interface ResponseListener<T> extends ApiRequestHelper.ResponseCallback<T> {
    }

    /** A reply of either type of the verification requests; isServerErr tells a server refusal from a failed connection. */
    public interface RequestListener {
        void onSuccess(Object object, int status, String errMsg);

        void onFailed(boolean isServerErr, int status, String errMsg);
    }

    private final QdRequest request = new QdRequest();

    /** Asks the server for the ad of the given slot. */
    public void requestAd(String params, int tuid, ResponseListener<TAAdBean> listener) {
        Map<String, String> fields = RequestParams.commonParams();
        fields.put("ad_params", params);
        fields.put("tuid", String.valueOf(tuid));
        request.post("taAd", fields, QdRequest.typed(TAAdBean.class, listener));
    }

    /** The one-tap phone check of the user uid with the check's token and access token. */
    public void submitYiDunVerify(String uid, String token, String accessToken, RequestListener listener) {
        Map<String, String> fields = RequestParams.commonParams();
        fields.put("uid", uid);
        fields.put("token", token);
        fields.put("access_token", accessToken);
        request.post("phoneVerify", fields, QdRequest.typed(YiDunVerifyBean.class, listener(listener)));
    }

    /** Reports a failed check of the user uid; the reply says whether the check ends there. */
    public void reportYiDunVerifyFail(String uid, RequestListener listener) {
        Map<String, String> fields = RequestParams.commonParams();
        fields.put("uid", uid);
        request.post("captchaFail", fields, QdRequest.typed(YiDunVerifyErrorBean.class, listener(listener)));
    }

    /** Stores an event (its id and parameter) of the user uid under the endpoint. */
    public void submitEvent(String endpoint, String uid, String eventId, String param, RequestListener listener) {
        Map<String, String> fields = RequestParams.commonParams();
        fields.put("uid", uid);
        fields.put("event_id", eventId);
        fields.put("param", param);
        request.post(endpoint, fields, QdRequest.typed(Object.class, listener(listener)));
    }

    private static <T> ApiRequestHelper.ResponseCallback<T> listener(RequestListener listener) {
        return new ApiRequestHelper.ResponseCallback<T>() {
            @Override
            public void onSuccess(T result, int status, String msg) {
                listener.onSuccess(result, status, msg);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                listener.onFailed(isServerErr, code, err);
            }
        };
    }
}
