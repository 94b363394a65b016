/*
 * Binds the current user's WeChat account through four asynchronous hops. requestWechatAuth sends
 * a WeChat authorization request and sets the AppConfig binding flag. getAccessToken then trades
 * an authorization code with the app server for an openid and access token. fetchWechatUserInfo
 * uses those to fetch the WeChat profile, and requestBind posts that profile to the bind API. Each
 * network reply goes through DelayHelper before it touches the view, and all hops share the
 * context, view and lazily created wxApi fields.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.network.RequestParams;
import com.garrilix.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BindCallback;
import unnamed.BindWxView;
import unnamed.DelayHelper;
import unnamed.DelayedTask;
import unnamed.PrefsHelper;
import unnamed.UserManager;
import unnamed.WechatBindApi;

public class BindWxPresenter {
    private IWXAPI wxApi;
    private Context context;
    private BindWxView view;
    private String tag = "BindWxPresenter";

    public BindWxPresenter(Context context, BindWxView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Guards UI work after asynchronous replies by returning true when context is null, finishing
     * or destroyed. Because of the casts, context must be an Activity; any other Context throws
     * ClassCastException here.
     */
    private boolean isContextInvalid() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * Sends the fetched profile to WechatBindApi under the current uid. Only status 200 counts as
     * success: it toasts, notifies the view and copies a non-empty avatar URL and nickname into
     * UserManager. Any other status, or onFail, shows the same error text.
     */
    private void requestBind(final WechatBean wechatBean) {
        new WechatBindApi(new BindCallback() {
            @Override
            public void onFail(int status, String message) {
                if (view != null) {
                    view.showError("\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                }
            }

            @Override
            public void onSuccess(int status, String message) {
                if (status == 200) {
                    // Returning here skips the toast, the view callback and the UserManager update
                    // together.
                    if (isContextInvalid()) return;
                    ToastUtils.showSuccess("\u7ed1\u5b9a\u6210\u529f\uff01");
                    if (view != null) {
                        view.onBindSuccess(wechatBean);
                    }

                    if (wechatBean != null) {
                        if (!TextUtils.isEmpty(wechatBean.getHeadimgurl())) {
                            UserManager.getInstance().setPic(wechatBean.getHeadimgurl());
                        }
                        if (!TextUtils.isEmpty(wechatBean.getNickname())) {
                            UserManager.getInstance().setUname(wechatBean.getNickname());
                        }
                    }
                } else {
                    if (view != null) {
                        view.showError("\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                    }
                }
            }
        }).bind(UserManager.getInstance().getUid(), wechatBean);
    }

    /**
     * Called lazily from requestWechatAuth, so the handle is created only on the first
     * authorization request.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * With openid "o1" and token "t1", the URL ends in
     * "sns/userinfo?lang=zh_CN&access_token=t1&openid=o1".
     */
    private void fetchWechatUserInfo(final String openid, final String accessToken) {
        OkHttpClient httpClient = createHttpClient();
        StringBuilder query = new StringBuilder()
                .append("?lang=zh_CN")
                .append("&access_token=" + accessToken)
                .append("&openid=" + openid);
        final Request request = new Request.Builder().url(RequestParams.wxApiUrl() + "sns/userinfo" + query.toString()).get().build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast, and only while the context is valid; no
                // bind is attempted.
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        if (isContextInvalid()) return;
                        ToastUtils.showError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body be read once, so it is copied into a string before the
                // reply is handed to DelayHelper.
                String responseStr = response.body().string();
                final String body = new String(responseStr.getBytes("UTF-8"), "UTF-8");
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        Log.d(tag, "responseStr getThirdPartBindInfo =" + body);
                        // Gson returns null for an empty body, and the chain stops without
                        // binding.
                        WechatBean wechatBean = new Gson().fromJson(body, WechatBean.class);
                        if (wechatBean == null) return;
                        requestBind(wechatBean);
                    }
                });
            }
        });
    }

    /**
     * Builds a new client for each request; its interceptor adds the same three headers to every
     * request it sends.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder newBuilder = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8") //告知服务端，这是json数据
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", ":application/json");
                        Request request = newBuilder.build();
                        return chain.proceed(request);
                    }
                }).build();
    }


    //获取微信的accessToken：应用的服务端用登录的code向微信换取（应用密钥只在服务端）
    public void getAccessToken(String code) {
        OkHttpClient httpClient = createHttpClient();

        StringBuilder query = new StringBuilder()
                .append("?code=" + code);
        // With code "abc", the URL is the app server base plus "wxAccessToken?code=abc".
        final Request request = new Request.Builder().url(RequestParams.buildUrl(true, false) + "wxAccessToken" + query.toString()).get().build();
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here is only logged, so the user sees nothing and the bind chain ends.
                Log.d("TAG", "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5...");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                final String body = new String(responseStr.getBytes("UTF-8"), "UTF-8");
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        // 响应中含 access_token，不写入日志
                        Log.d(tag, "responseStr getWeiXinInfo received");
                        String openid = "";
                        String access_token = "";
                        try {
                            // Expects the token data under "result". A missing "result", "openid"
                            // or "access_token" throws JSONException, which skips the profile
                            // fetch and shows the bind error.
                            JSONObject jsonObject = new JSONObject(body).getJSONObject("result");

                            openid = jsonObject.getString("openid");
                            access_token = jsonObject.getString("access_token");
                            // The profile request is only enqueued here, so the openid is saved
                            // without waiting for it. An empty openid is not saved.
                            fetchWechatUserInfo(openid, access_token);
                            if (!TextUtils.isEmpty(openid)) {
                                PrefsHelper.instance.putString("KEY_WX_OPEN_ID", openid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.showError("\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the WeChat app for user-info authorization; for example, uid "42" yields the state
     * "wechat_sdk_bind_42".
     */
    public void requestWechatAuth(String uid) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "wechat_sdk_bind_" + uid;//用于保持请求和回调的状态
        if (wxApi == null) {
            initWxApi();
        }
        wxApi.sendReq(req);

        // The flag is set as soon as the request is handed to WeChat, before any reply arrives.
        AppConfig.instance.setBindingWx(true);
    }
}
