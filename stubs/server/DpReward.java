package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The video-gold bubble: each user's rounds of the day; "status" tells the round, "normal" and "double" pay its gold (twice for double) until the day's limit. */
final class DpReward {
    /** Per user: the day and the rounds paid on it. */
    private final Map<String, Object[]> rounds = new HashMap<>();

    AppServer.Reply answer(ServerState.User user, String type, JsonObject cfg) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        String today = LocalDate.now().toString();
        Object[] day = rounds.get(user.uid);
        if (day == null || !today.equals(day[0])) {
            day = new Object[] {today, 0};
            rounds.put(user.uid, day);
        }
        int limit = cfg.get("daily_limit").getAsInt();
        long gold = cfg.get("gold").getAsLong();
        JsonObject result = new JsonObject();
        if ("normal".equals(type) || "double".equals(type)) {
            if ((int) day[1] >= limit) {
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "done");
            }
            day[1] = (int) day[1] + 1;
            gold = "double".equals(type) ? gold * 2 : gold;
            user.gold += gold;
        } else if (!"status".equals(type)) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "未知类型");
        }
        result.addProperty("gold", String.valueOf(gold));
        result.addProperty("red_amount", cfg.get("red_amount").getAsString());
        result.addProperty("red_need_news_num", cfg.get("red_need_news_num").getAsInt());
        result.addProperty("finish", (int) day[1] >= limit);
        result.addProperty("user_gold", user.gold);
        return AppServer.Reply.ok(result);
    }
}
