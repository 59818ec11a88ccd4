// Stand-in for the Open-Meteo forecast API (api.open-meteo.com/v1/forecast), which can't be reached here:
// a small local HTTP server for tests and for running by hand, answering in Open-Meteo's JSON shape.
package openmeteo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves GET /v1/forecast. The answer is computed from what the request asks: latitude and
 * longitude, timezone, temperature_unit, timeformat, the hourly and daily variable lists,
 * current_weather and forecast_days (default 7). Values follow the place and the hour (colder
 * towards the poles, warmest mid-afternoon), so two places or two units give different answers.
 * WeatherUtilities reads its base URL from the system property "openmeteo.base.url": set it to
 * {@link #baseUrl()} to point the app here.
 *
 * By hand: {@code java openmeteo.OpenMeteoServer [port]} prints the base URL and serves until
 * stopped.
 */
public final class OpenMeteoServer {
    private final HttpServer server;
    private volatile int requestCount;

    private OpenMeteoServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static OpenMeteoServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        OpenMeteoServer s = new OpenMeteoServer(http);
        http.createContext("/v1/forecast", s::handle);
        http.start();
        return s;
    }

    /** The forecast endpoint of this server, to use as the app's weather base URL. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/v1/forecast";
    }

    /** How many forecast requests this server has answered. */
    public int requestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OpenMeteoServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status;
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            body = forecast(q).getBytes(StandardCharsets.UTF_8);
            status = 200;
            requestCount++;
        } catch (IllegalArgumentException e) {
            body = ("{\"error\":true,\"reason\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 400;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    private static double number(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("Parameter '" + key + "' is required");
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Parameter '" + key + "' is not a number");
        }
    }

    static String forecast(Map<String, String> q) {
        double lat = number(q, "latitude");
        double lon = number(q, "longitude");
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            throw new IllegalArgumentException("Latitude or longitude out of range");
        }
        String tzName = q.getOrDefault("timezone", "GMT");
        ZoneId zone;
        try {
            zone = ZoneId.of(tzName.isEmpty() || tzName.equals("auto") ? "GMT" : tzName);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid timezone");
        }
        boolean fahrenheit = "fahrenheit".equals(q.get("temperature_unit"));
        boolean unixTime = "unixtime".equals(q.get("timeformat"));
        int days = q.containsKey("forecast_days") ? (int) number(q, "forecast_days") : 7;
        if (days < 1 || days > 16) throw new IllegalArgumentException("forecast_days out of range");
        String[] hourlyVars = list(q.get("hourly"));
        String[] dailyVars = list(q.get("daily"));
        Place place = new Place(lat, lon, fahrenheit);

        LocalDate today = LocalDate.now(zone);
        ZonedDateTime start = today.atStartOfDay(zone);
        ZonedDateTime nowHour = ZonedDateTime.now(zone).withMinute(0).withSecond(0).withNano(0);

        StringBuilder json = new StringBuilder("{");
        json.append("\"latitude\":").append(fmt(lat)).append(",\"longitude\":").append(fmt(lon));
        json.append(",\"generationtime_ms\":0.1,\"utc_offset_seconds\":")
                .append(nowHour.getOffset().getTotalSeconds());
        json.append(",\"timezone\":\"").append(zone.getId()).append("\",\"elevation\":0.0");
        if ("true".equals(q.get("current_weather"))) {
            json.append(",\"current_weather\":{\"temperature\":").append(fmt(place.temperature(nowHour)))
                    .append(",\"windspeed\":").append(fmt(place.wind(nowHour, 10)))
                    .append(",\"winddirection\":").append(place.direction(nowHour, 10))
                    .append(",\"weathercode\":").append(place.code(nowHour))
                    .append(",\"is_day\":").append(nowHour.getHour() >= 6 && nowHour.getHour() < 18 ? 1 : 0)
                    .append(",\"time\":").append(time(nowHour, unixTime)).append("}");
        }
        if (hourlyVars.length > 0) {
            json.append(",\"hourly_units\":{\"time\":\"").append(unixTime ? "unixtime" : "iso8601").append("\"");
            for (String v : hourlyVars) json.append(",\"").append(v).append("\":\"").append(unit(v, fahrenheit)).append("\"");
            json.append("},\"hourly\":{\"time\":[");
            for (int h = 0; h < days * 24; h++) json.append(h > 0 ? "," : "").append(time(start.plusHours(h), unixTime));
            json.append("]");
            for (String v : hourlyVars) {
                json.append(",\"").append(v).append("\":[");
                for (int h = 0; h < days * 24; h++) json.append(h > 0 ? "," : "").append(place.hourly(v, start.plusHours(h)));
                json.append("]");
            }
            json.append("}");
        }
        if (dailyVars.length > 0) {
            json.append(",\"daily_units\":{\"time\":\"").append(unixTime ? "unixtime" : "iso8601").append("\"");
            for (String v : dailyVars) json.append(",\"").append(v).append("\":\"").append(unit(v, fahrenheit)).append("\"");
            json.append("},\"daily\":{\"time\":[");
            for (int d = 0; d < days; d++) json.append(d > 0 ? "," : "").append(unixTime ? String.valueOf(start.plusDays(d).toEpochSecond()) : "\"" + today.plusDays(d) + "\"");
            json.append("]");
            for (String v : dailyVars) {
                json.append(",\"").append(v).append("\":[");
                for (int d = 0; d < days; d++) json.append(d > 0 ? "," : "").append(place.daily(v, start.plusDays(d), unixTime));
                json.append("]");
            }
            json.append("}");
        }
        return json.append("}").toString();
    }

    private static String[] list(String v) {
        return v == null || v.isEmpty() ? new String[0] : v.split(",");
    }

    private static String time(ZonedDateTime t, boolean unix) {
        return unix ? String.valueOf(t.toEpochSecond())
                : "\"" + t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")) + "\"";
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static String unit(String var, boolean fahrenheit) {
        if (var.startsWith("temperature") || var.startsWith("apparent") || var.startsWith("dewpoint")) return fahrenheit ? "°F" : "°C";
        if (var.startsWith("wind") && var.contains("direction")) return "°";
        if (var.startsWith("wind")) return "km/h";
        if (var.startsWith("cloudcover") || var.startsWith("relativehumidity")) return "%";
        if (var.equals("precipitation") || var.equals("precipitation_sum")) return "mm";
        if (var.equals("precipitation_hours")) return "h";
        if (var.equals("pressure_msl")) return "hPa";
        if (var.equals("sunrise") || var.equals("sunset")) return "iso8601";
        return "wmo code";
    }

    /** The weather of one place, as a function of the hour. */
    private static final class Place {
        final double lat;
        final double lon;
        final boolean fahrenheit;

        Place(double lat, double lon, boolean fahrenheit) {
            this.lat = lat;
            this.lon = lon;
            this.fahrenheit = fahrenheit;
        }

        private double seed(ZonedDateTime t) {
            return Math.sin(lat * 12.9898 + lon * 78.233 + t.toEpochSecond() / 3600.0 * 0.37);
        }

        double celsius(ZonedDateTime t) {
            double base = 28 - Math.abs(lat) * 0.45;
            double daily = 5 * Math.sin((t.getHour() - 9) / 24.0 * 2 * Math.PI);
            return base + daily + 2 * seed(t);
        }

        double temperature(ZonedDateTime t) {
            double c = celsius(t);
            return fahrenheit ? c * 1.8 + 32 : c;
        }

        double wind(ZonedDateTime t, int height) {
            return Math.abs(8 + 6 * seed(t)) * (1 + height / 200.0);
        }

        int direction(ZonedDateTime t, int height) {
            return (int) ((Math.abs(lon * 7 + lat * 3 + t.getHour() * 5 + height) % 360));
        }

        int cloud(ZonedDateTime t) {
            return (int) Math.round(50 + 50 * seed(t));
        }

        int code(ZonedDateTime t) {
            int c = cloud(t);
            if (c < 10) return 0;
            if (c < 30) return 1;
            if (c < 55) return 2;
            if (c < 75) return 3;
            if (c < 90) return celsius(t) < 0 ? 71 : 61;
            return celsius(t) < 0 ? 73 : 95;
        }

        String hourly(String var, ZonedDateTime t) {
            if (var.equals("temperature_2m")) return fmt(temperature(t));
            if (var.equals("apparent_temperature")) return fmt(temperature(t) - 1.5);
            if (var.equals("dewpoint_2m")) return fmt(temperature(t) - 6);
            if (var.equals("relativehumidity_2m")) return String.valueOf(40 + cloud(t) / 2);
            if (var.equals("pressure_msl")) return fmt(1013 + 8 * seed(t));
            if (var.equals("precipitation")) return fmt(code(t) >= 61 ? 0.8 : 0.0);
            if (var.equals("weathercode")) return String.valueOf(code(t));
            if (var.startsWith("cloudcover")) return String.valueOf(cloud(t));
            if (var.startsWith("windspeed_")) return fmt(wind(t, height(var)));
            if (var.startsWith("winddirection_")) return String.valueOf(direction(t, height(var)));
            return "null";
        }

        String daily(String var, ZonedDateTime day, boolean unix) {
            double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY, windMax = 0, rainHours = 0;
            int worst = 0;
            for (int h = 0; h < 24; h++) {
                ZonedDateTime t = day.plusHours(h);
                max = Math.max(max, temperature(t));
                min = Math.min(min, temperature(t));
                windMax = Math.max(windMax, wind(t, 10));
                worst = Math.max(worst, code(t));
                if (code(t) >= 61) rainHours++;
            }
            switch (var) {
                case "temperature_2m_max": return fmt(max);
                case "temperature_2m_min": return fmt(min);
                case "apparent_temperature_max": return fmt(max - 1.5);
                case "apparent_temperature_min": return fmt(min - 1.5);
                case "weathercode": return String.valueOf(worst);
                case "precipitation_sum": return fmt(rainHours * 0.8);
                case "precipitation_hours": return fmt(rainHours);
                case "windspeed_10m_max": return fmt(windMax);
                case "windgusts_10m_max": return fmt(windMax * 1.6);
                case "winddirection_10m_dominant": return String.valueOf(direction(day.plusHours(12), 10));
                case "sunrise": return time(day.plusHours(6).plusMinutes((long) (Math.abs(lat) / 2)), unix);
                case "sunset": return time(day.plusHours(18).minusMinutes((long) (Math.abs(lat) / 2)), unix);
                default: return "null";
            }
        }

        private static int height(String var) {
            String digits = var.replaceAll("\\D", "");
            return digits.isEmpty() ? 10 : Integer.parseInt(digits);
        }
    }
}
