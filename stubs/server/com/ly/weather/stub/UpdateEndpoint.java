/*
 * Stand-in for the API's configInfo/list.json (configKey version_message_info): the latest version from
 * stubs/server/update.json, as YZUpdateBean {configValue: YZUpdateInfoBean JSON, status}. The system property
 * stub.update.version, when set, replaces the version served. Download serves the package the answer names
 * (a file in stubs/server) under /download/.
 */
package com.ly.weather.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

final class UpdateEndpoint implements ApiStandIn.Endpoint {
    static final String VERSION = "stub.update.version";
    private static final Path DIR = Paths.get("stubs/server");

    @Override
    public Object answer(HttpExchange exchange, String body) throws ApiStandIn.Refusal {
        JsonObject request = ApiStandIn.GSON.fromJson(body, JsonObject.class);
        if (request == null || !request.has("configKey")
                || !"version_message_info".equals(request.get("configKey").getAsString())) {
            throw new ApiStandIn.Refusal(400, "configKey 不存在");
        }
        JsonObject latest;
        try {
            latest = ApiStandIn.GSON.fromJson(
                    new String(Files.readAllBytes(DIR.resolve("update.json")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new ApiStandIn.Refusal(500, "版本信息读取失败");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionId", System.getProperty(VERSION, latest.get("versionId").getAsString()));
        info.put("versionBody", latest.get("versionBody").getAsString());
        info.put("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/"
                + latest.get("file").getAsString());
        info.put("mustUpdate", latest.get("mustUpdate").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("configValue", ApiStandIn.GSON.toJson(info));
        data.put("status", latest.get("status").getAsInt());
        return data;
    }

    /** Serves the files of stubs/server named under /download/. */
    static final class Download implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = exchange.getRequestURI().getPath().substring("/download/".length());
            Path file = DIR.resolve(name).normalize();
            if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
