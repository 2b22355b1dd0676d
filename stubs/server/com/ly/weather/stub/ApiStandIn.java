/*
 * Stand-in for the app's API server (http://app-api.weather-api.example/), which can't be had here.
 * A small HTTP server on this machine; stubs/hosts points the host name at 127.0.0.1 (surefire passes it to the
 * JVM as jdk.net.hosts.file). Each endpoint lives in its own class and answers in the app's envelope
 * {code, message, data}. Run it by hand with: java ... com.ly.weather.stub.ApiStandIn [port]
 */
package com.ly.weather.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiStandIn {
    public static final int PORT = 80;
    static final Gson GSON = new Gson();
    private static HttpServer server;

    /** An endpoint: the request body in, the envelope's data out; throw Refusal for another code than 200. */
    public interface Endpoint {
        Object answer(HttpExchange exchange, String body) throws Refusal;
    }

    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once on this machine; later calls reuse it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        // the address that the hosts file gives the API's host name (127.0.0.1 in stubs/hosts)
        InetAddress address = InetAddress.getByName("app-api.weather-api.example");
        server = HttpServer.create(new InetSocketAddress(address, PORT), 0);
        route("/ntyyap/agmbrv/weather/getWeather.json", new WeatherEndpoint());
        route("/ntyyap/agmbrv/protocol/config/getConfig.json", new AgreementEndpoint());
        route("/ntyyap/agmbrv/configInfo/list.json", new UpdateEndpoint());
        server.createContext("/download/", new UpdateEndpoint.Download());
        route("/ntyyap/agmbrv/feedback/add.json", new FeedbackEndpoint());
        server.start();
        JisuAstroEndpoint.start();
    }

    public static synchronized void stop() {
        JisuAstroEndpoint.stop();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void route(String path, Endpoint endpoint) {
        server.createContext(path, new Handler(endpoint));
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in on port " + PORT);
    }

    /** application/x-www-form-urlencoded body to a map */
    static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static final class Handler implements HttpHandler {
        private final Endpoint endpoint;

        Handler(Endpoint endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                String body = read(exchange.getRequestBody());
                Object data = endpoint.answer(exchange, body);
                envelope.put("code", 200);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("message", refusal.getMessage());
                envelope.put("data", null);
            }
            byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }
}
