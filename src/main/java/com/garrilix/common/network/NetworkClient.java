package com.garrilix.common.network;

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
        request.post("taAd", fields, QdRequest.typed(TAAdBean.class, listener));
    }
}
