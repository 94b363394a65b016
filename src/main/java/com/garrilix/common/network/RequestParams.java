/*
 * Builds the server address and the form fields that requests send. commonParams makes a fresh map
 * of the user id, device id, SDK level and current time in ms on every call. Each endpoint's
 * builder adds its own fields to that map through with, whose name and value pairs overwrite
 * common fields of the same name.
 */
package com.garrilix.common.network;

import android.os.Build;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserManager;

/**
 * The server's address and the form fields of each request: the common fields (user, device,
 * app version, time) and each endpoint's own.
 */
public final class RequestParams {
    private RequestParams() {
    }

    /**
     * The server's address from the setting server_url (or the system property server.url), with
     * the path of the app's own API (api) or of the earning API (bbz); test adds the test path.
     */
    public static String buildUrl(boolean api, boolean test) {
        // A system property of that name wins over the resource; the test segment comes before the
        // API one, so buildUrl(true, true) gives the base plus "test/api/" and buildUrl(false,
        // false) the base plus "bbz/".
        String base = System.getProperty("server.url", AppConfig.application.getString(R.string.server_url));
        return base + (test ? "test/" : "") + (api ? "api/" : "bbz/");
    }

    /** WeChat's login address from the setting wx_api_url (or the system property wx.api.url). */
    public static String wxApiUrl() {
        return System.getProperty("wx.api.url", AppConfig.application.getString(R.string.wx_api_url));
    }

    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        String deviceId = DeviceUtil.getAndroidId();
        // A missing Android id is sent as an empty field rather than left out.
        params.put("device_id", deviceId == null ? "" : deviceId);
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // The time is taken when the map is built, not when the request leaves.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /** The common fields plus the given name and value pairs. */
    private static Map<String, String> with(String... namesAndValues) {
        Map<String, String> params = commonParams();
        // Arguments are read as name, value, name, value; a last name with no value is skipped,
        // and a null value is sent as an empty string. For example pagedParams passes six
        // arguments, giving key, q and uid, and its uid replaces the common one.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The common fields plus id, the same as detailParams sends.
     */
    public static Map<String, String> articleParams(String id) {
        return with("id", id);
    }

    /**
     * No fields of its own; bookmarksParams sends the same.
     */
    public static Map<String, String> bannerParams() {
        return commonParams();
    }

    public static Map<String, String> bookmarksParams() {
        return commonParams();
    }

    public static Map<String, String> codeParams(String code) {
        return with("code", code);
    }

    public static Map<String, String> detailParams(String id) {
        return with("id", id);
    }

    public static Map<String, String> exportParams(String key) {
        return with("key", key);
    }

    /**
     * Field names here are literally k1, v1, k2, v2 and k3, each with its argument as value;
     * fiveParams and signatureParams send the same five.
     */
    public static Map<String, String> fiveAltParams(String k1, String v1, String k2, String v2, String k3) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2, "k3", k3);
    }

    public static Map<String, String> fiveParams(String k1, String v1, String k2, String v2, String k3) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2, "k3", k3);
    }

    /**
     * Four fields k1, v1, k2 and v2, as in quadParams.
     */
    public static Map<String, String> fourParams(String k1, String v1, String k2, String v2) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2);
    }

    public static Map<String, String> indexParams(String city) {
        return with("city", city);
    }

    public static Map<String, String> keywordParams(String keyword) {
        return with("keyword", keyword);
    }

    public static Map<String, String> lookupParams(String q) {
        return with("q", q);
    }

    /**
     * The fields key and value, shared with pairCParams, pairParams, pairTaskParams,
     * postPairParams and valueParams.
     */
    public static Map<String, String> mappedParams(String key, String value) {
        return with("key", key, "value", value);
    }

    public static Map<String, String> nameParams(String name) {
        return with("name", name);
    }

    /**
     * The int q is sent as its decimal text, so 3 becomes "3".
     */
    public static Map<String, String> pageIndexParams(String page, int q) {
        return with("page", page, "q", String.valueOf(q));
    }

    public static Map<String, String> pagedParams(String key, int q, String uid) {
        return with("key", key, "q", String.valueOf(q), "uid", uid);
    }

    public static Map<String, String> pairCParams(String key, String value) {
        return with("key", key, "value", value);
    }

    public static Map<String, String> pairParams(String key, String value) {
        return with("key", key, "value", value);
    }

    public static Map<String, String> pairTaskParams(String key, String value) {
        return with("key", key, "value", value);
    }

    public static Map<String, String> pairedParams(String k1, String v1) {
        return with("k1", k1, "v1", v1);
    }

    public static Map<String, String> postPairParams(String key, String value) {
        return with("key", key, "value", value);
    }

    public static Map<String, String> quadParams(String k1, String v1, String k2, String v2) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2);
    }

    public static Map<String, String> refParams(String ref) {
        return with("ref", ref);
    }

    public static Map<String, String> searchParams(String k, String v) {
        return with("k", k, "v", v);
    }

    /**
     * Seven fields k1, v1, k2, v2, k3, v3 and k4, each filled from the argument of the same name.
     */
    public static Map<String, String> sevenParams(String k1, String v1, String k2, String v2, String k3, String v3, String k4) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2, "k3", k3, "v3", v3, "k4", k4);
    }

    public static Map<String, String> signatureParams(String k1, String v1, String k2, String v2, String k3) {
        return with("k1", k1, "v1", v1, "k2", k2, "v2", v2, "k3", k3);
    }

    /**
     * Three fields k1, v1 and k2; the triple builders send the same three.
     */
    public static Map<String, String> tagParams(String k1, String v1, String k2) {
        return with("k1", k1, "v1", v1, "k2", k2);
    }

    /**
     * The given uid replaces the common one, so the token goes with the uid the caller passes.
     */
    public static Map<String, String> tokenParams(String uid, String token) {
        return with("uid", uid, "token", token);
    }

    public static Map<String, String> tripleAltParams(String k1, String v1, String k2) {
        return with("k1", k1, "v1", v1, "k2", k2);
    }

    public static Map<String, String> tripleBParams(String k1, String v1, String k2) {
        return with("k1", k1, "v1", v1, "k2", k2);
    }

    public static Map<String, String> tripleCParams(String k1, String v1, String k2) {
        return with("k1", k1, "v1", v1, "k2", k2);
    }

    public static Map<String, String> tripleParams(String k1, String v1, String k2) {
        return with("k1", k1, "v1", v1, "k2", k2);
    }

    /**
     * key plus a uid that overrides the current user's.
     */
    public static Map<String, String> uidParams(String key, String uid) {
        return with("key", key, "uid", uid);
    }

    public static Map<String, String> urlParams(String url) {
        return with("url", url);
    }

    /**
     * A null uid is sent as an empty string, not as the current user's id.
     */
    public static Map<String, String> userParams(String uid) {
        return with("uid", uid);
    }

    public static Map<String, String> valueParams(String key, String value) {
        return with("key", key, "value", value);
    }
}
