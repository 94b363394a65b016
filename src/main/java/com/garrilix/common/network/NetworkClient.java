package com.garrilix.common.network;

import com.google.gson.Gson;
import com.garrilix.common.bean.TAAdBean;

import java.util.Map;

import unnamed.ApiRequestHelper;

/** Requests of the app's own ad service, with their replies typed for the listener. */
public class NetworkClient {

    /** A typed reply. */
    public interface ResponseListener<T> extends ApiRequestHelper.ResponseCallback<T> {
    }

    private final QdRequest request = new QdRequest();

    /** Asks the server for the ad of the given slot. */
    public void requestAd(String params, int tuid, ResponseListener<TAAdBean> listener) {
        Map<String, String> fields = RequestParams.commonParams();
        fields.put("ad_params", params);
        fields.put("tuid", String.valueOf(tuid));
        request.post("taAd", fields, typed(TAAdBean.class, listener));
    }

    private static <T> ApiRequestHelper.ResponseCallback<Object> typed(Class<T> type, ResponseListener<T> listener) {
        return new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                Gson gson = new Gson();
                listener.onSuccess(result == null ? null : gson.fromJson(gson.toJsonTree(result), type), status, msg);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                listener.onFailed(isServerErr, code, err);
            }
        };
    }
}
