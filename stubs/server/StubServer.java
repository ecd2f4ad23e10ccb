// Stand-in for the two backends the app calls, which cannot be reached here: the SMU service API
// (AppConstants.SMU_SERVICE_URL, served under /smu/) and the feedback API of this app's backend
// (AppConstants.FEEDBACK_API_URL, served under /feedback/). It listens on 127.0.0.1 only. State is
// kept in memory, seeded from stubs/server/seed.json; one session token serves both APIs.
// Tests and the start command run it in-process (src/test/java/.../StubBackend.java); tests can
// also switch the community's rating method and quick feedback, and make it answer with an error.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Each request is parsed into a Request (method, trimmed path segments, decoded query, token
 * header and body). Then, under the server's lock, it is either answered with the status and text
 * set by failWith or routed by its first path segment to the SMU or feedback handler. Both
 * handlers share the user, password, session, feedback and comment state that reset rebuilds from
 * the seed file. Each handler checks the token against the sessions map only after its login
 * route. SMU failures come back as HTTP 200 with status FAIL, feedback failures as 401 or 404, and
 * any exception as a plain-text 500. start must run before baseUrl and the URL helpers.
 */
public class StubServer implements HttpHandler {

    /** Header the app's RestClient sends the session token in. */
    public static final String TOKEN_HEADER = "token";

    /** The backend's answer to a missing or unknown token (AppConstants.Backend.MESSAGE_TOKEN_EXPIRED). */
    public static final String NO_RIGHTS = "NO_RIGHTS";

    public static final String INVALID_USER = "INVALID_USER";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** An 8 by 8 grey PNG, the placeholder for every profile image. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYhwMwDC0JAE16doHOStijAAAAAElFTkSuQmCC");

    private final File seedFile;
    private HttpServer server;

    private JsonNode seed;
    private String method;
    private boolean quickFeedback;
    private final Map<Long, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final List<ObjectNode> feedbacks = new ArrayList<>();
    private final List<ObjectNode> comments = new ArrayList<>();
    private final List<JsonNode> registrations = new ArrayList<>();
    private long nextId;
    private int failStatus;
    private String failBody;

