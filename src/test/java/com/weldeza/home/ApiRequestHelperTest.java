/*
 * Exercises ApiRequestHelper.requestAccountInfo against a local AppServer that is started before
 * each test and stopped after it. Callbacks land in the shared replies list through recorder.
 * reply() waits for one entry, checks that no second one arrives and removes it, so each request
 * must be followed by exactly one reply() call. The tests cover a first request that yields a uid,
 * a repeat request that carries that saved uid, and three ways of failing.
 */
package com.weldeza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.app.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import unnamed.ApiRequestHelper;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestHelperTest {
    private AppServer server;
    private final ApiRequestHelper api = new ApiRequestHelper();

    /** Every callback that arrives, as "ok <payload>" or "failed <isServerErr> <code> <msg>". */
    private final List<String> replies = new ArrayList<>();
    /**
     * Each callback becomes one string, so a test can check the whole outcome with one
     * assertEquals. For example, a rejection by the server reads as "failed true 401 " followed by
     * the server's message.
     */
    private final ApiRequestHelper.ResponseCallback<Object> recorder = new ApiRequestHelper.ResponseCallback<Object>() {
        @Override
        public void onSuccess(Object result, int status, String msg) {
            replies.add("ok " + result);
        }

        @Override
        public void onFailed(boolean isServerErr, int code, String err) {
            replies.add("failed " + isServerErr + " " + code + " " + err);
        }
    };

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // Clearing the saved uid makes the first request of every test go out without one.
        UserManager.getInstance().clearUid();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the one reply, then makes sure no second one follows. */
    private String reply() {
        TestServer.await(() -> !replies.isEmpty());
        // The second await, on a condition that already holds, comes between the first reply and
        // the size check, and that is where a duplicate callback would be counted.
        TestServer.await(() -> true);
        assertEquals("one callback per call", 1, replies.size());
        // Removing the reply leaves the list empty again, so the next request in the same test is
        // judged on its own reply only.
        return replies.remove(0);
    }

    @Test
    public void accountRequestReachesTheServerAndKeepsTheUser() {
        List<Object> accounts = new ArrayList<>();
        api.requestAccountInfo(new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                accounts.add(result);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                accounts.add(err);
            }
        });
        TestServer.await(() -> !accounts.isEmpty());
        // If the first request failed, onFailed put the error string in the list, so this cast
        // throws and the test stops here instead of reading a uid.
        String uid = (String) ((Map<?, ?>) accounts.get(0)).get("uid");
        assertFalse(uid.isEmpty());

        UserManager.getInstance().saveUid(uid);
        api.requestAccountInfo(recorder);
        // The result map's toString must begin with the uid entry, as in "ok {uid=" followed by
        // the uid.
        assertTrue(reply().startsWith("ok {uid=" + uid));
    }

    @Test
    public void failuresAreTold() {
        UserManager.getInstance().saveUid("999");
        api.requestAccountInfo(recorder);
        assertEquals("app-level failure with the server's status and msg", "failed true 401 用户不存在", reply());

        // Appending an unknown path to the server's url turns the same call into an HTTP 404,
        // which is reported with isServerErr false.
        System.setProperty("server.url", server.url() + "nope/");
        api.requestAccountInfo(recorder);
        assertEquals("HTTP error", "failed false 404 Not Found", reply());

        server.stop();
        // With the server stopped and port 1 as the target, no connection is made, and the helper
        // reports code -1 with the app's network_error text.
        System.setProperty("server.url", "http://127.0.0.1:1/");
        api.requestAccountInfo(recorder);
        assertEquals("transport failure", "failed false -1 " + AppConfig.application.getString(R.string.network_error), reply());
    }
}
