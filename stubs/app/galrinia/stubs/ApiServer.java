/*
 * Stand-in for the app's API server, which can't be had here. It serves the calls of
 * app.galrinia.app.data.ApiClient on a free port of 127.0.0.1, with the JDK's HttpServer and Gson.
 * Its data lives in memory, seeded from seed.json beside this class (on the class path): the
 * playgrounds, a user, the news posts and the feature flags. Photos are kept as files in a
 * temporary directory. A request it can't serve gets an HTTP error.
 */
package app.galrinia.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import javax.imageio.ImageIO;

public final class ApiServer {
    private static final double NEAR_RADIUS_METERS = 10_000;
    private static final double CLUSTER_CELL_DEGREES = 0.5;
    private static final int THUMBNAIL_SIZE = 300;
    private static final int INDOORS = 249;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Path photoDir;
    private final JsonObject flags;
    private final JsonArray posts;
    private final Map<String, JsonObject> playgrounds = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    /** User id to playground id to rating. */
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>();
    /** "user/playground" to the user's edit of the playground. */
    private final Map<String, JsonObject> edits = new HashMap<>();
    private final Map<String, JsonObject> photos = new LinkedHashMap<>();
    private final Map<String, JsonObject> searches = new HashMap<>();

    /** An HTTP status to answer with. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    private ApiServer() throws IOException {
        JsonObject seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        flags = seed.getAsJsonObject("featureFlags");
        posts = seed.getAsJsonArray("posts");
        photoDir = Files.createTempDirectory("galrinia-photos");
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            Map<String, Integer> userRatings = new HashMap<>();
            user.remove("ratings").getAsJsonObject().entrySet()
                    .forEach(e -> userRatings.put(e.getKey(), e.getValue().getAsInt()));
            String id = user.get("_id").getAsString();
            users.put(id, user);
            ratings.put(id, userRatings);
        }
        for (JsonElement element : seed.getAsJsonArray("playgrounds")) {
            JsonObject playground = element.getAsJsonObject();
            String id = playground.get("_id").getAsString();
            playgrounds.put(id, playground);
            // The seed gives a number of photos, which are drawn here as plain pictures.
            int count = playground.remove("numberOfPhotos").getAsInt();
            playground.addProperty("numberOfPhotos", 0);
            for (int i = 0; i < count; i++) {
                storePhoto(id, null, encode(drawPicture(new Color(random.nextInt(0xffffff)))));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        return apiServer;
    }

    /** For example http://127.0.0.1:41234/, ending with a slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops serving and deletes the photo files. */
    public void stop() {
        server.stop(0);
        for (File file : photoDir.toFile().listFiles()) file.delete();
        photoDir.toFile().delete();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String user = exchange.getRequestHeaders().getFirst("Client-Id");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path[0].equals("photos") && method.equals("GET")) {
                requireKey(photos, path[1]);
                sendPhoto(exchange, path[1] + (path.length == 2 ? ".jpg" : "-thumbnail.jpg"));
                return;
            }
            if (path.length == 3 && path[0].equals("playgrounds") && path[2].equals("thumbnail")) {
                requireKey(playgrounds, path[1]);
                String photo = photosOf(path[1]).stream().findFirst().orElseThrow(() -> new Status(404));
                sendPhoto(exchange, photo + "-thumbnail.jpg");
                return;
            }
            JsonElement input = body.length == 0 ? JsonNull.INSTANCE
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonElement result = route(method, path, query, user, input);
            send(exchange, 200, "application/json; charset=utf-8", result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Status status) {
            sendError(exchange, status.code);
        } catch (RuntimeException e) {
            // Missing or malformed input
            sendError(exchange, 400);
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(String method, String[] path, Map<String, String> query, String user, JsonElement input) {
        String route = method + " " + path[0] + (path.length > 2 ? "/" + path[2] : "") + (path.length > 3 ? "/" + path[3] : "");
        boolean withId = path.length > 1;
        switch (route) {
            case "POST app-start":
                return appStart(user, input.getAsJsonObject());
            case "GET playgrounds":
                return withId ? requireKey(playgrounds, path[1]) : near(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            case "POST playgrounds":
                if (withId) throw new Status(404);
                return addPlayground(user, input.getAsJsonObject());
            case "POST playgrounds/ratings":
                return rate(user, path[1], input.getAsJsonObject().get("rating").getAsInt());
            case "GET playgrounds/photos":
                return remotePhotos(path[1]);
            case "POST playgrounds/photos":
                return uploadPhotos(user, path[1], input.getAsJsonObject().getAsJsonArray("photos"));
            case "GET playgrounds/edit":
                requireKey(playgrounds, path[1]);
                JsonObject edit = edits.get(user + "/" + path[1]);
                return edit == null ? JsonNull.INSTANCE : edit;
            case "POST playgrounds/edit":
            case "PUT playgrounds/edit":
                return saveEdit(user, path[1], input.getAsJsonObject(), method.equals("PUT"));
            case "GET search":
                return search(query.get("q"), Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            case "POST search/picks":
                return pick(path[1], input.getAsJsonObject());
            case "GET news":
                return news();
            default:
                throw new Status(404);
        }
    }

    private JsonObject appStart(String userId, JsonObject input) {
        JsonObject initialData = new JsonObject();
        initialData.add("user", userJson(userId));
        initialData.add("clusters", clusters());
        JsonArray favorites = new JsonArray();
        for (JsonElement id : input.getAsJsonArray("favorites")) {
            JsonObject playground = playgrounds.get(id.getAsString());
            if (playground != null) favorites.add(playground);
        }
        initialData.add("favorites", favorites);
        initialData.add("featureFlags", flags);
        return initialData;
    }

    /** The user's counters and ratings; a user not met before starts with none. */
    private JsonObject userJson(String userId) {
        JsonObject user = user(userId).deepCopy();
        JsonArray userRatings = new JsonArray();
        ratings.get(userId).forEach((playground, value) -> {
            JsonObject rating = new JsonObject();
            rating.addProperty("playground", playground);
            rating.addProperty("rating", value);
            userRatings.add(rating);
        });
        user.add("ratings", userRatings);
        return user;
    }

    private JsonObject user(String userId) {
        if (userId == null || userId.isEmpty()) throw new Status(401);
        ratings.computeIfAbsent(userId, id -> new HashMap<>());
        return users.computeIfAbsent(userId, id -> {
            JsonObject user = new JsonObject();
            user.addProperty("_id", id);
            return user;
        });
    }

    private void count(String userId, String counter, int amount) {
        JsonObject user = user(userId);
        user.addProperty(counter, (user.has(counter) ? user.get(counter).getAsInt() : 0) + amount);
    }

    /** One cluster for each grid cell that holds playgrounds, at their mean position. */
    private JsonArray clusters() {
        Map<String, double[]> cells = new LinkedHashMap<>();
        for (JsonObject playground : playgrounds.values()) {
            double[] point = lngLat(playground);
            String cell = Math.floor(point[1] / CLUSTER_CELL_DEGREES) + "," + Math.floor(point[0] / CLUSTER_CELL_DEGREES);
            double[] sum = cells.computeIfAbsent(cell, c -> new double[3]);
            sum[0] += point[0];
            sum[1] += point[1];
            sum[2]++;
        }
        JsonArray clusters = new JsonArray();
        for (double[] sum : cells.values()) {
            JsonObject cluster = new JsonObject();
            cluster.add("coordinates", gson.toJsonTree(new double[] {sum[0] / sum[2], sum[1] / sum[2]}));
            clusters.add(cluster);
        }
        return clusters;
    }

    private JsonArray near(double lat, double lng) {
        JsonArray result = new JsonArray();
        for (JsonObject playground : playgrounds.values()) {
            if (distance(playground, lat, lng) <= NEAR_RADIUS_METERS) result.add(playground);
        }
        return result;
    }

    private JsonObject addPlayground(String userId, JsonObject input) {
        JsonObject playground = input.getAsJsonObject("playground");
        String id = newId();
        playground.addProperty("_id", id);
        playground.addProperty("rating", 0);
        playground.addProperty("numberOfRatings", 0);
        playground.addProperty("numberOfPhotos", 0);
        playground.addProperty("updated", now());
        playgrounds.put(id, playground);
        count(userId, "playgroundsPosted", 1);
        uploadPhotos(userId, id, input.getAsJsonArray("photos"));
        return playground;
    }

    /** Keeps the user's rating and updates the playground's average and count. */
    private JsonObject rate(String userId, String playgroundId, int rating) {
        JsonObject playground = requireKey(playgrounds, playgroundId);
        user(userId);
        Integer previous = ratings.get(userId).put(playgroundId, rating);
        int count = playground.get("numberOfRatings").getAsInt();
        double total = playground.get("rating").getAsDouble() * count + rating;
        if (previous == null) {
            count++;
        } else {
            total -= previous;
        }
        playground.addProperty("numberOfRatings", count);
        playground.addProperty("rating", total / count);
        return playground;
    }

    private JsonArray remotePhotos(String playgroundId) {
        requireKey(playgrounds, playgroundId);
        JsonArray result = new JsonArray();
        for (String id : photosOf(playgroundId)) {
            JsonObject remotePhoto = new JsonObject();
            remotePhoto.addProperty("thumbnail", getBaseUrl() + "photos/" + id + "/thumbnail");
            remotePhoto.addProperty("photo", getBaseUrl() + "photos/" + id);
            result.add(remotePhoto);
        }
        return result;
    }

    private List<String> photosOf(String playgroundId) {
        List<String> ids = new ArrayList<>();
        photos.forEach((id, photo) -> {
            if (photo.get("playground").getAsString().equals(playgroundId)) ids.add(id);
        });
        return ids;
    }

    private JsonArray uploadPhotos(String userId, String playgroundId, JsonArray data) {
        requireKey(playgrounds, playgroundId);
        JsonArray result = new JsonArray();
        for (JsonElement element : data) {
            result.add(storePhoto(playgroundId, userId, Base64.getDecoder().decode(element.getAsString())));
        }
        count(userId, "photosPosted", data.size());
        return result;
    }

    /** Writes the photo and its thumbnail (the photo itself when it can't be read as an image). */
    private JsonObject storePhoto(String playgroundId, String userId, byte[] jpeg) {
        String id = newId();
        try {
            Files.write(photoDir.resolve(id + ".jpg"), jpeg);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            byte[] thumbnail = jpeg;
            if (image != null) {
                double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
                BufferedImage small = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)),
                        Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = small.createGraphics();
                graphics.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                graphics.dispose();
                thumbnail = encode(small);
            }
            Files.write(photoDir.resolve(id + "-thumbnail.jpg"), thumbnail);
        } catch (IOException e) {
            throw new Status(500);
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("_id", id);
        photo.addProperty("filename", id + ".jpg");
        photo.addProperty("created", now());
        photo.addProperty("type", "image/jpeg");
        photo.addProperty("user", userId);
        photo.addProperty("playground", playgroundId);
        photos.put(id, photo);
        JsonObject playground = playgrounds.get(playgroundId);
        playground.addProperty("numberOfPhotos", playground.get("numberOfPhotos").getAsInt() + 1);
        return photo;
    }

    private static BufferedImage drawPicture(Color color) {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 800, 600);
        graphics.setColor(Color.WHITE);
        graphics.fillOval(250, 150, 300, 300);
        graphics.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new Status(500);
        }
        return out.toByteArray();
    }

