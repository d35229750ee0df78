/*
 * Stand-in for the game's order server (not rebuilt). It listens on this machine at the port and
 * path of the create_order_url it is given. An order that has a cpOrderNumber is answered with
 * {"resultCode":200,"message": vivo's signature over the posted fields but configId}, signed with
 * the stand-in's own secret; any other body with resultCode 400.
 */
package com.dorratro.server;

import com.dorratro.vivo.OrderKeys;
import com.dorratro.vivo.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderServer {
    private static final String SECRET_KEY = "order-server-stand-in-secret";

    public static HttpServer start(String createOrderUrl) throws IOException {
        URL url = new URL(createOrderUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext(url.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String order = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] reply = answer(order).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        return server;
    }

    private static String answer(String body) {
        try {
            JSONObject order = new JSONObject(body);
            if (!order.has(OrderKeys.CP_ORDER_NUMBER)) {
                return new JSONObject().put("resultCode", 400).put("message", "no cpOrderNumber").toString();
            }
            Map<String, String> fields = new HashMap<>();
            for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("configId")) {
                    fields.put(key, order.getString(key));
                }
            }
            return new JSONObject().put("resultCode", 200).put("message", SignUtils.sign(fields, SECRET_KEY)).toString();
        } catch (JSONException e) {
            return "{\"resultCode\":400,\"message\":\"bad order\"}";
        }
    }
}
