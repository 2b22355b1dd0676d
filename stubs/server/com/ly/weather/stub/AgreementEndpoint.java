/*
 * Stand-in for the API's protocol/config/getConfig.json: the agreement addresses (YZAgreementqConfig entries,
 * protocolType 1 privacy, 2 user, 7 SDK list, 8 collected-information list) read from stubs/server/agreements.json.
 */
package com.ly.weather.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

final class AgreementEndpoint implements ApiStandIn.Endpoint {

    @Override
    public Object answer(HttpExchange exchange, String body) throws ApiStandIn.Refusal {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/agreements.json")), StandardCharsets.UTF_8);
            return ApiStandIn.GSON.fromJson(json, List.class);
        } catch (IOException e) {
            throw new ApiStandIn.Refusal(500, "协议配置读取失败");
        }
    }
}
