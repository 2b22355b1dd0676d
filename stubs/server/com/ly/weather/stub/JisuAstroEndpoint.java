/*
 * Stand-in for the JisuAPI astrology server (https://api.jisuapi.com/astro/fortune), which can't be had here.
 * An HTTPS server on port 443 of the address that the hosts file gives api.jisuapi.com; its key store is made at
 * build time (the pom's stub-tls step, setting stub.tls.keystore) and the test JVM trusts it through
 * javax.net.ssl.trustStore. It answers in JisuAPI's shape {status, msg, result} with the fortune of the sign
 * (astroid 1 = 白羊座 ... 12 = 双鱼座) for today, tomorrow, this week, this month and this year, worked out from the
 * sign and the dates, so one sign on one day always gets the same fortune. The appkey must be given; when the
 * setting stub.jisu.appkey is set, only that key is known. A refusal has a status and msg and no result.
 */
package com.ly.weather.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class JisuAstroEndpoint implements HttpHandler {
    static final String HOST = "api.jisuapi.com";
    static final int PORT = 443;
    static final String APPKEY = "stub.jisu.appkey";
    static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
            "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] COLORS = {"红色", "橙色", "金色", "绿色", "青色", "蓝色", "紫色", "白色", "银色", "棕色"};
    // per field: poor, fair, good
    private static final String[][] TEXTS = {
            {"整体运势平平，凡事宜守不宜攻。", "整体运势稳中有升，按部就班就好。", "整体运势旺盛，想做的事大可放手去做。"},
            {"感情上容易有误会，多些耐心沟通。", "感情平稳，适合与伴侣安排一次约会。", "桃花运佳，单身者有机会遇到心仪的人。"},
            {"财运偏弱，不宜大额投资。", "收支平衡，量入为出即可。", "财运亨通，有意外的进账。"},
            {"工作中阻力较多，宜低调处事。", "工作按计划推进，表现中规中矩。", "事业运强，努力容易得到上司认可。"},
            {"注意休息，避免熬夜。", "身体状况尚可，保持规律作息。", "精力充沛，适合运动健身。"},
            {"求职进展缓慢，不妨多投几家。", "求职机会一般，面试前做足准备。", "求职顺利，有望收到理想的录用通知。"},
    };
    private static final int SUMMARY = 0, LOVE = 1, MONEY = 2, CAREER = 3, HEALTH = 4, JOB = 5;
    private static HttpsServer server;

    static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(HOST);
        } catch (UnknownHostException e) {
            // a hosts file without api.jisuapi.com: nothing can reach this server, so it is not started
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/astro/fortune", new JisuAstroEndpoint());
        https.start();
        server = https;
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static SSLContext sslContext() throws IOException {
        String file = System.getProperty("stub.tls.keystore");
        if (file == null) {
            throw new IOException("stub.tls.keystore is not set (the pom's stub-tls step makes it)");
        }
        char[] password = System.getProperty("stub.tls.password", "").toCharArray();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        Map<String, String> form = ApiStandIn.form(buffer.toString(StandardCharsets.UTF_8));
        if (exchange.getRequestURI().getRawQuery() != null) {
            form.putAll(ApiStandIn.form(exchange.getRequestURI().getRawQuery()));
        }
        byte[] out = ApiStandIn.GSON.toJson(answer(form, LocalDate.now())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static Map<String, Object> answer(Map<String, String> form, LocalDate today) {
        String appkey = form.getOrDefault("appkey", "");
        String known = System.getProperty(APPKEY);
        if (appkey.isEmpty() || (known != null && !known.equals(appkey))) {
            return reply(101, "APPKEY为空或不存在", null);
        }
        String astroid = form.getOrDefault("astroid", "");
        if (astroid.isEmpty()) {
            return reply(201, "星座ID为空", null);
        }
        int id;
        try {
            id = Integer.parseInt(astroid);
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id < 1 || id > 12) {
            return reply(202, "星座ID不存在", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("astroid", id);
        result.put("astroname", NAMES[id - 1]);
        result.put("today", day(id, today));
        result.put("tomorrow", day(id, today.plusDays(1)));
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("date", monday + "~" + monday.plusDays(6));
        put(week, id, monday, "money", MONEY, "career", CAREER, "love", LOVE, "health", HEALTH, "job", JOB);
        result.put("week", week);
        LocalDate first = today.withDayOfMonth(1);
        Map<String, Object> month = new LinkedHashMap<>();
        month.put("date", first.toString().substring(0, 7));
        put(month, id, first, "summary", SUMMARY, "money", MONEY, "career", CAREER, "love", LOVE, "health", HEALTH);
        result.put("month", month);
        LocalDate newYear = today.withDayOfYear(1);
        Map<String, Object> year = new LinkedHashMap<>();
        year.put("date", String.valueOf(today.getYear()));
        put(year, id, newYear, "summary", SUMMARY, "money", MONEY, "career", CAREER, "love", LOVE);
        result.put("year", year);
        return reply(0, "ok", result);
    }

    private static Map<String, Object> reply(int status, String msg, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        if (result != null) {
            reply.put("result", result);
        }
        return reply;
    }

    /** The fortune of one day: ratings 1-5, the lucky star, colour and number, and a summary that fits the rating. */
    private static Map<String, Object> day(int id, LocalDate date) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date.toString());
        int summary = rating(id, date, SUMMARY);
        day.put("presummary", TEXTS[SUMMARY][(summary - 1) / 2]);
        day.put("star", NAMES[(id - 1 + 1 + pick(id, date, 10, 11)) % 12]);
        day.put("color", COLORS[pick(id, date, 11, COLORS.length)]);
        day.put("number", pick(id, date, 12, 10));
        day.put("summary", summary);
        day.put("money", rating(id, date, MONEY));
        day.put("career", rating(id, date, CAREER));
        day.put("love", rating(id, date, LOVE));
        day.put("health", rating(id, date, HEALTH));
        return day;
    }

    /** Texts of a period (keyed by its first day): name, field, name, field, ... */
    private static void put(Map<String, Object> period, int id, LocalDate start, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            int field = (Integer) fields[i + 1];
            period.put((String) fields[i], TEXTS[field][(rating(id, start, field + 20) - 1) / 2]);
        }
    }

    private static int rating(int id, LocalDate date, int salt) {
        return 1 + pick(id, date, salt, 5);
    }

    /** A number in [0, bound) from the sign, the date and a salt. */
    private static int pick(int id, LocalDate date, int salt, int bound) {
        return Math.floorMod((id + "|" + date + "|" + salt).hashCode() * 31 + salt, bound);
    }
}
