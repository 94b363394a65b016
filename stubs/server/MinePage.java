package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The earning side's Me page: the user's header (name, avatar, gold) and the feature list, with a notice on the update entry while a newer version exists. */
final class MinePage {
    private MinePage() {
    }

    static AppServer.Reply answer(ServerState.User user, String version, JsonObject mine, JsonObject latest, String defaultAvatar) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        JsonObject header = new JsonObject();
        header.addProperty("uid", user.uid);
        header.addProperty("uname", user.uname);
        header.addProperty("pic", user.pic.isEmpty() ? defaultAvatar : user.pic);
        header.addProperty("gold", user.gold);
        int current;
        try {
            current = Integer.parseInt(version);
        } catch (RuntimeException e) {
            current = Integer.MAX_VALUE;
        }
        boolean newer = current < latest.get("version").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement element : mine.getAsJsonArray("features")) {
            JsonObject feature = element.getAsJsonObject().deepCopy();
            if (feature.has("update_notice")) {
                feature.addProperty("notice", newer ? feature.get("update_notice").getAsString() + latest.get("versionname").getAsString() : "");
                feature.remove("update_notice");
            }
            list.add(feature);
        }
        JsonObject result = new JsonObject();
        result.add("user", header);
        result.add("list", list);
        result.add("company", mine.get("company"));
        return AppServer.Reply.ok(result);
    }
}
