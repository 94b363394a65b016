package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (not rebuilt): listens on 127.0.0.1, keeps each user's state in
 * memory, reads its content from content.json beside it and answers every endpoint in the
 * envelope that QdResponse reads: {"status", "msg", "result"}, status 200 for success.
 *
 * <p>Addresses are {@code /[test/](api|bbz)/<endpoint>}, with the fields as a form (POST) or a
 * query (GET). {@code /media/<name>} serves the placeholder media that the content names, and
 * {@code /wx/sns/...} stands in for WeChat's login addresses (setting wx_api_url).
 */
public final class AppServer {
    static final int OK = 200;
    static final int NO_USER = 401;
    static final int BAD_REQUEST = 400;
    /** A withdrawal's refusals: too little money, no withdrawals left today, no account bound. */
    static final int BALANCE_LOW = 4001;
    static final int NO_TIMES_LEFT = 4002;
    static final int NOT_BOUND = 4003;

    private final HttpServer http;
    private final ServerState state;

    private AppServer(HttpServer http, JsonObject content) {
        this.http = http;
        this.state = new ServerState(content, url());
    }

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServer server = new AppServer(http, readContent());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** Starts on the port of the system property server.port (18080 by default, as server_url). */
    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.getInteger("server.port", 18080));
        System.out.println("server listening at " + server.url());
    }

    /** The address that the app's setting server_url must hold to reach this server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The code of the last SMS "sent" to the phone (the stand-in sends none), as its user would read it. */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** Records a paid withdrawal of money yuan (pay_type 1 WeChat, 2 Alipay) that the user uid made on the day date (yyyy-MM-dd), as past history. */
    public void recordWithdrawal(String uid, String money, String payType, String date) {
        state.recordWithdrawal(uid, money, payType, date);
    }

    public void stop() {
        http.stop(0);
    }

    private static JsonObject readContent() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("content.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/");
            if (path.length == 2 && path[0].equals("media")) {
                sendMedia(exchange, path[1]);
                return;
            }
            if (path.length > 1 && path[0].equals("wx")) {
                String endpoint = String.join("/", java.util.Arrays.copyOfRange(path, 1, path.length));
                JsonObject answer = state.answerWx(endpoint, parse(exchange.getRequestURI().getRawQuery()));
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                // WeChat compresses its answers for a client that accepts gzip.
                if (String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
                    java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
                        out.write(body);
                    }
                    body = zipped.toByteArray();
                    exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                }
                send(exchange, 200, "application/json; charset=utf-8", body);
                return;
            }
            int start = path.length > 0 && path[0].equals("test") ? 1 : 0;
            if (path.length != start + 2 || !(path[start].equals("api") || path[start].equals("bbz"))) {
                send(exchange, 404, "text/plain", "no such address".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
            fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Reply reply = state.answer(path[start + 1], fields);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", reply.status);
            envelope.addProperty("msg", reply.msg);
            envelope.add("result", reply.result);
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("media/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/octet-stream", in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** One answer: a status, a message and the payload. */
    static final class Reply {
        final int status;
        final String msg;
        final JsonElement result;

        private Reply(int status, String msg, JsonElement result) {
            this.status = status;
            this.msg = msg;
            this.result = result;
        }

        static Reply ok(JsonElement result) {
            return new Reply(OK, "success", result);
        }

        static Reply fail(int status, String msg) {
            return new Reply(status, msg, null);
        }
    }
}
