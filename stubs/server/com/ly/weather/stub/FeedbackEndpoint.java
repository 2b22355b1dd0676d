/*
 * Stand-in for the API's feedback/add.json: keeps each feedback it is sent (YZFeedbackBean JSON) and answers a
 * thank-you text; a feedback with an empty content is refused.
 */
package com.ly.weather.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

final class FeedbackEndpoint implements ApiStandIn.Endpoint {
    static final List<JsonObject> RECEIVED = new ArrayList<>();

    @Override
    public Object answer(HttpExchange exchange, String body) throws ApiStandIn.Refusal {
        JsonObject feedback = ApiStandIn.GSON.fromJson(body, JsonObject.class);
        if (feedback == null || !feedback.has("content") || feedback.get("content").getAsString().trim().isEmpty()) {
            throw new ApiStandIn.Refusal(400, "反馈内容不能为空");
        }
        synchronized (RECEIVED) {
            RECEIVED.add(feedback);
        }
        return "反馈成功，感谢您的宝贵意见";
    }

    /** The feedback kept so far. */
    public static List<JsonObject> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
