/*
 * Fetches ads through NetworkClient and reports ad shows and clicks by URL. requestAd sets
 * requestType to 111 and starts the request with this object as the response listener. onSuccess
 * and onFailed then pick the AdListener callback by that code: 111 for fetch, 112 for show and 113
 * for click. reportAdShow and reportAdClick use neither NetworkClient nor requestType; each sends
 * an asynchronous GET to the given string with a new OkHttpClient and only logs the outcome.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.network.NetworkClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TaAdRequestModel implements NetworkClient.ResponseListener<TAAdBean> {
    private NetworkClient networkClient;
    /**
     * Selects the listener method in onSuccess and onFailed; it starts at 0, which matches no
     * case, until requestAd sets it to 111.
     */
    private int requestType;
    private AdListener listener;

    public TaAdRequestModel(AdListener listener) {
        networkClient = new NetworkClient();
        this.listener = listener;
    }


    @Override
    public void onFailed(boolean serverError, int errCode, String errMsg) {
        String model = "TAAdModel";
        AppLog.d(model, "errMsg = " + errMsg + " errCode = " + errCode + " serverError = " + serverError);

        if (listener != null) {
            // A requestType with no case, such as the initial 0, reaches no listener method.
            switch (requestType) {
                case 111:
                    listener.onFetchFail(errMsg, errCode);
                    break;
                case 112:
                    listener.onReportShowFail();
                    break;
                case 113:
                    listener.onReportClickFail();
                    break;
            }
        }
    }

    public void reportAdShow(String json) {
        String model = "TAAdModel";
        AppLog.d(model, "reportAdShow adId = " + json);
        // A null or empty URL sends nothing, since TextUtils.isEmpty covers both cases.
        if (TextUtils.isEmpty(json)) return;
        // A new client with a 60 second connect timeout is built for every report.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(json)
                .build();
        // enqueue returns at once, and OkHttp calls onFailure or onResponse later on one of its
        // worker threads.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(model, "reportAdShow onFailure ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(model, "reportAdShow onResponse ");
                if (call != null) {
                    ResponseBody body = null;
                    try {
                        // A canceled call or a null response returns early; body is still null at
                        // that point, so the finally block closes nothing.
                        if (call.isCanceled() || response == null) {
                            return;
                        }
                        // The whole body is read into a string only to be logged. The finally
                        // block closes it, and any exception while reading is caught and dropped.
                        body = response.body();
                        Log.e(model, body.string());
                    } catch (Exception e) {

                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }
        });
    }

    public void requestAd(String params, int tuid) {
        if (networkClient != null) {
            // requestType is set before the request starts, so the callback the request triggers
            // goes to the fetch branch.
            requestType = 111;
            networkClient.requestAd(params, tuid, this);
            String model = "TAAdModel";
            AppLog.d(model, "requestAd adId = " + params);
        }
    }

    public void reportAdClick(String json) {
        String model = "TAAdModel";
        AppLog.d(model, "reportAdClick adId = " + json);
        if (TextUtils.isEmpty(json)) return;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .get()
                .url(json)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(model, "reportAdClick onFailure ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(model, "reportAdClick onResponse ");
                if (call != null) {
                    ResponseBody body = null;
                    try {
                        if (call.isCanceled() || response == null) {
                            return;
                        }
                        body = response.body();
                        Log.e(model, body.string());
                    } catch (Exception e) {
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(TAAdBean data, int errCode, String errMsg) {
        String model = "TAAdModel";
        AppLog.d(model, "onSuccess  ");
        // A null data object calls no listener method, even when the request succeeded.
        if (data != null) {
            if (listener != null) {
                switch (requestType) {
                    case 111:
                        listener.onFetchSuccess(data, errMsg);
                        break;
                    case 112:
                        listener.onReportShowSuccess();
                        break;
                    case 113:
                        listener.onReportClickSuccess();
                        break;
                }
            }
        }
    }

}
