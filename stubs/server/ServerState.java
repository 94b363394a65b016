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
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Map<String, String> wxProfiles = new HashMap<>();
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
        /** The bound WeChat account (its openid) and Alipay account (its auth code); null when unbound. */
        String wxOpenId;
        String zfbAccount;
        String phone;
        int captchaFails;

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
            case "withdraw":
            case "lotteryWithdraw":
            case "taskWithdraw":
                return withdraw(users.get(fields.get("uid")), fields);
            case "captchaVerify":
                return captchaVerify(users.get(fields.get("uid")), fields);
            case "captchaFail":
                return captchaFail(users.get(fields.get("uid")));
            case "phoneVerify":
                return phoneVerify(users.get(fields.get("uid")), fields.get("token"), fields.get("access_token"));
            case "sendSmsCode":
                return sendSmsCode(users.get(fields.get("uid")), fields.get("phone"));
            case "smsVerify":
                return smsVerify(users.get(fields.get("uid")), fields.get("phone"), fields.get("code"));
            case "bindZfb":
                return bindZfb(users.get(fields.get("uid")), fields.get("auth_code"));
            case "rtaWithdraw":
                return rtaWithdraw(users.get(fields.get("uid")));
            case "bindWx":
                return bindWx(users.get(fields.get("uid")), fields);
            default:
                return endpoint.startsWith("submit") ? submit(endpoint, fields) : list(endpoint, fields);
        }
    }

    /** The account of the request's user; a request without a uid makes a new user. */
    private AppServer.Reply accountInfo(String uid) {
        User user;
        if (uid == null || uid.isEmpty()) {
            user = new User(String.valueOf(nextUid++));
            user.gold = content.getAsJsonObject("withdraw").get("new_user_gold").getAsLong();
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
            config.addProperty("is_show_zfb_sign_in", user.zfbAccount == null);
            config.addProperty("rta_is_tx", user.records.containsKey("rta"));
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

    /**
     * A withdrawal of money yuan to the bound account of pay_type (1 WeChat, 2 Alipay). The
     * pre-withdraw round (prepay 1) only checks; the real one takes the money from the user's
     * gold (10000 a yuan) and records it, at most daily_limit times a day.
     */
    private AppServer.Reply withdraw(User user, Map<String, String> fields) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        boolean alipay = "2".equals(fields.get("pay_type"));
        if (alipay ? user.zfbAccount == null : user.wxOpenId == null) {
            return AppServer.Reply.fail(AppServer.NOT_BOUND, "请先绑定" + (alipay ? "支付宝" : "微信"));
        }
        long cost;
        try {
            cost = Math.round(Double.parseDouble(fields.get("money")) * 10000);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "金额错误");
        }
        if (cost <= 0) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "金额错误");
        }
        if (cost > user.gold) {
            return AppServer.Reply.fail(AppServer.BALANCE_LOW, "账户红包余额不足");
        }
        String today = java.time.LocalDate.now().toString();
        List<Map<String, String>> withdrawals = user.records.computeIfAbsent("withdraw", k -> new ArrayList<>());
        long todayCount = withdrawals.stream().filter(r -> today.equals(r.get("date"))).count();
        int limit = content.getAsJsonObject("withdraw").get("daily_limit").getAsInt();
        if (todayCount >= limit) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "可提现次数不足");
        }
        JsonObject result = new JsonObject();
        if ("1".equals(fields.get("prepay"))) {
            return AppServer.Reply.ok(result);
        }
        user.gold -= cost;
        Map<String, String> record = new HashMap<>();
        record.put("id", fields.getOrDefault("withdraw_id", fields.get("task_id")));
        record.put("money", String.format("%.2f", cost / 10000.0));
        record.put("pay_type", alipay ? "2" : "1");
        record.put("date", today);
        withdrawals.add(record);
        result.addProperty("withdraw_tips", record.get("money") + "元已提现到" + (alipay ? "支付宝" : "微信"));
        result.addProperty("withdraw_tips2", "今日还可提现" + (limit - todayCount - 1) + "次");
        return AppServer.Reply.ok(result);
    }

    /** A captcha answer passes when the captcha stand-in issued it for the captcha the request names. */
    private AppServer.Reply captchaVerify(User user, Map<String, String> fields) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        String validate = fields.getOrDefault("validate", "");
        JsonObject result = new JsonObject();
        boolean passed = !fields.getOrDefault("captcha_id", "").isEmpty() && validate.startsWith(fields.get("captcha_id") + ":");
        if (passed) {
            user.captchaFails = 0;
        }
        result.addProperty("result", passed);
        return AppServer.Reply.ok(result);
    }

    /** Counts a failed captcha; after captcha_fail_limit of them the check ends for now. */
    private AppServer.Reply captchaFail(User user) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        user.captchaFails++;
        boolean out = user.captchaFails >= content.getAsJsonObject("withdraw").get("captcha_fail_limit").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("captcha_verify_out", out);
        result.addProperty("captcha_verify_out_text", out ? "验证失败次数过多，请稍后再试" : "验证失败，请重新验证");
        return AppServer.Reply.ok(result);
    }

    /** The one-tap phone check: the token names the phone, and the access token must come with it. */
    private AppServer.Reply phoneVerify(User user, String token, String accessToken) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if (token == null || !token.matches("1\\d{10}") || accessToken == null || accessToken.isEmpty()) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "本机号码校验失败");
        }
        user.phone = token;
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        return AppServer.Reply.ok(result);
    }

    /** "Sends" a 6-digit code to the phone: it is kept for smsVerify and printed on the server's console. */
    private AppServer.Reply sendSmsCode(User user, String phone) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "手机号格式错误");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return AppServer.Reply.ok(new JsonObject());
    }

    /** The code last sent to the phone, as its SMS said; null when none was sent. */
    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private AppServer.Reply smsVerify(User user, String phone, String code) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "验证码错误");
        }
        smsCodes.remove(phone);
        user.phone = phone;
        return AppServer.Reply.ok(new JsonObject());
    }

    /** Pays the config's rta_money to the user's bound Alipay account, once per user, as a withdrawal that costs no gold. */
    private AppServer.Reply rtaWithdraw(User user) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if (user.zfbAccount == null) {
            return AppServer.Reply.fail(AppServer.NOT_BOUND, "请先绑定支付宝");
        }
        if (user.records.containsKey("rta")) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "已领取");
        }
        String money = content.getAsJsonObject("app_config").get("rta_money").getAsString();
        Map<String, String> record = new HashMap<>();
        record.put("id", "rta");
        record.put("money", money);
        record.put("pay_type", "2");
        record.put("date", java.time.LocalDate.now().toString());
        user.records.computeIfAbsent("rta", k -> new ArrayList<>()).add(record);
        user.records.computeIfAbsent("withdraw", k -> new ArrayList<>()).add(record);
        JsonObject result = new JsonObject();
        result.addProperty("money", money);
        return AppServer.Reply.ok(result);
    }

    /** Binds the Alipay account that the auth code stands for. */
    private AppServer.Reply bindZfb(User user, String authCode) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if (authCode == null || authCode.isEmpty()) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "授权失败");
        }
        user.zfbAccount = authCode;
        return AppServer.Reply.ok(new JsonObject());
    }

    /** Binds the WeChat account of the openid, and takes its name and avatar. */
    private AppServer.Reply bindWx(User user, Map<String, String> fields) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        String openid = fields.get("openid");
        if (openid == null || !wxProfiles.containsKey(openid)) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "微信授权无效");
        }
        user.wxOpenId = openid;
        user.uname = fields.getOrDefault("nickname", user.uname);
        user.pic = fields.getOrDefault("headimgurl", user.pic);
        return AppServer.Reply.ok(new JsonObject());
    }

    /**
     * WeChat's own addresses (sns/oauth2/access_token, sns/userinfo), answered in WeChat's form:
     * a login code gives an access token and the openid of its account; the token gives the
     * account's profile.
     */
    synchronized JsonObject answerWx(String endpoint, Map<String, String> fields) {
        JsonObject answer = new JsonObject();
        if (endpoint.equals("sns/oauth2/access_token") && fields.get("code") != null && !fields.get("code").isEmpty()) {
            String openid = "o" + Integer.toHexString(fields.get("code").hashCode());
            String token = "at" + Long.toHexString(new java.util.Random().nextLong());
            wxTokens.put(token, openid);
            wxProfiles.put(openid, "微信用户" + openid.substring(1, 5));
            answer.addProperty("access_token", token);
            answer.addProperty("openid", openid);
        } else if (endpoint.equals("sns/userinfo") && fields.get("openid") != null
                && fields.get("openid").equals(wxTokens.get(fields.get("access_token")))) {
            answer.addProperty("openid", fields.get("openid"));
            answer.addProperty("nickname", wxProfiles.get(fields.get("openid")));
            answer.addProperty("headimgurl", "");
        } else {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        }
        return answer;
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