    public StubServer(File seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** stubs/server/seed.json of the project dir (Maven's basedir, else the working dir). */
    public static File defaultSeedFile() {
        String dir = System.getProperty("basedir", System.getProperty("user.dir"));
        return new File(dir, "stubs/server/seed.json");
    }

    /** Listens on 127.0.0.1 at the given port, 0 for a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String smuUrl() {
        return baseUrl() + "smu/";
    }

    public String feedbackUrl() {
        return baseUrl() + "feedback/";
    }

    // ---- for tests ----

    /** Back to the seed: drops sessions, posted feedbacks, comments, registrations and failures. */
    public synchronized void reset() {
        try {
            seed = MAPPER.readTree(seedFile);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedFile, e);
        }
        method = seed.path("community").path("method").asText();
        quickFeedback = seed.path("community").path("allowsQuickFeedback").asBoolean();
        users.clear();
        passwords.clear();
        for (JsonNode user : seed.path("users")) {
            ObjectNode copy = user.deepCopy();
            passwords.put(copy.path("identification").asText(), copy.remove("password").asText());
            users.put(copy.path("id").asLong(), copy);
        }
        sessions.clear();
        feedbacks.clear();
        for (JsonNode feedback : seed.path("feedbacks")) {
            feedbacks.add((ObjectNode) feedback.deepCopy());
        }
        comments.clear();
        for (JsonNode comment : seed.path("comments")) {
            comments.add((ObjectNode) comment.deepCopy());
        }
        registrations.clear();
        nextId = 10000;
        failStatus = 0;
        failBody = null;
    }

    /** "STARS" or "GALICIA": the community's evaluation method, with that method's ratings. */
    public synchronized void setMethod(String method) {
        this.method = method;
    }

    public synchronized void setQuickFeedback(boolean on) {
        this.quickFeedback = on;
    }

    /** Answers every request with this status and body until called with status 0. */
    public synchronized void failWith(int status, String body) {
        failStatus = status;
        failBody = body;
    }

    /** Stored feedbacks: id, sender, recipient, topic (ids or null), rating, comment, creationTime. */
    public synchronized List<JsonNode> feedbacks() {
        return new ArrayList<JsonNode>(feedbacks);
    }

    /** Stored comments: id, feedbackId, author (user id), text, creationTime. */
    public synchronized List<JsonNode> comments() {
        return new ArrayList<JsonNode>(comments);
    }

    /** Push registrations, each the JSON body as the app posted it. */
    public synchronized List<JsonNode> registrations() {
        return new ArrayList<>(registrations);
    }

    // ---- HTTP ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                reply = failStatus != 0
                        ? new Reply(failStatus, "text/plain", failBody.getBytes(StandardCharsets.UTF_8))
                        : route(request);
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", ("stub server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static final class Request {
        final String method;
        final String[] path;
        final Map<String, String> query;
        final String token;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            body = bytes.toByteArray();
        }

        Map<String, String> form() throws IOException {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonNode json() throws IOException {
            return MAPPER.readTree(body);
        }

        /** True when the path is the given pattern; "*" matches any one segment. */
        boolean is(String httpMethod, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(httpMethod) || parts.length != path.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        long id(int segment) {
            return Long.parseLong(path[segment]);
        }
    }

    private static Map<String, String> decodeForm(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }

    private Reply route(Request r) throws IOException {
        if (r.path.length > 0 && r.path[0].equals("smu")) {
            return routeSmu(r);
        }
        if (r.path.length > 0 && r.path[0].equals("feedback")) {
            return routeFeedback(r);
        }
        return fail(404, "NOT_FOUND");
    }

    // ---- SMU service API: failures come as HTTP 200 with status FAIL, as its clients expect ----

    private Reply routeSmu(Request r) throws IOException {
        if (r.is("GET", "smu/v2/image/*")) {
            return new Reply(200, "image/png", PLACEHOLDER_PNG);
        }
        if (r.is("POST", "smu/v2/sec/authenticateUserFromExternalToken")) {
            String identification = seed.path("externalTokens").path(r.form().get("externalToken")).asText(null);
            ObjectNode user = userByIdentification(identification);
            if (user == null) {
                return smuFail(INVALID_USER);
            }
            return smuLogin(newSession(user), user);
        }
        ObjectNode caller = users.get(sessions.get(r.token));
        if (caller == null) {
            return smuFail(NO_RIGHTS);
        }
        if (r.is("GET", "smu/v2/sec/userwithtoken")) {
            return smuLogin(r.token, caller);
        }
        if (r.is("GET", "smu/v2/stellar/users")) {
            String search = r.query.get("searchString");
            ArrayNode result = MAPPER.createArrayNode();
            for (ObjectNode user : users.values()) {
                if (matches(user, search)) {
                    result.add(smuUser(user));
                }
            }
            ObjectNode answer = smuOk();
            answer.set("result", result);
            return ok(answer);
        }
        if (r.is("GET", "smu/v2/stellar/users/identification")) {
            ObjectNode user = userByIdentification(r.query.get("identification"));
            if (user == null) {
                return smuFail("USER_NOT_FOUND");
            }
            ObjectNode answer = smuOk();
            answer.set("result", smuUser(user));
            return ok(answer);
        }
        if (r.is("POST", "smu/v2/stellar/notifications/android/register")) {
            registrations.add(r.json());
            return ok(smuOk());
        }
        return smuFail("NOT_FOUND");
    }

    private Reply smuLogin(String token, ObjectNode user) {
        ObjectNode answer = smuOk();
        answer.put("token", token);
        answer.set("result", smuUser(user));
        ObjectNode info = answer.putObject("additionalInfo");
        ObjectNode organization = info.putObject("organization");
        organization.put("id", seed.path("community").path("id").asLong());
        organization.put("name", seed.path("community").path("name").asText());
        ObjectNode version = info.putObject("availableVersion");
        version.put("requiredVersion", "1.0");
        version.put("suggestedVersion", "1.1");
        return ok(answer);
    }

    private ObjectNode smuOk() {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "OK");
        answer.put("message", "");
        return answer;
    }

    private Reply smuFail(String message) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "FAIL");
        answer.put("message", message);
        return ok(answer);
    }

    /** An SMU user: the seed user with its office as an object. */
    private ObjectNode smuUser(ObjectNode user) {
        ObjectNode copy = user.deepCopy();
        copy.remove("account");
        return copy;
    }

    // ---- feedback API: failures come as HTTP 4xx with status FAIL and a message ----

    private Reply routeFeedback(Request r) throws IOException {
        if (r.is("POST", "feedback/login")) {
            Map<String, String> form = r.form();
            ObjectNode user = userByIdentification(form.get("identification"));
            if (user == null || !passwords.get(form.get("identification")).equals(form.get("password"))) {
                return fail(401, INVALID_USER);
            }
            ObjectNode answer = okStatus();
            answer.put("token", newSession(user));
            answer.set("user", feedbackUser(user.path("id").asLong()));
            return ok(answer);
        }
        ObjectNode caller = users.get(sessions.get(r.token));
        if (caller == null) {
            return fail(401, NO_RIGHTS);
        }
        long callerId = caller.path("id").asLong();
        if (r.is("GET", "feedback/api/feedbacks/*")) {
            ObjectNode feedback = findFeedback(r.id(3));
            if (feedback == null) {
                return fail(404, "NOT_FOUND");
            }
            ObjectNode answer = okStatus();
            answer.set("feedback", feedbackJson(feedback));
            return ok(answer);
        }
        if (r.path.length < 4 || !r.path[1].equals("api") || !r.path[2].equals("communities")
                || r.id(3) != seed.path("community").path("id").asLong()) {
            return fail(404, "NOT_FOUND");
        }
        if (r.is("GET", "feedback/api/communities/*")) {
            ObjectNode answer = okStatus();
            answer.set("community", community());
            return ok(answer);
        }
        if (r.is("GET", "feedback/api/communities/*/users/suggestions")) {
            ArrayNode list = MAPPER.createArrayNode();
            for (JsonNode id : seed.path("suggestions")) {
                if (id.asLong() != callerId) {
                    list.add(feedbackUser(id.asLong()));
                }
            }
            ObjectNode answer = okStatus();
            answer.set("suggestions", list);
            return ok(answer);
        }
        if (r.is("GET", "feedback/api/communities/*/users/*/topics")) {
            String name = r.query.get("name");
            ArrayNode list = MAPPER.createArrayNode();
            for (JsonNode topic : seed.path("topics")) {
                if (name == null || lower(topic.path("name").asText()).contains(lower(name))) {
                    list.add(topicJson(topic.path("id").asLong()));
                }
            }
            ObjectNode answer = okStatus();
            answer.set("topics", list);
            return ok(answer);
        }
        if (r.is("GET", "feedback/api/communities/*/users/*/tags")) {
            ObjectNode answer = okStatus();
            ArrayNode tags = answer.putArray("tags");
            for (JsonNode tag : seed.path("tags").path(String.valueOf(r.query.get("rating")))) {
                tags.add(tag);
            }
            return ok(answer);
        }
        if (r.is("GET", "feedback/api/communities/*/users/*/feedbacks")) {
            long userId = r.id(5);
            String type = r.query.get("type");
            ArrayNode list = MAPPER.createArrayNode();
            for (int i = feedbacks.size() - 1; i >= 0; i--) {
                ObjectNode feedback = feedbacks.get(i);
                boolean received = feedback.path("recipient").asLong() == userId;
                boolean sent = feedback.path("sender").asLong() == userId;
                if ("RECEIVED".equals(type) ? received : "SENT".equals(type) ? sent : received || sent) {
                    list.add(feedbackJson(feedback));
                }
            }
            ObjectNode answer = okStatus();
            answer.set("feedbacks", list);
            return ok(answer);
        }
        if (r.is("POST", "feedback/api/communities/*/users/*/feedbacks")) {
            long recipient = r.id(5);
            if (!users.containsKey(recipient)) {
                return fail(404, "NOT_FOUND");
            }
            JsonNode body = r.json();
            ObjectNode feedback = MAPPER.createObjectNode();
            feedback.put("id", nextId++);
            feedback.put("sender", callerId);
            feedback.put("recipient", recipient);
            feedback.set("topic", body.path("topicId").isNumber() ? body.get("topicId") : null);
            feedback.put("rating", body.path("rating").asInt());
            feedback.put("comment", body.path("comment").asText(""));
            feedback.put("creationTime", System.currentTimeMillis());
            feedbacks.add(feedback);
            ObjectNode answer = okStatus();
            answer.set("feedback", feedbackJson(feedback));
            return ok(answer);
        }
        if (r.is("GET", "feedback/api/communities/*/users/*/feedbacks/*/messages")
                || r.is("POST", "feedback/api/communities/*/users/*/feedbacks/*/messages")) {
            long feedbackId = r.id(7);
            if (findFeedback(feedbackId) == null) {
                return fail(404, "NOT_FOUND");
            }
            ObjectNode answer = okStatus();
            if (r.method.equals("POST")) {
                ObjectNode comment = MAPPER.createObjectNode();
                comment.put("id", nextId++);
                comment.put("feedbackId", feedbackId);
                comment.put("author", callerId);
                comment.put("text", r.json().path("text").asText(""));
                comment.put("creationTime", System.currentTimeMillis());
                comments.add(comment);
                answer.set("comment", commentJson(comment));
            } else {
                ArrayNode list = answer.putArray("comments");
                for (ObjectNode comment : comments) {
                    if (comment.path("feedbackId").asLong() == feedbackId) {
                        list.add(commentJson(comment));
                    }
                }
            }
            return ok(answer);
        }
        return fail(404, "NOT_FOUND");
    }

    private ObjectNode community() {
        ObjectNode community = MAPPER.createObjectNode();
        community.put("id", seed.path("community").path("id").asLong());
        community.put("name", seed.path("community").path("name").asText());
        ObjectNode definition = seed.path("evaluationDefinitions").path(method).deepCopy();
        definition.put("method", method);
        definition.put("allowsQuickFeedback", quickFeedback);
        community.set("evaluationDefinition", definition);
        return community;
    }

    /** A feedback API user: the seed user with its office name and the community id. */
    private ObjectNode feedbackUser(long id) {
        ObjectNode copy = users.get(id).deepCopy();
        copy.put("office", copy.path("office").path("name").asText());
        copy.put("communityId", seed.path("community").path("id").asLong());
        return copy;
    }

    private JsonNode topicJson(long id) {
        for (JsonNode topic : seed.path("topics")) {
            if (topic.path("id").asLong() == id) {
                ObjectNode copy = topic.deepCopy();
                copy.put("communityId", seed.path("community").path("id").asLong());
                return copy;
            }
        }
        return null;
    }

    private ObjectNode feedbackJson(ObjectNode feedback) {
        long id = feedback.path("id").asLong();
        int messages = 0;
        for (ObjectNode comment : comments) {
            if (comment.path("feedbackId").asLong() == id) {
                messages++;
            }
        }
        ObjectNode json = MAPPER.createObjectNode();
        json.put("id", id);
        json.set("sender", feedbackUser(feedback.path("sender").asLong()));
        json.set("recipient", feedbackUser(feedback.path("recipient").asLong()));
        ObjectNode community = json.putObject("community");
        community.put("id", seed.path("community").path("id").asLong());
        community.put("name", seed.path("community").path("name").asText());
        json.set("topic", feedback.path("topic").isNumber() ? topicJson(feedback.path("topic").asLong()) : null);
        json.put("rating", feedback.path("rating").asInt());
        json.put("comment", feedback.path("comment").asText());
        json.put("totalMessages", messages);
        json.put("creationTime", feedback.path("creationTime").asLong());
        return json;
    }

    private ObjectNode commentJson(ObjectNode comment) {
        ObjectNode json = comment.deepCopy();
        json.set("author", feedbackUser(comment.path("author").asLong()));
        return json;
    }

    private ObjectNode findFeedback(long id) {
        for (ObjectNode feedback : feedbacks) {
            if (feedback.path("id").asLong() == id) {
                return feedback;
            }
        }
        return null;
    }

    private ObjectNode okStatus() {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "OK");
        return answer;
    }

    private Reply fail(int status, String message) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "FAIL");
        answer.put("message", message);
        return new Reply(status, "application/json", bytes(answer));
    }

    private Reply ok(JsonNode answer) {
        return new Reply(200, "application/json", bytes(answer));
    }

    private static byte[] bytes(JsonNode node) {
        try {
            return MAPPER.writeValueAsBytes(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and sessions ----

    private String newSession(ObjectNode user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.path("id").asLong());
        return token;
    }

    private ObjectNode userByIdentification(String identification) {
        for (ObjectNode user : users.values()) {
            if (user.path("identification").asText().equals(identification)) {
                return user;
            }
        }
        return null;
    }

    /** Search: every word must start a first name, last name or identification, any case. */
    private static boolean matches(ObjectNode user, String search) {
        if (search == null) {
            return true;
        }
        String[] fields = {lower(user.path("firstName").asText()), lower(user.path("lastName").asText()),
                lower(user.path("identification").asText())};
        for (String word : lower(search).trim().split("\\s+")) {
            boolean found = false;
            for (String field : fields) {
                found |= field.startsWith(word);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
