package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The red-packet group (content under red_envelopes): the day's red packets of the user, each
 * taken once a day after its video; a taken one pays its gold and counts towards the video red
 * packet withdraw task (progress "videoRed").
 */
final class RedEnvelopes {
    private RedEnvelopes() {
    }

    /** redEnvelopes: the day's red packets, each marked taken or not; redEnvelopeTake: takes the red packet id. */
    static AppServer.Reply answer(String endpoint, ServerState.User user, Map<String, String> fields, JsonObject content) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        if ("redEnvelopeTake".equals(endpoint)) {
            String id = fields.getOrDefault("id", "");
            for (JsonElement each : content.getAsJsonArray("list")) {
                JsonObject packet = each.getAsJsonObject();
                if (packet.get("id").getAsString().equals(id)) {
                    return take(user, id, packet.get("gold").getAsLong());
                }
            }
            return AppServer.Reply.fail(AppServer.BAD_REQUEST, "没有这个红包");
        }
        JsonArray list = new JsonArray();
        for (JsonElement each : content.getAsJsonArray("list")) {
            JsonObject packet = each.getAsJsonObject().deepCopy();
            packet.addProperty("taken", user.home.count("videoRed:" + packet.get("id").getAsString()) > 0);
            list.add(packet);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return AppServer.Reply.ok(result);
    }

    private static AppServer.Reply take(ServerState.User user, String id, long gold) {
        if (user.home.count("videoRed:" + id) > 0) {
            return AppServer.Reply.fail(AppServer.NO_TIMES_LEFT, "该红包已领取");
        }
        user.home.add("videoRed:" + id, 1);
        user.home.add("videoRed", 1);
        return ServerState.gold(user, gold, "videoRed:" + id);
    }
}
