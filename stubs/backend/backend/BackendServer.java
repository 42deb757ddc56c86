/*
 * A stand-in for the identification backend (the seven endpoints of IdentificationApi), run on this
 * machine; it also receives what the Amplitude and Sentry SDKs send (settings onboardid.amplitude.url
 * = baseUrl() + "/amplitude/", onboardid.sentry.dsn = sentryDsn()) and keeps it for reading back.
 */
package backend;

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
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the SDK's REST calls from memory: the business configuration comes from the classpath
 * resource {@code /business.json} (stubs/backend/business.json); tokens, phone codes, uploads,
 * verifications and biometric runs live as long as the server. Errors are {"message": "..."} with
 * the status TransactionClientImpl maps (400, 401, 404).
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PHONE = Pattern.compile("\\+?[1-9][0-9]{6,14}");
    private static final Pattern RUN_BIOMETRICS = Pattern.compile("/api/transactions/([^/]+)/run-biometrics/");
    private static final Pattern STORED_DOCUMENT = Pattern.compile("/temp-document/([^/]+)/([^/]+)");
    private static final Pattern SENTRY_ENVELOPE = Pattern.compile("/api/([^/]+)/envelope/");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final JsonObject business;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    private final Set<String> transactions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();  // token -> transaction
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // token -> transaction
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();    // transaction + phone -> code
    private final Map<String, String> lastCodeByPhone = new ConcurrentHashMap<>();
    private final Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();    // transaction + phone
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();       // upload id -> upload
    private final Map<String, List<JsonObject>> verifications = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> biometricRuns = new ConcurrentHashMap<>();
    private final List<JsonObject> amplitudeEvents = new CopyOnWriteArrayList<>();
    private final List<String> sentryEnvelopes = new CopyOnWriteArrayList<>();

    private record Upload(String identifier, String filename, byte[] bytes) {}

    private record Part(String filename, byte[] data) {}

    /** An answer with an error status; its message becomes the error body. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/business.json")) {
            if (in == null) {
                throw new IOException("business.json is not on the classpath (add stubs/backend)");
            }
            business = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last security code issued for this phone number (the one printed), or null. */
    public String lastPhoneCode(String phoneNumber) {
        return lastCodeByPhone.get(phoneNumber);
    }

    /** A DSN that points the Sentry SDK at this server (project 1). */
    public String sentryDsn() {
        return baseUrl.replace("http://", "http://public@") + "/1";
    }

    /** The events Amplitude uploaded (each element of the "e" form field), in arrival order. */
    public List<JsonObject> amplitudeEvents() {
        return List.copyOf(amplitudeEvents);
    }

    /** The Sentry envelopes received, each as its text (ungzipped). */
    public List<String> sentryEnvelopes() {
        return List.copyOf(sentryEnvelopes);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        BackendServer backend = start(port);
        System.out.println("Identification backend stand-in at " + backend.baseUrl());
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object answer;
        try {
            answer = route(exchange, method, path);
        } catch (Failure failure) {
            status = failure.status;
            answer = message(failure.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            answer = message("Malformed JSON body: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = message(e.toString());
        }
        System.out.println("[backend] " + method + " " + path + " -> " + status);
        byte[] bytes;
        if (answer instanceof String text) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            bytes = text.getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof Upload upload) {
            String type = URLConnection.guessContentTypeFromName(upload.filename());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            bytes = upload.bytes();
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, String method, String path) throws IOException {
        Matcher biometrics = RUN_BIOMETRICS.matcher(path);
        Matcher stored = STORED_DOCUMENT.matcher(path);
        if (method.equals("GET") && stored.matches()) {
            return storedDocument(stored.group(1), stored.group(2));
        }
        if (!method.equals("POST")) {
            throw new Failure(405, "Method " + method + " not allowed on " + path);
        }
        if (path.equals("/api/business/verify-access-code/")) return verifyAccessCode(exchange);
        if (path.equals("/api/token-refresh/")) return refreshToken(exchange);
        if (path.equals("/api/services/validate-phone/")) return validatePhone(exchange);
        if (path.equals("/temp-document/")) return uploadDocument(exchange);
        if (path.equals("/api/myverify-async/")) return startVerification(exchange);
        if (biometrics.matches()) return runBiometrics(exchange, biometrics.group(1));
        if (path.equals("/amplitude/")) return amplitudeUpload(exchange);
        if (SENTRY_ENVELOPE.matcher(path).matches()) return sentryEnvelope(exchange);
        throw new Failure(404, "Not found: " + path);
    }

    // ---- endpoints ----

    /** Authorization: Token <api key>; body Login{codeAccess, transactionId} -> InitialConfiguration. */
    private JsonObject verifyAccessCode(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        List<String> apiKeys = strings(business.getAsJsonArray("apiKeys"));
        if (auth == null || !auth.startsWith("Token ") || !apiKeys.contains(auth.substring(6).trim())) {
            throw new Failure(401, "Invalid API key");
        }
        JsonObject login = readJson(exchange);
        String codeAccess = required(login, "codeAccess");
        String transactionId = required(login, "transactionId");
        if (!strings(business.getAsJsonArray("accessCodes")).contains(codeAccess.trim())) {
            throw new Failure(404, "Invalid access code");
        }
        transactions.add(transactionId);
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", issue(accessTokens, transactionId));
        out.addProperty("refreshToken", issue(refreshTokens, transactionId));
        out.add("businessContext", business.get("businessContext").deepCopy());
        return out;
    }

    /** Body Token{access, refresh} -> a new Token. Earlier refresh tokens stay valid. */
    private JsonObject refreshToken(HttpExchange exchange) throws IOException {
        String refresh = required(readJson(exchange), "refresh");
        String transactionId = refreshTokens.get(refresh);
        if (transactionId == null) {
            throw new Failure(401, "Invalid refresh token");
        }
        JsonObject out = new JsonObject();
        out.addProperty("access", issue(accessTokens, transactionId));
        out.addProperty("refresh", issue(refreshTokens, transactionId));
        return out;
    }

    /**
     * RequestSecurityCode{phoneNumber, transactionId} -> {success}, printing the code; or
     * ConfirmSecurityCode{code, phoneNumber, transactionId} -> {success}, 400 for a wrong code.
     */
    private JsonObject validatePhone(HttpExchange exchange) throws IOException {
        String transactionId = bearer(exchange);
        JsonObject body = readJson(exchange);
        String phone = required(body, "phoneNumber");
        String key = transactionId + " " + phone;
        if (!body.has("code")) {
            if (!PHONE.matcher(phone).matches()) {
                throw new Failure(400, "Invalid phone number: " + phone);
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            phoneCodes.put(key, code);
            lastCodeByPhone.put(phone, code);
            System.out.println("[backend] security code for " + phone + " (transaction " + transactionId + "): " + code);
        } else {
            String expected = phoneCodes.get(key);
            if (expected == null || !expected.equals(string(body, "code"))) {
                throw new Failure(400, "Invalid security code");
            }
            phoneCodes.remove(key);
            verifiedPhones.add(key);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** Multipart: "document" (file) and "identifier" -> UploadResponse{url}; the url serves the bytes back. */
    private JsonObject uploadDocument(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || !contentType.startsWith("multipart/form-data")) {
            throw new Failure(400, "Expected multipart/form-data");
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        Map<String, Part> parts = parseMultipart(exchange.getRequestBody().readAllBytes(), boundary);
        Part document = parts.get("document");
        if (document == null || document.filename() == null) {
            throw new Failure(400, "A file part named document is required");
        }
        Part identifierPart = parts.get("identifier");
        String identifier = identifierPart != null
                ? new String(identifierPart.data(), StandardCharsets.UTF_8).trim()
                : exchange.getRequestHeaders().getFirst("Identifier");
        if (identifier == null || identifier.isBlank()) {
            throw new Failure(400, "identifier is required");
        }
        String filename = document.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        if (filename.isEmpty() || filename.startsWith(".")) {
            filename = "document" + filename;
        }
        String id = newId();
        uploads.put(id, new Upload(identifier, filename, document.data()));
        JsonObject out = new JsonObject();
        out.addProperty("url", baseUrl + "/temp-document/" + id + "/" + filename);
        return out;
    }

    private Upload storedDocument(String id, String filename) {
        Upload upload = uploads.get(id);
        if (upload == null || !upload.filename().equals(filename)) {
            throw new Failure(404, "No stored document " + id + "/" + filename);
        }
        return upload;
    }

    /** VerificationData{identity, verificationGuid, businessMetadata, transactionId} -> VerificationResult{clientData}. */
    private JsonObject startVerification(HttpExchange exchange) throws IOException {
        String transactionId = bearer(exchange);
        JsonObject data = readJson(exchange);
        JsonObject identity = identity(data);
        String verificationGuid = required(data, "verificationGuid");
        verifications.computeIfAbsent(transactionId, k -> new CopyOnWriteArrayList<>()).add(data);

        JsonArray documents = documents(identity);
        int storedDocuments = 0;
        for (JsonElement document : documents) {
            if (uploadOf(document.getAsJsonObject()) != null) storedDocuments++;
        }
        boolean phoneVerified = false;
        for (String phone : strings(identity.getAsJsonArray("phoneNumbers"))) {
            phoneVerified |= verifiedPhones.contains(transactionId + " " + phone);
        }
        JsonObject clientData = new JsonObject();
        clientData.addProperty("clientGuid", string(identity, "clientGuid"));
        clientData.addProperty("verificationGuid", verificationGuid);
        clientData.addProperty("transactionId", transactionId);
        clientData.addProperty("documents", documents.size());
        clientData.addProperty("storedDocuments", storedDocuments);
        clientData.addProperty("phoneVerified", phoneVerified);
        clientData.add("businessMetadata", data.has("businessMetadata") ? data.get("businessMetadata") : null);
        JsonObject out = new JsonObject();
        out.add("clientData", clientData);
        return out;
    }

    /**
     * VerificationData for the transaction in the path -> BiometricResult, computed from the
     * stored documents (this body's and the transaction's stored verifications') that point at
     * stored uploads. 404 for a transaction that never logged in.
     */
    private JsonObject runBiometrics(HttpExchange exchange, String transactionId) throws IOException {
        bearer(exchange);
        if (!transactions.contains(transactionId)) {
            throw new Failure(404, "Transaction not found: " + transactionId);
        }
        JsonObject data = readJson(exchange);
        identity(data);
        biometricRuns.computeIfAbsent(transactionId, k -> new CopyOnWriteArrayList<>()).add(data);

        List<JsonObject> sent = new ArrayList<>(verifications.getOrDefault(transactionId, List.of()));
        sent.add(data);
        Map<Upload, String> typesByUpload = new LinkedHashMap<>();
        for (JsonObject verification : sent) {
            for (JsonElement element : documents(verification.getAsJsonObject("identity"))) {
                Upload upload = uploadOf(element.getAsJsonObject());
                if (upload != null) typesByUpload.put(upload, string(element.getAsJsonObject(), "documentType"));
            }
        }
        JsonArray documentTypes = new JsonArray();
        boolean selfie = false;
        for (String type : typesByUpload.values()) {
            if (type != null && !documentTypes.contains(GSON.toJsonTree(type))) documentTypes.add(type);
            selfie |= "selfie".equalsIgnoreCase(type) || "liveness".equalsIgnoreCase(type);
        }
        JsonObject out = new JsonObject();
        out.addProperty("transactionId", transactionId);
        out.addProperty("storedDocuments", typesByUpload.size());
        out.add("documentTypes", documentTypes);
        out.addProperty("hasSelfie", selfie);
        out.addProperty("status", selfie && typesByUpload.size() > 1 ? "completed" : "incomplete");
        return out;
    }

    /** Amplitude's upload: a form with v, client (the key), e (a JSON array of events), upload_time, checksum. */
    private String amplitudeUpload(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (form.get("client") == null || form.get("client").isBlank() || form.get("e") == null) {
            throw new Failure(400, "client and e are required");
        }
        for (JsonElement event : JsonParser.parseString(form.get("e")).getAsJsonArray()) {
            amplitudeEvents.add(event.getAsJsonObject());
        }
        return "success";
    }

    /** Sentry's envelope: header line, then item headers and payloads; the body may be gzipped. */
    private JsonObject sentryEnvelope(HttpExchange exchange) throws IOException {
        InputStream body = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(body);
        }
        String envelope = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        sentryEnvelopes.add(envelope);
        JsonObject out = new JsonObject();
        out.add("id", JsonParser.parseString(envelope.split("\n", 2)[0]).getAsJsonObject().get("event_id"));
        return out;
    }

    // ---- helpers ----

    /** The transaction of the "Bearer <access token>" in Authorization; 401 otherwise. */
    private String bearer(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String transactionId = auth != null && auth.startsWith("Bearer ")
                ? accessTokens.get(auth.substring(7).trim()) : null;
        if (transactionId == null) {
            throw new Failure(401, "Invalid token");
        }
        return transactionId;
    }

    private String issue(Map<String, String> tokens, String transactionId) {
        String token = newId() + newId();
        tokens.put(token, transactionId);
        return token;
    }

    private String newId() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The stored upload a document's documentUrl names (by its /temp-document/<id>/<name> path), or null. */
    private Upload uploadOf(JsonObject document) {
        String url = string(document, "documentUrl");
        int at = url == null ? -1 : url.indexOf("/temp-document/");
        Matcher m = at < 0 ? null : STORED_DOCUMENT.matcher(url.substring(at));
        if (m == null || !m.matches()) return null;
        Upload upload = uploads.get(m.group(1));
        return upload != null && upload.filename().equals(m.group(2)) ? upload : null;
    }

    private static JsonObject identity(JsonObject data) {
        JsonElement identity = data.get("identity");
        if (identity == null || !identity.isJsonObject()) {
            throw new Failure(400, "identity is required");
        }
        return identity.getAsJsonObject();
    }

    private static JsonArray documents(JsonObject identity) {
        JsonElement documents = identity == null ? null : identity.get("documents");
        return documents != null && documents.isJsonArray() ? documents.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement json = JsonParser.parseString(text);
        if (!json.isJsonObject()) {
            throw new Failure(400, "Expected a JSON object");
        }
        return json.getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(JsonObject object, String name) {
        String value = string(object, name);
        if (value == null || value.isBlank()) {
            throw new Failure(400, name + " is required");
        }
        return value;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    /** Splits a multipart/form-data body into its parts by name (file name when given, and bytes). */
    private static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // after "--boundary\r\n"
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // the data ends before "\r\n--boundary"
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = dispositionValue(headers, "name");
            if (name != null) parts.put(name, new Part(dispositionValue(headers, "filename"), data));
            start = next;
        }
        return parts;
    }

    private static String dispositionValue(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