    private void sendPhoto(HttpExchange exchange, String file) throws IOException {
        send(exchange, 200, "image/jpeg", Files.readAllBytes(photoDir.resolve(file)));
    }

    /** Errors carry a body, since the client reads one from every error response. */
    private static void sendError(HttpExchange exchange, int code) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", ("{\"error\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    /** A POST makes the user's edit of the playground, a PUT replaces the one there is. */
    private JsonObject saveEdit(String userId, String playgroundId, JsonObject edit, boolean isUpdate) {
        requireKey(playgrounds, playgroundId);
        user(userId);
        String key = userId + "/" + playgroundId;
        JsonObject existing = edits.get(key);
        if (isUpdate && existing == null) throw new Status(404);
        edit.addProperty("_id", existing == null ? newId() : existing.get("_id").getAsString());
        edit.addProperty("user", userId);
        edit.addProperty("playground", playgroundId);
        edit.addProperty("updated", now());
        edits.put(key, edit);
        if (!isUpdate) count(userId, "editsPosted", 1);
        return edit;
    }

    /**
     * Playgrounds whose name holds the query and the cities whose name holds it, with their
     * distance from the point. Results in the user's country (that of the nearest playground)
     * come first, then by distance.
     */
    private JsonObject search(String query, double lat, double lng) {
        String text = query.trim().toLowerCase();
        if (text.isEmpty()) throw new Status(400);
        List<JsonObject> results = new ArrayList<>();
        Map<String, List<JsonObject>> cities = new LinkedHashMap<>();
        JsonObject nearest = null;
        for (JsonObject playground : playgrounds.values()) {
            if (nearest == null || distance(playground, lat, lng) < distance(nearest, lat, lng)) nearest = playground;
            String city = string(playground, "city");
            if (city != null && city.toLowerCase().contains(text)) {
                cities.computeIfAbsent(city + "/" + string(playground, "country"), c -> new ArrayList<>()).add(playground);
            }
            String name = string(playground, "name");
            if (name == null || !name.toLowerCase().contains(text)) continue;
            boolean indoors = playground.has("features")
                    && playground.getAsJsonArray("features").contains(gson.toJsonTree(INDOORS));
            results.add(searchResult(playground.get("_id").getAsString(), name, lngLat(playground), "playground",
                    indoors ? "indoors" : null, city, string(playground, "country"), lat, lng));
        }
        cities.forEach((key, members) -> {
            double[] center = new double[2];
            for (JsonObject member : members) {
                center[0] += lngLat(member)[0] / members.size();
                center[1] += lngLat(member)[1] / members.size();
            }
            JsonObject first = members.get(0);
            results.add(searchResult(key.toLowerCase(), string(first, "city"), center, "city", null,
                    null, string(first, "country"), lat, lng));
        });
        String userCountry = nearest == null ? null : string(nearest, "country");
        results.sort(Comparator.comparing((JsonObject r) -> !Objects.equals(string(r, "country"), userCountry))
                .thenComparingDouble(r -> r.get("distance").getAsDouble()));
        JsonObject search = new JsonObject();
        search.addProperty("_id", newId());
        search.addProperty("query", query);
        search.add("results", gson.toJsonTree(results));
        search.addProperty("userCountry", userCountry);
        searches.put(search.get("_id").getAsString(), search);
        return search;
    }

    private JsonObject searchResult(String id, String name, double[] lngLat, String type, String subtype,
                                    String municipality, String country, double lat, double lng) {
        JsonObject result = new JsonObject();
        result.addProperty("_id", id);
        result.addProperty("name", name);
        JsonObject location = new JsonObject();
        location.addProperty("type", "Point");
        location.add("coordinates", gson.toJsonTree(lngLat));
        result.add("location", location);
        result.addProperty("type", type);
        result.addProperty("subtype", subtype);
        result.addProperty("distance", meters(lngLat[1], lngLat[0], lat, lng));
        result.addProperty("municipality", municipality);
        result.addProperty("country", country);
        return result;
    }

    /** Records the pick on the search it came from. */
    private JsonElement pick(String searchId, JsonObject input) {
        JsonObject search = requireKey(searches, searchId);
        String resultId = input.get("result").getAsString();
        boolean found = false;
        for (JsonElement result : search.getAsJsonArray("results")) {
            found |= result.getAsJsonObject().get("_id").getAsString().equals(resultId);
        }
        if (!found) throw new Status(404);
        if (!search.has("picks")) search.add("picks", new JsonArray());
        search.getAsJsonArray("picks").add(resultId);
        return null;
    }

    /** The posts, newest first. */
    private JsonArray news() {
        List<JsonObject> sorted = new ArrayList<>();
        posts.forEach(post -> sorted.add(post.getAsJsonObject()));
        sorted.sort(Comparator.comparing((JsonObject post) -> Instant.parse(post.get("date").getAsString())).reversed());
        return gson.toJsonTree(sorted).getAsJsonArray();
    }

    private static <T> T requireKey(Map<String, T> map, String key) {
        T value = map.get(key);
        if (value == null) throw new Status(404);
        return value;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The playground's GeoJSON point as {longitude, latitude}. */
    private static double[] lngLat(JsonObject playground) {
        JsonArray coordinates = playground.getAsJsonObject("location").getAsJsonArray("coordinates");
        return new double[] {coordinates.get(0).getAsDouble(), coordinates.get(1).getAsDouble()};
    }

    private static double distance(JsonObject playground, double lat, double lng) {
        double[] point = lngLat(playground);
        return meters(point[1], point[0], lat, lng);
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** 24 hexadecimal characters, the form of the app's playground ids. */
    private String newId() {
        StringBuilder id = new StringBuilder();
        while (id.length() < 24) id.append(Integer.toHexString(random.nextInt(16)));
        return id.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query == null) return result;
        for (String pair : query.split("&")) {
            int split = pair.indexOf('=');
            if (split < 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
        }
        return result;
    }
}
