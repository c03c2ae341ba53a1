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
    /** The identity-check server, reached under the SDK's VNPT proxy path with the tokens issued here. */
    private final stub.idg.IdgServer idg = new stub.idg.IdgServer(t -> apiKeyOfToken(t) != null);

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
        route("POST", "/event", this::postEvent);
        addOfferFlowRoutes();
    }

    // ---------------------------------------------------------------- lifecycle and state

    /** Starts listening on 127.0.0.1; port 0 takes any free port. Returns this. */
    public synchronized CredifyApiServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer s = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        s.createContext("/", this::dispatch);
        idg.mount(s, "/v1/vnpt");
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
        JsonObject offer = offer(offerCode);
        if (!offer.getAsJsonObject("campaign").get("use_referral").getAsBoolean()) {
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

    // ---------------------------------------------------------------- offer flow: accounts, profile, verification, redemption

    /** Kind of token handed out by POST /v1/entity/access-token: an individual's, for its entity. */
    public static final String INDIVIDUAL = "individual";
    private static final String ADDRESS_RESOURCE = "/stub/api/address.json";

    /** entity id -> its account (password, keys, identity, claims); entities of addEntity(...) have none. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** "country code|number" -> the last code sent to that phone. */
    private final Map<String, String> phoneCodes = new HashMap<>();
    /** email (lower case) -> the last code sent to it. */
    private final Map<String, String> emailCodes = new HashMap<>();
    /** Tracking events in the order received. */
    private final List<JsonObject> events = new ArrayList<>();
    /** Redemptions in the order made. */
    private final List<Redemption> redemptions = new ArrayList<>();
    private JsonObject addressData;

    private void addOfferFlowRoutes() {
        route("POST", "/v1/entity/individual/phone-number", this::postPhoneNumberCode);
        route("POST", "/v1/idpass/users", this::postIdPassUser);
        route("POST", "/v1/entity/access-token", this::postEntityAccessToken);
        route("GET", "/v1/entity/key", this::getEntityKey);
        route("GET", "/v1/entity/individual", this::getEntityIndividual);
        route("GET", "/v1/entity/individual/encrypted/identities", this::getEntityIndividual);
        route("GET", "/v1/entity/individual/encrypted/claims", this::getEncryptedClaims);
        route("PUT", "/v1/entity/individual/identity", this::putIdentity);
        route("POST", "/v1/entity/signature", this::postIdentitySignature);
        route("POST", "/v1/claim-providers/commitments", this::postCommitments);
        route("POST", "/v1/entity/individual/verification", this::postVerificationStatus);
        route("POST", "/v1/entity/individual/email/resend", this::postEmailCode);
        route("POST", "/v1/entity/individual/email/verify", this::postEmailVerify);
        route("GET", "/v1/address/countries/{country}/regions", this::getRegions);
        route("GET", "/v1/address/countries/{country}/regions/{region}/localities", this::getLocalities);
        route("POST", "/v1/offers/evaluate", this::postEvaluateOffer);
        route("POST", "/v1/offers/{offer_code}/redeem", this::postRedeemOffer);
        route("GET", "/v1/offers/transactions/individual", this::getOfferTransactions);
        route("PUT", "/v1/oidc-clients/offers/transactions/{approval_id}/status", this::putTransactionStatus);
        route("POST", "/v1/entity/individual/kyc-upload", this::postKycUpload);
        route("GET", "/v1/vault/backup", this::getVaultBackup);
    }

    /**
     * An existing user: a kept entity for localId with an account whose keys are made here and
     * kept exported under password, as the SDK keeps them. Returns the entity id.
     */
    public String addAccount(String localId, String phoneNumber, String countryCode, String password) {
        synchronized (state) {
            String id = addEntity(localId, phoneNumber, countryCode);
            one.credify.crypto.Encryption encryption = new one.credify.crypto.KeyCreator().createEncryptionKey();
            one.credify.crypto.Signing signing = new one.credify.crypto.KeyCreator().createSigningKey();
            JsonObject profile = new JsonObject();
            profile.add("phones", phones(phoneNumber, countryCode));
            accounts.put(id, new Account(passwordHash(password), encryption.getPublicKeyAsPKSC8(),
                    encryption.exportPrivateKey(password), signing.getPublicKeyAsPKSC8(),
                    signing.exportPrivateKey(password), profile));
            return id;
        }
    }

    /** The code last sent to a phone (as a user reads the SMS), or null. */
    public String phoneCode(String countryCode, String phoneNumber) {
        synchronized (state) {
            return phoneCodes.get(phoneKey(countryCode, phoneNumber));
        }
    }

    /** The code last sent to an email address (as a user reads the mail), or null. */
    public String emailCode(String email) {
        synchronized (state) {
            return emailCodes.get(email.trim().toLowerCase(Locale.ROOT));
        }
    }

    /** The profile kept for an entity (plain, in the request's shape), or null without an account. */
    public JsonObject profileOf(String entityId) {
        synchronized (state) {
            Account a = accounts.get(entityId);
            return a == null ? null : a.profile.deepCopy();
        }
    }

    /** The claims kept for an entity, scope -> claim -> value; empty without any. */
    public Map<String, Map<String, Object>> claimsOf(String entityId) {
        synchronized (state) {
            Account a = accounts.get(entityId);
            Map<String, Map<String, Object>> out = new LinkedHashMap<>();
            if (a != null) a.claims.forEach((scope, claims) -> out.put(scope, new LinkedHashMap<>(claims)));
            return out;
        }
    }

    /** The tracking events received (POST /event), oldest first. */
    public List<JsonObject> events() {
        synchronized (state) {
            return new ArrayList<>(events);
        }
    }

    /** The onboarding status of each redemption of an entity, oldest first. */
    public List<String> redemptionStatuses(String entityId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Redemption r : redemptions) if (r.entityId.equals(entityId)) out.add(r.status);
            return out;
        }
    }

    /** One individual's account: the password's hash, the keys as the SDK sent them, one identity. */
    static final class Account {
        final String passwordHash;
        final String encryptionPublicKey, encryptionSecret, signingPublicKey, signingSecret;
        final String identityId = UUID.randomUUID().toString();
        /** The identity's profile in ProfileRequest shape, each part with "verified". */
        JsonObject profile;
        String securingStatus = "ATTACHED";
        /** scope -> claim -> value, as last committed. */
        final Map<String, Map<String, Object>> claims = new LinkedHashMap<>();
        /** The last identity-check result uploaded ({info_result, compare_result, liveness_result}) and its status. */
        JsonObject kycResult;
        String kycStatus;

        Account(String passwordHash, String encryptionPublicKey, String encryptionSecret,
                String signingPublicKey, String signingSecret, JsonObject profile) {
            this.passwordHash = passwordHash;
            this.encryptionPublicKey = encryptionPublicKey;
            this.encryptionSecret = encryptionSecret;
            this.signingPublicKey = signingPublicKey;
            this.signingSecret = signingSecret;
            this.profile = profile;
        }

        String hash() {
            return sha256(GSON.toJson(profile));
        }
    }

    /** One redemption and the status of its transaction. */
    static final class Redemption {
        final String approvalId = UUID.randomUUID().toString();
        final String entityId;
        final JsonObject offer;
        final String approvalToken;
        final int level;
        final String appliedAt;
        String status;

        Redemption(String entityId, JsonObject offer, String approvalToken, int level, String status) {
            this.entityId = entityId;
            this.offer = offer;
            this.approvalToken = approvalToken;
            this.level = level;
            this.status = status;
            this.appliedAt = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now());
        }
    }

    /** POST /v1/entity/individual/phone-number with a market token: sends (keeps) a code for the phone. */
    private Reply postPhoneNumberCode(Request req) {
        requireToken(req, MARKET);
        JsonObject body = req.object();
        String number = string(body, "phone_number");
        String country = string(body, "country_code");
        if (number == null || number.isBlank()) throw new ApiError(400, "BAD_REQUEST", "phone_number is required");
        String code = newCode();
        phoneCodes.put(phoneKey(country, number), code);
        deliver("sms to " + country + " " + number, code);
        return ok(new JsonObject());
    }

    /**
     * POST /v1/idpass/users with a market token: a new account for the profile's phone, given the
     * code last sent to it; the password and the keys (exported under it) are kept.
     */
    private Reply postIdPassUser(Request req) {
        requireToken(req, MARKET);
        JsonObject body = req.object();
        JsonObject profile = object(body, "profile");
        JsonArray phones = profile.has("phones") && profile.get("phones").isJsonArray() ? profile.getAsJsonArray("phones") : null;
        if (phones == null || phones.isEmpty()) throw new ApiError(400, "BAD_REQUEST", "a phone is required");
        JsonObject phone = phones.get(0).getAsJsonObject();
        String key = phoneKey(string(phone, "country_code"), string(phone, "phone_number"));
        String code = string(body, "code");
        if (code == null || !code.equals(phoneCodes.get(key))) {
            throw new ApiError(400, "INVALID_CODE", "The code is wrong or has expired");
        }
        for (Account a : accounts.values()) {
            JsonArray kept = a.profile.getAsJsonArray("phones");
            if (kept != null && !kept.isEmpty() && key.equals(phoneKey(string(kept.get(0).getAsJsonObject(), "country_code"),
                    string(kept.get(0).getAsJsonObject(), "phone_number")))) {
                throw new ApiError(409, "CONFLICT", "An account exists for this phone number");
            }
        }
        String password = string(body, "password");
        if (password == null || password.isEmpty()) throw new ApiError(400, "BAD_REQUEST", "password is required");
        phoneCodes.remove(key);
        JsonObject kept = new JsonObject();
        merge(kept, profile);
        markVerified(kept.getAsJsonArray("phones"));
        Account account = new Account(passwordHash(password), string(body, "encryption_public_key"),
                string(body, "encryption_secret"), string(body, "signing_public_key"), string(body, "signing_secret"), kept);
        EntityRecord e = new EntityRecord(UUID.randomUUID().toString(), null,
                string(phone, "phone_number"), string(phone, "country_code"));
        entities.put(e.id, e);
        accounts.put(e.id, account);
        return ok(entityJson(e.id, account));
    }

    /**
     * POST /v1/entity/access-token with the API key's token and {credify_id | entity_id, password}
     * (the password's hash): the individual's token; a wrong password is refused.
     */
    private Reply postEntityAccessToken(Request req) {
        Token apiToken = requireToken(req, MARKET);
        JsonObject body = req.object();
        String id = string(body, "credify_id");
        if (id == null) id = string(body, "entity_id");
        Account account = id == null ? null : accounts.get(id);
        if (account == null) throw new ApiError(404, "NOT_FOUND", "No account for this user");
        if (!account.passwordHash.equals(string(body, "password"))) {
            throw new ApiError(401, "INVALID_PASSWORD", "The password is wrong");
        }
        String token = newToken();
        tokens.put(token, new Token(INDIVIDUAL, apiToken.apiKey(), id));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        return ok(data);
    }

    /** GET /v1/entity/key: the keys as the account keeps them (private ones under the password). */
    private Reply getEntityKey(Request req) {
        Account a = account(req);
        JsonObject data = new JsonObject();
        data.addProperty("signing_secret", a.signingSecret);
        data.addProperty("signing_public_key", a.signingPublicKey);
        data.addProperty("encryption_secret", a.encryptionSecret);
        data.addProperty("encryption_public_key", a.encryptionPublicKey);
        return ok(data);
    }

    /** GET /v1/entity/individual and .../encrypted/identities: the entity, its identity encrypted. */
    private Reply getEntityIndividual(Request req) {
        Token t = requireToken(req, INDIVIDUAL);
        return ok(entityJson(t.entityId(), accounts.get(t.entityId())));
    }

    /** GET /v1/entity/individual/encrypted/claims: the kept claims, scope -> its claims' JSON encrypted for the user. */
    private Reply getEncryptedClaims(Request req) {
        Account a = account(req);
        JsonObject claims = new JsonObject();
        a.claims.forEach((scope, c) -> claims.addProperty(scope, encrypt(GSON.toJson(c), a.encryptionPublicKey)));
        JsonObject data = new JsonObject();
        data.add("claims", claims);
        return ok(data);
    }

    /** POST /event (the API host's root): a screen's tracking event, kept as sent. */
    private Reply postEvent(Request req) {
        events.add(req.object());
        return ok(new JsonObject());
    }

    /**
     * PUT /v1/entity/individual/identity with a ProfileRequest: the parts given replace the kept
     * ones (an email kept verified stays so); the identity waits for the user's signature again.
     */
    private Reply putIdentity(Request req) {
        Account a = account(req);
        JsonObject update = req.object();
        JsonObject before = a.profile.deepCopy();
        merge(a.profile, update);
        if (update.has("emails") && update.get("emails").isJsonArray()) {
            for (JsonElement e : a.profile.getAsJsonArray("emails")) {
                JsonObject email = e.getAsJsonObject();
                email.addProperty("verified", isVerifiedEmail(before, string(email, "email")));
            }
        }
        a.securingStatus = "PENDING";
        return ok(identityData(a));
    }

    /** POST /v1/entity/signature {identity_id, identity_token}: the token must be the user's signature of the identity. */
    private Reply postIdentitySignature(Request req) {
        Token t = requireToken(req, INDIVIDUAL);
        Account a = accounts.get(t.entityId());
        JsonObject body = req.object();
        if (!a.identityId.equals(string(body, "identity_id"))) throw new ApiError(404, "NOT_FOUND", "unknown identity");
        JsonObject claims = verifiedToken(string(body, "identity_token"), a.signingPublicKey);
        if (!t.entityId().equals(string(claims, "entity_id")) || !"CREDIFY_INDIVIDUAL".equals(string(claims, "source"))
                || !a.hash().equals(string(claims, "hash"))) {
            throw new ApiError(400, "INVALID_SIGNATURE", "the signature does not match the identity");
        }
        a.securingStatus = "ATTACHED";
        return ok(new JsonObject());
    }

    /**
     * POST /v1/claim-providers/commitments {identity, commitments}: the claims of each committed
     * scope, made from the signed identity the server keeps, are kept for the entity and returned.
     */
    private Reply postCommitments(Request req) {
        Account a = account(req);
        JsonObject body = req.object();
        JsonObject identity = object(body, "identity");
        if (!a.identityId.equals(string(identity, "id")) || !"ATTACHED".equals(a.securingStatus)) {
            throw new ApiError(400, "IDENTITY_NOT_SIGNED", "the identity is not signed");
        }
        JsonObject standard = new JsonObject();
        for (String scope : object(body, "commitments").keySet()) {
            Map<String, Object> claims = claimsFor(scope, a.profile);
            if (claims.isEmpty()) continue;
            a.claims.put(scope, claims);
            standard.add(scope, GSON.toJsonTree(claims));
        }
        JsonObject data = new JsonObject();
        data.add("standard_claims", standard);
        return ok(data);
    }

    /** POST /v1/entity/individual/verification {email?, name?}: whether each is verified in the identity. */
    private Reply postVerificationStatus(Request req) {
        Account a = account(req);
        JsonObject body = req.object();
        String email = string(body, "email");
        JsonObject data = new JsonObject();
        data.addProperty("email", email != null && isVerifiedEmail(a.profile, email));
        JsonObject name = a.profile.has("name") ? a.profile.getAsJsonObject("name")
                : a.profile.has("local_name") ? a.profile.getAsJsonObject("local_name") : null;
        data.addProperty("name", body.has("name") && !body.get("name").isJsonNull() && ("SUCCEEDED".equals(a.kycStatus)
                || name != null && name.has("verified") && name.get("verified").getAsBoolean()));
        return ok(data);
    }

    /** POST /v1/entity/individual/email/resend {email}: sends (keeps) a code for the address. */
    private Reply postEmailCode(Request req) {
        account(req);
        String email = string(req.object(), "email");
        if (email == null || email.isBlank()) throw new ApiError(400, "BAD_REQUEST", "email is required");
        String code = newCode();
        emailCodes.put(email.trim().toLowerCase(Locale.ROOT), code);
        deliver("mail to " + email.trim(), code);
        return ok(new JsonObject());
    }

    /**
     * POST /v1/entity/individual/email/verify {email, code}: with the code last sent, the address
     * is kept verified in the identity, which waits for the user's signature again.
     */
    private Reply postEmailVerify(Request req) {
        Account a = account(req);
        JsonObject body = req.object();
        String email = string(body, "email");
        String key = email == null ? null : email.trim().toLowerCase(Locale.ROOT);
        String code = string(body, "code");
        if (key == null || code == null || !code.equals(emailCodes.get(key))) {
            throw new ApiError(400, "INVALID_CODE", "The code is wrong");
        }
        emailCodes.remove(key);
        JsonArray emails = a.profile.has("emails") && a.profile.get("emails").isJsonArray()
                ? a.profile.getAsJsonArray("emails") : new JsonArray();
        JsonObject kept = null;
        for (JsonElement e : emails) {
            if (key.equalsIgnoreCase(string(e.getAsJsonObject(), "email"))) kept = e.getAsJsonObject();
        }
        if (kept == null) {
            kept = new JsonObject();
            kept.addProperty("email", email.trim());
            emails.add(kept);
        }
        kept.addProperty("verified", true);
        a.profile.add("emails", emails);
        a.securingStatus = "PENDING";
        return ok(identityData(a));
    }

    /** GET /v1/address/countries/{country}/regions: from stub/api/address.json. */
    private Reply getRegions(Request req) {
        JsonArray regions = new JsonArray();
        for (JsonElement r : country(req.pathParams.get("country"))) {
            JsonObject region = new JsonObject();
            region.add("code", r.getAsJsonObject().get("code"));
            region.add("name", r.getAsJsonObject().get("name"));
            regions.add(region);
        }
        JsonObject data = new JsonObject();
        data.add("regions", regions);
        return ok(data);
    }

    /** GET /v1/address/countries/{country}/regions/{region}/localities: from stub/api/address.json. */
    private Reply getLocalities(Request req) {
        String code = req.pathParams.get("region");
        for (JsonElement r : country(req.pathParams.get("country"))) {
            if (!code.equals(r.getAsJsonObject().get("code").getAsString())) continue;
            JsonArray localities = new JsonArray();
            for (JsonElement name : r.getAsJsonObject().getAsJsonArray("localities")) {
                JsonObject locality = new JsonObject();
                locality.add("name", name);
                localities.add(locality);
            }
            JsonObject data = new JsonObject();
            data.add("localities", localities);
            return ok(data);
        }
        throw new ApiError(404, "NOT_FOUND", "unknown region " + code);
    }

    /** POST /v1/offers/evaluate {offer_code, custom_scope_names}: the level the scopes earn. */
    private Reply postEvaluateOffer(Request req) {
        account(req);
        JsonObject body = req.object();
        JsonObject offer = offer(string(body, "offer_code"));
        Set<String> custom = strings(body, "custom_scope_names");
        JsonObject data = new JsonObject();
        data.addProperty("rank", rank(offer, custom));
        JsonArray used = new JsonArray();
        for (String s : usedScopes(offer, custom)) used.add(s);
        data.add("used_scopes", used);
        data.add("requested_scopes", offer.getAsJsonObject("evaluation_result").get("requested_scopes"));
        return ok(data);
    }

    /**
     * POST /v1/offers/{offer_code}/redeem: the approval token must be the user's signature for this
     * offer (entity, consumer, offer code); the offer's stub_redemption_rules in offers.json decide
     * the transaction's status.
     */
    private Reply postRedeemOffer(Request req) {
        Token t = requireToken(req, INDIVIDUAL);
        Account a = accounts.get(t.entityId());
        JsonObject offer = offer(req.pathParams.get("offer_code"));
        JsonObject body = req.object();
        String token = string(body, "approval_token");
        JsonObject claims = verifiedToken(token, a.signingPublicKey);
        String consumerId = offer.getAsJsonObject("campaign").getAsJsonObject("consumer").get("id").getAsString();
        if (!t.entityId().equals(string(claims, "id")) || !consumerId.equals(string(claims, "client_id"))
                || !offer.get("code").getAsString().equals(string(claims, "offer_code"))) {
            throw new ApiError(400, "INVALID_APPROVAL", "the approval token is not for this offer");
        }
        Set<String> scopes = strings(claims, "scopes");
        String packageCode = null;
        if (body.has("product_detail") && body.get("product_detail").isJsonObject()) {
            packageCode = string(body.getAsJsonObject("product_detail"), "package_code");
        }
        JsonObject raw = optional(body, "raw_values");
        String status = redemptionStatus(offer, a, packageCode, raw != null && raw.has("vnpt") && raw.get("vnpt").isJsonObject());
        Redemption r = new Redemption(t.entityId(), offer, token, rank(offer, scopes), status);
        redemptions.add(r);
        JsonObject approval = new JsonObject();
        approval.addProperty("id", r.approvalId);
        approval.addProperty("client_id", consumerId);
        approval.addProperty("entity_id", r.entityId);
        approval.addProperty("applied_at", r.appliedAt);
        approval.addProperty("offer_level", r.level);
        approval.addProperty("offer_id", offer.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.add("redirect_url", JsonNull.INSTANCE);
        data.add("approval", approval);
        return ok(data);
    }

    /** GET /v1/offers/transactions/individual?page&limit&offer_code: the user's redemptions, newest first. */
    private Reply getOfferTransactions(Request req) {
        Token t = requireToken(req, INDIVIDUAL);
        Map<String, String> query = query(req.query);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(query.getOrDefault("limit", "20")));
        String offerCode = query.get("offer_code");
        List<Redemption> mine = new ArrayList<>();
        for (Redemption r : redemptions) {
            if (r.entityId.equals(t.entityId()) && (offerCode == null || offerCode.equals(r.offer.get("code").getAsString()))) {
                mine.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            Redemption r = mine.get(i);
            JsonObject offer = new JsonObject();
            offer.add("id", r.offer.get("id"));
            offer.add("code", r.offer.get("code"));
            offer.add("campaign", r.offer.get("campaign"));
            JsonObject approval = new JsonObject();
            approval.addProperty("id", r.approvalId);
            approval.addProperty("approval_token", r.approvalToken);
            approval.addProperty("offer_level", r.level);
            approval.addProperty("onboarding_status", r.status);
            approval.addProperty("approved_at", r.appliedAt);
            JsonObject item = new JsonObject();
            item.addProperty("entity_id", r.entityId);
            item.add("offer", offer);
            item.add("approval", approval);
            item.add("dispute", JsonNull.INSTANCE);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("limit", limit);
        data.addProperty("total_count", mine.size());
        data.add("list", list);
        return ok(data);
    }

    /** PUT /v1/oidc-clients/offers/transactions/{approval_id}/status {onboarding_status}: a pending redemption of the user ends so. */
    private Reply putTransactionStatus(Request req) {
        Token t = requireToken(req, INDIVIDUAL);
        String id = req.pathParams.get("approval_id");
        String status = string(req.object(), "onboarding_status");
        if (!Set.of("COMPLETED", "FAILED", "CANCELED").contains(String.valueOf(status))) {
            throw new ApiError(400, "BAD_REQUEST", "unknown onboarding_status " + status);
        }
        for (Redemption r : redemptions) {
            if (!r.approvalId.equals(id) || !r.entityId.equals(t.entityId())) continue;
            if (!"PENDING".equals(r.status)) throw new ApiError(409, "CONFLICT", "the transaction is " + r.status);
            r.status = status;
            return ok(new JsonObject());
        }
        throw new ApiError(404, "NOT_FOUND", "unknown transaction " + id);
    }

    // offer flow helpers

    /**
     * POST /v1/entity/individual/kyc-upload {result: {info_result, compare_result, liveness_result},
     * provider, options}: keeps the result; SUCCEEDED when the document was read, the face matches
     * it and is live, else FAILED. Answers the status with the user's identity.
     */
    private Reply postKycUpload(Request req) {
        Account a = account(req);
        JsonObject result = object(req.object(), "result");
        JsonObject info = optional(result, "info_result"), compare = optional(result, "compare_result"),
                liveness = optional(result, "liveness_result");
        boolean read = info != null && stub.idg.IdgServer.OK.equals(string(info, "message"));
        boolean match = compare != null && optional(compare, "object") != null && "MATCH".equals(string(optional(compare, "object"), "msg"));
        boolean live = liveness != null && optional(liveness, "object") != null
                && "success".equals(string(optional(liveness, "object"), "liveness"));
        a.kycResult = result;
        a.kycStatus = read && match && live ? "SUCCEEDED" : "FAILED";
        JsonObject data = new JsonObject();
        data.addProperty("status", a.kycStatus);
        JsonArray identities = new JsonArray();
        identities.add(identityJson(a));
        data.add("identities", identities);
        return ok(data);
    }

    /** GET /v1/vault/backup: the last identity-check result (data_sign, data_base64, log_id of each part) encrypted for the user. */
    private Reply getVaultBackup(Request req) {
        Account a = account(req);
        JsonObject data = new JsonObject();
        if (a.kycResult == null) {
            data.add("vnpt", JsonNull.INSTANCE);
            return ok(data);
        }
        JsonObject vnpt = new JsonObject();
        for (String part : List.of("info_result", "compare_result", "liveness_result")) {
            JsonObject kept = optional(a.kycResult, part), out = new JsonObject();
            for (String key : List.of("data_sign", "data_base64", "log_id")) {
                String v = kept == null ? null : string(kept, key);
                out.add(key, v == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(encrypt(v, a.encryptionPublicKey)));
            }
            vnpt.add(part, out);
        }
        data.add("vnpt", vnpt);
        return ok(data);
    }

    private Account account(Request req) {
        return accounts.get(requireToken(req, INDIVIDUAL).entityId());
    }

    private JsonObject offer(String code) {
        for (JsonElement o : offers) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) return o.getAsJsonObject();
        }
        throw new ApiError(404, "NOT_FOUND", "unknown offer " + code);
    }

    /** 1 plus the provider's own scopes given, at most the campaign's number of levels. */
    private static int rank(JsonObject offer, Set<String> scopes) {
        int levels = offer.getAsJsonObject("campaign").getAsJsonArray("levels").size();
        int own = 0;
        for (JsonElement s : offer.getAsJsonObject("provider").getAsJsonArray("scope_definitions")) {
            if (scopes.contains(s.getAsJsonObject().get("name").getAsString())) own++;
        }
        return Math.max(1, Math.min(levels, 1 + own));
    }

    private static List<String> usedScopes(JsonObject offer, Set<String> custom) {
        List<String> used = new ArrayList<>();
        JsonElement required = offer.getAsJsonObject("campaign").get("required_standard_scopes");
        if (required != null && required.isJsonArray()) required.getAsJsonArray().forEach(s -> used.add(s.getAsString()));
        for (JsonElement s : offer.getAsJsonObject("evaluation_result").getAsJsonArray("requested_scopes")) {
            if (custom.contains(s.getAsString()) && !used.contains(s.getAsString())) used.add(s.getAsString());
        }
        return used;
    }

    /**
     * The first of the offer's rules whose conditions all hold gives the status; conditions:
     * "package" (the chosen package), "unverified" (scopes without a verified claim kept),
     * "missing_claims" (scopes without kept claims), "no_ekyc" (no identity-check result sent with
     * the redemption, raw_values.vnpt). No rule holding refuses (FAILED).
     */
    private static String redemptionStatus(JsonObject offer, Account a, String packageCode, boolean ekyc) {
        JsonElement rules = offer.get("stub_redemption_rules");
        if (rules == null || !rules.isJsonArray()) return "FAILED";
        for (JsonElement e : rules.getAsJsonArray()) {
            JsonObject rule = e.getAsJsonObject();
            JsonObject when = rule.has("if") ? rule.getAsJsonObject("if") : new JsonObject();
            boolean holds = true;
            if (when.has("package")) holds = when.get("package").getAsString().equals(packageCode);
            if (when.has("no_ekyc")) holds &= !ekyc;
            if (when.has("unverified")) {
                boolean any = false;
                for (JsonElement s : when.getAsJsonArray("unverified")) {
                    Map<String, Object> claims = a.claims.getOrDefault(s.getAsString(), Map.of());
                    any |= !Boolean.TRUE.equals(claims.get(s.getAsString() + "_verified"));
                }
                holds &= any;
            }
            if (when.has("missing_claims")) {
                boolean any = false;
                for (JsonElement s : when.getAsJsonArray("missing_claims")) any |= !a.claims.containsKey(s.getAsString());
                holds &= any;
            }
            if (holds) return rule.get("status").getAsString();
        }
        return "FAILED";
    }

    /** The claims of a standard scope, made from the profile; empty when the profile has none. */
    private static Map<String, Object> claimsFor(String scope, JsonObject profile) {
        Map<String, Object> claims = new LinkedHashMap<>();
        switch (scope) {
            case "profile" -> {
                JsonObject name = profile.has("name") ? profile.getAsJsonObject("name")
                        : profile.has("local_name") ? profile.getAsJsonObject("local_name") : null;
                if (name != null) {
                    String full = string(name, "full_name");
                    String given = string(name, "first_name");
                    String family = string(name, "last_name");
                    if (full != null && given == null && family == null) {
                        int space = full.trim().lastIndexOf(' ');
                        given = space < 0 ? full.trim() : full.trim().substring(0, space);
                        family = space < 0 ? null : full.trim().substring(space + 1);
                    }
                    if (given != null) claims.put("given_name", given);
                    if (family != null) claims.put("family_name", family);
                    if (full != null) claims.put("name", full);
                }
                if (profile.has("dob")) claims.put("birthdate", string(profile.getAsJsonObject("dob"), "date"));
                if (profile.has("gender")) claims.put("gender", string(profile.getAsJsonObject("gender"), "value"));
            }
            case "email" -> {
                if (profile.has("emails") && !profile.getAsJsonArray("emails").isEmpty()) {
                    JsonObject email = profile.getAsJsonArray("emails").get(0).getAsJsonObject();
                    claims.put("email", string(email, "email"));
                    claims.put("email_verified", email.has("verified") && email.get("verified").getAsBoolean());
                }
            }
            case "phone" -> {
                if (profile.has("phones") && !profile.getAsJsonArray("phones").isEmpty()) {
                    JsonObject phone = profile.getAsJsonArray("phones").get(0).getAsJsonObject();
                    claims.put("phone_number", string(phone, "country_code") + string(phone, "phone_number"));
                    claims.put("phone_verified", phone.has("verified") && phone.get("verified").getAsBoolean());
                }
            }
            case "address" -> {
                if (profile.has("address")) {
                    JsonObject address = profile.getAsJsonObject("address");
                    List<String> parts = new ArrayList<>();
                    for (String k : List.of("address_line", "city", "province", "country")) {
                        String v = string(address, k);
                        if (v != null && !v.isBlank()) parts.add(v);
                    }
                    claims.put("address", String.join(", ", parts));
                }
            }
            default -> { }
        }
        return claims;
    }

    private static boolean isVerifiedEmail(JsonObject profile, String email) {
        if (email == null || !profile.has("emails") || !profile.get("emails").isJsonArray()) return false;
        for (JsonElement e : profile.getAsJsonArray("emails")) {
            JsonObject o = e.getAsJsonObject();
            if (email.trim().equalsIgnoreCase(string(o, "email")) && o.has("verified") && o.get("verified").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Copies the non-null parts of a ProfileRequest over the kept profile, each unverified. */
    private static void merge(JsonObject kept, JsonObject update) {
        for (Map.Entry<String, JsonElement> e : update.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            JsonElement value = e.getValue().deepCopy();
            if (value.isJsonObject() && !value.getAsJsonObject().has("verified")) value.getAsJsonObject().addProperty("verified", false);
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject() && !item.getAsJsonObject().has("verified")) item.getAsJsonObject().addProperty("verified", false);
                }
            }
            kept.add(e.getKey(), value);
        }
    }

    private static void markVerified(JsonArray items) {
        if (items != null) items.forEach(i -> i.getAsJsonObject().addProperty("verified", true));
    }

    /** The entity as the SDK reads it (EntityResponseData), with its one identity. */
    private JsonObject entityJson(String id, Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("invitation_code", JsonNull.INSTANCE);
        data.add("recovery_code", JsonNull.INSTANCE);
        JsonArray identities = new JsonArray();
        identities.add(identityJson(a));
        data.add("identities", identities);
        return data;
    }

    private JsonObject identityData(Account a) {
        JsonObject data = new JsonObject();
        data.add("identity", identityJson(a));
        return data;
    }

    /** The identity as the SDK reads it (NewIdentityEntity): each text of the profile encrypted for the user. */
    private JsonObject identityJson(Account a) {
        JsonObject identity = new JsonObject();
        identity.addProperty("id", a.identityId);
        identity.addProperty("category", "DID");
        identity.addProperty("source", "CREDIFY_INDIVIDUAL");
        identity.addProperty("hash", a.hash());
        identity.addProperty("securing_status", a.securingStatus);
        identity.add("profile", encrypted(a.profile, a.encryptionPublicKey));
        return identity;
    }

    /** Every string in the tree encrypted for the public key; other values as they are. */
    private JsonElement encrypted(JsonElement e, String publicKey) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> out.add(m.getKey(), encrypted(m.getValue(), publicKey)));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(i -> out.add(encrypted(i, publicKey)));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new com.google.gson.JsonPrimitive(encrypt(e.getAsString(), publicKey));
        }
        return e;
    }

    /** RSA-OAEP(SHA-256) of a fresh AES-256 key | iv[12] | AES-GCM(text), Base64, as the SDK's keys decrypt it. */
    private String encrypt(String text, String publicKey) {
        try {
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA")
                    .generatePublic(new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(publicKey)));
            byte[] aes = new byte[32];
            byte[] iv = new byte[12];
            random.nextBytes(aes);
            random.nextBytes(iv);
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new javax.crypto.spec.OAEPParameterSpec("SHA-256", "MGF1",
                    java.security.spec.MGF1ParameterSpec.SHA256, javax.crypto.spec.PSource.PSpecified.DEFAULT));
            byte[] head = rsa.doFinal(aes);
            javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(aes, "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, iv));
            byte[] body = gcm.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[head.length + iv.length + body.length];
            System.arraycopy(head, 0, out, 0, head.length);
            System.arraycopy(iv, 0, out, head.length, iv.length);
            System.arraycopy(body, 0, out, head.length + iv.length, body.length);
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException ex) {
            throw new ApiError(500, "INTERNAL", "cannot encrypt for the user's key: " + ex);
        }
    }

    /** The claims of an RS256 token (header.payload.signature) signed by the public key; 400 otherwise. */
    private static JsonObject verifiedToken(String token, String publicKey) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        try {
            if (parts.length != 3) throw new IllegalArgumentException("not a token");
            java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
            rsa.initVerify(java.security.KeyFactory.getInstance("RSA")
                    .generatePublic(new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(publicKey))));
            rsa.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!rsa.verify(java.util.Base64.getUrlDecoder().decode(parts[2]))) throw new IllegalArgumentException("bad signature");
            return JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (java.security.GeneralSecurityException | RuntimeException ex) {
            throw new ApiError(400, "INVALID_SIGNATURE", "the token is not signed by the user: " + ex.getMessage());
        }
    }

    private JsonArray country(String code) {
        if (addressData == null) {
            InputStream in = CredifyApiServer.class.getResourceAsStream(ADDRESS_RESOURCE);
            if (in == null) throw new IllegalStateException(ADDRESS_RESOURCE + " not on the class path (stubs/server/resources)");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                addressData = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException ex) {
                throw new IllegalStateException("cannot read " + ADDRESS_RESOURCE, ex);
            }
        }
        JsonObject countries = addressData.getAsJsonObject("countries");
        if (!countries.has(code)) throw new ApiError(404, "NOT_FOUND", "unknown country " + code);
        return countries.getAsJsonObject(code).getAsJsonArray("regions");
    }

    private static JsonObject optional(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) throw new ApiError(400, "BAD_REQUEST", key + " must be an object");
        return e.getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonArray phones(String number, String countryCode) {
        JsonObject phone = new JsonObject();
        phone.addProperty("phone_number", number);
        phone.addProperty("country_code", countryCode);
        phone.addProperty("verified", true);
        JsonArray phones = new JsonArray();
        phones.add(phone);
        return phones;
    }

    /** Digits only, the number without a leading 0: "+84", "0912..." and "84", "912..." are one phone. */
    private static String phoneKey(String countryCode, String number) {
        String cc = countryCode == null ? "" : countryCode.replaceAll("\\D", "");
        String n = number == null ? "" : number.replaceAll("\\D", "").replaceFirst("^0+", "");
        return cc + "|" + n;
    }

    /** What the phone or the mailbox shows its owner: the code, on standard output. */
    private static void deliver(String to, String code) {
        System.out.println("[stand-in] " + to + ": your code is " + code);
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
    }

    /** As the SDK sends a password at login: SHA-256, URL-safe Base64 without padding. */
    private static String passwordHash(String password) {
        return sha256(password);
    }

    private static String sha256(String text) {
        try {
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(
                    java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
        byte[] raw = ex.getRequestBody().readAllBytes();
        try {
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
        // A PUT's line shows what it sets (the profile saved, a transaction's status).
        System.err.println(method + " " + path + " " + reply.status()
                + ("PUT".equals(method) ? " " + new String(raw, StandardCharsets.UTF_8) : ""));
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
