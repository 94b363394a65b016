package com.weldeza.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldeza.home.wxapi.WXEntryActivity;
import com.zzxy.httplibrary.HttpClientManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.AppServer;
import unnamed.ApiRequestHelper;

/** Starts the server stand-in in this process on a free port and points the app at it. */
public final class TestServer {
    private TestServer() {
    }

    public static AppServer start() throws IOException {
        AppServer server = AppServer.start(0);
        System.setProperty("server.url", server.url());
        System.setProperty("wx.api.url", server.url() + "wx/");
        return server;
    }

    /** The current user's account as the app's own request answers it (a new user when there is no uid). */
    public static Map<?, ?> account() {
        List<Object> replies = new ArrayList<>();
        new ApiRequestHelper().requestAccountInfo(new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                replies.add(result);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                replies.add(err);
            }
        });
        TestServer.await(() -> !replies.isEmpty());
        return (Map<?, ?>) replies.get(0);
    }

    /** WeChat answers the login that the app opened, as the WeChat app does: a message to the app's WXEntryActivity. */
    public static void sendWechatLoginAnswer() {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-login-code";
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    /**
     * Runs the main looper, and the clock in 10 ms steps, until the condition holds (replies arrive
     * from the network threads; players work on their own loopers by the clock).
     */
    public static void await(BooleanSupplier done) {
        await(done, Duration.ofMillis(10));
    }

    /** The same wait, the clock moving by the given step each time (by none: it stands; null: the main thread stands too). */
    private static void await(BooleanSupplier done, Duration step) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            if (step != null) {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Runs the clock for the given time in 100 ms steps; before each step, every request that the
     * app has out is answered and its reply has reached the app, as from a server that answers at once.
     */
    public static void idleAnswered(Duration time) {
        Dispatcher calls = calls();
        for (long step = 0; ; step += 100) {
            // The clock stands while a reply is out.
            await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle(), Duration.ZERO);
            if (step >= time.toMillis()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Waits, the main thread standing, until every request that the app has out is answered: the
     * app then takes those replies before the replies of any request that they lead to.
     */
    public static void awaitReplies() {
        Dispatcher calls = calls();
        await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0, null);
    }

    private static Dispatcher calls() {
        try {
            Field retrofit = HttpClientManager.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(HttpClientManager.getInstance())).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
