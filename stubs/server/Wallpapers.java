package server;

import com.google.gson.JsonObject;

/** The wallpapers of the server stand-in: the list under "wallpapers" in the content, for a known user. */
final class Wallpapers {
    private Wallpapers() {
    }

    /** The wallpapers and the address of their report page. */
    static AppServer.Reply list(ServerState.User user, JsonObject wallpapers) {
        if (user == null) {
            return AppServer.Reply.fail(AppServer.NO_USER, "用户不存在");
        }
        JsonObject result = new JsonObject();
        result.add("report_url", wallpapers.get("report_url"));
        result.add("list", wallpapers.get("list"));
        return AppServer.Reply.ok(result);
    }
}
