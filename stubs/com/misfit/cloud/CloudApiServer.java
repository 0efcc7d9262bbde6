/*
 * Stand-in for the maker's cloud API, which cannot be had: a small in-memory HTTP server on
 * 127.0.0.1 speaking JSON, with the user and sleep parts the app uses.
 *
 *   POST   /users                                   sign up: a user with email and password; 409
 *                                                   when the e-mail is taken, 400 without either
 *   POST   /users/login                             {"email", "password"}; 401 when they do not match
 *   POST   /users/password/reset                    {"email"}: sends a reset mail; 404 when unknown
 *   PUT    /users/{userId}                          replace the user's fields; 409 for an e-mail
 *                                                   another user has
 *   POST   /users/{userId}/password                 {"currentPassword", "newPassword"}; 401 when the
 *                                                   current one is wrong, 400 for an empty new one
 *   DELETE /users/{userId}                          delete the account
 *   Users come back as {"user": {...}} without their password; unknown ids give 404.
 *
 *   POST   /sleep/sessions                          create; 400 without date or realStartTime,
 *                                                   409 when a session with that start exists
 *   GET    /sleep/sessions?startDate=..&endDate=..  sessions whose day is in the range
 *   PUT    /sleep/sessions/{objectId}               replace; 404 when unknown
 *   DELETE /sleep/sessions/{objectId}               delete; 404 when unknown
 *   GET    /sleep/days/{yyyy-MM-dd}                 the day computed from the sessions held
 *   GET    /sleep/days?startDate=..&endDate=..      the days in the range that have sessions
 *   GET    /sleep/statistic                         average sleep minutes per day with sessions
 *   POST   /sleep/goal                              {"goalMinutes": n}; 400 unless n > 0
 *
 * A session's day is its "date" (milliseconds) in this machine's time zone; its minutes are
 * editedSleepMinutes when set, else realSleepMinutes.
 */
