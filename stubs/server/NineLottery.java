package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The nine-grid lotteries of the server stand-in: the cash lottery (daily draws, draws a video
 * adds, prizes in the content's order, gifts and doubles) and the Alipay pay-to-play lottery (an
 * order, Alipay's notify, one paid draw a day); per user, content under "nine_lottery".
 */
final class NineLottery {
    /** One user's lottery state; the day's counts reset when the day changes. */
    private static final class State {
        String day = "";
        int used;
        int granted;
        int grants;
        int draws;
        int zfbDraws;
        boolean zfbPaid;
        boolean zfbDrawn;
        int pendingGift;

        State today() {
            String now = LocalDate.now().toString();
            if (!now.equals(day)) {
                day = now;
                used = 0;
                granted = 0;
                grants = 0;
                zfbPaid = false;
                zfbDrawn = false;
            }
            return this;
        }
    }

    private final Map<String, State> states = new HashMap<>();
    /** Open Alipay orders: out_trade_no to uid; paid ones are removed. */
    private final Map<String, String> orders = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private int nextOrder = 1;

    AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject content, JsonObject home, String baseUrl) {
        if ("zfbPayNotify".equals(endpoint)) {
            return payNotify(fields, fields.get("out_trade_no"));
        }
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        State state = states.computeIfAbsent(user.uid, k -> new State()).today();
        switch (endpoint) {
            case "nineLottery":
                return AppServer.Reply.ok(info(state, content));
            case "nineLotteryDraw":
                return draw(user, state, content, home);
            case "nineLotteryAdDraws":
                if (state.grants >= content.get("ad_grants_per_day").getAsInt()) {
                    return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "今日次数已领完");
                }
                state.grants++;
                state.granted += content.get("ad_draws").getAsInt();
                return AppServer.Reply.ok(info(state, content));
            case "nineLotteryGift":
                return gift(user, state);
            case "lotteryDouble":
                return ServerState.goldDouble(user, fields.get("did"));
            case "zfbLottery":
                return AppServer.Reply.ok(zfbInfo(state, content));
            case "zfbLotteryPay":
                return pay(user, state, content, baseUrl);
            case "zfbLotteryDraw":
                return zfbDraw(user, state, content, home);
            default:
                return AppServer.Reply.fail(AppServer.BAD_REQUEST, "未知接口");
        }
    }

    private static int left(State state, JsonObject content) {
        return Math.max(0, content.get("daily_draws").getAsInt() + state.granted - state.used);
    }

    private static JsonObject info(State state, JsonObject content) {
        JsonObject result = new JsonObject();
        result.addProperty("cxjdj_num", left(state, content));
        result.addProperty("lingqu_ad_num", content.get("ad_draws").getAsInt());
        result.addProperty("lingqu_ad_type", state.grants < content.get("ad_grants_per_day").getAsInt() ? content.get("ad_type").getAsInt() : 0);
        result.add("list", content.get("cells").deepCopy());
        JsonArray lunbo = new JsonArray();
        for (JsonElement line : content.getAsJsonArray("lunbo")) {
            JsonObject item = new JsonObject();
            item.add("text", line);
            lunbo.add(item);
        }
        result.add("lunbo", lunbo);
        return result;
    }

    /** The first cell of the prize's type. */
    private static int cellOf(JsonObject content, int type) {
        JsonArray cells = content.getAsJsonArray("cells");
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).getAsJsonObject().get("type").getAsInt() == type) {
                return i;
            }
        }
        return 0;
    }

    private AppServer.Reply draw(ServerState.User user, State state, JsonObject content, JsonObject home) {
        if (left(state, content) <= 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "抽奖次数不足");
        }
        JsonArray order = content.getAsJsonArray("prize_order");
        JsonObject prize = order.get(state.draws % order.size()).getAsJsonObject();
        state.draws++;
        state.used++;
        user.home.add("lottery", 1);
        int type = prize.get("type").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("index", cellOf(content, type));
        if (type == 1) {
            int gold = prize.get("gold").getAsInt();
            user.gold += gold;
            String did = "nl" + user.uid + "_" + state.draws;
            user.home.doubles.put(did, (long) gold);
            result.addProperty("gold", gold);
            result.addProperty("did", did);
        } else if (type == 2) {
            String money = prize.get("money").getAsString();
            user.gold += Math.round(Double.parseDouble(money) * 10000);
            result.add("tixian_gui_ze", withdrawal(user, home, "nl_" + state.draws, money));
        } else {
            state.pendingGift = prize.get("gold").getAsInt();
        }
        result.addProperty("cxjdj_num", left(state, content));
        return AppServer.Reply.ok(result);
    }

    /** The withdrawal of a cash prize, with the checks the user still needs. */
    private static JsonObject withdrawal(ServerState.User user, JsonObject home, String id, String money) {
        JsonObject tx = new JsonObject();
        tx.addProperty("withdraw_id", id);
        tx.addProperty("money", money);
        tx.addProperty("bind_wx", user.wxOpenId != null);
        tx.addProperty("bind_zfb", user.zfbAccount != null);
        tx.addProperty("is_verify_phone", user.phone == null);
        tx.addProperty("is_verify_captcha", !user.captchaPassed);
        tx.add("captcha_id", home.get("captcha_id"));
        tx.add("verify_mode", home.get("verify_mode"));
        return tx;
    }

    /** The gift of the last draw, after its video; its did doubles it once, as a drawn gold prize. */
    private static AppServer.Reply gift(ServerState.User user, State state) {
        if (state.pendingGift <= 0) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有可领取的礼包");
        }
        String did = "nlg" + user.uid + "_" + state.draws;
        user.home.doubles.put(did, (long) state.pendingGift);
        JsonObject result = new JsonObject();
        result.addProperty("gold", state.pendingGift);
        result.addProperty("did", did);
        user.gold += state.pendingGift;
        state.pendingGift = 0;
        result.addProperty("user_gold", user.gold);
        return AppServer.Reply.ok(result);
    }

    private static JsonObject zfbInfo(State state, JsonObject content) {
        JsonObject zfb = content.getAsJsonObject("zfb");
        JsonObject result = new JsonObject();
        result.add("list", zfb.get("cells").deepCopy());
        result.add("czList", zfb.get("winners").deepCopy());
        result.addProperty("pay_status", state.zfbPaid ? 1 : 0);
        result.addProperty("is_last_one", state.zfbDraws >= zfb.get("total_draws").getAsInt());
        result.addProperty("btn_jb_text", zfb.get("btn_jb_text").getAsString());
        result.addProperty("guize_text", zfb.get("guize_text").getAsString());
        result.addProperty("zf_text", "支付" + zfb.get("price").getAsString() + "元抽奖");
        return result;
    }

    private AppServer.Reply pay(ServerState.User user, State state, JsonObject content, String baseUrl) {
        JsonObject zfb = content.getAsJsonObject("zfb");
        if (state.zfbPaid || state.zfbDraws >= zfb.get("total_draws").getAsInt()) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, state.zfbPaid ? "今日已支付" : "活动已参与");
        }
        String tradeNo = "zfb" + user.uid + "_" + nextOrder++;
        orders.put(tradeNo, user.uid);
        JsonObject result = new JsonObject();
        result.addProperty("payInfo", "out_trade_no=" + tradeNo + "&total_amount=" + zfb.get("price").getAsString()
                + "&subject=nine_lottery&notify_url=" + java.net.URLEncoder.encode(baseUrl + "api/zfbPayNotify", java.nio.charset.StandardCharsets.UTF_8));
        return AppServer.Reply.ok(result);
    }

    /** Alipay's notice that an order is paid: the user's draw of the day is paid. */
    private AppServer.Reply payNotify(Map<String, String> fields, String tradeNo) {
        String uid = tradeNo == null ? null : orders.remove(tradeNo);
        if (uid == null || !"TRADE_SUCCESS".equals(fields.get("trade_status"))) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "订单不存在");
        }
        paidOrders.add(tradeNo);
        states.computeIfAbsent(uid, k -> new State()).today().zfbPaid = true;
        return AppServer.Reply.ok(new JsonObject());
    }

    private static AppServer.Reply zfbDraw(ServerState.User user, State state, JsonObject content, JsonObject home) {
        JsonObject zfb = content.getAsJsonObject("zfb");
        if (!state.zfbPaid || state.zfbDrawn) {
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, state.zfbDrawn ? "今日已抽奖" : "请先支付后抽奖");
        }
        JsonArray prizes = zfb.getAsJsonArray("prizes");
        String money = prizes.get(state.zfbDraws % prizes.size()).getAsString();
        state.zfbDraws++;
        state.zfbDrawn = true;
        user.gold += Math.round(Double.parseDouble(money) * 10000);
        JsonObject result = new JsonObject();
        result.addProperty("index", cellOf(zfb, 2));
        result.add("tixian_gui_ze", withdrawal(user, home, "zfb_" + state.zfbDraws, money));
        return AppServer.Reply.ok(result);
    }
}
