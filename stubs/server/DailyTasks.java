package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The task center (content under daily_tasks): the day's rows of the user, each rule task with its
 * progress once taken today and whether its withdrawal is made, and the taking of a rule task.
 */
final class DailyTasks {
    /** Per user: the day and the rule tasks taken on it. */
    private final Map<String, String> days = new HashMap<>();
    private final Map<String, Set<String>> taken = new HashMap<>();

    /**
     * dailyTask: the quiz's withdraw task (its dailyTask answer) with the rows and the bound accounts;
     * takeTask: takes the rule task rule_id for today.
     */
    AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject content,
                           JsonObject home, AppServer.Reply quiz) {
        if (user == null || quiz.result == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        JsonObject quizTasks = quiz.result.getAsJsonObject();
        Set<String> today = takenToday(user.uid);
        if ("takeTask".equals(endpoint)) {
            String ruleId = fields.getOrDefault("rule_id", "");
            if (row(content, ruleId) == null) {
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个任务");
            }
            today.add(ruleId);
            return AppServer.Reply.ok(new JsonObject());
        }
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        JsonObject refill = home.getAsJsonObject("energy_refill");
        long refillsLeft = Math.max(0, refill.get("daily_limit").getAsLong() - user.home.count("energyRefill"));
        for (JsonElement each : content.getAsJsonArray("tasks")) {
            JsonObject task = each.getAsJsonObject().deepCopy();
            if (task.has("rule_id")) {
                String ruleId = task.get("rule_id").getAsString();
                int need = "1".equals(ruleId) ? quizTasks.getAsJsonObject("dtrwtx").get("need_num").getAsInt() : task.get("need_num").getAsInt();
                long done = "1".equals(ruleId) ? quizTasks.getAsJsonObject("dtrwtx").get("finish_num").getAsLong()
                        : Math.min(need, user.home.count(task.get("progress").getAsString()));
                task.addProperty("need_num", need);
                if (today.contains(ruleId)) {
                    task.addProperty("finish_num", done);
                }
                task.addProperty("is_tx", withdrawnToday(user, ruleId));
                task.addProperty("content", task.get("content").getAsString()
                        .replace("{need}", String.valueOf(need)).replace("{money}", task.get("money").getAsString()));
                long ready = user.home.readyAt.getOrDefault("t:" + ruleId, 0L);
                task.addProperty("countdown", Math.max(0, (ready - now) / 1000));
                task.addProperty("bmCgStatus", user.home.signedUp ? 2 : 1);
                if (task.has("lives")) {
                    // The quiz's lives, and the energy refilled through recoverEnergy.
                    task.addProperty("lives", quizTasks.getAsJsonObject("live").get("power_num").getAsLong() + user.home.count("energy:" + ruleId));
                    task.addProperty("video_day_num", refillsLeft);
                    task.addProperty("free_power_num", refillsLeft);
                    task.add("free_power_num_admin", content.get("free_power_num_admin"));
                }
                task.addProperty("is_verify_phone", user.phone == null);
                task.addProperty("is_verify_captcha", !user.captchaPassed);
                task.add("captcha_id", home.get("captcha_id"));
                task.add("verify_mode", home.get("verify_mode"));
            } else {
                task.addProperty("hasGot", user.home.count("video:" + task.get("task_id").getAsString()) > 0);
            }
            list.add(task);
        }
        JsonObject result = quizTasks.deepCopy();
        result.add("list", list);
        result.addProperty("bind_wx", user.wxOpenId != null);
        result.addProperty("bind_ali", user.zfbAccount != null);
        return AppServer.Reply.ok(result);
    }

    private Set<String> takenToday(String uid) {
        String today = LocalDate.now().toString();
        if (!today.equals(days.put(uid, today))) {
            taken.put(uid, new HashSet<>());
        }
        return taken.get(uid);
    }

    private static JsonObject row(JsonObject content, String ruleId) {
        for (JsonElement each : content.getAsJsonArray("tasks")) {
            JsonObject task = each.getAsJsonObject();
            if (task.has("rule_id") && task.get("rule_id").getAsString().equals(ruleId)) {
                return task;
            }
        }
        return null;
    }

    /** Whether the user's withdrawals of today include one of the task of ruleId. */
    static boolean withdrawnToday(ServerState.User user, String ruleId) {
        String today = LocalDate.now().toString();
        List<Map<String, String>> withdrawals = user.records.get("withdraw");
        return withdrawals != null && withdrawals.stream().anyMatch(r -> today.equals(r.get("date")) && ruleId.equals(r.get("id")));
    }
}
