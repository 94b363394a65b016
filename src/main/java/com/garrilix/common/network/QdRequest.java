/*
 * Sends form POSTs to a named endpoint under the earning API's address and hands each reply to a
 * callback, with typed converting the payload into a given class through Gson. post records every
 * call it starts in calls and delivers a reply only while the call is still there; cancelAll
 * empties that list before cancelling, so replies that arrive afterwards are dropped rather than
 * delivered.
 */
package com.garrilix.common.network;

import com.google.gson.Gson;
import com.zzxy.httplibrary.HttpClientManager;
import com.zzxy.httplibrary.QdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import unnamed.ApiRequestHelper;

/**
 * Requests to one named endpoint of the earning API, delivered by ApiRequestHelper's rules;
 * cancelAll drops every reply still to come.
 */
public class QdRequest {

    /** A reply as it comes: the payload, or the failure's kind, code and message. */
    public interface QdCallback extends ApiRequestHelper.ResponseCallback<Object> {
    }

    /**
     * The url part is inserted unencoded, so the slashes of the base address stay as they are;
     * with buildUrl(false, false) giving an address ending in "bbz/" and the endpoint
     * "chargeReward", the request path ends in "bbz/chargeReward".
     */
    interface EndpointApi {
        @FormUrlEncoded
        @POST("{url}{endpoint}")
        Call<QdResponse> post(@Path(value = "url", encoded = true) String url,
                @Path("endpoint") String endpoint, @FieldMap Map<String, String> params);
    }

    private final ApiRequestHelper helper = new ApiRequestHelper();
    /**
     * Calls started and not yet answered or cancelled; a reply counts only if its call can still
     * be removed from here.
     */
    private final List<Call<QdResponse>> calls = new ArrayList<>();

    /** The charge status (type "1") or the charge reward for the time left (type "2"). */
    public void postChargeReward(String uid, String sid, String type, String leftTime, QdCallback callback) {
        // The uid put below replaces the one commonParams took from the current user.
        Map<String, String> params = RequestParams.commonParams();
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("type", type);
        params.put("left_time", leftTime);
        post("chargeReward", params, callback);
    }

    void post(String endpoint, Map<String, String> params, ApiRequestHelper.ResponseCallback<Object> callback) {
        Call<QdResponse> call = HttpClientManager.getInstance().create(EndpointApi.class)
                .post(RequestParams.buildUrl(false, false), endpoint, params);
        calls.add(call);
        helper.enqueueCall(call, new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                if (calls.remove(call)) {
                    callback.onSuccess(result, status, msg);
                }
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                if (calls.remove(call)) {
                    callback.onFailed(isServerErr, code, err);
                }
            }
        });
    }

    /** A callback that gets the payload converted to the given type. */
    static <T> ApiRequestHelper.ResponseCallback<Object> typed(Class<T> type, ApiRequestHelper.ResponseCallback<T> callback) {
        return new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                // The payload is turned into a JSON tree and read back as the wanted class; a null
                // payload stays null.
                Gson gson = new Gson();
                callback.onSuccess(result == null ? null : gson.fromJson(gson.toJsonTree(result), type), status, msg);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                callback.onFailed(isServerErr, code, err);
            }
        };
    }

    public void cancelAll() {
        List<Call<QdResponse>> pending = new ArrayList<>(calls);
        calls.clear();
        for (Call<QdResponse> call : pending) {
            call.cancel();
        }
    }
}
