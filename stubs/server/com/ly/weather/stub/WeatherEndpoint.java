/*
 * Stand-in for the API's getWeather.json: weather for the province, city and area it is sent, in the shape of the
 * app's bean/YZWeather classes. The provider ("moji" or "hf") is the setting stub.weather.provider (default moji).
 * Moji's daily forecast and air forecast start yesterday, HF's 10 days start today and its air list is the 24 hours
 * up to now; HF times are the real instant written in +08:00. The values are worked out from the place and the date,
 * so one place on one day always gets the same weather and another place gets other weather.
 */
package com.ly.weather.stub;

import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WeatherEndpoint implements ApiStandIn.Endpoint {
    static final String PROVIDER = "stub.weather.provider";
    private static final String[] CONDITIONS = {"晴", "多云", "阴", "小雨", "中雨", "雷阵雨", "小雪"};
    private static final int[] MOJI_ICONS = {0, 1, 2, 7, 8, 4, 14};
    private static final int[] HF_ICONS = {1, 4, 7, 12, 18, 15, 22};
    private static final String[] WIND_DIRS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** The life indices under the codes (Moji) and ids (HF) that the home and air-quality screens read. */
    private static final Object[][] MOJI_INDICES = {{5, "交通指数", "良好"}, {12, "感冒指数", "较易发"}, {14, "旅游指数", "适宜"},
            {18, "空气污染扩散指数", "中"}, {20, "穿衣指数", "舒适"}, {21, "紫外线指数", "中等"}, {26, "运动指数", "适宜"},
            {28, "钓鱼指数", "较适宜"}, {32, "过敏指数", "较易发"}};
    private static final Object[][] HF_INDICES = {{-2, "室内活动指数", "适宜"}, {11, "航海指数", "较适宜"}, {12, "观星指数", "良好"},
            {13, "钓鱼指数", "较适宜"}, {23, "哮喘指数", "低"}, {25, "感冒指数", "较易发"}, {29, "运动指数", "适宜"},
            {40, "自驾游指数", "适宜"}};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    @Override
    public Object answer(HttpExchange exchange, String body) throws ApiStandIn.Refusal {
        if (exchange.getRequestHeaders().getFirst("reqAppSource") == null) {
            throw new ApiStandIn.Refusal(401, "缺少公共请求头");
        }
        Map<String, String> form = ApiStandIn.form(body);
        String place = form.getOrDefault("province", "") + form.getOrDefault("city", "") + form.getOrDefault("area", "");
        if (form.getOrDefault("city", "").isEmpty()) {
            throw new ApiStandIn.Refusal(400, "城市不能为空");
        }
        Map<String, Object> weather = new LinkedHashMap<>();
        String provider = System.getProperty(PROVIDER, "moji");
        weather.put("weatherProvider", provider);
        if ("hf".equals(provider)) {
            weather.put("hfData", hf(place));
        } else {
            weather.put("mojiData", moji(place, form.getOrDefault("city", "")));
        }
        return weather;
    }

    /** A number in [0, bound) from the place, the day and a salt. */
    private static int pick(String place, LocalDate day, int salt, int bound) {
        int h = (place + "|" + day + "|" + salt).hashCode();
        return Math.floorMod(h * 31 + salt, bound);
    }

    private static int high(String place, LocalDate day) {
        return 5 + pick(place, day, 1, 26);
    }

    private static Map<String, Object> moji(String place, String city) {
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Map<String, Object> data = new LinkedHashMap<>();
        int kind = pick(place, today, 0, CONDITIONS.length);

        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("icon", String.valueOf(MOJI_ICONS[kind]));
        condition.put("temp", String.valueOf(high(place, today) - 3));
        condition.put("condition", CONDITIONS[kind]);
        condition.put("updatetime", now.format(TIME));
        condition.put("sunRise", today + " 06:" + (40 + pick(place, today, 2, 20)) + ":00");
        condition.put("sunSet", today + " 17:" + (10 + pick(place, today, 3, 40)) + ":00");
        condition.put("tips", kind >= 3 ? "出门记得带伞" : "天气不错，适合出行");
        condition.put("windLevel", String.valueOf(1 + pick(place, today, 4, 5)));
        condition.put("windDir", WIND_DIRS[pick(place, today, 5, WIND_DIRS.length)]);
        condition.put("humidity", String.valueOf(30 + pick(place, today, 6, 60)));
        condition.put("pressure", String.valueOf(1000 + pick(place, today, 7, 30)));
        condition.put("uvi", String.valueOf(pick(place, today, 8, 10)));
        data.put("condition", condition);
        data.put("city", new LinkedHashMap<>(Map.of("name", city)));

        int aqi = 20 + pick(place, today, 9, 200);
        Map<String, Object> aqiBean = new LinkedHashMap<>();
        aqiBean.put("value", String.valueOf(aqi));
        aqiBean.put("pm25", String.valueOf(aqi * 6 / 10));
        aqiBean.put("pm10", String.valueOf(aqi * 8 / 10));
        aqiBean.put("no2", String.valueOf(10 + pick(place, today, 10, 60)));
        aqiBean.put("so2", String.valueOf(2 + pick(place, today, 11, 20)));
        aqiBean.put("co", String.valueOf(1 + pick(place, today, 12, 3)));
        aqiBean.put("o3", String.valueOf(20 + pick(place, today, 13, 120)));
        // concentrations (the C fields) as the app reads them for the pollutant list
        for (String pollutant : new String[]{"pm25", "pm10", "no2", "so2", "co", "o3"}) {
            aqiBean.put(pollutant + "C", aqiBean.get(pollutant) + ".0");
        }
        aqiBean.put("rank", String.valueOf(1 + pick(place, today, 14, 300)));
        aqiBean.put("cityName", city);
        aqiBean.put("pubtime", String.valueOf(System.currentTimeMillis()));
        data.put("aqi", aqiBean);

        Map<String, Object> liveIndex = new LinkedHashMap<>();
        List<Object> indices = new ArrayList<>();
        for (Object[] entry : MOJI_INDICES) {
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("code", entry[0]);
            index.put("name", entry[1]);
            index.put("status", entry[2]);
            index.put("desc", entry[1] + "：" + entry[2]);
            indices.add(index);
        }
        liveIndex.put(today.format(DAY), indices);
        data.put("liveIndex", liveIndex);

        List<Object> aqiForecast = new ArrayList<>();
        List<Object> forecast = new ArrayList<>();
        for (int i = -1; i < 15; i++) {
            LocalDate day = today.plusDays(i);
            int dayKind = pick(place, day, 0, CONDITIONS.length);
            int nightKind = pick(place, day, 15, CONDITIONS.length);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("predictDate", day.format(DAY));
            f.put("updatetime", now.format(TIME));
            f.put("conditionDay", CONDITIONS[dayKind]);
            f.put("conditionIdDay", String.valueOf(MOJI_ICONS[dayKind]));
            f.put("conditionNight", CONDITIONS[nightKind]);
            f.put("conditionIdNight", String.valueOf(MOJI_ICONS[nightKind]));
            f.put("tempDay", String.valueOf(high(place, day)));
            f.put("tempNight", String.valueOf(high(place, day) - 6 - pick(place, day, 16, 5)));
            f.put("humidity", String.valueOf(30 + pick(place, day, 6, 60)));
            f.put("pop", String.valueOf(dayKind >= 3 ? 60 + pick(place, day, 17, 40) : pick(place, day, 17, 30)));
            f.put("qpf", String.valueOf(dayKind >= 3 ? 1 + pick(place, day, 18, 20) : 0));
            f.put("uvi", String.valueOf(pick(place, day, 8, 10)));
            f.put("sunrise", day + " 06:" + (40 + pick(place, day, 2, 20)) + ":00");
            f.put("sunset", day + " 17:" + (10 + pick(place, day, 3, 40)) + ":00");
            f.put("moonrise", day + " 18:" + (10 + pick(place, day, 19, 40)) + ":00");
            f.put("moonset", day.plusDays(1) + " 05:" + (10 + pick(place, day, 20, 40)) + ":00");
            f.put("moonphase", "Moon" + pick(place, day, 21, 8));
            String dir = WIND_DIRS[pick(place, day, 5, WIND_DIRS.length)];
            String level = String.valueOf(1 + pick(place, day, 4, 5));
            f.put("windDirDay", dir);
            f.put("windDirNight", dir);
            f.put("windLevelDay", level);
            f.put("windLevelNight", level);
            f.put("windSpeedDay", String.valueOf(3 + pick(place, day, 22, 30)));
            f.put("windSpeedNight", String.valueOf(3 + pick(place, day, 23, 30)));
            f.put("windDegreesDay", String.valueOf(pick(place, day, 24, 360)));
            f.put("windDegreesNight", String.valueOf(pick(place, day, 25, 360)));
            forecast.add(f);
            if (i < 5) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("value", 20 + pick(place, day, 9, 200));
                a.put("date", day.format(DAY));
                a.put("publishTime", now.format(TIME));
                aqiForecast.add(a);
            }
        }
        data.put("forecast", forecast);
        data.put("aqiForecast", aqiForecast);

        List<Object> hourly = new ArrayList<>();
        LocalDateTime hour = now.withMinute(0).withSecond(0);
        for (int i = 0; i < 24; i++) {
            LocalDateTime at = hour.plusHours(i);
            int k = pick(place, at.toLocalDate(), 30 + at.getHour(), CONDITIONS.length);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("date", at.toLocalDate().format(DAY));
            h.put("hour", String.valueOf(at.getHour()));
            h.put("condition", CONDITIONS[k]);
            h.put("conditionId", String.valueOf(MOJI_ICONS[k]));
            h.put("iconDay", String.valueOf(MOJI_ICONS[k]));
            h.put("iconNight", String.valueOf(MOJI_ICONS[k]));
            h.put("temp", String.valueOf(high(place, at.toLocalDate()) - Math.abs(14 - at.getHour()) / 2));
            h.put("humidity", String.valueOf(30 + pick(place, at.toLocalDate(), 6, 60)));
            h.put("windDir", WIND_DIRS[pick(place, at.toLocalDate(), 5, WIND_DIRS.length)]);
            h.put("windlevel", String.valueOf(1 + pick(place, at.toLocalDate(), 4, 5)));
            h.put("windSpeed", String.valueOf(3 + pick(place, at.toLocalDate(), 22, 30)));
            h.put("updatetime", now.format(TIME));
            hourly.add(h);
        }
        data.put("hourly", hourly);
        List<Object> alerts = new ArrayList<>();
        if (kind == 5) {
            alerts.add(Map.of("content", city + "气象台发布雷电黄色预警"));
        }
        data.put("alert", alerts);
        data.put("limit", new ArrayList<>());
        return data;
    }

    private static Map<String, Object> value(double v, String unit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Value", v);
        m.put("Unit", unit);
        return m;
    }

    private static double fahrenheit(int celsius) {
        return Math.round((celsius * 1.8 + 32) * 10) / 10.0;
    }

    private static Map<String, Object> hf(String place) {
        LocalDate today = LocalDate.now();
        String zone = "T08:00:00+08:00";
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).withNano(0);
        Map<String, Object> data = new LinkedHashMap<>();
        int kind = pick(place, today, 0, CONDITIONS.length);

        Map<String, Object> current = new LinkedHashMap<>();
        current.put("LocalObservationDateTime", now.format(ZONED));
        current.put("WeatherText", CONDITIONS[kind]);
        current.put("WeatherIcon", HF_ICONS[kind]);
        current.put("IsDayTime", true);
        current.put("Temperature", Map.of("Metric", value(high(place, today) - 3, "C")));
        current.put("RelativeHumidity", 30 + pick(place, today, 6, 60));
        current.put("UVIndex", pick(place, today, 8, 10));
        current.put("UVIndexText", "中等");
        current.put("Wind", Map.of("Direction", Map.of("Localized", WIND_DIRS[pick(place, today, 5, WIND_DIRS.length)]),
                "Speed", Map.of("Metric", value(3 + pick(place, today, 22, 30), "km/h"))));
        current.put("Pressure", Map.of("Metric", value(1000 + pick(place, today, 7, 30), "mb")));
        current.put("Visibility", Map.of("Metric", value(5 + pick(place, today, 26, 20), "km")));
        data.put("currentconditions", List.of(current));

        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LocalDate day = today.plusDays(i);
            int dayKind = pick(place, day, 0, CONDITIONS.length);
            int nightKind = pick(place, day, 15, CONDITIONS.length);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Date", day + zone);
            d.put("Temperature", Map.of(
                    "Minimum", value(fahrenheit(high(place, day) - 6 - pick(place, day, 16, 5)), "F"),
                    "Maximum", value(fahrenheit(high(place, day)), "F")));
            Map<String, Object> wind = Map.of("Speed", value(3 + pick(place, day, 22, 30), "km/h"),
                    "Direction", Map.of("Localized", WIND_DIRS[pick(place, day, 5, WIND_DIRS.length)]));
            d.put("AirAndPollen", List.of(Map.of("Name", "AirQuality", "Value", 20 + pick(place, day, 9, 200), "Type", "Ozone")));
            d.put("Day", Map.of("Icon", HF_ICONS[dayKind], "IconPhrase", CONDITIONS[dayKind], "Wind", wind));
            d.put("Night", Map.of("Icon", HF_ICONS[nightKind], "IconPhrase", CONDITIONS[nightKind], "Wind", wind));
            d.put("Sun", Map.of("Rise", day + "T06:" + (40 + pick(place, day, 2, 20)) + ":00+08:00",
                    "Set", day + "T17:" + (10 + pick(place, day, 3, 40)) + ":00+08:00"));
            daily.add(d);
        }
        data.put("forecastsDaily", Map.of("Headline", Map.of("Text", CONDITIONS[kind]), "DailyForecasts", daily));

        List<Object> hourly = new ArrayList<>();
        OffsetDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < 24; i++) {
            OffsetDateTime at = hour.plusHours(i);
            int k = pick(place, at.toLocalDate(), 30 + at.getHour(), CONDITIONS.length);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("DateTime", at.format(ZONED));
            h.put("WeatherIcon", HF_ICONS[k]);
            h.put("IconPhrase", CONDITIONS[k]);
            h.put("IsDaylight", at.getHour() >= 6 && at.getHour() < 18);
            h.put("Temperature", value(fahrenheit(high(place, at.toLocalDate()) - Math.abs(14 - at.getHour()) / 2), "F"));
            h.put("Wind", Map.of("Speed", value(3 + pick(place, at.toLocalDate(), 22, 30), "km/h"),
                    "Direction", Map.of("Localized", WIND_DIRS[pick(place, at.toLocalDate(), 5, WIND_DIRS.length)])));
            hourly.add(h);
        }
        data.put("forecastsHourly", hourly);

        List<Object> indices = new ArrayList<>();
        for (Object[] entry : HF_INDICES) {
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("ID", entry[0]);
            index.put("Name", entry[1]);
            index.put("Category", entry[2]);
            index.put("Text", entry[1] + "：" + entry[2]);
            index.put("Value", pick(place, today, 40 + (Integer) entry[0], 10));
            index.put("LocalDateTime", now.format(ZONED));
            indices.add(index);
        }
        data.put("indices", indices);

        // the 24 hours up to now, the last one the current hour
        List<Object> air = new ArrayList<>();
        for (int i = 23; i >= 0; i--) {
            OffsetDateTime at = hour.minusHours(i);
            LocalDate day = at.toLocalDate();
            int index = 20 + pick(place, day, 50 + at.getHour(), 200);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("Date", at.format(ZONED));
            a.put("Index", index);
            a.put("ParticulateMatter2_5", index * 6 / 10);
            a.put("ParticulateMatter10", index * 8 / 10);
            a.put("Ozone", 20 + pick(place, day, 13, 120));
            a.put("CarbonMonoxide", 1 + pick(place, day, 12, 3));
            a.put("NitrogenDioxide", 10 + pick(place, day, 10, 60));
            a.put("SulfurDioxide", 2 + pick(place, day, 11, 20));
            a.put("Source", "stand-in");
            air.add(a);
        }
        data.put("airquality", air.get(air.size() - 1));
        data.put("airquality1day", air);
        data.put("alerts", new ArrayList<>());
        return data;
    }
}