package com.misfit.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.LocalDate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudApiServer {
    /** Users by userId, and their passwords. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** The e-mail addresses a password reset mail was sent to. */
    public final List<String> passwordResetMails = new CopyOnWriteArrayList<>();
    /** Sleep sessions by objectId. */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    public volatile int goalMinutes;

    private final HttpServer server;

    private CloudApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static CloudApiServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final CloudApiServer api = new CloudApiServer(httpServer);
        httpServer.createContext("/", exchange -> {
            try {
                api.handle(exchange);
            } catch (RuntimeException e) {
                api.reply(exchange, 400, error(e.toString()));
            }
        });
        httpServer.start();
        return api;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.length > 1 && "users".equals(path[1])) {
            handleUsers(exchange, method, path);
            return;
        }
        String resource = path.length > 2 && "sleep".equals(path[1]) ? path[2] : "";
        String id = path.length > 3 ? path[3] : null;
        if ("sessions".equals(resource)) {
            if (id == null && "POST".equals(method)) {
                createSession(exchange, body(exchange));
            } else if (id == null && "GET".equals(method)) {
                JsonArray list = new JsonArray();
                for (JsonObject session : sessions.values()) {
                    if (inRange(dayOf(session), query)) {
                        list.add(session);
                    }
                }
                reply(exchange, 200, wrap("sleepSessions", list));
            } else if (id != null && !sessions.containsKey(id)) {
                reply(exchange, 404, error("no sleep session " + id));
            } else if ("PUT".equals(method)) {
                JsonObject session = body(exchange);
                session.addProperty("objectId", id);
                sessions.put(id, session);
                reply(exchange, 200, wrap("sleepSession", session));
            } else if ("DELETE".equals(method)) {
                sessions.remove(id);
                reply(exchange, 200, new JsonObject());
            } else {
                reply(exchange, 405, error(method));
            }
        } else if ("days".equals(resource) && "GET".equals(method)) {
            Map<String, Integer> minutesByDay = minutesByDay();
            if (id != null) {
                LocalDate.parse(id);
                reply(exchange, 200, wrap("sleep", day(id, minutesByDay.get(id))));
            } else {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> entry : minutesByDay.entrySet()) {
                    if (inRange(entry.getKey(), query)) {
                        list.add(day(entry.getKey(), entry.getValue()));
                    }
                }
                reply(exchange, 200, wrap("sleepDays", list));
            }
        } else if ("statistic".equals(resource) && "GET".equals(method)) {
            Map<String, Integer> minutesByDay = minutesByDay();
            double total = 0;
            for (int minutes : minutesByDay.values()) {
                total += minutes;
            }
            JsonObject statistic = new JsonObject();
            statistic.addProperty("avgSleepMinutes", minutesByDay.isEmpty() ? 0 : total / minutesByDay.size());
            reply(exchange, 200, statistic);
        } else if ("goal".equals(resource) && "POST".equals(method)) {
            int goal = body(exchange).get("goalMinutes").getAsInt();
            if (goal <= 0) {
                reply(exchange, 400, error("goalMinutes must be positive"));
                return;
            }
            goalMinutes = goal;
            JsonObject reply = new JsonObject();
            reply.addProperty("goalMinutes", goal);
            reply(exchange, 200, reply);
        } else {
            reply(exchange, 404, error(method + " " + exchange.getRequestURI()));
        }
    }

    private void handleUsers(HttpExchange exchange, String method, String[] path) throws IOException {
        String id = path.length > 2 ? path[2] : null;
        if (id == null && "POST".equals(method)) {
            JsonObject user = body(exchange);
            String email = string(user, "email");
            String password = string(user, "password");
            if (email == null || password == null || password.isEmpty()) {
                reply(exchange, 400, error("a user needs email and password"));
            } else if (userWithEmail(email) != null) {
                reply(exchange, 409, error("e-mail taken"));
            } else {
                String userId = UUID.randomUUID().toString();
                user.remove("password");
                user.addProperty("userId", userId);
                users.put(userId, user);
                passwords.put(userId, password);
                reply(exchange, 201, wrap("user", user));
            }
        } else if ("login".equals(id) && "POST".equals(method)) {
            JsonObject login = body(exchange);
            String userId = userWithEmail(string(login, "email"));
            if (userId == null || !passwords.get(userId).equals(string(login, "password"))) {
                reply(exchange, 401, error("wrong e-mail or password"));
            } else {
                reply(exchange, 200, wrap("user", users.get(userId)));
            }
        } else if ("password".equals(id) && path.length == 4 && "reset".equals(path[3]) && "POST".equals(method)) {
            String email = string(body(exchange), "email");
            if (userWithEmail(email) == null) {
                reply(exchange, 404, error("no user " + email));
            } else {
                passwordResetMails.add(email);
                reply(exchange, 200, new JsonObject());
            }
        } else if (id == null || !users.containsKey(id)) {
            reply(exchange, 404, error("no user " + id));
        } else if (path.length == 4 && "password".equals(path[3]) && "POST".equals(method)) {
            JsonObject change = body(exchange);
            String newPassword = string(change, "newPassword");
            if (!passwords.get(id).equals(string(change, "currentPassword"))) {
                reply(exchange, 401, error("wrong password"));
            } else if (newPassword == null || newPassword.isEmpty()) {
                reply(exchange, 400, error("empty password"));
            } else {
                passwords.put(id, newPassword);
                reply(exchange, 200, new JsonObject());
            }
        } else if (path.length == 3 && "PUT".equals(method)) {
            JsonObject user = body(exchange);
            String owner = userWithEmail(string(user, "email"));
            if (owner != null && !owner.equals(id)) {
                reply(exchange, 409, error("e-mail taken"));
                return;
            }
            user.remove("password");
            user.addProperty("userId", id);
            users.put(id, user);
            reply(exchange, 200, wrap("user", user));
        } else if (path.length == 3 && "DELETE".equals(method)) {
            users.remove(id);
            passwords.remove(id);
            reply(exchange, 200, new JsonObject());
        } else {
            reply(exchange, 405, error(method));
        }
    }

    /** The id of the user with this e-mail, whatever its case, or null. */
    private String userWithEmail(String email) {
        for (Map.Entry<String, JsonObject> user : users.entrySet()) {
            String held = string(user.getValue(), "email");
            if (email != null && email.equalsIgnoreCase(held)) {
                return user.getKey();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void createSession(HttpExchange exchange, JsonObject session) throws IOException {
        if (!session.has("date") || !session.has("realStartTime")) {
            reply(exchange, 400, error("a sleep session needs date and realStartTime"));
            return;
        }
        for (JsonObject held : sessions.values()) {
            if (held.get("realStartTime").equals(session.get("realStartTime"))) {
                reply(exchange, 409, error("a sleep session starting then exists"));
                return;
            }
        }
        String objectId = UUID.randomUUID().toString();
        session.addProperty("objectId", objectId);
        sessions.put(objectId, session);
        reply(exchange, 201, wrap("sleepSession", session));
    }

    private Map<String, Integer> minutesByDay() {
        Map<String, Integer> minutesByDay = new TreeMap<>();
        for (JsonObject session : sessions.values()) {
            JsonElement edited = session.get("editedSleepMinutes");
            int minutes = edited != null && edited.getAsInt() > 0 ? edited.getAsInt() : session.get("realSleepMinutes").getAsInt();
            String day = dayOf(session);
            Integer sum = minutesByDay.get(day);
            minutesByDay.put(day, (sum == null ? 0 : sum) + minutes);
        }
        return minutesByDay;
    }

    private JsonObject day(String date, Integer minutes) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.addProperty("sleepMinutes", minutes == null ? 0 : minutes);
        day.addProperty("goalMinutes", goalMinutes);
        return day;
    }

    private static String dayOf(JsonObject session) {
        return new LocalDate(session.get("date").getAsLong()).toString();
    }

    private static boolean inRange(String day, Map<String, String> query) {
        LocalDate date = LocalDate.parse(day);
        return !date.isBefore(LocalDate.parse(query.get("startDate"))) && !date.isAfter(LocalDate.parse(query.get("endDate")));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("error", message);
        return object;
    }

    private void reply(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
