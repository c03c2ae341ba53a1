// Stand-in for the identity-check server that app/idg/remote/IdgApiClient.java calls, written for
// this build from the client's requests and the models its callers parse the replies into
// (BaseResultResponse and its objects); it is not the real service. It listens on 127.0.0.1 only
// and keeps all state in memory. The file service keeps each upload under its hash. No package
// reads cards or faces, so those readings are plain: their answers come from data files on the
// class path (stub/idg/<document>.json, one per document type, and stub/idg/face.json), name the
// hashes they were asked about, and a hash that was never uploaded is refused. The one reading it
// makes of a picture: a back that is the very picture of the front is not the card's other side
// (IDG-00010003). The SDK reaches it through the base URL that the Intent passes
// (CHANGE_BASE_URL = baseUrl()).
package stub.idg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public final class IdgServer {
    /** The reply message the client takes for success. */
    public static final String OK = "IDG-00000000";
    /** Refusals of this stand-in (not the client's expiry code IDG-00000401). */
    static final String BAD_REQUEST = "IDG-00000400";
    static final String UNAUTHORIZED = "IDG-00000403";
    static final String NOT_FOUND = "IDG-00000404";
    /** The client's code for a refused reading: front and back of different documents, or a swapped face. */
    static final String MISMATCH = "IDG-00010003";
    /** The error text the client looks for with MISMATCH when front and back do not belong together. */
    static final String SIDES_MISMATCH = "Dau vao mat truoc va sau khong cung loai";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATA = "/stub/idg/";
    private static final String SERVER_VERSION = "stand-in 1";
    /**
     * How long a reading takes, as the service's do: the app's result screens, built while its
     * readings run, are in place before their answers come (a file upload answers at once).
     */
    static final long READING_MILLIS = 300;
    /** The headers the client puts its credentials in; it crosses their names, so any of them may hold the token. */
    private static final String[] CREDENTIAL_HEADERS = {"Authorization", "Token-id", "Token-key", "mac-address"};

    private final Predicate<String> isAccessToken;
    /** hash -> uploaded bytes. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** document number -> customer_information of a face added for it. */
    private final Map<String, JsonObject> faces = new HashMap<>();
    private final Map<String, JsonObject> documents = new HashMap<>();
    private final JsonObject face;
    private final Map<String, Function<Call, JsonObject>> routes = new LinkedHashMap<>();
    private final Object state = new Object();
    private HttpServer server;

    /** @param isAccessToken which access tokens the SDK may call with; a request carrying none is refused. */
    public IdgServer(Predicate<String> isAccessToken) {
        this.isAccessToken = isAccessToken;
        for (String name : new String[] {"id-card", "ccgc", "military-card", "passport", "driver-license"}) {
            documents.put(name, load(name));
        }
        face = load("face");
        routes.put("/file-service/v1/addFile", this::addFile);
        routes.put("/ai/v1/ocr/id/front", this::ocrFront);
        routes.put("/ai/v1/ocr/id", this::ocr);
        routes.put("/ai/v1/card/liveness", this::cardLiveness);
        routes.put("/ai/v1/face/compare", c -> faceAnswer(c, "compare", "img_front", "img_face"));
        routes.put("/ai/v1/face/liveness", c -> faceAnswer(c, "liveness", "img"));
        routes.put("/ai/v1/face/liveness-3d", c -> faceAnswer(c, "liveness_3d", "far_img", "near_img", "scan3d"));
        routes.put("/ai/v1/face/mask", c -> faceAnswer(c, "mask", "img"));
        routes.put("/face-service/face/add", this::addFace);
        routes.put("/face-service/face/verify", this::verifyFace);
    }

    /** Listens on 127.0.0.1, on any free port when port is 0; stop() ends it. Returns this. */
    public synchronized IdgServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        server.createContext("/", ex -> dispatch(ex, ""));
        server.start();
        return this;
    }

    /** Serves the same endpoints under prefix on another server (the REST stand-in's VNPT proxy path). */
    public IdgServer mount(HttpServer on, String prefix) {
        on.createContext(prefix, ex -> dispatch(ex, prefix));
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** "http://127.0.0.1:PORT", the client's baseUrl (it appends "/ai/v1/..."). */
    public synchronized String baseUrl() {
        if (server == null) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- endpoints

    /** Multipart file, title, description: keeps the file; object.hash is what later calls name it by. */
    private JsonObject addFile(Call c) {
        Map<String, Part> parts = multipart(c.contentType, c.body);
        Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) throw new Refusal(400, "no file");
        String hash = sha256(file.bytes);
        files.put(hash, file.bytes);
        JsonObject o = new JsonObject();
        o.addProperty("hash", hash);
        o.addProperty("fileName", file.fileName);
        o.addProperty("title", parts.containsKey("title") ? parts.get("title").text() : "");
        o.addProperty("description", parts.containsKey("description") ? parts.get("description").text() : "");
        return o;
    }

    /** type -1 (identity card), 5, 6, 7, img_front: the front side's reading. */
    private JsonObject ocrFront(Call c) {
        JsonObject o = document(c, "ocr");
        o.addProperty("img_front", upload(c, "img_front", true));
        return o;
    }

    /**
     * type absent (identity card), 5, 6, 7 or 9, img_front and, for two-sided cards, img_back,
     * which must be another picture than the front.
     */
    private JsonObject ocr(Call c) {
        JsonObject o = document(c, "ocr");
        String front = upload(c, "img_front", true);
        o.addProperty("img_front", front);
        String back = upload(c, "img_back", false);
        if (front.equals(back)) throw new Refusal(400, MISMATCH, SIDES_MISMATCH);
        if (back != null) o.addProperty("img_back", back);
        return o;
    }

    /** img (a card side) and type: whether the card is an original. */
    private JsonObject cardLiveness(Call c) {
        JsonObject o = document(c, "card_liveness");
        o.addProperty("img", upload(c, "img", true));
        return o;
    }

    /** The face.json answer for the endpoint, naming the uploads it was asked about. */
    private JsonObject faceAnswer(Call c, String answer, String... hashKeys) {
        JsonObject o = face.getAsJsonObject(answer).deepCopy();
        for (String key : hashKeys) o.addProperty(key, upload(c, key, true));
        return o;
    }

    /**
     * customer_information (card_id, passport_id, ... and extra_info with the hashes of the
     * pictures taken): kept under its first document number, for verify.
     */
    private JsonObject addFace(Call c) {
        JsonElement e = c.json.get("customer_information");
        if (e == null || !e.isJsonObject()) throw new Refusal(400, "no customer_information");
        JsonObject info = e.getAsJsonObject();
        String number = null;
        for (String key : new String[] {"card_id", "passport_id", "driver_license_id", "military_id", "police_id", "other_id", "customer_id"}) {
            String v = string(info, key);
            if (number == null && v != null && !v.isEmpty()) number = v;
        }
        if (number == null) throw new Refusal(400, "customer_information has no document number");
        JsonElement extra = info.get("extra_info");
        if (extra != null && extra.isJsonObject()) {
            for (String key : new String[] {"hash_front", "hash_rear", "hash_portrait"}) {
                String hash = string(extra.getAsJsonObject(), key);
                if (hash != null && !hash.isEmpty() && !files.containsKey(hash)) {
                    throw new Refusal(404, key + " " + hash + " was never uploaded");
                }
            }
        }
        faces.put(number, info.deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("id_card", number);
        o.add("customer_information", info);
        return o;
    }

    /** img and id_card: the face.json answer with the customer added for that number; refused if none was. */
    private JsonObject verifyFace(Call c) {
        String img = upload(c, "img", true);
        String number = string(c.json, "id_card");
        JsonObject info = number == null ? null : faces.get(number);
        if (info == null) throw new Refusal(404, "no face added for " + number);
        JsonObject o = face.getAsJsonObject("verify").deepCopy();
        o.add("customer_information", info.deepCopy());
        o.addProperty("img", img);
        return o;
    }

    // ---------------------------------------------------------------- helpers for endpoints

    /** A copy of one answer of the data file for the request's "type" (absent or -1: identity card). */
    private JsonObject document(Call c, String answer) {
        JsonElement t = c.json.get("type");
        int type = t == null || t.isJsonNull() ? -1 : t.getAsInt();
        String name = switch (type) {
            case -1 -> "id-card";
            case 5 -> "passport";
            case 6 -> "driver-license";
            case 7 -> "military-card";
            case 9 -> "ccgc";
            default -> throw new Refusal(400, "unknown document type " + type);
        };
        return documents.get(name).getAsJsonObject(answer).deepCopy();
    }

    /** The hash in the body's key, which must name an upload; null when optional and absent or empty. */
    private String upload(Call c, String key, boolean required) {
        String hash = string(c.json, key);
        if (hash == null || hash.isEmpty()) {
            if (required) throw new Refusal(400, key + " is required");
            return null;
        }
        if (!files.containsKey(hash)) throw new Refusal(404, key + " " + hash + " was never uploaded");
        return hash;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject load(String name) {
        InputStream in = IdgServer.class.getResourceAsStream(DATA + name + ".json");
        if (in == null) throw new IllegalStateException(DATA + name + ".json not on the class path (stubs/server/resources)");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA + name + ".json", e);
        }
    }

    // ---------------------------------------------------------------- multipart/form-data

    record Part(String fileName, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by their field name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType == null ? new String[0] : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new Refusal(400, "not multipart/form-data");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it: read the body as if it had one
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        Map<String, Part> parts = new HashMap<>();
        int at = indexOf(b, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;  // closing delimiter
            int headersEnd = indexOf(b, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(b, delimiter, headersEnd + blank.length);
            if (next < 0) throw new Refusal(400, "malformed multipart body");
            String headers = new String(b, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = null, fileName = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String p : line.split(";")) {
                    p = p.trim();
                    if (p.startsWith("name=")) name = p.substring(5).replace("\"", "");
                    if (p.startsWith("filename=")) fileName = p.substring(9).replace("\"", "");
                }
            }
            if (name != null) parts.put(name, new Part(fileName, Arrays.copyOfRange(b, headersEnd + blank.length, next)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: its JSON body ({} for multipart), raw body and content type. */
    private record Call(JsonObject json, byte[] body, String contentType) {}

    /** A refused request: answered with the HTTP status and its message code (by default 401, 404, else 400). */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Refusal(int status, String message) {
            this(status, status == 401 ? UNAUTHORIZED : status == 404 ? NOT_FOUND : BAD_REQUEST, message);
        }

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void dispatch(HttpExchange ex, String prefix) throws IOException {
        String path = ex.getRequestURI().getPath().substring(prefix.length()).replaceAll("/+", "/");
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            Function<Call, JsonObject> route = routes.get(path);
            if (route == null) throw new Refusal(404, "no endpoint " + path);
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new Refusal(405, "POST only");
            boolean known = false;
            for (String h : CREDENTIAL_HEADERS) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && v.regionMatches(true, 0, "Bearer ", 0, 7)) v = v.substring(7).trim();
                if (v != null && !v.isEmpty() && isAccessToken.test(v)) known = true;
            }
            if (!known) throw new Refusal(401, "no known access token");
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = new JsonObject();
            if (contentType == null || !contentType.startsWith("multipart/")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (!e.isJsonObject()) throw new Refusal(400, "body must be a JSON object");
                    json = e.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new Refusal(400, "body is not JSON");
                }
            }
            if (route != routes.get("/file-service/v1/addFile")) Thread.sleep(READING_MILLIS);
            JsonObject object;
            synchronized (state) {
                object = route.apply(new Call(json, raw, contentType));
            }
            reply.addProperty("message", OK);
            reply.add("object", object);
        } catch (Refusal e) {
            status = e.status;
            JsonArray errors = new JsonArray();
            errors.add(e.getMessage());
            reply.addProperty("message", e.code);
            reply.add("errors", errors);
        } catch (RuntimeException | InterruptedException e) {
            status = 500;
            JsonArray errors = new JsonArray();
            errors.add(String.valueOf(e));
            reply.addProperty("message", BAD_REQUEST);
            reply.add("errors", errors);
        }
        reply.addProperty("server_version", SERVER_VERSION);
        reply.addProperty("logID", UUID.randomUUID().toString());
        String challenge = query(ex.getRequestURI().getRawQuery(), "challenge_code");
        if (challenge != null) reply.addProperty("challengeCode", challenge);
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.err.println("IDG POST " + path + " " + status + " " + reply.get("message").getAsString());
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
