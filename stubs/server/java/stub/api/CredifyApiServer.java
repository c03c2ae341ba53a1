// Stand-in for the REST API server that the SDK talks to, written for this build from the SDK's
// calls (its Retrofit interfaces and Moshi adapters); it is not the real server. It listens on
// 127.0.0.1 only, keeps all state in memory (tokens, entities, referrals) and serves the offers in
// stub/api/offers.json, loaded from the class path. One handler method per endpoint, registered
// in the constructor with route(...); handlers run one at a time (synchronized on one lock).
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CredifyApiServer {
    /** Kind of token handed out by POST /v1/token (the SDK's "market" token). */
    public static final String MARKET = "market";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String OFFERS_RESOURCE = "/stub/api/offers.json";

    private final Set<String> apiKeys;
    /** token -> who holds it. */
    private final Map<String, Token> tokens = new HashMap<>();
    /** entity id -> entity, in creation order. */
    private final Map<String, EntityRecord> entities = new LinkedHashMap<>();
    private final JsonArray offers;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Guards tokens and entities; every handler runs holding it. */
    private final Object state = new Object();
    private HttpServer server;

    /** @param apiKeys the API keys accepted in X-API-KEY; any other key is refused with 401. */
    public CredifyApiServer(Set<String> apiKeys) {
        this.apiKeys = Set.copyOf(apiKeys);
        this.offers = loadOffers();
        route("POST", "/v1/token", this::postToken);
        route("POST", "/v1/claim-providers/offers", this::postClaimProviderOffers);
        route("GET", "/v1/entity/access-token", this::getEntityAccessToken);
        route("POST", "/v1/referrals", this::postReferral);
        route("GET", "/v1/referrals/market", this::getMarketReferrals);
        route("POST", "/stand-in/referrals/{id}/complete", req -> ok(completeReferral(req.pathParams.get("id"))));
    }

    // ---------------------------------------------------------------- lifecycle and state

    /** Starts listening on 127.0.0.1; port 0 takes any free port. Returns this. */
    public synchronized CredifyApiServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer s = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        s.createContext("/", this::dispatch);
        s.start();
        server = s;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", for the SDK's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Keeps a new entity for a market user and returns its id (the SDK's credify_id). */
    public String addEntity(String localId, String phoneNumber, String countryCode) {
        synchronized (state) {
            EntityRecord e = new EntityRecord(UUID.randomUUID().toString(), localId, phoneNumber, countryCode);
            entities.put(e.id, e);
            return e.id;
        }
    }

    /** The API key a live token was issued for, or null for an unknown token. */
    public String apiKeyOfToken(String token) {
        synchronized (state) {
            Token t = tokens.get(token);
            return t == null ? null : t.apiKey();
        }
    }

    /** Who holds a token: its kind (MARKET, ...), the API key and, for later kinds, an entity id. */
    record Token(String kind, String apiKey, String entityId) {}

    /** One kept entity; later endpoints add fields. */
    static final class EntityRecord {
        final String id;
        String localId;
        String phoneNumber;
        String countryCode;

        EntityRecord(String id, String localId, String phoneNumber, String countryCode) {
            this.id = id;
            this.localId = localId;
            this.phoneNumber = phoneNumber;
            this.countryCode = countryCode;
        }
    }

    private EntityRecord entityByLocalId(String localId) {
        for (EntityRecord e : entities.values()) {
            if (localId.equals(e.localId)) return e;
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---------------------------------------------------------------- endpoints

    /** POST /v1/token, header X-API-KEY: a fresh market token for a known key. */
    private Reply postToken(Request req) {
        String apiKey = req.header("X-API-KEY");
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            throw new ApiError(401, "UNAUTHORIZED", "unknown API key");
        }
        String token = newToken();
        tokens.put(token, new Token(MARKET, apiKey, null));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        return ok(data);
    }

    /**
     * POST /v1/claim-providers/offers with a market token and body {local_id, credify_id?,
     * phone_number?, country_code?, product_types?}: the offers, filtered by product type when
     * product_types is non-empty, and the id of the entity kept for local_id (else the request's
     * credify_id if it names a kept entity, else "").
     */
    private Reply postClaimProviderOffers(Request req) {
        requireToken(req, MARKET);
        JsonObject body = req.object();
        String localId = string(body, "local_id");
        if (localId == null || localId.isEmpty()) {
            throw new ApiError(400, "BAD_REQUEST", "local_id is required");
        }
        String credifyId = string(body, "credify_id");
        Set<String> types = strings(body, "product_types");
        JsonArray list = new JsonArray();
        for (JsonElement offer : offers) {
            if (types.isEmpty() || types.contains(productTypeOf(offer.getAsJsonObject()))) {
                list.add(offer.deepCopy());
            }
        }
        EntityRecord entity = entityByLocalId(localId);
        if (entity == null && credifyId != null) entity = entities.get(credifyId);
        JsonObject data = new JsonObject();
        data.add("offers", list);
        data.addProperty("credify_id", entity == null ? "" : entity.id);
        return ok(data);
    }

    /**
     * GET /v1/entity/access-token: an individual's token, given for a signed login only; the SDK's
     * 401 handler asks here, and without a Signature it is refused.
     */
    private Reply getEntityAccessToken(Request req) {
        if (req.header("Signature") == null) throw new ApiError(401, "UNAUTHORIZED", "no signed login");
        throw new ApiError(401, "UNAUTHORIZED", "unknown signature");
    }

    // ---------------------------------------------------------------- referrals

    /** Referral id -> referral, in start order. */
    private final Map<String, ReferralRecord> referrals = new LinkedHashMap<>();

    /** One started referral of a market user to an offer's provider. */
    static final class ReferralRecord {
        final String id;
        final JsonObject offer;
        final String localId;
        final String createdAt = java.time.Instant.now().toString();
        String status = "PENDING";

        ReferralRecord(String id, JsonObject offer, String localId) {
            this.id = id;
            this.offer = offer;
            this.localId = localId;
        }

        /** As the SDK reads it (ReferralEntity): the offer with its campaign, and its provider. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", offer.get("id").getAsString());
            o.addProperty("code", offer.get("code").getAsString());
            o.add("campaign", offer.get("campaign").deepCopy());
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("status", status);
            r.addProperty("created_at", createdAt);
            r.add("offer", o);
            r.add("provider", offer.get("provider").deepCopy());
            return r;
        }
    }

    /**
     * POST /v1/referrals, body {credify_id?, organization_id, phone_number, country_code,
     * offer_code, client_id, local_id, package_code?}: keeps a PENDING referral of the user to the
     * offer's provider and answers the deep link into the provider's app, {app_url}/referrals/{id}.
     * The SDK sends the individual's token here, which a user without a Credify account lacks; the
     * stand-in does not ask for one.
     */
    private Reply postReferral(Request req) {
        JsonObject body = req.object();
        String offerCode = string(body, "offer_code");
        String localId = string(body, "local_id");
        if (localId == null || localId.isEmpty() || string(body, "phone_number") == null) {
            throw new ApiError(400, "BAD_REQUEST", "local_id and phone_number are required");
        }
        JsonObject offer = null;
        for (JsonElement e : offers) {
            if (e.getAsJsonObject().get("code").getAsString().equals(offerCode)) {
                offer = e.getAsJsonObject();
                break;
            }
        }
        if (offer == null || !offer.getAsJsonObject("campaign").get("use_referral").getAsBoolean()) {
            throw new ApiError(400, "BAD_REQUEST", "no referral offer " + offerCode);
        }
        ReferralRecord r = new ReferralRecord(UUID.randomUUID().toString(), offer, localId);
        referrals.put(r.id, r);
        String appUrl = offer.getAsJsonObject("provider").get("app_url").getAsString();
        return ok(new com.google.gson.JsonPrimitive(appUrl + "/referrals/" + r.id));
    }

    /**
     * GET /v1/referrals/market?page&limit&status&local_id with a market token: the market user's
     * referrals in the given status (any when empty), one page of them (pages start at 1).
     */
    private Reply getMarketReferrals(Request req) {
        requireToken(req, MARKET);
        Map<String, String> q = new HashMap<>();
        for (String pair : req.query == null ? new String[0] : req.query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        int page;
        int limit;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "1"));
            limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "BAD_REQUEST", "page and limit must be numbers");
        }
        String status = q.getOrDefault("status", "");
        List<ReferralRecord> found = new ArrayList<>();
        for (ReferralRecord r : referrals.values()) {
            if (r.localId.equals(q.get("local_id")) && (status.isEmpty() || status.equals(r.status))) found.add(r);
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(found.size(), page * limit); i++) {
            list.add(found.get(i).toJson());
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("limit", limit);
        data.addProperty("total_count", found.size());
        data.add("list", list);
        return ok(data);
    }

    /**
     * The provider's part, which happens outside the SDK: the user signed up in the provider's app,
     * so the referral is COMPLETED. Also POST /stand-in/referrals/{id}/complete (no API endpoint;
     * the example host calls it where the provider would). Returns the referral.
     */
    public JsonObject completeReferral(String referralId) {
        synchronized (state) {
            ReferralRecord r = referrals.get(referralId);
            if (r == null) throw new ApiError(404, "NOT_FOUND", "no referral " + referralId);
            r.status = "COMPLETED";
            return r.toJson();
        }
    }

    private static String productTypeOf(JsonObject offer) {
        JsonElement campaign = offer.get("campaign");
        if (campaign == null || !campaign.isJsonObject()) return null;
        JsonElement product = campaign.getAsJsonObject().get("product");
        if (product == null || !product.isJsonObject()) return null;
        JsonElement type = product.getAsJsonObject().get("product_type_code");
        return type == null || type.isJsonNull() ? null : type.getAsString();
    }

    // ---------------------------------------------------------------- helpers for handlers

    /** The token of "Authorization: Bearer ...", which must be live and of the given kind. */
    private Token requireToken(Request req, String kind) {
        String auth = req.header("Authorization");
        String value = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Token t = value == null ? null : tokens.get(value);
        if (t == null || !t.kind().equals(kind)) {
            throw new ApiError(401, "UNAUTHORIZED", "missing or unknown access token");
        }
        return t;
    }

    private static Reply ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return new Reply(200, body);
    }

    /** Error body read by both ErrorResponse (errors[].code/type/message) and ErrorDetailEntity. */
    static JsonObject errorBody(int status, String type, String message) {
        JsonObject localized = new JsonObject();
        localized.addProperty("text", message);
        localized.addProperty("key", type);
        JsonObject item = new JsonObject();
        item.addProperty("code", status);
        item.addProperty("type", type);
        item.addProperty("message", message);
        item.add("localized_message", localized);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", type);
        body.add("errors", errors);
        return body;
    }

    /** A string member, null when absent or JSON null; 400 when it is not a string. */
    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw new ApiError(400, "BAD_REQUEST", key + " must be a string");
        }
        return e.getAsString();
    }

    /** A list-of-strings member as a set, empty when absent or JSON null; 400 when malformed. */
    static Set<String> strings(JsonObject o, String key) {
        JsonElement e = o.get(key);
        Set<String> out = new HashSet<>();
        if (e == null || e.isJsonNull()) return out;
        if (!e.isJsonArray()) throw new ApiError(400, "BAD_REQUEST", key + " must be a list");
        for (JsonElement item : e.getAsJsonArray()) {
            if (!item.isJsonPrimitive() || !item.getAsJsonPrimitive().isString()) {
                throw new ApiError(400, "BAD_REQUEST", key + " must hold strings");
            }
            out.add(item.getAsString());
        }
        return out;
    }

    // ---------------------------------------------------------------- routing and HTTP

    @FunctionalInterface
    interface Handler {
        Reply handle(Request req);
    }

    record Reply(int status, JsonElement body) {}

    private record Route(String method, String[] parts, Handler handler) {}

    /** A handler's failure: answered with the given status and errorBody(...). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    /** One request as handed to a handler; {name} segments of the route land in pathParams. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final Headers headers;
        final JsonElement json;
        final Map<String, String> pathParams;

        Request(String method, String path, String query, Headers headers, JsonElement json,
                Map<String, String> pathParams) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.json = json;
            this.pathParams = pathParams;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; an empty body reads as {}. */
        JsonObject object() {
            if (json == null || json.isJsonNull()) return new JsonObject();
            if (!json.isJsonObject()) throw new ApiError(400, "BAD_REQUEST", "body must be a JSON object");
            return json.getAsJsonObject();
        }
    }

    /** Registers a handler; path segments written {name} match any one segment. */
    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            reply = handle(method, path, ex, raw);
        } catch (ApiError e) {
            reply = new Reply(e.status, errorBody(e.status, e.type, e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(500, errorBody(500, "INTERNAL", String.valueOf(e)));
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.err.println(method + " " + path + " " + reply.status());
    }

    private Reply handle(String method, String path, HttpExchange ex, byte[] raw) {
        String[] parts = path.split("/");
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = match(r.parts(), parts);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method().equals(method)) continue;
            JsonElement json;
            try {
                String text = new String(raw, StandardCharsets.UTF_8);
                json = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (JsonParseException e) {
                throw new ApiError(400, "BAD_REQUEST", "body is not JSON");
            }
            Request req = new Request(method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), json, params);
            synchronized (state) {
                return r.handler().handle(req);
            }
        }
        if (pathKnown) throw new ApiError(405, "METHOD_NOT_ALLOWED", method + " " + path);
        throw new ApiError(404, "NOT_FOUND", "no endpoint " + method + " " + path);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), parts[i]);
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return params;
    }

    private static JsonArray loadOffers() {
        InputStream in = CredifyApiServer.class.getResourceAsStream(OFFERS_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(OFFERS_RESOURCE + " not on the class path (stubs/server/resources)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("offers");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + OFFERS_RESOURCE, e);
        }
    }
}
