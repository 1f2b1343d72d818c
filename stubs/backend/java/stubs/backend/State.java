/*
 * Stand-in of the game's backend for tests and the start, not the real server.
 * The in-memory state: players, markets, bids, results, money records, built from seed.json,
 * and the game rules (number lists, cut-off times, result settlement) that the answers follow.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class State {
    static final DateTimeFormatter TIME = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("h:mm a").toFormatter(Locale.US);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    static final DateTimeFormatter[] DATES = {
            DateTimeFormatter.ofPattern("uuuu-M-d"), DateTimeFormatter.ofPattern("uuuu/M/d")};
    static final String SEED_FILE = "stubs/backend/java/stubs/backend/seed.json";
    static final String BLOCKED = "You have been blocked!! Please contact the admin!!";

    final JsonObject seed;
    final Map<String, JsonObject> players = new LinkedHashMap<>();
    final Map<String, JsonObject> markets = new LinkedHashMap<>();
    final Map<String, JsonObject> starline = new LinkedHashMap<>();
    final Map<String, JsonObject> gali = new LinkedHashMap<>();
    /** Declared results keyed "section|contest_id|yyyy-MM-dd". */
    final Map<String, JsonObject> results = new LinkedHashMap<>();
    final List<JsonObject> bids = new ArrayList<>();
    final List<JsonObject> wins = new ArrayList<>();
    final List<JsonObject> ledger = new ArrayList<>();
    final List<JsonObject> onlineDeposits = new ArrayList<>();
    final List<JsonObject> depositRequests = new ArrayList<>();
    final List<JsonObject> withdraws = new ArrayList<>();
    final List<JsonObject> queries = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();
    final Random random = new Random();
    int nextPlayer = 1;
    int nextBid = 1;
    int nextRequest = 1;

    State(JsonObject seed) {
        this.seed = seed;
        LocalTime start = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("wallet", 0);
            players.put(s(p, "id"), p);
            nextPlayer = Math.max(nextPlayer, Integer.parseInt(s(p, "id")) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject();
            markets.put(s(m, "id"), contest(m, s(m, "title"), ahead(start, m.get("open_after").getAsInt(), 1)));
            markets.get(s(m, "id")).addProperty("end_time", ahead(start, m.get("close_after").getAsInt(), 0));
        }
        for (JsonElement e : seed.getAsJsonArray("starline")) {
            JsonObject m = e.getAsJsonObject();
            String time = ahead(start, m.get("after").getAsInt(), 1);
            starline.put(s(m, "id"), contest(m, time, time));
        }
        for (JsonElement e : seed.getAsJsonArray("gali")) {
            JsonObject m = e.getAsJsonObject();
            gali.put(s(m, "id"), contest(m, s(m, "title"), ahead(start, m.get("after").getAsInt(), 1)));
        }
        JsonObject history = seed.getAsJsonObject("history");
        LocalDate today = LocalDate.now();
        for (JsonElement e : history.getAsJsonArray("deposits")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = byMobile(s(d, "mobile"));
            addOnlineDeposit(p, d.get("amount").getAsInt(), s(d, "transaction_id"), at(today, d));
        }
        for (JsonElement e : history.getAsJsonArray("bids")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject p = byMobile(s(b, "mobile"));
            LocalDateTime at = at(today, b);
            addBid(p, s(b, "section"), s(b, "contest_id"), s(b, "game_type"), s(b, "bet_type"), s(b, "digit"),
                    s(b, "sec_digit"), b.get("points").getAsInt(), at.toLocalDate(), at);
        }
        // Past withdraw requests (debited when made) and manual deposit requests (no balance change).
        for (String kind : new String[] {"withdraws", "requests"}) {
            for (JsonElement e : history.getAsJsonArray(kind)) {
                JsonObject d = e.getAsJsonObject();
                JsonObject p = byMobile(s(d, "mobile"));
                JsonObject r = record(p, at(today, d));
                r.addProperty("req_id", String.valueOf(nextRequest++));
                for (String k : new String[] {"fund", "method", "type", "status", "remark", "utr_number"}) {
                    if (d.has(k)) r.addProperty(k, s(d, k));
                }
                if (kind.equals("requests")) {
                    depositRequests.add(r);
                } else {
                    withdraws.add(r);
                    move(p, -Integer.parseInt(s(d, "fund")), "Withdraw request " + s(r, "req_id"), at(today, d));
                }
            }
        }
        for (JsonElement e : history.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            LocalDate date = today.plusDays(r.get("day").getAsInt());
            declare(s(r, "section"), s(r, "contest_id"), date, s(r, "result"), date.atTime(23, 0));
        }
    }

    // ---- seed, files and formats ----

    static JsonObject readSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            return JsonParser.parseString(Files.readString(Path.of(SEED_FILE))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed.json not found on the class path or at " + SEED_FILE, e);
        }
    }

    static byte[] readPlaceholder() {
        try (InputStream in = State.class.getResourceAsStream("placeholder.png")) {
            if (in != null) return in.readAllBytes();
            return Files.readAllBytes(Path.of(SEED_FILE).resolveSibling("placeholder.png"));
        } catch (IOException e) {
            throw new UncheckedIOException("placeholder.png not found", e);
        }
    }

    /** A key's value as text: "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Whole-number text (a trailing ".00" allowed), or null. */
    static Integer amount(String text) {
        String t = text.trim();
        if (!t.matches("\\d{1,9}(\\.0{1,2})?")) return null;
        return Integer.valueOf(t.contains(".") ? t.substring(0, t.indexOf('.')) : t);
    }

    static LocalDate date(String text) {
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    static LocalTime time(String text) {
        return LocalTime.parse(text.trim(), TIME);
    }

    static String stamp(LocalDateTime at) {
        return at.format(STAMP);
    }

    static LocalTime nowMinute() {
        return LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    /** start + minutes as "h:mm AM", kept within the day (at most 11:58 PM, or 11:59 PM for a close). */
    static String ahead(LocalTime start, int minutes, int margin) {
        int m = Math.min(start.getHour() * 60 + start.getMinute() + minutes, 24 * 60 - 1 - margin);
        return LocalTime.of(m / 60, m % 60).format(TIME);
    }

    static JsonObject contest(JsonObject seedItem, String title, String strTime) {
        JsonObject c = new JsonObject();
        c.addProperty("id", s(seedItem, "id"));
        c.addProperty("title", title);
        c.addProperty("status", s(seedItem, "status"));
        c.addProperty("str_time", strTime);
        return c;
    }

    static LocalDateTime at(LocalDate today, JsonObject item) {
        return today.plusDays(item.get("day").getAsInt()).atTime(time(s(item, "time")));
    }

    int limit(String key) {
        return seed.getAsJsonObject("limits").get(key).getAsInt();
    }

    // ---- players and money ----

    JsonObject byMobile(String mobile) {
        for (JsonObject p : players.values()) {
            if (s(p, "mobile").equals(mobile)) return p;
        }
        return null;
    }

    static int wallet(JsonObject p) {
        return p.get("wallet").getAsInt();
    }

    /** Changes a player's balance and writes the movement to the ledger. */
    void move(JsonObject p, int amount, String type, LocalDateTime at) {
        p.addProperty("wallet", wallet(p) + amount);
        JsonObject entry = record(p, at);
        entry.addProperty("amount", amount);
        entry.addProperty("type", type);
        ledger.add(entry);
    }

    static JsonObject record(JsonObject p, LocalDateTime at) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", s(p, "id"));
        r.addProperty("timestamp", stamp(at));
        r.addProperty("date", at.toLocalDate().toString());
        return r;
    }

    JsonObject addOnlineDeposit(JsonObject p, int amount, String transactionId, LocalDateTime at) {
        JsonObject d = record(p, at);
        d.addProperty("amount", amount);
        d.addProperty("transaction_id", transactionId);
        onlineDeposits.add(d);
        move(p, amount, "Deposit", at);
        return d;
    }

    // ---- markets and games ----

    Map<String, JsonObject> contests(String section) {
        return section.equals("main") ? markets : section.equals("starline") ? starline : gali;
    }

    JsonObject rate(String section, String gameType) {
        for (JsonElement e : seed.getAsJsonObject("rates").getAsJsonArray(section)) {
            if (s(e.getAsJsonObject(), "game_type").equals(gameType)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Today's result text for a contest as the dashboards show it, or "". */
    String todayResult(String section, String id) {
        return s(results.get(section + "|" + id + "|" + LocalDate.now()), "result_num");
    }

    JsonObject addBid(JsonObject p, String section, String contestId, String gameType, String betType,
                      String digit, String secDigit, int points, LocalDate date, LocalDateTime at) {
        JsonObject b = record(p, at);
        b.addProperty("id", String.valueOf(nextBid++));
        b.addProperty("section", section);
        b.addProperty("contest_id", contestId);
        b.addProperty("contest_name", s(contests(section).get(contestId), "title"));
        b.addProperty("game_type", gameType);
        b.addProperty("game_name", s(rate(section, gameType), "game"));
        b.addProperty("bet_type", betType);
        b.addProperty("digit", digit);
        b.addProperty("sec_digit", secDigit);
        b.addProperty("points", String.valueOf(points));
        b.addProperty("date", date.toString());
        b.addProperty("status", "Pending");
        bids.add(b);
        move(p, -points, "Bid " + s(b, "contest_name") + " " + s(b, "game_name"), at);
        return b;
    }

    // ---- number rules ----

    /** Panna digits are in ascending order, 0 counting as 10 (e.g. 127, 190, 228, 000). */
    static boolean isPanna(String t) {
        if (!t.matches("\\d{3}")) return false;
        return rank(t.charAt(0)) <= rank(t.charAt(1)) && rank(t.charAt(1)) <= rank(t.charAt(2));
    }

    static int rank(char c) {
        return c == '0' ? 10 : c - '0';
    }

    /** 1 single, 2 double, 3 triple panna. */
    static int pannaKind(String t) {
        long distinct = t.chars().distinct().count();
        return (int) (4 - distinct);
    }

    static String digitOf(String panna) {
        return String.valueOf(panna.chars().map(c -> c - '0').sum() % 10);
    }

    /** kind 0 = every panna; 1, 2, 3 = single, double, triple. */
    static List<String> pannas(int kind) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            String t = String.format(Locale.ROOT, "%03d", i);
            if (isPanna(t) && (kind == 0 || pannaKind(t) == kind)) out.add(t);
        }
        return out;
    }

    static List<String> digits(int width) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < (width == 1 ? 10 : 100); i++) out.add(width == 1 ? String.valueOf(i) : String.format(Locale.ROOT, "%02d", i));
        return out;
    }

    static boolean isDigit(String t) {
        return t.matches("\\d");
    }

    /** The list a bet number must come from, or null when the game type is not played there. */
    static List<String> numbers(String section, String gameType) {
        switch (section + gameType) {
            case "main1": case "starline1": case "gali1": case "gali3": return digits(1);
            case "main2": case "gali2": return digits(2);
            case "main3": case "starline3": return pannas(1);
            case "main4": case "starline4": return pannas(2);
            case "main5": case "starline5": return pannas(3);
            default: return null;
        }
    }

    // ---- results and settlement ----

    /**
     * Declares a result and settles the pending bids it decides. main: open panna ("123") or open and
     * close panna ("123456" or "123-456"); starline: panna ("123"); gali: two digits ("45").
     */
    void declare(String section, String contestId, LocalDate date, String result, LocalDateTime at) {
        JsonObject contest = contests(section).get(contestId);
        if (contest == null) throw new IllegalArgumentException("No " + section + " contest " + contestId);
        String r = result.replace("-", "").trim();
        JsonObject rec = new JsonObject();
        rec.addProperty("section", section);
        rec.addProperty("contest_id", contestId);
        rec.addProperty("contest_name", s(contest, "title"));
        rec.addProperty("date", date.toString());
        if (section.equals("main")) {
            String open = r.length() >= 3 ? r.substring(0, 3) : "";
            String close = r.length() == 6 ? r.substring(3) : "";
            if (!isPanna(open) || (r.length() != 3 && !isPanna(close))) {
                throw new IllegalArgumentException("Main result must be an open panna or open and close pannas: " + result);
            }
            rec.addProperty("open", open);
            rec.addProperty("close", close);
            rec.addProperty("result_num", open + digitOf(open) + (close.isEmpty() ? "" : digitOf(close) + close));
        } else if (section.equals("starline")) {
            if (!isPanna(r)) throw new IllegalArgumentException("Starline result must be a panna: " + result);
            rec.addProperty("open", r);
            rec.addProperty("result_num", r + digitOf(r));
        } else {
            if (!r.matches("\\d{2}")) throw new IllegalArgumentException("Gali result must be two digits: " + result);
            rec.addProperty("result_num", r);
        }
        results.put(section + "|" + contestId + "|" + date, rec);
        for (JsonObject bid : bids) {
            if (s(bid, "status").equals("Pending") && s(bid, "section").equals(section)
                    && s(bid, "contest_id").equals(contestId) && s(bid, "date").equals(date.toString())) {
                Boolean won = outcome(bid, rec);
                if (won != null) settle(bid, won, at);
            }
        }
    }

    /** Whether the bid won, or null while the result does not decide it yet. */
    static Boolean outcome(JsonObject bid, JsonObject res) {
        String g = s(bid, "game_type");
        String d = s(bid, "digit");
        String sd = s(bid, "sec_digit");
        boolean open = s(bid, "bet_type").equals("open");
        switch (s(bid, "section")) {
            case "gali": {
                String jodi = s(res, "result_num");
                return g.equals("2") ? d.equals(jodi) : d.equals(jodi.substring(g.equals("1") ? 0 : 1, g.equals("1") ? 1 : 2));
            }
            case "starline": {
                String panna = s(res, "open");
                return g.equals("1") ? d.equals(digitOf(panna)) : d.equals(panna);
            }
            default: {
                String op = s(res, "open");
                String cp = s(res, "close");
                boolean opensOnly = open && !g.equals("6") && !g.equals("2") && !g.equals("7");
                if (!opensOnly && cp.isEmpty()) return null;
                String od = digitOf(op);
                String cd = cp.isEmpty() ? "" : digitOf(cp);
                switch (g) {
                    case "1": return d.equals(open ? od : cd);
                    case "2": return d.equals(od + cd);
                    case "6": return open ? d.equals(od) && sd.equals(cp) : d.equals(op) && sd.equals(cd);
                    case "7": return d.equals(op) && sd.equals(cp);
                    default: return d.equals(open ? op : cp);
                }
            }
        }
    }

    void settle(JsonObject bid, boolean won, LocalDateTime at) {
        bid.addProperty("status", won ? "Won" : "Lost");
        if (!won) return;
        JsonObject rate = rate(s(bid, "section"), s(bid, "game_type"));
        int points = Integer.parseInt(s(bid, "points"));
        int amount = (int) ((long) points * rate.get("win").getAsInt() / rate.get("per").getAsInt());
        JsonObject p = players.get(s(bid, "user_id"));
        JsonObject w = record(p, at);
        w.addProperty("date", s(bid, "date"));
        w.addProperty("section", s(bid, "section"));
        w.addProperty("bid_id", s(bid, "id"));
        w.addProperty("amount", String.valueOf(amount));
        w.addProperty("contestName", s(bid, "contest_name"));
        w.addProperty("gameType", s(bid, "game_name"));
        w.addProperty("bet", s(bid, "bet_type"));
        w.addProperty("bet_amount", s(bid, "points"));
        w.addProperty("digit", s(bid, "digit"));
        w.addProperty("secdigit", s(bid, "sec_digit"));
        wins.add(w);
        move(p, amount, "Win " + s(bid, "contest_name") + " " + s(bid, "game_name"), at);
    }

    /** A player's records from a list, newest first. */
    static List<JsonObject> of(List<JsonObject> list, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) {
            if (s(r, "user_id").equals(s(p, "id"))) out.add(0, r);
        }
        return out;
    }
}
