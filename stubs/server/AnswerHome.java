package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The idiom quiz's home of the server stand-in: the sign-in week, the top three, the level tasks
 * and the red packet wallet, computed from each user's quiz (AnswerQuiz) and the "answer_home"
 * part of the content.
 */
final class AnswerHome {
    static final int SIGNED = 4201;
    static final int NOT_DONE = 4202;
    static final int NEED_PHONE = 4203;

    /** One user's home: days signed in this week, tasks claimed and withdrawals. */
    private static final class State {
        int signedInWeek;
        String lastSignDay = "";
        /** Claimed task ids, daily ones with the day ("id@day"). */
        final Set<String> claimed = new HashSet<>();
        int withdrawals;
    }

    private final Map<String, State> states = new HashMap<>();

    AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject home,
                           JsonObject quizContent, AnswerQuiz quiz, Collection<ServerState.User> users) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        State s = states.computeIfAbsent(user.uid, k -> new State());
        String today = LocalDate.now().toString();
        if (!s.lastSignDay.isEmpty() && LocalDate.parse(s.lastSignDay).plusDays(1).isBefore(LocalDate.now())) {
            s.signedInWeek = 0;
        }
        switch (endpoint) {
            case "answerSignIn":
                return AppServer.Reply.ok(signWeek(s, home, today));
            case "answerSignInDo": {
                if (today.equals(s.lastSignDay)) {
                    return AppServer.Reply.fail(SIGNED, "今天已签到");
                }
                JsonArray money = home.getAsJsonArray("sign_in_money");
                int index = s.signedInWeek % money.size();
                s.signedInWeek = index + 1;
                s.lastSignDay = today;
                quiz.addMoney(user.uid, quizContent, cents(money.get(index).getAsString()));
                return AppServer.Reply.ok(signWeek(s, home, today));
            }
            case "answerRank":
                return AppServer.Reply.ok(rank(users, quizContent, quiz));
            case "gameTasks":
                return AppServer.Reply.ok(tasks(s, user, home, quizContent, quiz, fields.get("type"), today));
            case "gameTaskReward":
                return taskReward(s, user, home, quizContent, quiz, fields.get("id"), today);
            case "answerWallet":
                return AppServer.Reply.ok(wallet(user, home, quizContent, quiz));
            case "answerWithdraw":
                return withdraw(s, user, home, quizContent, quiz, fields.get("money"));
            default:
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "no such endpoint");
        }
    }

    /** The seven days of the week: the money of each, today's, and those signed. */
    private static JsonObject signWeek(State s, JsonObject home, String today) {
        JsonArray money = home.getAsJsonArray("sign_in_money");
        boolean signedToday = today.equals(s.lastSignDay);
        int todayIndex = signedToday ? s.signedInWeek - 1 : s.signedInWeek % money.size();
        int signed = signedToday || s.signedInWeek < money.size() ? s.signedInWeek : 0;
        JsonArray days = new JsonArray();
        for (int i = 0; i < money.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", i + 1);
            day.addProperty("video_money", money.get(i).getAsString());
            day.addProperty("is_today", i == todayIndex);
            day.addProperty("is_signed", i < signed ? 1 : 0);
            days.add(day);
        }
        JsonObject result = new JsonObject();
        result.add("daily_gold", days);
        return result;
    }

    /** The three users with the highest levels. */
    private static JsonObject rank(Collection<ServerState.User> users, JsonObject quizContent, AnswerQuiz quiz) {
        List<ServerState.User> sorted = new ArrayList<>(users);
        sorted.sort((a, b) -> Integer.compare(quiz.level(b.uid, quizContent), quiz.level(a.uid, quizContent)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(3, sorted.size()); i++) {
            ServerState.User u = sorted.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("rank", i + 1);
            item.addProperty("name", u.uname);
            item.addProperty("head_img", u.pic);
            item.addProperty("level", quiz.level(u.uid, quizContent));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The tasks of the tab (1: today's, 2: the levels'), each with its progress and status (0 to do, 1 to claim, 2 claimed). */
    private static JsonObject tasks(State s, ServerState.User user, JsonObject home, JsonObject quizContent,
                                    AnswerQuiz quiz, String tab, String today) {
        JsonArray list = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("tab").getAsString().equals(tab)) {
                list.add(taskState(s, user, quizContent, quiz, task, today));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static JsonObject taskState(State s, ServerState.User user, JsonObject quizContent, AnswerQuiz quiz,
                                        JsonObject task, String today) {
        int need = task.get("need").getAsInt();
        int done;
        switch (task.get("type").getAsInt()) {
            case 1:
                done = today.equals(s.lastSignDay) ? 1 : 0;
                break;
            case 7:
                done = quiz.level(user.uid, quizContent) - 1;
                break;
            case 8:
                done = s.withdrawals;
                break;
            default:
                done = quiz.rightToday(user.uid, quizContent);
        }
        JsonObject item = task.deepCopy();
        item.addProperty("progress", Math.min(done, need));
        item.addProperty("status", s.claimed.contains(claimKey(task, today)) ? 2 : done >= need ? 1 : 0);
        return item;
    }

    /** Today's tasks are claimed once a day, the levels' once. */
    private static String claimKey(JsonObject task, String today) {
        String id = task.get("id").getAsString();
        return "1".equals(task.get("tab").getAsString()) ? id + "@" + today : id;
    }

    private static AppServer.Reply taskReward(State s, ServerState.User user, JsonObject home, JsonObject quizContent,
                                              AnswerQuiz quiz, String id, String today) {
        for (JsonElement e : home.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("id").getAsString().equals(id)) {
                if (taskState(s, user, quizContent, quiz, task, today).get("status").getAsInt() != 1) {
                    return AppServer.Reply.fail(NOT_DONE, "任务未完成");
                }
                s.claimed.add(claimKey(task, today));
                long total = quiz.addMoney(user.uid, quizContent, cents(task.get("red").getAsString()));
                JsonObject result = new JsonObject();
                result.addProperty("red", task.get("red").getAsString());
                result.addProperty("total_money", yuan(total));
                return AppServer.Reply.ok(result);
            }
        }
        return AppServer.Reply.fail(AppServer.BAD_REQUEST, "任务不存在");
    }

    /** The red packet money, the withdraw options, whether WeChat is bound, and the rules. */
    private static JsonObject wallet(ServerState.User user, JsonObject home, JsonObject quizContent, AnswerQuiz quiz) {
        JsonObject result = new JsonObject();
        result.addProperty("money", yuan(quiz.money(user.uid, quizContent)));
        result.add("options", home.getAsJsonArray("withdraw_options"));
        result.addProperty("bind_wx", user.wxOpenId != null);
        result.addProperty("rules", home.get("wallet_rules").getAsString());
        return result;
    }

    /** A withdrawal of money yuan (one of the options, within the money) to the bound WeChat, after the phone check. */
    private static AppServer.Reply withdraw(State s, ServerState.User user, JsonObject home, JsonObject quizContent,
                                            AnswerQuiz quiz, String money) {
        boolean offered = false;
        for (JsonElement option : home.getAsJsonArray("withdraw_options")) {
            offered |= option.getAsString().equals(money);
        }
        if (!offered) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "金额错误");
        }
        long cost = cents(money);
        if (cost > quiz.money(user.uid, quizContent)) {
            return AppServer.Reply.fail(AppServer.BALANCE_LOW, "红包余额不足，提现失败");
        }
        if (user.wxOpenId == null) {
            return AppServer.Reply.fail(AppServer.NOT_BOUND, "请先绑定微信");
        }
        if (user.phone == null) {
            return AppServer.Reply.fail(NEED_PHONE, "请先验证手机号");
        }
        long left = quiz.addMoney(user.uid, quizContent, -cost);
        s.withdrawals++;
        JsonObject result = new JsonObject();
        result.addProperty("money", money);
        result.addProperty("total_money", yuan(left));
        return AppServer.Reply.ok(result);
    }

    private static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
