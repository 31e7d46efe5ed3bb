// Stands in for the club's CMS web API, which cannot be had here: a small working HTTP server
// (JDK com.sun.net.httpserver + Gson) serving every endpoint of CMSServiceAPIDeclaration from the
// JSON files in stubs/cms/data, plus the images, video and pages that its data points to.
package garbedor.golfapp.cms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replies are {"result": ...} (the beans' key) or, on failure, an HTTP error status with
 * {"message": "..."}. The logged-in user is kept by the "cms_session" cookie.
 */
public class CmsStubServer {

    private static final String API = "/index.php/wp-json/api/v1/";
    private static final String COOKIE = "cms_session";
    private static CmsStubServer sRunning;
    private static final String STOPPER = "golfapp.cms.stopper";
    private static Runnable sStopper;

    private final Gson gson = new Gson();
    private final File dataDir = new File(System.getProperty("cms.data", "stubs/cms/data"));
    private final HttpServer server;

    private JsonElement content, events, food, gallery, promotions, weather, tournaments;
    private final JsonArray courseInfos = new JsonArray();
    private final JsonArray holes = new JsonArray();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<Integer, JsonArray> teamMembers = new HashMap<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final List<String> uploadedScores = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextId;

    /** A failure answered as the HTTP status code with {"message": message}. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CmsStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once per JVM (later calls return the running one) and resets its state. Each
     * Robolectric sandbox loads this class anew, so the server started from another class loader is
     * stopped first; a Runnable kept in the system properties, which all loaders share, stops it.
     */
    public static synchronized CmsStubServer start(int port) {
        Object current = System.getProperties().get(STOPPER);
        try {
            if (sRunning == null || current != sStopper) {
                stop();
                CmsStubServer started = new CmsStubServer(port);
                sRunning = started;
                sStopper = () -> started.server.stop(0);
                System.getProperties().put(STOPPER, sStopper);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sRunning.reset();
        return sRunning;
    }

    /** Stops the running server, as a device without network would find it; the next start() starts a new one. */
    public static synchronized void stop() {
        Object current = System.getProperties().remove(STOPPER);
        if (current instanceof Runnable) ((Runnable) current).run();
        sRunning = null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("CMS stand-in listening on http://localhost:" + port + "/ (data: " + sRunning.dataDir.getAbsolutePath() + ")");
    }

    /** Reloads the data files and forgets registered users, sessions, players, messages and uploads. */
    public synchronized void reset() {
        content = read("content.json");
        events = read("events.json");
        food = read("food.json");
        gallery = read("gallery.json");
        promotions = read("promotions.json");
        weather = read("weather.json");
        tournaments = read("tournaments.json");
        while (courseInfos.size() > 0) courseInfos.remove(0);
        while (holes.size() > 0) holes.remove(0);
        for (JsonElement c : read("courses.json").getAsJsonArray()) expandCourse(c.getAsJsonObject());
        users.clear();
        nextId = 100;
        for (JsonElement u : read("users.json").getAsJsonArray()) users.add(u.getAsJsonObject());
        sessions.clear();
        teamMembers.clear();
        contactMessages.clear();
        uploadedScores.clear();
        requests.clear();
    }

    // ---- what reached the server, for tests

    /** Each contact message as its form fields name, email, telephone and message. */
    public synchronized List<Map<String, String>> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    /** The JSON bodies posted to tournament/scores and multitournament/scores, in order. */
    public synchronized List<String> uploadedScores() {
        return new ArrayList<>(uploadedScores);
    }

    /** The API requests received, as "GET events", "POST user/login"... */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The stored account with this e-mail (id, email, password, name, gender, type, age, handicap) or null. */
    public synchronized Map<String, String> user(String email) {
        JsonObject u = findUser(email);
        if (u == null) return null;
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    /** The names of the players registered in this team. */
    public synchronized List<String> teamMembers(int teamId) {
        List<String> names = new ArrayList<>();
        for (JsonElement p : teamMembers.getOrDefault(teamId, new JsonArray())) names.add(p.getAsJsonObject().get("name").getAsString());
        return names;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(API)) {
                try {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(api(ex, path.substring(API.length()), new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
                } catch (Failure f) {
                    sendMessage(ex, f.code, f.getMessage());
                }
            } else {
                File f = new File(dataDir, path);
                if (!path.matches("/(images|video|pages)/[\\w.-]+") || !f.isFile()) {
                    sendMessage(ex, 404, "Not found: " + path);
                } else {
                    String name = f.getName();
                    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                    send(ex, 200, type, Files.readAllBytes(f.toPath()));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendMessage(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    private synchronized JsonElement api(HttpExchange ex, String endpoint, String body) {
        String route = ex.getRequestMethod() + " " + endpoint;
        requests.add(route);
        if (ex.getRequestHeaders().getFirst("X-App-Key") == null || ex.getRequestHeaders().getFirst("X-Club-Id") == null)
            throw new Failure(403, "Missing app key or club id");
        Map<String, String> form = form(ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getRawQuery() : body);
        JsonObject user = sessions.get(cookie(ex));
        switch (route) {
            case "GET content": return result(content);
            case "GET course": return result(holesOf(courseInfos.get(0).getAsJsonObject().get("id").getAsInt()));
            case "GET multicourse": {
                JsonObject reply = result(courseInfos);
                reply.add("courses", holes);
                return reply;
            }
            case "GET events": return result(events);
            case "GET food": return result(food);
            case "GET gallery": return result(gallery);
            case "GET promotions": return result(promotions);
            case "GET weather": return result(weather(form.get("url")));
            case "POST user/register": return register(ex, form);
            case "POST user/login": {
                JsonObject u = findUser(form.get("email"));
                if (u == null || !u.get("password").getAsString().equals(form.get("password")))
                    throw new Failure(401, "Wrong e-mail or password");
                return login(ex, u);
            }
            case "GET user/details":
                if (user == null) throw new Failure(401, "You are not logged in");
                return result(publicUser(user));
            case "POST user/details": return updateUser(user, form);
            case "POST user/reset": {
                if (findUser(required(form, "email")) == null) throw new Failure(404, "No account uses this e-mail");
                return result(gson.toJsonTree("A new password has been sent to " + form.get("email")));
            }
            case "POST contact": {
                Map<String, String> message = new HashMap<>();
                for (String field : new String[]{"name", "email", "message"}) message.put(field, required(form, field));
                message.put("telephone", form.get("telephone"));
                contactMessages.add(message);
                return result(gson.toJsonTree("Thank you, your message has been sent"));
            }
            case "POST tournament":
            case "POST multitournament": return result(tournament("pin", required(form, "pin"), "Unknown tournament code"));
            case "POST tournament/players":
            case "POST multitournament/players": return addPlayers(json(body));
            case "POST tournament/scores":
            case "POST multitournament/scores": {
                JsonObject card = json(body).getAsJsonObject("card");
                if (card == null || !card.has("group_id") || !card.has("sheet")) throw new Failure(400, "A score card needs a group_id and a sheet");
                JsonObject t = tournament("group_id", card.get("group_id").getAsString(), "Unknown tournament group");
                uploadedScores.add(body);
                return result(teamsWithMembers(t));
            }
            default: throw new Failure(404, "Unknown endpoint: " + route);
        }
    }

    // ---- users

    private JsonObject register(HttpExchange ex, Map<String, String> form) {
        JsonObject u = new JsonObject();
        for (String field : new String[]{"email", "password", "name"}) u.addProperty(field, required(form, field));
        if (findUser(u.get("email").getAsString()) != null) throw new Failure(409, "This e-mail is already registered");
        u.addProperty("id", nextId++);
        if (form.get("type") != null) u.addProperty("type", form.get("type"));
        users.add(u);
        return login(ex, u);
    }

    private JsonObject login(HttpExchange ex, JsonObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        return result(publicUser(u));
    }

    /** A new password needs an equal password_confirm; an empty password leaves it unchanged. */
    private JsonObject updateUser(JsonObject u, Map<String, String> form) {
        if (u == null) throw new Failure(401, "You are not logged in");
        String email = form.get("email");
        if (email != null && !email.isEmpty()) {
            JsonObject other = findUser(email);
            if (other != null && other != u) throw new Failure(409, "This e-mail is already registered");
            u.addProperty("email", email);
        }
        String password = form.get("password");
        if (password != null && !password.isEmpty()) {
            if (!password.equals(form.get("password_confirm"))) throw new Failure(400, "The passwords do not match");
            u.addProperty("password", password);
        }
        for (String field : new String[]{"name", "gender", "type", "age", "handicap"})
            if (form.get(field) != null) u.addProperty(field, form.get(field));
        return result(publicUser(u));
    }

    private JsonObject findUser(String email) {
        for (JsonObject u : users)
            if (u.get("email").getAsString().equalsIgnoreCase(email)) return u;
        return null;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    // ---- content

    /** Builds the hole objects of a course from its compact rows in courses.json. */
    private void expandCourse(JsonObject c) {
        int id = c.get("id").getAsInt();
        JsonObject info = new JsonObject();
        info.add("id", c.get("id"));
        info.add("course name", c.get("course name"));
        info.add("image", c.get("image"));
        courseInfos.add(info);
        JsonArray rows = c.getAsJsonArray("holes");
        for (int i = 0; i < rows.size(); i++) {
            JsonArray r = rows.get(i).getAsJsonArray();
            JsonObject hole = new JsonObject();
            hole.addProperty("id", id * 100 + i + 1);
            hole.addProperty("hole", String.valueOf(i + 1));
            hole.add("par", pair(r.get(0), r.get(1)));
            hole.add("stroke_index", pair(r.get(2), r.get(3)));
            hole.add("tips", r.get(6));
            hole.add("video", c.get("video"));
            hole.add("markers", c.get("markers"));
            JsonObject coords = new JsonObject();
            coords.add("lat", r.get(4));
            coords.add("lng", r.get(5));
            hole.add("coords", coords);
            hole.add("last_modified", c.get("last_modified"));
            hole.add("course", c.get("course name"));
            hole.addProperty("course_id", id);
            holes.add(hole);
        }
    }

    private static JsonObject pair(JsonElement male, JsonElement female) {
        JsonObject o = new JsonObject();
        o.add("male", male);
        o.add("female", female);
        return o;
    }

    private JsonArray holesOf(int courseId) {
        JsonArray a = new JsonArray();
        for (JsonElement h : holes)
            if (h.getAsJsonObject().get("course_id").getAsInt() == courseId) a.add(h);
        return a;
    }

    /** The weather of the place within 0.01 degree of "lat,lng", dated from today. */
    private JsonObject weather(String latLng) {
        double lat, lng;
        try {
            String[] parts = latLng.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new Failure(400, "The position must be given as lat,lng");
        }
        for (JsonElement e : weather.getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            if (Math.abs(place.get("lat").getAsDouble() - lat) < 0.01 && Math.abs(place.get("lng").getAsDouble() - lng) < 0.01) {
                DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                JsonObject current = place.getAsJsonObject("current").deepCopy();
                current.addProperty("date", LocalDateTime.now().format(format));
                JsonArray days = new JsonArray();
                for (JsonElement d : place.getAsJsonArray("days")) {
                    JsonObject day = d.getAsJsonObject().deepCopy();
                    day.addProperty("date", LocalDate.now().plusDays(days.size()).atStartOfDay().format(format));
                    days.add(day);
                }
                JsonObject week = new JsonObject();
                week.add("days", days);
                JsonObject w = new JsonObject();
                w.add("current", current);
                w.add("week", week);
                return w;
            }
        }
        throw new Failure(404, "No weather for this position");
    }

    // ---- tournaments

    private JsonObject tournament(String key, String value, String unknown) {
        for (JsonElement t : tournaments.getAsJsonArray())
            if (t.getAsJsonObject().get(key).getAsString().equals(value)) return t.getAsJsonObject();
        throw new Failure(404, unknown);
    }

    /** Registers {"tournament_id", "group_id", "team": {teamId: [{name, handicap}]}} and answers the teams. */
    private JsonObject addPlayers(JsonObject body) {
        if (!body.has("tournament_id") || !body.has("team")) throw new Failure(400, "A tournament_id and a team are needed");
        JsonObject t = tournament("tournament_id", body.get("tournament_id").getAsString(), "Unknown tournament");
        JsonObject teams = body.getAsJsonObject("team");
        for (Map.Entry<String, JsonElement> team : teams.entrySet()) {
            if (teamOf(t, team.getKey()) == null) throw new Failure(400, "Unknown team: " + team.getKey());
            for (JsonElement p : team.getValue().getAsJsonArray())
                if (!p.getAsJsonObject().has("name")) throw new Failure(400, "A player needs a name");
        }
        for (Map.Entry<String, JsonElement> team : teams.entrySet()) {
            JsonArray members = teamMembers.computeIfAbsent(Integer.parseInt(team.getKey()), k -> new JsonArray());
            for (JsonElement p : team.getValue().getAsJsonArray()) {
                JsonObject player = new JsonObject();
                player.addProperty("id", nextId++);
                player.add("name", p.getAsJsonObject().get("name"));
                if (p.getAsJsonObject().has("handicap")) player.addProperty("handicap", p.getAsJsonObject().get("handicap").getAsString());
                members.add(player);
            }
        }
        return result(teamsWithMembers(t));
    }

    private static JsonObject teamOf(JsonObject t, String teamId) {
        for (JsonElement team : t.getAsJsonArray("teams"))
            if (team.getAsJsonObject().get("id").getAsString().equals(teamId)) return team.getAsJsonObject();
        return null;
    }

    private JsonArray teamsWithMembers(JsonObject t) {
        JsonArray a = new JsonArray();
        for (JsonElement team : t.getAsJsonArray("teams")) {
            JsonObject copy = team.getAsJsonObject().deepCopy();
            copy.add("members", teamMembers.getOrDefault(copy.get("id").getAsInt(), new JsonArray()).deepCopy());
            a.add(copy);
        }
        return a;
    }

    // ---- helpers

    private static JsonObject result(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("result", value);
        return o;
    }

    private static String required(Map<String, String> form, String field) {
        String v = form.get(field);
        if (v == null || v.trim().isEmpty()) throw new Failure(400, "The field " + field + " is missing");
        return v;
    }

    private static JsonObject json(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "The body must be a JSON object");
        }
    }

    private JsonElement read(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> m = new HashMap<>();
        if (encoded == null) return m;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return m;
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : header.split(";"))
                if (c.trim().startsWith(COOKIE + "=")) return c.trim().substring(COOKIE.length() + 1);
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void sendMessage(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        send(ex, code, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
