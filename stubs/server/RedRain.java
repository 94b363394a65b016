package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The red envelope rain of each user: its money towards the withdraw, chances, cooldown, tasks and games. */
final class RedRain {
    /** One user's red rain. */
    private static final class Rain {
        long cents;
        int chances;
        long coolUntil;
        long expiresAt;
        int gamesToday;
        String day = "";
        int signType;
        final Set<String> doneCodes = new HashSet<>();
        final Set<String> claimed = new HashSet<>();
        final Map<String, Integer> withdrawals = new HashMap<>();
    }

    private final Map<String, Rain> rains = new HashMap<>();

    AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject c) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        Rain r = rains.computeIfAbsent(user.uid, k -> start(c));
        String today = LocalDate.now().toString();
        if (!today.equals(r.day)) {
            r.day = today;
            r.gamesToday = 0;
        }
        switch (endpoint) {
            case "redRainInfo":
                return AppServer.Reply.ok(info(r, user, c, fields.getOrDefault("type", "0")));
            case "redRainTaskStep":
                r.doneCodes.add(fields.getOrDefault("code", ""));
                return AppServer.Reply.ok(info(r, user, c, "0"));
            case "redRainTaskReward": {
                JsonObject task = task(c, fields.get("id"));
                if (task == null || !done(r, task) || !r.claimed.add(fields.get("id"))) {
                    return AppServer.Reply.fail(AppServer.BAD_REQUEST, "任务未完成");
                }
                r.chances += task.get("reward_times").getAsInt();
                return AppServer.Reply.ok(info(r, user, c, "0"));
            }
            case "redHomeTask":
                r.chances += c.get("ad_reward_times").getAsInt();
                return AppServer.Reply.ok(home(r, c));
            case "redHome":
                return AppServer.Reply.ok(home(r, c));
            case "redFallInfo": {
                if (r.chances <= 0 || System.currentTimeMillis() < r.coolUntil) {
                    return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "红包雨次数不足");
                }
                r.chances--;
                r.coolUntil = System.currentTimeMillis() + c.get("cooling_seconds").getAsLong() * 1000;
                JsonObject result = new JsonObject();
                result.addProperty("count_down", c.get("count_down").getAsInt());
                result.addProperty("ad_type", c.get("ad_type").getAsInt());
                return AppServer.Reply.ok(result);
            }
            case "redPackage": {
                int taps;
                try {
                    taps = Math.max(0, Math.min(Integer.parseInt(fields.get("num")), c.get("max_taps").getAsInt()));
                } catch (RuntimeException e) {
                    return AppServer.Reply.fail(AppServer.BAD_REQUEST, "参数错误");
                }
                long gold = (long) taps * c.get("gold_per_tap").getAsLong();
                user.gold += gold;
                long room = c.get("withdraw_money").getAsLong() * 100 - r.cents;
                r.cents += Math.min(room, (long) taps * c.get("cents_per_tap").getAsLong());
                r.gamesToday++;
                user.home.add("redRain", 1);
                JsonObject result = new JsonObject();
                result.addProperty("gold", gold);
                result.addProperty("did", "red_fall_" + user.uid + "_" + r.gamesToday);
                return AppServer.Reply.ok(result);
            }
            case "redRainDailyTask": {
                JsonObject task = new JsonObject();
                int need = c.get("daily_games").getAsInt();
                task.addProperty("finish_num", Math.min(r.gamesToday, need));
                task.addProperty("need_num", need);
                task.addProperty("is_tx", DailyTasks.withdrawnToday(user, c.get("daily_task_rule").getAsString()));
                JsonObject result = new JsonObject();
                result.add("hbyrwtx", task);
                return AppServer.Reply.ok(result);
            }
            case "redSignInfo": {
                JsonObject result = new JsonObject();
                result.addProperty("uGold", yuan(r.cents));
                return AppServer.Reply.ok(result);
            }
            case "redWithdrawInfo": {
                if (r.cents < c.get("withdraw_money").getAsLong() * 100) {
                    return AppServer.Reply.fail(AppServer.BALANCE_LOW, "还差" + yuan(c.get("withdraw_money").getAsLong() * 100 - r.cents) + "元可以提现");
                }
                JsonObject result = new JsonObject();
                result.addProperty("money", yuan(r.cents));
                result.addProperty("tid", "red_" + user.uid);
                result.addProperty("type", "red_rain");
                result.addProperty("isZf", user.zfbAccount != null);
                result.addProperty("isWx", user.wxOpenId != null);
                result.addProperty("isVerifyCaptcha", !user.captchaPassed);
                result.addProperty("isVerifyPhone", user.phone == null);
                result.addProperty("captchaId", "red_rain_captcha");
                result.addProperty("verifyMode", "MODE_INTELLIGENT_NO_SENSE");
                return AppServer.Reply.ok(result);
            }
            case "redWithdraw": {
                boolean alipay = "2".equals(fields.get("pay_type"));
                if (alipay ? user.zfbAccount == null : user.wxOpenId == null) {
                    return AppServer.Reply.fail(AppServer.NOT_BOUND, "请先绑定" + (alipay ? "支付宝" : "微信"));
                }
                if (!user.captchaPassed || user.phone == null) {
                    return AppServer.Reply.fail(AppServer.BAD_REQUEST, "请先完成验证");
                }
                if (r.cents < c.get("withdraw_money").getAsLong() * 100 || !yuan(r.cents).equals(fields.get("money"))) {
                    return AppServer.Reply.fail(AppServer.BALANCE_LOW, "账户红包余额不足");
                }
                JsonObject result = new JsonObject();
                result.addProperty("money", yuan(r.cents));
                result.addProperty("payType", alipay ? 2 : 1);
                r.withdrawals.merge(today, 1, Integer::sum);
                r.cents = 0;
                return AppServer.Reply.ok(result);
            }
            default:
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "未知接口");
        }
    }

    private static Rain start(JsonObject c) {
        Rain r = new Rain();
        r.cents = Math.round(c.get("start_money").getAsDouble() * 100);
        r.chances = c.get("start_times").getAsInt();
        r.expiresAt = System.currentTimeMillis() + c.get("expire_days").getAsLong() * 86400000L;
        return r;
    }

    private static JsonObject info(Rain r, ServerState.User user, JsonObject c, String type) {
        long full = c.get("withdraw_money").getAsLong() * 100;
        long goldLeft = (full - r.cents) * c.get("gold_per_cent").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("red", yuan(r.cents));
        o.addProperty("cha", yuan(full - r.cents));
        o.addProperty("cha_gold", goldLeft);
        o.addProperty("wt_gold", user.gold % c.get("gold_per_cent").getAsLong());
        o.addProperty("wt_gold_cha", c.get("gold_per_cent").getAsLong() - user.gold % c.get("gold_per_cent").getAsLong());
        o.addProperty("gz_url", c.get("gz_url").getAsString());
        o.addProperty("kefu_url", c.get("kefu_url").getAsString());
        o.addProperty("user_name", user.uname);
        o.addProperty("user_pic", user.pic);
        o.addProperty("is_zf", user.zfbAccount != null);
        o.addProperty("is_wx", user.wxOpenId != null);
        o.addProperty("shengYuTimes", String.valueOf(r.chances));
        long now = System.currentTimeMillis();
        o.addProperty("is_over", now > r.expiresAt ? 3 : r.cents >= full ? 2 : r.chances == 0 && allClaimed(r, c) ? 1 : 0);
        o.addProperty("is_cool", now < r.coolUntil ? 1 : 0);
        o.addProperty("cooling_duration", now < r.coolUntil ? (r.coolUntil - now + 999) / 1000 : -1);
        o.addProperty("updateType", "1".equals(type) ? 1 : 0);
        o.addProperty("nextTime", Math.max(0, (r.expiresAt - now) / 1000));
        JsonArray tasks = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String id = t.get("id").getAsString();
            t.addProperty("status", r.claimed.contains(id) ? "2" : done(r, t) ? "1" : "0");
            tasks.add(t);
        }
        o.add("renwu", tasks);
        return o;
    }

    private static JsonObject home(Rain r, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("times", r.chances);
        o.addProperty("money", yuan(r.cents));
        return o;
    }

    private static boolean allClaimed(Rain r, JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("tasks")) {
            if (!r.claimed.contains(e.getAsJsonObject().get("id").getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static boolean done(Rain r, JsonObject task) {
        return r.doneCodes.contains(task.get("code").getAsString());
    }

    private static JsonObject task(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
