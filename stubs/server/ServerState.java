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
    /** The idiom quiz of each user. */
    private final AnswerQuiz answerQuiz = new AnswerQuiz();
    /** The nine-grid lotteries of each user. */
    private final NineLottery nineLottery = new NineLottery();
    /** The video-gold bubble's rounds of each user. */
    private final DpReward dpReward = new DpReward();
    /** The task center's rule tasks of each user. */
    private final DailyTasks dailyTasks = new DailyTasks();
    /** The red envelope rain of each user. */
    private final RedRain redRain = new RedRain();
    private final AnswerHome answerHome = new AnswerHome();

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
        /** Whether the user has passed a captcha once (the home tab's withdrawals then skip it). */
        boolean captchaPassed;
        /** The home tab's records: sign-in, rewards and their daily counts. */
        final Home home = new Home();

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
            case "withdrawList":
                return withdrawList(users.get(fields.get("uid")), fields.get("page"));
            case "dpReward":
                return dpReward.answer(users.get(fields.get("uid")), fields.get("type"), content.getAsJsonObject("dp_reward"));
            case "mine":
                return MinePage.answer(users.get(fields.get("uid")), fields.get("version"), resolve(content.get("mine")).getAsJsonObject(),
                        content.getAsJsonObject("app_version"), resolve(content.get("default_avatar")).getAsString());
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
            case "wxAccessToken":
                return wxAccessToken(fields);
            case "homeMain":
            case "homeCountdown":
            case "homeHeaderTasks":
            case "taskStart":
            case "signInData":
            case "signReward":
            case "flowReward":
            case "floatHb":
            case "calendarSubsidy":
            case "chargeReward":
            case "baiYuanList":
            case "randomWithdraw":
            case "rtaTarget":
            case "withdrawInfo":
            case "payAccount":
            case "mainInfo":
            case "balance":
            case "taskReward":
            case "taskExchange":
            case "onlineReward":
            case "ecpmReward":
            case "shareReward":
            case "shouQiReward":
            case "rewardVideoTask":
            case "newUserRedPacket":
            case "goldDouble":
            case "activitySignup":
            case "recoverEnergy":
                return home(endpoint, users.get(fields.get("uid")), fields);
            case "redEnvelopes":
            case "redEnvelopeTake":
                return RedEnvelopes.answer(endpoint, users.get(fields.get("uid")), fields, content.getAsJsonObject("red_envelopes"));
            case "wallpaperList":
                return Wallpapers.list(users.get(fields.get("uid")), resolve(content.get("wallpapers")).getAsJsonObject());
            case "nineLottery":
            case "nineLotteryDraw":
            case "nineLotteryAdDraws":
            case "nineLotteryGift":
            case "lotteryDouble":
            case "zfbLottery":
            case "zfbLotteryPay":
            case "zfbLotteryDraw":
            case "zfbPayNotify":
                return nineLottery.answer(endpoint, users.get(fields.get("uid")), fields, content.getAsJsonObject("nine_lottery"), content.getAsJsonObject("home"), baseUrl);
            case "answerPage":
            case "answerUserInfo":
            case "answerReport":
            case "answerLive":
            case "answerPassRed":
            case "answerRedList":
            case "answerOpenRed":
            case "answerGuide":
            case "answerCoinReward":
                return answerQuiz.answer(endpoint, users.get(fields.get("uid")), fields, content.getAsJsonObject("idiom_quiz"));
            case "dailyTask":
            case "takeTask":
                return dailyTasks.answer(endpoint, users.get(fields.get("uid")), fields, resolve(content.get("daily_tasks")).getAsJsonObject(),
                        content.getAsJsonObject("home"), answerQuiz.answer("dailyTask", users.get(fields.get("uid")), fields, content.getAsJsonObject("idiom_quiz")));
            case "redRainInfo": case "redRainTaskStep": case "redRainTaskReward": case "redHomeTask": case "redHome":
            case "redFallInfo": case "redPackage": case "redRainDailyTask": case "redSignInfo": case "redWithdrawInfo": case "redWithdraw":
                return redRain.answer(endpoint, users.get(fields.get("uid")), fields, content.getAsJsonObject("red_rain"));
            case "answerSignIn":
            case "answerSignInDo":
            case "answerRank":
            case "gameTasks":
            case "gameTaskReward":
            case "answerWallet":
            case "answerWithdraw":
                return answerHome.answer(endpoint, users.get(fields.get("uid")), fields, content.getAsJsonObject("answer_home"),
                        content.getAsJsonObject("idiom_quiz"), answerQuiz, users.values());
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
            config.addProperty("is_rta_target", user.zfbAccount != null && !user.records.containsKey("rta"));
            // The home tab's view of the user: bound accounts, the limited activity (1 not yet
            // signed up, 2 signed up) and the new-user red packet (isNew 1 until it is taken).
            userData.addProperty("bind_wx", user.wxOpenId != null);
            userData.addProperty("bind_ali", user.zfbAccount != null);
            userData.addProperty("bmCgStatus", user.home.signedUp ? 2 : 1);
            userData.addProperty("isNew", user.home.newUserRedTaken ? 0 : 1);
            config.addProperty("newConfig", !user.home.newUserRedTaken);
        }
        // Whether a reward video comes before the new-user red packet is a setting of that user's data.
        JsonElement adSwitch = config.remove("nuser_ad_switch");
        if (user != null && adSwitch != null) {
            config.getAsJsonObject("userData").add("nuser_ad_switch", adSwitch);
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
        JsonObject latest = resolve(content.get("app_version")).getAsJsonObject();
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
        result.addProperty("contact_tips", 1);
        // The notice: a big withdrawal leads to customer service; after today's sign-in it offers tomorrow's reminder.
        JsonObject notice = resolve(content.get("withdraw_notice")).getAsJsonObject();
        result.addProperty("is_big", cost >= Math.round(notice.get("big_money").getAsDouble() * 10000));
        result.add("detx_btn_text", notice.get("big_btn_text"));
        result.add("waiter_url", notice.get("waiter_url"));
        result.addProperty("show_calendar_remind", signedToday(user.home));
        return AppServer.Reply.ok(result);
    }

    /** The withdrawal records a page holds. */
    private static final int WITHDRAW_PAGE_SIZE = 20;

    /**
     * The page (from 1) of the user's withdrawals, newest first, WITHDRAW_PAGE_SIZE a page: each
     * one's money, day, pay_type and state (1 paid: the server pays each withdrawal at once).
     */
    private AppServer.Reply withdrawList(User user, String page) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        int index;
        try {
            index = Integer.parseInt(page);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "页码错误");
        }
        if (index < 1) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "页码错误");
        }
        List<Map<String, String>> withdrawals = user.records.getOrDefault("withdraw", new ArrayList<>());
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * WITHDRAW_PAGE_SIZE; i < Math.min(index * WITHDRAW_PAGE_SIZE, withdrawals.size()); i++) {
            Map<String, String> record = withdrawals.get(withdrawals.size() - 1 - i);
            JsonObject item = new JsonObject();
            item.addProperty("money", record.get("money"));
            item.addProperty("date", record.get("date"));
            item.addProperty("pay_type", Integer.parseInt(record.get("pay_type")));
            item.addProperty("state", Integer.parseInt(record.getOrDefault("state", "1")));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("total", withdrawals.size());
        return AppServer.Reply.ok(result);
    }

    /** Records a paid withdrawal of the user uid made on the given day, as its payment would have (a user's past history). */
    void recordWithdrawal(String uid, String money, String payType, String date) {
        Map<String, String> record = new HashMap<>();
        record.put("id", "history");
        record.put("money", money);
        record.put("pay_type", payType);
        record.put("date", date);
        synchronized (this) {
            users.get(uid).records.computeIfAbsent("withdraw", k -> new ArrayList<>()).add(record);
        }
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
            user.captchaPassed = true;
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
     * The token exchange of a WeChat login code: the server asks WeChat's sns/oauth2/access_token
     * under the app's id and secret, which only the server holds, and answers the token and openid.
     */
    private AppServer.Reply wxAccessToken(Map<String, String> fields) {
        JsonObject answer = answerWx("sns/oauth2/access_token", fields);
        return answer.has("openid") ? AppServer.Reply.ok(answer) : AppServer.Reply.fail(AppServer.BAD_REQUEST, answer.get("errmsg").getAsString());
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

    /** One user's home-tab state: sign-in, the day's reward counts and the started tasks. */
    static final class Home {
        int signDays;
        String lastSignDate;
        boolean subsidyTaken;
        boolean newUserRedTaken;
        boolean signedUp;
        boolean baiYuanJoined;
        int baiYuanGold;
        /** Charging: the status (sid "1" charging), since when its gold is unpaid, and whether this session has paid. */
        String chargeSid = "2";
        long chargeFrom;
        boolean chargePaid;
        /** The pending amount of the random withdrawal drawn in its first round. */
        String randomMoney;
        long yundongAt;
        /** Per day: "kind" or "kind:id" -> count or gold taken that day. */
        String day = "";
        final Map<String, Long> today = new HashMap<>();
        /** The gold of each reward (by its did) that may still be doubled, once. */
        final Map<String, Long> doubles = new HashMap<>();
        /** When each task (by rule_id) and header task (by withdraw_id) may be done again, in ms. */
        final Map<String, Long> readyAt = new HashMap<>();

        /** The day's counter of the key, cleared when the day changes. */
        long count(String key) {
            rollDay();
            return today.getOrDefault(key, 0L);
        }

        void add(String key, long amount) {
            rollDay();
            today.merge(key, amount, Long::sum);
        }

        private void rollDay() {
            String now = java.time.LocalDate.now().toString();
            if (!now.equals(day)) {
                day = now;
                today.clear();
            }
        }
    }

    /** The home tab's endpoints; every one needs a known user. */
    private AppServer.Reply home(String endpoint, User user, Map<String, String> fields) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        JsonObject cfg = resolve(content.get("home")).getAsJsonObject();
        long now = System.currentTimeMillis();
        switch (endpoint) {
            case "homeMain":
                return homeMain(user, cfg, now);
            case "homeCountdown": {
                JsonObject result = new JsonObject();
                result.addProperty("countdown", yundongLeft(user, cfg, now));
                return AppServer.Reply.ok(result);
            }
            case "homeHeaderTasks": {
                JsonObject result = new JsonObject();
                result.add("data", headerTasks(user, cfg, now));
                return AppServer.Reply.ok(result);
            }
            case "taskStart":
                return taskStart(user, cfg, fields.get("rule_id"), now);
            case "recoverEnergy":
                return recoverEnergy(user, cfg);
            case "signInData":
                return signInData(user, cfg);
            case "signReward":
                return signReward(user, cfg);
            case "flowReward":
                return flowReward(user, cfg, fields.get("flow_count"));
            case "floatHb":
                return floatHb(user, cfg);
            case "calendarSubsidy":
                return calendarSubsidy(user, cfg);
            case "chargeReward":
                return chargeReward(user, cfg, fields, now);
            case "baiYuanList":
                return baiYuan(user, cfg);
            case "randomWithdraw":
                return randomWithdraw(user, cfg, fields);
            case "rtaTarget": {
                JsonObject result = new JsonObject();
                result.addProperty("is_rta_target", user.zfbAccount != null && !user.records.containsKey("rta"));
                return AppServer.Reply.ok(result);
            }
            case "withdrawInfo":
                return withdrawInfo(user, cfg);
            case "payAccount":
                return payAccount(user, fields.get("account"), fields.get("name"));
            case "mainInfo":
            case "balance":
                return gold(user, 0, null);
            case "taskReward":
                return taskReward(user, cfg, fields.get("task_id"), now);
            case "taskExchange":
                return taskExchange(user, cfg, fields.get("task_id"));
            case "onlineReward":
                return onlineReward(user, cfg, fields.get("seconds"));
            case "ecpmReward":
                return ecpmReward(user, cfg, fields.get("ecpm"));
            case "shareReward":
                return onceToday(user, "share:" + fields.get("did"), cfg.get("share_gold").getAsInt(), "今日已分享过");
            case "shouQiReward":
                return shouQi(user, cfg, fields.get("qpgg"));
            case "rewardVideoTask":
                return onceToday(user, "video:" + fields.get("task"), cfg.get("reward_video_gold").getAsInt(), "今日已领取该视频奖励");
            case "newUserRedPacket":
                return newUserRedPacket(user, cfg);
            case "goldDouble":
                return goldDouble(user, fields.get("did"));
            default:
                return activitySignup(user);
        }
    }

    /**
     * The home page: the user's info (gold, switches, the float red packet, the countdowns), the
     * header withdraw tasks and the task rows.
     */
    private AppServer.Reply homeMain(User user, JsonObject cfg, long now) {
        Home home = user.home;
        JsonObject data = new JsonObject();
        data.addProperty("gold", user.gold);
        data.addProperty("yundong_red_time", yundongLeft(user, cfg, now));
        boolean floatLeft = home.count("floatHb") < cfg.get("float_hb_daily_limit").getAsInt();
        data.addProperty("pfhb_icon", floatLeft ? cfg.get("float_hb_icon").getAsString() : "");
        data.addProperty("pfhb_type", 1);
        data.addProperty("cgpfrk_icon", "");
        data.addProperty("nickname", user.uname);
        data.addProperty("bind_wx", user.wxOpenId != null);
        data.addProperty("bind_ali", user.zfbAccount != null);
        data.addProperty("sign_tips", home.subsidyTaken);
        data.addProperty("sign_pop_switch", !signedToday(home));
        data.addProperty("first_tx_switch", !user.records.containsKey("withdraw"));
        data.addProperty("sjtx_switch", home.count("randomTx") < cfg.getAsJsonObject("random_tx").get("daily_limit").getAsInt());
        data.addProperty("baiyuan_guide", !baiYuanFinished(user, cfg));
        data.addProperty("baiyuan_is_join", home.baiYuanJoined);
        data.addProperty("baiyuan_is_finish", baiYuanFinished(user, cfg));
        JsonObject result = new JsonObject();
        result.add("user", data);
        result.add("header_tasks", headerTasks(user, cfg, now));
        result.add("tasks", tasks(user, cfg, now));
        return AppServer.Reply.ok(result);
    }

    /** Seconds until the next YunDong red packet (0: due until taken); taking one sets the next yundong_interval seconds on. */
    private static long yundongLeft(User user, JsonObject cfg, long now) {
        if (user.home.yundongAt == 0) {
            user.home.yundongAt = now + cfg.get("yundong_interval").getAsLong() * 1000;
        }
        return Math.max(0, user.home.yundongAt - now) / 1000;
    }

    /** The header withdraw tasks, each with the seconds left on its countdown and the checks it still needs. */
    private JsonArray headerTasks(User user, JsonObject cfg, long now) {
        JsonArray list = new JsonArray();
        for (JsonElement each : cfg.getAsJsonArray("header_tasks")) {
            JsonObject task = each.getAsJsonObject().deepCopy();
            String key = "h:" + task.get("withdraw_id").getAsString();
            long ready = user.home.readyAt.computeIfAbsent(key, k -> now + task.get("times").getAsLong() * 1000);
            task.addProperty("times", Math.max(0, (ready - now) / 1000));
            addChecks(user, cfg, task);
            task.addProperty("bind_zfb", user.zfbAccount != null);
            list.add(task);
        }
        return list;
    }

    /** The task rows, each with the seconds left before it can be done again. */
    private JsonArray tasks(User user, JsonObject cfg, long now) {
        JsonArray list = new JsonArray();
        for (JsonElement each : cfg.getAsJsonArray("tasks")) {
            JsonObject task = each.getAsJsonObject().deepCopy();
            long ready = user.home.readyAt.getOrDefault("t:" + task.get("rule_id").getAsString(), 0L);
            task.addProperty("countdown", Math.max(0, (ready - now) / 1000));
            task.addProperty("bmCgStatus", user.home.signedUp ? 2 : 1);
            if (task.has("lives")) {
                task.addProperty("lives", task.get("lives").getAsLong()
                        + user.home.count("energy:" + task.get("rule_id").getAsString()));
            }
            addChecks(user, cfg, task);
            list.add(task);
        }
        return list;
    }

    private static void addChecks(User user, JsonObject cfg, JsonObject task) {
        task.addProperty("is_verify_phone", user.phone == null);
        task.addProperty("is_verify_captcha", !user.captchaPassed);
        task.add("captcha_id", cfg.get("captcha_id"));
        task.add("verify_mode", cfg.get("verify_mode"));
    }

    /**
     * Refills the idiom game's energy (the lives of the rule_id 1 task) by energy_refill.lives,
     * energy_refill.daily_limit times a day.
     */
    private AppServer.Reply recoverEnergy(User user, JsonObject cfg) {
        JsonObject refill = cfg.getAsJsonObject("energy_refill");
        if (user.home.count("energyRefill") >= refill.get("daily_limit").getAsInt()) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "今日免费能量已领完");
        }
        JsonObject task = findTask(cfg, "rule_id", "1");
        if (task == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个任务");
        }
        user.home.add("energyRefill", 1);
        user.home.add("energy:1", refill.get("lives").getAsLong());
        JsonObject result = new JsonObject();
        result.addProperty("lives", task.get("lives").getAsLong() + user.home.count("energy:1"));
        return AppServer.Reply.ok(result);
    }

    /** Starts the task of rule_id: refused while its countdown runs, then its cooldown begins. */
    private AppServer.Reply taskStart(User user, JsonObject cfg, String ruleId, long now) {
        JsonObject task = findTask(cfg, "rule_id", ruleId);
        if (task == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个任务");
        }
        String key = "t:" + ruleId;
        if (user.home.readyAt.getOrDefault(key, 0L) > now) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "任务冷却中，请稍后再来");
        }
        user.home.readyAt.put(key, now + task.get("cooldown").getAsLong() * 1000);
        return AppServer.Reply.ok(task);
    }

    private static JsonObject findTask(JsonObject cfg, String field, String value) {
        for (JsonElement each : cfg.getAsJsonArray("tasks")) {
            if (each.getAsJsonObject().get(field).getAsString().equals(value)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean signedToday(Home home) {
        return java.time.LocalDate.now().toString().equals(home.lastSignDate);
    }

    /** The day of the 7-day cycle that signing today makes (1 after a missed day). */
    private static int nextSignDay(Home home) {
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        return yesterday.equals(home.lastSignDate) ? home.signDays % 7 + 1 : 1;
    }

    /** The sign-in week: each day's gold; today's day is marked unless the user has signed today. */
    private AppServer.Reply signInData(User user, JsonObject cfg) {
        Home home = user.home;
        boolean signed = signedToday(home);
        int current = signed ? home.signDays : nextSignDay(home);
        JsonArray gold = cfg.getAsJsonArray("sign_gold");
        Set<Integer> videoDays = new HashSet<>();
        cfg.getAsJsonArray("sign_video_days").forEach(e -> videoDays.add(e.getAsInt()));
        JsonArray days = new JsonArray();
        for (int day = 1; day <= gold.size(); day++) {
            JsonObject each = new JsonObject();
            each.addProperty("day", day);
            each.addProperty("gold", gold.get(day - 1).getAsInt());
            each.addProperty("is_today", !signed && day == current);
            each.addProperty("is_signed", day < current || (signed && day == current));
            each.addProperty("jlsp_num", videoDays.contains(day) ? 1 : 0);
            days.add(each);
        }
        JsonObject result = new JsonObject();
        result.add("daily_gold", days);
        return AppServer.Reply.ok(result);
    }

    /** Signs today: the day's gold of the cycle; once a day. */
    private AppServer.Reply signReward(User user, JsonObject cfg) {
        Home home = user.home;
        if (signedToday(home)) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "今日已签到");
        }
        home.signDays = nextSignDay(home);
        home.lastSignDate = java.time.LocalDate.now().toString();
        int gold = cfg.getAsJsonArray("sign_gold").get(home.signDays - 1).getAsInt();
        user.gold += gold;
        JsonObject result = goldJson(user, gold);
        result.addProperty("gold", String.valueOf(gold));
        result.addProperty("day", home.signDays);
        return AppServer.Reply.ok(result);
    }

    /** Gold for the flow (ad views) counted on the device, up to the day's limit. */
    private AppServer.Reply flowReward(User user, JsonObject cfg, String flowCount) {
        long count;
        try {
            count = Long.parseLong(flowCount);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "参数错误");
        }
        long left = cfg.get("flow_daily_limit").getAsLong() - user.home.count("flow");
        long gold = Math.min(left, count * cfg.get("flow_gold_per_count").getAsLong());
        if (gold <= 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, count <= 0 ? "暂无可领取的奖励" : "今日奖励已领完");
        }
        user.home.add("flow", gold);
        user.gold += gold;
        JsonObject result = goldJson(user, gold);
        result.addProperty("gold", String.valueOf(gold));
        return AppServer.Reply.ok(result);
    }

    /** The float red packet: the next gold of the list, float_hb_daily_limit times a day. */
    private AppServer.Reply floatHb(User user, JsonObject cfg) {
        long taken = user.home.count("floatHb");
        if (taken >= cfg.get("float_hb_daily_limit").getAsInt()) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "今日红包已领完");
        }
        JsonArray golds = cfg.getAsJsonArray("float_hb_gold");
        int gold = golds.get((int) (taken % golds.size())).getAsInt();
        user.home.add("floatHb", 1);
        return gold(user, gold, "floathb" + (taken + 1));
    }

    /** The calendar-reminder subsidy, once per user. */
    private AppServer.Reply calendarSubsidy(User user, JsonObject cfg) {
        if (user.home.subsidyTaken) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "已领取过补贴");
        }
        user.home.subsidyTaken = true;
        return gold(user, cfg.get("calendar_subsidy_gold").getAsInt(), "subsidy");
    }

    /**
     * Charging (NewHomeBatteryModel): type 1 records the status sid ("1" charging) and answers the
     * gold that the charging time so far has earned (action_type 1); type 2 pays it (action_type
     * 2): all of it when left_time is "1" (after a reward video), else direct_percent of it,
     * leaving the rest as can_reward_gold. The day's charge gold is capped by daily_limit.
     */
    private AppServer.Reply chargeReward(User user, JsonObject cfg, Map<String, String> fields, long now) {
        Home home = user.home;
        JsonObject charge = cfg.getAsJsonObject("charge");
        String sid = fields.getOrDefault("sid", "2");
        if ("1".equals(sid) && !"1".equals(home.chargeSid)) {
            home.chargeFrom = now;
            home.chargePaid = false;
        }
        home.chargeSid = sid;
        long remain = Math.max(0, charge.get("daily_limit").getAsLong() - home.count("charge"));
        // The session's first minute counts as soon as charging starts.
        long minutes = "1".equals(sid) ? (now - home.chargeFrom) / 60000 + (home.chargePaid ? 0 : 1) : 0;
        long earned = Math.min(remain, minutes * charge.get("gold_per_minute").getAsLong());
        JsonObject result = new JsonObject();
        if ("1".equals(fields.get("type"))) {
            result.addProperty("action_type", 1);
            result.addProperty("reward_gold", "1".equals(sid) ? earned : 0);
            result.addProperty("remain_reward_gold", remain);
            return AppServer.Reply.ok(result);
        }
        if (!"1".equals(sid)) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "请连接充电器后再领取");
        }
        if (earned <= 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, remain <= 0 ? "今日充电奖励已达上限" : "充电奖励正在累积，请稍后再领");
        }
        boolean all = "1".equals(fields.get("left_time"));
        long gold = all ? earned : Math.max(1, earned * charge.get("direct_percent").getAsLong() / 100);
        home.add("charge", gold);
        home.chargeFrom = now;
        home.chargePaid = true;
        user.gold += gold;
        result.addProperty("action_type", 2);
        result.addProperty("reward_gold", gold);
        result.addProperty("remain_reward_gold", remain - gold);
        result.addProperty("is_reward_all", all ? 1 : 0);
        result.addProperty("can_reward_gold", earned - gold);
        return AppServer.Reply.ok(result);
    }

    private boolean baiYuanFinished(User user, JsonObject cfg) {
        return user.home.baiYuanGold >= Math.round(Double.parseDouble(
                cfg.getAsJsonObject("baiyuan").get("target_money").getAsString()) * 10000);
    }

    /**
     * The hundred-yuan red packet: joins the user, opens the day's next packet (gold, up to
     * daily_limit a day) and answers the progress towards target_money.
     */
    private AppServer.Reply baiYuan(User user, JsonObject cfg) {
        JsonObject by = cfg.getAsJsonObject("baiyuan");
        Home home = user.home;
        home.baiYuanJoined = true;
        long gold = 0;
        if (!baiYuanFinished(user, cfg) && home.count("baiyuan") < by.get("daily_limit").getAsInt()) {
            gold = by.get("gold").getAsLong();
            home.add("baiyuan", 1);
            home.baiYuanGold += gold;
            user.gold += gold;
        }
        JsonObject result = goldJson(user, gold);
        result.add("target_money", by.get("target_money"));
        result.addProperty("current_money", String.format("%.2f", home.baiYuanGold / 10000.0));
        result.addProperty("left_times", by.get("daily_limit").getAsLong() - home.count("baiyuan"));
        result.addProperty("is_finish", baiYuanFinished(user, cfg));
        return AppServer.Reply.ok(result);
    }

    /**
     * The random withdrawal of a header task: round 1 (prepay "1") draws the amount from
     * random_tx.money; round 2 pays the drawn amount to the bound Alipay account (a bonus that
     * costs no gold) once the phone is verified; daily_limit payouts a day.
     */
    private AppServer.Reply randomWithdraw(User user, JsonObject cfg, Map<String, String> fields) {
        Home home = user.home;
        JsonObject random = cfg.getAsJsonObject("random_tx");
        if (home.count("randomTx") >= random.get("daily_limit").getAsInt()) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "今日随机提现次数已用完");
        }
        JsonObject result = new JsonObject();
        if (!"2".equals(fields.get("prepay"))) {
            JsonArray amounts = random.getAsJsonArray("money");
            home.randomMoney = amounts.get(new java.util.Random().nextInt(amounts.size())).getAsString();
            result.addProperty("money", home.randomMoney);
            result.addProperty("withdraw_tips", "恭喜抽中" + home.randomMoney + "元");
            result.addProperty("withdraw_tips2", "提现到支付宝即可到账");
            return AppServer.Reply.ok(result);
        }
        if (home.randomMoney == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "请先抽取提现金额");
        }
        if (user.zfbAccount == null) {
            return AppServer.Reply.fail(AppServer.NOT_BOUND, "请先绑定支付宝");
        }
        if (user.phone == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "请先验证手机号");
        }
        Map<String, String> record = new HashMap<>();
        record.put("id", fields.getOrDefault("withdraw_id", "random"));
        record.put("money", home.randomMoney);
        record.put("pay_type", "2");
        record.put("date", java.time.LocalDate.now().toString());
        user.records.computeIfAbsent("withdraw", k -> new ArrayList<>()).add(record);
        home.add("randomTx", 1);
        result.addProperty("money", home.randomMoney);
        result.addProperty("withdraw_tips", home.randomMoney + "元已提现到支付宝");
        result.addProperty("withdraw_tips2", "今日还可随机提现"
                + (random.get("daily_limit").getAsInt() - home.count("randomTx")) + "次");
        home.randomMoney = null;
        return AppServer.Reply.ok(result);
    }

    /** What the home withdraw needs: the user's money, the bound accounts and the checks left. */
    private AppServer.Reply withdrawInfo(User user, JsonObject cfg) {
        JsonObject result = new JsonObject();
        result.addProperty("money", String.format("%.2f", user.gold / 10000.0));
        result.addProperty("txType", user.zfbAccount != null ? 2 : 1);
        result.addProperty("bind_wx", user.wxOpenId != null);
        result.addProperty("bind_ali", user.zfbAccount != null);
        addChecks(user, cfg, result);
        return AppServer.Reply.ok(result);
    }

    /** Binds an Alipay account given by its account and the holder's name. */
    private AppServer.Reply payAccount(User user, String account, String name) {
        if (account == null || account.isEmpty() || name == null || name.isEmpty()) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "请填写支付宝账号和姓名");
        }
        user.zfbAccount = account;
        JsonObject result = new JsonObject();
        result.addProperty("withdraw_tips", "支付宝账号已绑定");
        result.addProperty("withdraw_tips2", name + " " + account.replaceAll("(?<=.{3}).(?=.{2})", "*"));
        result.addProperty("payType", 2);
        return AppServer.Reply.ok(result);
    }

    /** A task's gold (by task_id, or by rule_id), once each time its cooldown allows. */
    private AppServer.Reply taskReward(User user, JsonObject cfg, String taskId, long now) {
        if ("yundong".equals(taskId)) {
            if (user.home.yundongAt > now) {
                return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "红包还没到时间");
            }
            user.home.yundongAt = now + cfg.get("yundong_interval").getAsLong() * 1000;
            return gold(user, cfg.get("reward_video_gold").getAsInt(), "yundong");
        }
        JsonObject task = findTask(cfg, "task_id", String.valueOf(taskId));
        if (task == null) {
            task = findTask(cfg, "rule_id", String.valueOf(taskId));
        }
        if (task == null) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个任务");
        }
        String key = "r:" + taskId;
        if (user.home.readyAt.getOrDefault(key, 0L) > now) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "奖励已领取，请稍后再来");
        }
        user.home.readyAt.put(key, now + task.get("cooldown").getAsLong() * 1000);
        return gold(user, task.get("gold").getAsInt(), key);
    }

    /** Exchanges a header task (by withdraw_id) for its money in gold, once a day. */
    private AppServer.Reply taskExchange(User user, JsonObject cfg, String taskId) {
        for (JsonElement each : cfg.getAsJsonArray("header_tasks")) {
            JsonObject task = each.getAsJsonObject();
            if (task.get("withdraw_id").getAsString().equals(taskId)) {
                long gold = Math.round(task.get("money").getAsDouble() * 10000);
                return onceToday(user, "exchange:" + taskId, gold, "今日已兑换");
            }
        }
        return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个任务");
    }

    /** Gold for the seconds spent on the page, per whole minute, up to the day's limit. */
    private AppServer.Reply onlineReward(User user, JsonObject cfg, String seconds) {
        long secs;
        try {
            secs = Long.parseLong(seconds);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "参数错误");
        }
        long left = cfg.get("online_daily_limit").getAsLong() - user.home.count("online");
        long gold = Math.min(left, secs / 60 * cfg.get("online_gold_per_minute").getAsLong());
        if (gold <= 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "暂无可领取的奖励");
        }
        user.home.add("online", gold);
        return gold(user, gold, "online");
    }

    /** Gold for an ad's ecpm: ecpm_percent gold per yuan of ecpm. */
    private AppServer.Reply ecpmReward(User user, JsonObject cfg, String ecpm) {
        double value;
        try {
            value = Double.parseDouble(ecpm);
        } catch (RuntimeException e) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "参数错误");
        }
        long gold = Math.round(value * cfg.get("ecpm_percent").getAsDouble());
        if (gold <= 0) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "参数错误");
        }
        return gold(user, gold, "ecpm");
    }

    /** The lucky (shouqi) gold of a video's qpgg: a random gold of the list, once per qpgg. */
    private AppServer.Reply shouQi(User user, JsonObject cfg, String qpgg) {
        if (qpgg == null || qpgg.isEmpty() || user.home.count("shouqi:" + qpgg) > 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "奖励已领取");
        }
        JsonArray golds = cfg.getAsJsonArray("shouqi_gold");
        user.home.add("shouqi:" + qpgg, 1);
        AppServer.Reply reply = gold(user, golds.get(new java.util.Random().nextInt(golds.size())).getAsInt(), "shouqi");
        reply.result.getAsJsonObject().addProperty("qpgg", qpgg);
        reply.result.getAsJsonObject().addProperty("shouQi", true);
        return reply;
    }

    /** The new user's red packet, once per user. */
    private AppServer.Reply newUserRedPacket(User user, JsonObject cfg) {
        if (user.home.newUserRedTaken) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "新人红包已领取");
        }
        user.home.newUserRedTaken = true;
        long gold = cfg.get("new_user_red_gold").getAsLong();
        user.gold += gold;
        user.home.doubles.put("newuser" + user.uid, gold);
        JsonObject result = new JsonObject();
        result.addProperty("did", "newuser" + user.uid);
        result.addProperty("hongbao_gold", String.valueOf(gold));
        return AppServer.Reply.ok(result);
    }

    /** Signs the user up for the limited activity. */
    private AppServer.Reply activitySignup(User user) {
        user.home.signedUp = true;
        JsonObject result = new JsonObject();
        result.addProperty("bm_is_success", "1");
        return AppServer.Reply.ok(result);
    }

    /** Gold once a day per key. */
    private AppServer.Reply onceToday(User user, String key, long gold, String taken) {
        if (user.home.count(key) > 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, taken);
        }
        user.home.add(key, 1);
        return gold(user, gold, key);
    }

    /** The gold of the reward did once more (its double), once; a reward already doubled is refused. */
    static AppServer.Reply goldDouble(User user, String did) {
        Long gold = did == null ? null : user.home.doubles.remove(did);
        if (gold == null) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "奖励已翻倍领取");
        }
        return gold(user, gold, null);
    }

    /** Adds gold to the user and answers it as a GoldBean (gold, user_gold, user_money, did); a reward with a did may be doubled once. */
    static AppServer.Reply gold(User user, long gold, String did) {
        user.gold += gold;
        JsonObject result = goldJson(user, gold);
        if (did != null) {
            result.addProperty("did", did);
            user.home.doubles.put(did, gold);
        }
        return AppServer.Reply.ok(result);
    }

    private static JsonObject goldJson(User user, long gold) {
        JsonObject result = new JsonObject();
        result.addProperty("gold", gold);
        result.addProperty("user_gold", user.gold);
        result.addProperty("user_money", user.gold / 10000.0);
        result.addProperty("money", String.format("%.2f", user.gold / 10000.0));
        return result;
    }

    /** A copy of the content with "{server}" replaced by this server's address. */
    private JsonElement resolve(JsonElement element) {
        return JsonParser.parseString(element.toString().replace("{server}", baseUrl));
    }
}
