package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's state: each user's account and records, kept in memory, and the answer
 * of each endpoint, computed from the request's fields, that state and the content file.
 */
final class ServerState {
    /** The fields that RequestParams.commonParams adds to every request. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("uid", "device_id", "os_version", "timestamp"));

    private final JsonObject content;
    private final String baseUrl;
    private final Map<String, User> users = new HashMap<>();
    private int nextUid = 100001;

    ServerState(JsonObject content, String baseUrl) {
        this.content = content;
        this.baseUrl = baseUrl;
    }

    /** One user's state. */
    static final class User {
        final String uid;
        String uname;
        String pic = "";
        long gold;
        final Map<String, List<Map<String, String>>> records = new HashMap<>();

        User(String uid) {
            this.uid = uid;
            this.uname = "用户" + uid;
        }
    }

    synchronized AppServer.Reply answer(String endpoint, Map<String, String> fields) {
        switch (endpoint) {
            case "accountInfo":
                return accountInfo(fields.get("uid"));
            case "settings":
                return settings(users.get(fields.get("uid")));
            case "taAd":
                return taAd(fields.get("ad_params"));
            case "toolMain":
                return contentList("tool_main", "shList");
            case "mainMusic":
                return contentList("main_music", "ylist");
            case "toolSetting":
                return toolSetting(users.get(fields.get("uid")));
            case "newVersion":
                return newVersion(fields.get("version"));
            case "clearUser":
                return users.remove(fields.get("uid")) == null
                        ? AppServer.Reply.fail(AppServer.NO_USER, "用户不存在") : AppServer.Reply.ok(new JsonObject());
            case "getVideoTypes":
                return videoTypes(fields);
            case "getVideoTypeList":
                return videoTypeList(fields);
            case "birthdayPassword":
                return birthdayPassword(fields.get("date"));
            default:
                return endpoint.startsWith("submit") ? submit(endpoint, fields) : list(endpoint, fields);
        }
    }

