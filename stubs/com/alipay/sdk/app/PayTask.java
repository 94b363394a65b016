package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served): a payment stays unpaid (6001, cancelled)
 * unless a test's own call of setPaid(true) says the user pays; a paid order is reported to its
 * notify_url as Alipay's server does (out_trade_no, trade_status TRADE_SUCCESS), then answers 9000.
 */
public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the user pays the next payments. */
    public static void setPaid(boolean userPays) {
        paid = userPays;
    }

    /** Pays the order string (key=value&...); call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> order = parse(orderInfo);
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String form = "out_trade_no=" + order.get("out_trade_no") + "&trade_status=TRADE_SUCCESS&total_amount=" + order.get("total_amount");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("notify refused");
            }
            connection.getInputStream().close();
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        }
        return result;
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
