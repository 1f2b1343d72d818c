/*
 * Stand-in of the game's backend for tests and the start, not the real server.
 * A small in-memory HTTP server on the JDK's own com.sun.net.httpserver. It answers every path the
 * app calls, on any host, by the path's last segment: always HTTP 200, JSON computed from the state
 * (State) and the request (Api), and a placeholder PNG for image paths. Tests reach the same state
 * through the accessors below; Routing sends the app's *.example requests here.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    private static final Pattern IMAGE = Pattern.compile(".*\\.(png|jpe?g|gif|webp)$");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend instance;

    private final HttpServer server;
    private final byte[] placeholder = State.readPlaceholder();
    private State state = new State(State.readSeed());
    private Api api = new Api(state);

    private Backend(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot listen on 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so the
        // stand-in never keeps a test JVM alive.
        Thread starter = new Thread(server::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the stand-in on 127.0.0.1 and a free port, or returns the one already running. */
    public static synchronized Backend start() {
        if (instance == null) instance = new Backend(0);
        return instance;
    }

    /** The running stand-in (started if needed). */
    public static Backend get() {
        return start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port of the stand-in. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Runs the stand-in alone on system property backend.port (default 8089) until killed. */
    public static void main(String[] args) throws InterruptedException {
        synchronized (Backend.class) {
            instance = new Backend(Integer.getInteger("backend.port", 8089));
        }
        System.out.println("Backend stand-in listening on http://" + instance.address());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (IMAGE.matcher(path.toLowerCase(Locale.ROOT)).matches()) {
                reply(ex, "image/png", placeholder);
                return;
            }
            String name = path.replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            JsonElement answer;
            try {
                JsonElement request = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
                synchronized (this) {
                    answer = api.handle(name, ex.getRequestMethod().toUpperCase(Locale.ROOT), request);
                }
            } catch (JsonParseException | IllegalStateException e) {
                answer = Api.fail("Bad request: " + e.getMessage());
            } catch (RuntimeException e) {
                answer = Api.fail("Server error: " + e);
            }
            reply(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** JSON body (object or array; empty = {}), or the parts of a multipart/form-data body. */
    static JsonElement parse(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return multipart(type, body);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    }

    /** Text parts become string fields; a file part becomes its file name plus "<name>_bytes". */
    static JsonObject multipart(String contentType, byte[] body) {
        JsonObject o = new JsonObject();
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            Matcher file = FILE_NAME.matcher(head);
            if (file.find()) {
                o.addProperty(name.group(1), file.group(1));
                o.addProperty(name.group(1) + "_bytes", content.length());
            } else {
                o.addProperty(name.group(1),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    // ---- state for tests ----

    /** Reloads the seed: players, records and results as at start, market times from now. */
    public synchronized void reset() {
        state = new State(State.readSeed());
        api = new Api(state);
    }

    /** A copy of the player with this mobile (id, wallet, block, verify, profile, bank...), or null. */
    public synchronized JsonObject player(String mobile) {
        JsonObject p = state.byMobile(mobile);
        return p == null ? null : p.deepCopy();
    }

    /** Wallet balance of the player with this mobile. */
    public synchronized int balance(String mobile) {
        return State.wallet(known(mobile));
    }

    /** Main, Starline and Gali bids (section, contest_id, game_type, digit, points, date, status...), newest first. */
    public synchronized List<JsonObject> bids(String mobile) {
        return copies(state.bids, mobile);
    }

    /** Settled winning bids (amount, contestName, gameType, digit...), newest first. */
    public synchronized List<JsonObject> wins(String mobile) {
        return copies(state.wins, mobile);
    }

    /** Withdraw requests (req_id, fund, method, status), newest first. */
    public synchronized List<JsonObject> withdraws(String mobile) {
        return copies(state.withdraws, mobile);
    }

    /** Online deposits (kind "online": amount, transaction_id) then manual requests (kind "request": fund, utr_number, status). */
    public synchronized List<JsonObject> deposits(String mobile) {
        List<JsonObject> out = copies(state.onlineDeposits, mobile);
        out.forEach(d -> d.addProperty("kind", "online"));
        List<JsonObject> requests = copies(state.depositRequests, mobile);
        requests.forEach(d -> d.addProperty("kind", "request"));
        out.addAll(requests);
        return out;
    }

    /** Queries sent from the contact screen (user_question), newest first. */
    public synchronized List<JsonObject> queries(String mobile) {
        return copies(state.queries, mobile);
    }

    /** Balance movements (amount, type), newest first. */
    public synchronized List<JsonObject> ledger(String mobile) {
        return copies(state.ledger, mobile);
    }

    /** Sets the player's block flag and verify value ("1" = full app). */
    public synchronized void setFlags(String mobile, boolean blocked, String verify) {
        JsonObject p = known(mobile);
        p.addProperty("block", blocked);
        p.addProperty("verify", verify);
    }

    /** Turns the maintenance answer of /appMaintainence (status true with the maintenance text) on or off. */
    public synchronized void setMaintenance(boolean on) {
        state.seed.getAsJsonObject("app").addProperty("maintenance", on);
    }

    /** Sets a market's status ("1" open, else closed); section "main", "starline" or "gali". */
    public synchronized void setMarketStatus(String section, String contestId, String status) {
        state.contests(section).get(contestId).addProperty("status", status);
    }

    /** Sets a market's open time ("h:mm AM", e.g. "12:00 AM" = already past); section as above. */
    public synchronized void setMarketTime(String section, String contestId, String strTime) {
        state.contests(section).get(contestId).addProperty("str_time", strTime);
    }

    /** Sets the app version the stand-in offers; another one than the app's answers "update available". */
    public synchronized void setAppVersion(String version) {
        state.seed.getAsJsonObject("app").addProperty("version", version);
    }

    /** Sets the withdraw window ("h:mm AM" times) that /withdrawTiming answers and /withdrawMoney keeps. */
    public synchronized void setWithdrawWindow(String open, String close) {
        JsonObject window = state.seed.getAsJsonObject("withdraw_window");
        window.addProperty("open", open);
        window.addProperty("close", close);
    }

    /**
     * Declares a result and settles the bids it decides (wins are credited). section "main", "starline"
     * or "gali"; date yyyy-MM-dd (null = today); result: main open panna "123" or open and close
     * pannas "123456", Starline panna "123", Gali two digits "45".
     */
    public synchronized void declareResult(String section, String contestId, String date, String result) {
        LocalDate day = date == null ? LocalDate.now() : State.date(date);
        if (day == null) throw new IllegalArgumentException("Bad date " + date);
        state.declare(section, contestId, day, result, LocalDateTime.now());
    }

    /** Drops every declared result of a section ("main", "starline" or "gali"); settled bids stay as they are. */
    public synchronized void clearResults(String section) {
        state.results.values().removeIf(r -> State.s(r, "section").equals(section));
    }

    /** Sets the store link that /appLink answers ("playstore_link"; "" = none set yet). */
    public synchronized void setStoreLink(String link) {
        state.seed.getAsJsonObject("app").addProperty("playstore_link", link);
    }

    private JsonObject known(String mobile) {
        JsonObject p = state.byMobile(mobile);
        if (p == null) throw new IllegalArgumentException("No player with mobile " + mobile);
        return p;
    }

    private List<JsonObject> copies(List<JsonObject> list, String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : State.of(list, known(mobile))) out.add(r.deepCopy());
        return out;
    }
}