    /** The account of the request's user; a request without a uid makes a new user. */
    private AppServer.Reply accountInfo(String uid) {
        User user;
        if (uid == null || uid.isEmpty()) {
            user = new User(String.valueOf(nextUid++));
            users.put(user.uid, user);
        } else {
            user = users.get(uid);
            if (user == null) {
                return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("uid", user.uid);
        account.addProperty("uname", user.uname);
        account.addProperty("pic", user.pic);
        account.addProperty("gold", user.gold);
        account.addProperty("money", String.format("%.2f", user.gold / 10000.0));
        return AppServer.Reply.ok(account);
    }

    /** The app config, with the user's name and avatar when the user is known. */
    private AppServer.Reply settings(User user) {
        JsonObject config = resolve(content.get("app_config")).getAsJsonObject();
        if (user != null) {
            JsonObject userData = new JsonObject();
            userData.addProperty("uname", user.uname);
            userData.addProperty("pic", user.pic);
            config.add("userData", userData);
        }
        return AppServer.Reply.ok(config);
    }

    /** The own ad of the requested slot. */
    private AppServer.Reply taAd(String slot) {
        for (JsonElement ad : content.getAsJsonArray("ta_ads")) {
            if (ad.getAsJsonObject().get("slot").getAsString().equals(slot)) {
                return AppServer.Reply.ok(resolve(ad));
            }
        }
        return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有广告");
    }

    /** A list of the content (tools, tracks), with media addresses on this server, under the given field. */
    private AppServer.Reply contentList(String key, String field) {
        JsonObject result = new JsonObject();
        result.add(field, resolve(content.get(key)));
        return AppServer.Reply.ok(result);
    }

    /** The Me page's settings entries, and the user's avatar (the default one until the user has one). */
    private AppServer.Reply toolSetting(User user) {
        JsonObject result = new JsonObject();
        result.add("list", resolve(content.get("tool_setting")));
        result.addProperty("isVivo", false);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("pic", user != null && !user.pic.isEmpty() ? user.pic
                : resolve(content.get("default_avatar")).getAsString());
        result.add("userInfo", userInfo);
        return AppServer.Reply.ok(result);
    }

    /** The newest version when the request's version is older, else no payload. */
    private AppServer.Reply newVersion(String version) {
        JsonObject latest = content.getAsJsonObject("app_version");
        int current;
        try {
            current = Integer.parseInt(version);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "版本号错误");
        }
        return AppServer.Reply.ok(current < latest.get("version").getAsInt() ? latest : null);
    }

    /** The video categories from index px, at most ps of them. */
    private AppServer.Reply videoTypes(Map<String, String> fields) {
        JsonArray types = content.getAsJsonArray("video_types");
        JsonArray cols = new JsonArray();
        int from = Integer.parseInt(fields.getOrDefault("px", "0"));
        int count = Integer.parseInt(fields.getOrDefault("ps", "12"));
        for (int i = from; i < types.size() && i < from + count; i++) {
            JsonObject col = new JsonObject();
            col.add("name", types.get(i).getAsJsonObject().get("name"));
            col.add("targetid", types.get(i).getAsJsonObject().get("targetid"));
            cols.add(col);
        }
        JsonObject inner = new JsonObject();
        inner.add("cols", cols);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return AppServer.Reply.ok(result);
    }

    /**
     * Page page (from 0) of ps videos of the category id: the category's count of videos, each
     * with its clip and cover; retcode "2000" once the pages run out.
     */
    private AppServer.Reply videoTypeList(Map<String, String> fields) {
        JsonObject type = null;
        for (JsonElement each : content.getAsJsonArray("video_types")) {
            if (each.getAsJsonObject().get("targetid").getAsString().equals(fields.get("id"))) {
                type = resolve(each).getAsJsonObject();
            }
        }
        if (type == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个分类");
        }
        int page = Integer.parseInt(fields.getOrDefault("page", "0"));
        int size = Integer.parseInt(fields.getOrDefault("ps", "20"));
        int total = type.get("count").getAsInt();
        JsonArray videos = new JsonArray();
        for (int i = page * size; i < total && i < (page + 1) * size; i++) {
            JsonObject video = new JsonObject();
            video.add("url", type.get("clip"));
            video.add("pvurl", type.get("cover"));
            video.addProperty("nm", type.get("name").getAsString() + " " + (i + 1));
            video.addProperty("store_num", String.valueOf(total - i));
            videos.add(video);
        }
        JsonObject data = new JsonObject();
        data.addProperty("retcode", videos.size() == 0 ? "2000" : "0");
        data.add("data", videos);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return AppServer.Reply.ok(result);
    }

    /**
     * The birthday password of a year-month-day date: each section is the text that the day of
     * the year picks from the section's list in the content.
     */
    private AppServer.Reply birthdayPassword(String date) {
        String[] parts = date == null ? new String[0] : date.split("-");
        int month;
        int day;
        try {
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "日期格式错误");
        }
        if (month < 1 || month > 12 || day < 1 || day > java.time.Month.of(month).maxLength()) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "日期格式错误");
        }
        int dayOfYear = java.time.MonthDay.of(month, day).atYear(2000).getDayOfYear();
        JsonObject password = new JsonObject();
        password.addProperty("title", month + "月" + day + "日出生的人");
        for (Map.Entry<String, JsonElement> section : content.getAsJsonObject("birthday_sections").entrySet()) {
            JsonArray texts = section.getValue().getAsJsonArray();
            password.add(section.getKey(), texts.get(dayOfYear % texts.size()));
        }
        JsonObject result = new JsonObject();
        result.add("d_list", password);
        return AppServer.Reply.ok(result);
    }

    /** Stores the request's own fields as a record of the endpoint for its user. */
    private AppServer.Reply submit(String endpoint, Map<String, String> fields) {
        User user = users.get(fields.get("uid"));
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        Map<String, String> record = new HashMap<>(fields);
        record.keySet().removeAll(COMMON);
        List<Map<String, String>> records = user.records.computeIfAbsent(endpoint, k -> new ArrayList<>());
        records.add(record);
        JsonObject result = new JsonObject();
        result.addProperty("count", records.size());
        result.add("record", new Gson().toJsonTree(record));
        return AppServer.Reply.ok(result);
    }

    /** The content's list of the endpoint, narrowed to the items that match the request's fields. */
    private AppServer.Reply list(String endpoint, Map<String, String> fields) {
        JsonArray matching = new JsonArray();
        JsonObject lists = content.getAsJsonObject("lists");
        if (lists.has(endpoint)) {
            for (JsonElement item : resolve(lists.get(endpoint)).getAsJsonArray()) {
                if (matches(item.getAsJsonObject(), fields)) {
                    matching.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", matching);
        return AppServer.Reply.ok(result);
    }

    private static boolean matches(JsonObject item, Map<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!COMMON.contains(field.getKey()) && item.has(field.getKey())
                    && !item.get(field.getKey()).getAsString().equals(field.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** A copy of the content with "{server}" replaced by this server's address. */
    private JsonElement resolve(JsonElement element) {
        return JsonParser.parseString(element.toString().replace("{server}", baseUrl));
    }
}
