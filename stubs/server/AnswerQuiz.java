package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The idiom quiz of the server stand-in: each user's level, lives, question and red packets, and
 * the answer of each quiz endpoint, computed from them and the "idiom_quiz" part of the content.
 */
final class AnswerQuiz {
    static final int NO_LIFE = 4101;
    static final int NO_RED = 4102;

    /** One user's quiz. */
    private static final class Progress {
        int level = 1;
        int power = -1;
        int questionIndex;
        long moneyCents;
        long pendingGold;
        int nextRedId = 1;
        /** Level red packets won and not opened: id to cents. */
        final Map<Integer, Long> levelReds = new LinkedHashMap<>();
        /** Levels of the pass red packets opened. */
        final Set<Integer> openedPassReds = new HashSet<>();
        final Set<String> guidesSeen = new HashSet<>();
        /** Today's counts: free refills taken, right answers, level red packets won. */
        String day = "";
        int freeUsed;
        int rightToday;
        int redsToday;
    }

    private final Map<String, Progress> progress = new HashMap<>();

    AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject quiz) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        Progress p = progressOf(user.uid, quiz);
        switch (endpoint) {
            case "answerPage":
                return AppServer.Reply.ok(page(p, quiz, true));
            case "answerUserInfo":
                return AppServer.Reply.ok(page(p, quiz, false));
            case "answerReport":
                return report(p, quiz, fields.get("question_id"), fields.get("answer"));
            case "answerLive":
                return live(p, quiz);
            case "answerPassRed":
                return passRed(p, fields.get("id"));
            case "answerRedList":
                return AppServer.Reply.ok(redList(p, quiz));
            case "answerOpenRed":
                return openRed(p, quiz, fields.get("id"));
            case "answerGuide":
                return guide(p, fields.get("position"), fields.get("type"));
            case "answerCoinReward":
                return coinReward(p, user);
            case "dailyTask":
                return AppServer.Reply.ok(dailyTask(p, quiz));
            default:
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "no such endpoint");
        }
    }

    /** The user's level, right answers today and red packet money (cents), for the answer home. */
    int level(String uid, JsonObject quiz) {
        return progressOf(uid, quiz).level;
    }

    int rightToday(String uid, JsonObject quiz) {
        return progressOf(uid, quiz).rightToday;
    }

    long money(String uid, JsonObject quiz) {
        return progressOf(uid, quiz).moneyCents;
    }

    /** Adds (or, negative, takes) red packet money; returns the new total in cents. */
    long addMoney(String uid, JsonObject quiz, long cents) {
        Progress p = progressOf(uid, quiz);
        p.moneyCents += cents;
        return p.moneyCents;
    }

    private Progress progressOf(String uid, JsonObject quiz) {
        Progress p = progress.computeIfAbsent(uid, k -> new Progress());
        if (p.power < 0) {
            p.power = quiz.get("max_power").getAsInt();
        }
        String today = LocalDate.now().toString();
        if (!today.equals(p.day)) {
            p.day = today;
            p.freeUsed = 0;
            p.rightToday = 0;
            p.redsToday = 0;
        }
        return p;
    }

    private static JsonObject currentQuestion(Progress p, JsonObject quiz) {
        JsonArray questions = quiz.getAsJsonArray("questions");
        return questions.get(p.questionIndex % questions.size()).getAsJsonObject();
    }

    /** The page: the user's part, and the question (without its answer) when asked for. */
    private JsonObject page(Progress p, JsonObject quiz, boolean withQuestion) {
        JsonObject page = new JsonObject();
        page.addProperty("level", p.level);
        page.addProperty("money", yuan(p.moneyCents));
        int every = quiz.get("red_every").getAsInt();
        page.addProperty("next_red_level", ((p.level - 1) / every + 1) * every + 1);
        page.addProperty("rules", quiz.get("rules").getAsString());
        page.add("live", liveOf(p, quiz));
        if (withQuestion) {
            JsonObject question = currentQuestion(p, quiz).deepCopy();
            question.remove("answer");
            page.add("question", question);
        }
        return page;
    }

    private JsonObject liveOf(Progress p, JsonObject quiz) {
        JsonObject live = new JsonObject();
        live.addProperty("power_num", p.power);
        live.addProperty("max_power", quiz.get("max_power").getAsInt());
        live.addProperty("free_power_num", Math.max(0, quiz.get("free_power_num").getAsInt() - p.freeUsed));
        live.addProperty("free_power_num_admin", quiz.get("free_power_num_admin").getAsString());
        return live;
    }

    /**
     * Judges the answer to the current question: a right one raises the level, earns gold and, at
     * each red_every levels (up to reds_per_day a day), a level red packet; a wrong one costs a life.
     * Either way the next question comes up.
     */
    private AppServer.Reply report(Progress p, JsonObject quiz, String questionId, String answer) {
        JsonObject question = currentQuestion(p, quiz);
        if (!question.get("id").getAsString().equals(questionId)) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "题目已更新");
        }
        if (p.power <= 0) {
            return AppServer.Reply.fail(NO_LIFE, "体力不足");
        }
        boolean right = question.get("answer").getAsString().equalsIgnoreCase(answer);
        JsonObject result = new JsonObject();
        result.addProperty("question_id", questionId);
        result.addProperty("right", right);
        result.addProperty("answer", question.get("answer").getAsString());
        int redId = 0;
        boolean last = false;
        if (right) {
            p.level++;
            p.rightToday++;
            p.pendingGold += quiz.get("gold_per_right").getAsLong();
            int perDay = quiz.get("reds_per_day").getAsInt();
            if ((p.level - 1) % quiz.get("red_every").getAsInt() == 0 && p.redsToday < perDay) {
                JsonArray amounts = quiz.getAsJsonArray("red_money");
                long cents = cents(amounts.get(p.redsToday % amounts.size()).getAsString());
                p.redsToday++;
                redId = p.nextRedId++;
                p.levelReds.put(redId, cents);
                last = p.redsToday == perDay;
            }
        } else {
            p.power--;
        }
        p.questionIndex++;
        result.addProperty("level", p.level);
        result.add("live", liveOf(p, quiz));
        result.addProperty("red_id", redId);
        result.addProperty("is_last", last);
        return AppServer.Reply.ok(result);
    }

    /** Fills the lives; a refill counts as free while free ones are left and the server lets them be free. */
    private AppServer.Reply live(Progress p, JsonObject quiz) {
        if ("1".equals(quiz.get("free_power_num_admin").getAsString())
                && p.freeUsed < quiz.get("free_power_num").getAsInt()) {
            p.freeUsed++;
        }
        p.power = quiz.get("max_power").getAsInt();
        return AppServer.Reply.ok(liveOf(p, quiz));
    }

    private AppServer.Reply passRed(Progress p, String id) {
        Long cents = null;
        try {
            cents = p.levelReds.remove(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // not a red packet id
        }
        if (cents == null) {
            return AppServer.Reply.fail(NO_RED, "红包不存在");
        }
        return AppServer.Reply.ok(opened(p, id, cents));
    }

    private JsonObject opened(Progress p, String id, long cents) {
        p.moneyCents += cents;
        JsonObject red = new JsonObject();
        red.addProperty("id", id);
        red.addProperty("money", yuan(cents));
        red.addProperty("total_money", yuan(p.moneyCents));
        return red;
    }

    /** The pass red packets, one each pass_red_every levels, up to the first still locked. */
    private JsonObject redList(Progress p, JsonObject quiz) {
        int every = quiz.get("pass_red_every").getAsInt();
        JsonArray list = new JsonArray();
        for (int level = every; ; level += every) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(level));
            item.addProperty("level", level);
            int status = p.openedPassReds.contains(level) ? 2 : p.level > level ? 1 : 0;
            item.addProperty("status", status);
            if (status == 2) {
                item.addProperty("money", quiz.get("pass_red_money").getAsString());
            }
            list.add(item);
            if (status == 0) {
                break;
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private AppServer.Reply openRed(Progress p, JsonObject quiz, String id) {
        int level;
        try {
            level = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return AppServer.Reply.fail(NO_RED, "红包不存在");
        }
        int every = quiz.get("pass_red_every").getAsInt();
        if (level <= 0 || level % every != 0 || p.level <= level || !p.openedPassReds.add(level)) {
            return AppServer.Reply.fail(NO_RED, "红包不可领取");
        }
        return AppServer.Reply.ok(opened(p, id, cents(quiz.get("pass_red_money").getAsString())));
    }

    private AppServer.Reply guide(Progress p, String position, String type) {
        if ("set".equals(position)) {
            p.guidesSeen.add(type);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_guide", p.guidesSeen.contains(type) ? 1 : 0);
        return AppServer.Reply.ok(result);
    }

    private AppServer.Reply coinReward(Progress p, ServerState.User user) {
        JsonObject result = new JsonObject();
        result.addProperty("gold", p.pendingGold);
        user.gold += p.pendingGold;
        p.pendingGold = 0;
        result.addProperty("total", user.gold);
        return AppServer.Reply.ok(result);
    }

    /** Today's quiz task: right answers towards daily_task_need (its withdrawal is taken in the wallet, not here). */
    private JsonObject dailyTask(Progress p, JsonObject quiz) {
        int need = quiz.get("daily_task_need").getAsInt();
        JsonObject task = new JsonObject();
        task.addProperty("finish_num", Math.min(p.rightToday, need));
        task.addProperty("need_num", need);
        task.addProperty("is_tx", false);
        JsonObject result = new JsonObject();
        result.add("dtrwtx", task);
        result.add("live", liveOf(p, quiz));
        return result;
    }

    private static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
