/*
 * Stand-in of the game's backend for tests and the start, not the real server.
 * One method per path the app calls; each answer is computed from the state and the request, in the
 * shapes the app's handlers read.
 */
package stubs.backend;

import static stubs.backend.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {
    static final String[] PROFILE = {"full_name", "email", "mobile", "plot", "address_lane_1", "address_lane_2",
            "area", "pincode", "district", "state"};
    static final String[] BANK = {"ac_name", "ac_num", "ifsc_num", "bank_name", "branch"};
    static final String[] BID_ROW = {"bet_type", "game_name", "digit", "sec_digit", "points", "timestamp", "contest_name"};
    static final String[] WIN_ROW = {"amount", "timestamp", "contestName", "gameType", "bet", "bet_amount", "digit", "secdigit"};

    final State st;

    Api(State st) {
        this.st = st;
    }

    /** The answer for a path's last segment. body is a JSON object, or an array for /multipleBid. */
    JsonElement handle(String name, String method, JsonElement body) {
        if (name.equals("multipleBid")) return multipleBid(body.isJsonArray() ? body.getAsJsonArray() : wrap(body));
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        boolean save = method.equals("PUT");
        switch (name) {
            // session, account, OTP
            case "loginPlayer": return login(b);
            case "registerPlayer": return register(b);
            case "sendOTP": case "resendOTP": return otp(b);
            case "getDeviceToken": return deviceToken(b);
            case "verifyStatus": case "getUserStatus": return verify(b);
            case "getDetailsByNumber": return st.byMobile(s(b, "mobile")) != null
                    ? ok("Mobile number is registered") : fail("Mobile number is not registered");
            case "resetPassword": return resetPassword(b);
            case "changePassword": return changePassword(b);
            case "appMaintainence": return maintenance(b);
            case "getWalletPlayer": return wallet(b);
            case "lastSeen": return lastSeen(b);
            // home content and static info
            case "dashboardPlayer": return st.byMobile(s(b, "mobile")) == null ? fail("User not found") : board("main");
            case "dashboardPlayerStarline": return board("starline");
            case "dashboardPlayerGaliDisa": return board("gali");
            case "bannerPic": return bannerPic();
            case "appLink": return list(one(pick(st.seed.getAsJsonObject("app"), "app_link", "playstore_link")));
            case "contact": return list(one(st.seed.getAsJsonObject("contact").deepCopy()));
            case "noticeUser": return list(st.seed.getAsJsonArray("notices").deepCopy());
            case "howPlay": return list(st.seed.getAsJsonArray("rules").deepCopy());
            case "usersQuery": return usersQuery(b);
            case "getGameImage": return list(one(st.seed.getAsJsonObject("game_images").deepCopy()));
            case "rate": return rates("main");
            case "rateStarline": return rates("starline");
            case "rateGaliDisa": return rates("gali");
            // number lists and limits
            case "singleDigit": case "rightDigit": return numbers(State.digits(1));
            case "jodiDigit": return numbers(State.digits(2));
            case "singlePanna": return numbers(State.pannas(1));
            case "doublePanna": return numbers(State.pannas(2));
            case "triplePanna": return numbers(State.pannas(3));
            case "fullSangam": return numbers(State.pannas(0));
            case "halfSangam": return halfSangam();
            case "minMaxVal": return limits();
            // bets, results and histories
            case "playBetStarline": return starlineBet(b);
            case "playBetGaliDisa": return galiBet(b);
            case "bidFilter": return history(b, "main", st.bids, BID_ROW);
            case "userbidStarline": return history(b, "starline", st.bids, BID_ROW);
            case "getUserbidGaliDisaFilter": case "userbidGaliDisa": return history(b, "gali", st.bids, BID_ROW);
            case "winFilter": return history(b, "main", st.wins, WIN_ROW);
            case "winingStarlineFilter": return history(b, "starline", st.wins, WIN_ROW);
            case "winingGaliDisaFilter": return history(b, "gali", st.wins, WIN_ROW);
            case "oldResult": return mainChart(b);
            case "oldResultStarline": return chart("starline");
            case "oldResultGaliDisa": return chart("gali");
            // wallet, deposits, withdrawals, payout details
            case "totalAdd": return total(b, true);
            case "totalWin": return total(b, false);
            case "getUserTransHistory": return rows(b, st.ledger, "amount", "timestamp", "type");
            case "getUserTransAddHistory": return rows(b, st.onlineDeposits, "amount", "timestamp", "transaction_id");
            case "playerRequest": return rows(b, st.depositRequests, "fund", "type", "status", "timestamp");
            case "pointWithdrawHistory": return rows(b, st.withdraws, "fund", "timestamp", "type", "status");
            case "pointWithdrawMethHistory":
                return rows(b, st.withdraws, "req_id", "fund", "status", "method", "timestamp", "remark");
            case "withdrawTiming": return withdrawTiming();
            case "withdrawMoney": return withdraw(b);
            case "transferPoint": return transfer(b);
            case "adminBank": return list(one(st.seed.getAsJsonObject("admin_bank").deepCopy()));
            case "getPayID": return data(st.seed.getAsJsonObject("pay_id").deepCopy());
            case "addfundByOnline": return onlineDeposit(b);
            case "addMoney": return depositRequest(b);
            case "bankDetails": return payout(b, save, BANK);
            case "paytm": return payout(b, save, "py_number");
            case "googlepay": return payout(b, save, "g_number");
            case "phonepe": return payout(b, save, "ph_number");
            case "detailsPlayer": return details(b);
            case "updatePlayer": return updateProfile(b);
            default: return fail("Unknown path " + name);
        }
    }

    // ---- answer shapes ----

    static JsonObject answer(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return answer(true, message);
    }

    static JsonObject fail(String message) {
        return answer(false, message);
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = ok("Success");
        o.add("data", data);
        return o;
    }

    /** A data list; an empty one is answered "No data found". */
    static JsonObject list(JsonArray items) {
        return items.size() == 0 ? fail("No data found") : data(items);
    }

    static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e.isJsonObject() && e.getAsJsonObject().size() > 0) a.add(e);
        return a;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(from, k));
        return o;
    }

    JsonObject user(JsonObject b) {
        return st.players.get(s(b, "user_id"));
    }

    // ---- session, account, OTP ----

    JsonObject login(JsonObject b) {
        JsonObject p = st.byMobile(s(b, "mobile"));
        if (p == null || !s(p, "password").equals(s(b, "user_password"))) return fail("Invalid mobile number or password");
        if (p.get("block").getAsBoolean()) return fail(State.BLOCKED);
        JsonObject o = ok("Login successful");
        o.addProperty("id", s(p, "id"));
        o.addProperty("wallet", State.wallet(p));
        o.addProperty("verify", s(p, "verify"));
        for (String k : PROFILE) o.addProperty(k, s(p, k));
        return o;
    }

    JsonObject register(JsonObject b) {
        String mobile = s(b, "mobile");
        if (s(b, "full_name").isBlank()) return fail("Please enter your full name");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        if (s(b, "user_password").length() < 4) return fail("Password must be at least 4 characters");
        if (st.byMobile(mobile) != null) return fail("Mobile number already registered");
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(st.nextPlayer++));
        p.addProperty("password", s(b, "user_password"));
        p.addProperty("verify", s(st.seed, "new_player_verify"));
        p.addProperty("block", false);
        p.addProperty("wallet", 0);
        for (String k : PROFILE) p.addProperty(k, s(b, k));
        for (String k : BANK) p.addProperty(k, "");
        for (String k : new String[] {"py_number", "g_number", "ph_number"}) p.addProperty(k, "");
        st.players.put(s(p, "id"), p);
        return ok("Registration successful");
    }

    JsonObject otp(JsonObject b) {
        String mobile = s(b, "mobile");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        String code = String.format(Locale.ROOT, "%04d", st.random.nextInt(10000));
        st.otps.put(mobile, code);
        JsonObject o = ok("OTP sent to " + mobile);
        o.addProperty("otp", code);
        return o;
    }

    JsonObject deviceToken(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        p.addProperty("device_token", s(b, "device_token"));
        return ok("Device token saved");
    }

    JsonObject verify(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        JsonObject o = ok(s(p, "verify").equals("1") ? "User verified" : "User not verified");
        o.addProperty("verify", s(p, "verify"));
        return o;
    }

    JsonObject resetPassword(JsonObject b) {
        JsonObject p = st.byMobile(s(b, "mobile"));
        if (p == null) return fail("Mobile number is not registered");
        if (s(b, "user_pass").length() < 4) return fail("Password must be at least 4 characters");
        if (!s(b, "user_pass").equals(s(b, "user_con_pass"))) return fail("Passwords do not match");
        p.addProperty("password", s(b, "user_pass"));
        return ok("Password reset successfully");
    }

    JsonObject changePassword(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        if (!s(p, "password").equals(s(b, "old_pass"))) return fail("Old password is wrong");
        if (s(b, "user_password").length() < 4) return fail("Password must be at least 4 characters");
        p.addProperty("password", s(b, "user_password"));
        return ok("Password changed");
    }

    JsonObject maintenance(JsonObject b) {
        JsonObject app = st.seed.getAsJsonObject("app");
        JsonObject o;
        if (app.get("maintenance").getAsBoolean()) {
            o = ok("App under maintenance");
            o.addProperty("data", s(app, "maintenance_text"));
        } else {
            o = fail(s(app, "version").equals(s(b, "version")) ? "version up to date" : "update available");
            o.addProperty("data", s(app, "version").equals(s(b, "version")) ? "" : s(app, "apk_link"));
        }
        return o;
    }

    JsonObject wallet(JsonObject b) {
        JsonObject p = user(b);
        JsonObject o = p == null ? fail("User not found") : ok("Wallet balance");
        o.addProperty("block", p != null && p.get("block").getAsBoolean());
        o.addProperty("data", p == null ? 0 : State.wallet(p));
        return o;
    }

    JsonObject lastSeen(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        p.addProperty("last_seen", State.stamp(LocalDateTime.now()));
        return p.get("block").getAsBoolean() ? fail(State.BLOCKED) : ok("Last seen updated");
    }

    // ---- home content ----

    JsonObject board(String section) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.contests(section).values()) {
            JsonObject row = c.deepCopy();
            row.addProperty("result_num", st.todayResult(section, s(c, "id")));
            a.add(row);
        }
        return list(a);
    }

    JsonObject bannerPic() {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            JsonObject o = new JsonObject();
            o.addProperty("image", e.getAsString());
            a.add(o);
        }
        return list(a);
    }

    JsonObject usersQuery(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        if (s(b, "user_question").isBlank()) return fail("Please write your query");
        JsonObject q = State.record(p, LocalDateTime.now());
        q.addProperty("user_question", s(b, "user_question"));
        st.queries.add(q);
        return ok("Your query has been sent");
    }

    JsonObject rates(String section) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonObject("rates").getAsJsonArray(section)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("game", s(r, "game"));
            o.addProperty("rate", s(r, "per") + " - " + s(r, "win"));
            a.add(o);
        }
        return list(a);
    }

    // ---- number lists and limits ----

    static JsonObject numbers(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("number", v);
            a.add(o);
        }
        return list(a);
    }

    static JsonObject halfSangam() {
        JsonObject o = ok("Success");
        JsonArray digits = new JsonArray();
        for (String d : State.digits(1)) {
            JsonObject x = new JsonObject();
            x.addProperty("digit", d);
            digits.add(x);
        }
        JsonArray pannas = new JsonArray();
        for (String p : State.pannas(0)) {
            JsonObject x = new JsonObject();
            x.addProperty("panna", p);
            pannas.add(x);
        }
        o.add("digit", digits);
        o.add("panna", pannas);
        return o;
    }

    JsonObject limits() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("limits").entrySet()) {
            o.addProperty(e.getKey(), e.getValue().getAsString());
        }
        return data(o);
    }

    // ---- bets ----

    /** Why a player may not stake these points, or null. */
    String stakeProblem(JsonObject p, String pointsText, int alreadyStaked) {
        if (p == null) return "User not found";
        if (p.get("block").getAsBoolean()) return State.BLOCKED;
        Integer points = State.amount(pointsText);
        if (points == null || points <= 0) return "Please enter valid points";
        if (points < st.limit("Minimum_Bid_Amount")) return "Minimum bid amount is " + st.limit("Minimum_Bid_Amount");
        if (points > st.limit("Maximum_Bid_Amount")) return "Maximum bid amount is " + st.limit("Maximum_Bid_Amount");
        if (alreadyStaked + points > State.wallet(p)) return "Insufficient wallet balance";
        return null;
    }

    /** Why a main-market bid is refused, or null. */
    String mainProblem(JsonObject bid, JsonObject p, int alreadyStaked) {
        String g = s(bid, "game_type");
        String type = s(bid, "bet_type");
        String d = s(bid, "digit");
        String sd = s(bid, "sec_digit");
        JsonObject m = st.markets.get(s(bid, "contest_id"));
        if (m == null) return "Market not found";
        if (!s(m, "status").equals("1")) return "Market is closed";
        if (!g.matches("[1-7]")) return "Invalid game type";
        boolean sided = !g.equals("2") && !g.equals("7");
        if (sided && !type.equals("open") && !type.equals("close")) return "Please choose open or close";
        List<String> list = State.numbers("main", g);
        if (list != null && !list.contains(d)) return "Invalid number " + d;
        if (g.equals("6") && type.equals("open") && !(State.isDigit(d) && State.isPanna(sd))) return "Invalid half sangam " + d + "-" + sd;
        if (g.equals("6") && type.equals("close") && !(State.isPanna(d) && State.isDigit(sd))) return "Invalid half sangam " + d + "-" + sd;
        if (g.equals("7") && !(State.isPanna(d) && State.isPanna(sd))) return "Invalid full sangam " + d + "-" + sd;
        boolean openSide = g.equals("2") || (!g.equals("7") && type.equals("open"));
        JsonObject today = st.results.get("main|" + s(m, "id") + "|" + LocalDate.now());
        LocalTime cutoff = State.time(s(m, openSide ? "str_time" : "end_time"));
        if (!State.nowMinute().isBefore(cutoff) || (today != null && (openSide || !s(today, "close").isEmpty()))) {
            return openSide ? "Open bet time is over" : "Close bet time is over";
        }
        return stakeProblem(p, s(bid, "points"), alreadyStaked);
    }

    /** Places all the bids or none; one answer object per bid. */
    JsonArray multipleBid(JsonArray in) {
        JsonArray out = new JsonArray();
        if (in.size() == 0) {
            out.add(fail("No bids sent"));
            return out;
        }
        String problem = null;
        int staked = 0;
        for (JsonElement e : in) {
            JsonObject bid = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            problem = mainProblem(bid, user(bid), staked);
            if (problem != null) break;
            staked += State.amount(s(bid, "points"));
        }
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : in) {
            if (problem != null) {
                out.add(fail(problem));
                continue;
            }
            JsonObject bid = e.getAsJsonObject();
            JsonObject placed = st.addBid(user(bid), "main", s(bid, "contest_id"), s(bid, "game_type"),
                    s(bid, "game_type").equals("2") || s(bid, "game_type").equals("7") ? "" : s(bid, "bet_type"),
                    s(bid, "digit"), s(bid, "sec_digit"), State.amount(s(bid, "points")), now.toLocalDate(), now);
            JsonObject o = ok("Bid placed successfully");
            o.addProperty("bid_id", s(placed, "id"));
            out.add(o);
        }
        return out;
    }

    JsonObject starlineBet(JsonObject b) {
        JsonObject p = user(b);
        JsonObject slot = st.starline.get(s(b, "contest_id"));
        String g = s(b, "game_type");
        List<String> list = State.numbers("starline", g);
        String problem = slot == null ? "Slot not found"
                : !s(slot, "status").equals("1") ? "Slot is closed"
                : list == null ? "Invalid game type"
                : !list.contains(s(b, "digit")) ? "Invalid number " + s(b, "digit")
                : !State.nowMinute().isBefore(State.time(s(slot, "str_time")))
                        || st.results.containsKey("starline|" + s(slot, "id") + "|" + LocalDate.now()) ? "Bet time is over"
                : stakeProblem(p, s(b, "points"), 0);
        if (problem != null) return fail(problem);
        LocalDateTime now = LocalDateTime.now();
        st.addBid(p, "starline", s(slot, "id"), g, "", s(b, "digit"), "", State.amount(s(b, "points")), now.toLocalDate(), now);
        return ok("Bid placed successfully");
    }

    JsonObject galiBet(JsonObject b) {
        JsonObject p = user(b);
        JsonObject market = st.gali.get(s(b, "contest_id"));
        String g = s(b, "game_type");
        List<String> list = State.numbers("gali", g);
        LocalDate date = State.date(s(b, "date"));
        LocalDate today = LocalDate.now();
        String problem = market == null ? "Market not found"
                : !s(market, "status").equals("1") ? "Market is closed"
                : list == null ? "Invalid game type"
                : !list.contains(s(b, "digit")) ? "Invalid number " + s(b, "digit")
                : date == null ? "Invalid date " + s(b, "date")
                : date.isBefore(today) || st.results.containsKey("gali|" + s(market, "id") + "|" + date)
                        || (date.equals(today) && !State.nowMinute().isBefore(State.time(s(market, "str_time"))))
                        ? "Bet time is over"
                : stakeProblem(p, s(b, "points"), 0);
        if (problem != null) return fail(problem);
        st.addBid(p, "gali", s(market, "id"), g, "", s(b, "digit"), "", State.amount(s(b, "points")), date,
                LocalDateTime.now());
        return ok("Bid placed successfully");
    }

    // ---- histories and charts ----

    /** A player's records of one section dated within date_from..date_to (inclusive). */
    JsonObject history(JsonObject b, String section, List<JsonObject> records, String[] keys) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        LocalDate from = State.date(s(b, "date_from"));
        LocalDate to = State.date(s(b, "date_to"));
        if (from == null || to == null) return fail("Please choose valid dates");
        JsonArray a = new JsonArray();
        for (JsonObject r : State.of(records, p)) {
            LocalDate d = LocalDate.parse(s(r, "date"));
            if (s(r, "section").equals(section) && !d.isBefore(from) && !d.isAfter(to)) a.add(pick(r, keys));
        }
        return list(a);
    }

    JsonObject rows(JsonObject b, List<JsonObject> records, String... keys) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        JsonArray a = new JsonArray();
        for (JsonObject r : State.of(records, p)) a.add(pick(r, keys));
        return list(a);
    }

    /** Main market panel chart: one row per declared day, oldest first. */
    JsonObject mainChart(JsonObject b) {
        JsonArray a = new JsonArray();
        for (JsonObject r : sortedResults("main")) {
            if (!s(r, "contest_id").equals(s(b, "contest_id"))) continue;
            LocalDate d = LocalDate.parse(s(r, "date"));
            JsonObject row = new JsonObject();
            row.addProperty("day", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            row.addProperty("date", d.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            row.addProperty("result", s(r, "result_num"));
            row.addProperty("digits", s(r, "result_num"));
            a.add(row);
        }
        return list(a);
    }

    /** Starline / Gali chart items: time = date, contest_name = slot time / market name. */
    JsonObject chart(String section) {
        JsonArray a = new JsonArray();
        for (JsonObject r : sortedResults(section)) {
            JsonObject row = new JsonObject();
            row.addProperty("contest_id", s(r, "contest_id"));
            row.addProperty("time", s(r, "date"));
            row.addProperty("oldresult", s(r, "result_num"));
            row.addProperty("contest_name", s(r, "contest_name"));
            a.add(row);
        }
        return list(a);
    }

    List<JsonObject> sortedResults(String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.results.values()) if (s(r, "section").equals(section)) out.add(r);
        out.sort((x, y) -> s(x, "date").compareTo(s(y, "date")));
        return out;
    }

    // ---- wallet ----

    JsonObject total(JsonObject b, boolean deposits) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        int sum = 0;
        if (deposits) {
            for (JsonObject d : State.of(st.onlineDeposits, p)) sum += d.get("amount").getAsInt();
            for (JsonObject d : State.of(st.depositRequests, p)) {
                if (s(d, "status").equals("Approved")) sum += Integer.parseInt(s(d, "fund"));
            }
        } else {
            for (JsonObject w : State.of(st.wins, p)) sum += Integer.parseInt(s(w, "amount"));
        }
        JsonObject o = ok("Success");
        o.addProperty("data", sum);
        return o;
    }

    JsonObject withdrawTiming() {
        return data(st.seed.getAsJsonObject("withdraw_window").deepCopy());
    }

    JsonObject withdraw(JsonObject b) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        if (p.get("block").getAsBoolean()) return fail(State.BLOCKED);
        JsonObject window = st.seed.getAsJsonObject("withdraw_window");
        LocalTime now = State.nowMinute();
        if (now.isBefore(State.time(s(window, "open"))) || now.isAfter(State.time(s(window, "close")))) {
            return fail("Withdraw is open from " + s(window, "open") + " to " + s(window, "close"));
        }
        Integer fund = State.amount(s(b, "fund"));
        String method = s(b, "method");
        if (fund == null || fund <= 0) return fail("Please enter a valid amount");
        if (fund < st.limit("Minimum_Withdrawal")) return fail("Minimum withdrawal amount is " + st.limit("Minimum_Withdrawal"));
        if (fund > st.limit("Maximum_Withdrawal")) return fail("Maximum withdrawal amount is " + st.limit("Maximum_Withdrawal"));
        if (!List.of("phonepe", "paytm", "googlepay", "bank").contains(method)) return fail("Please choose a payment method");
        if (fund > State.wallet(p)) return fail("Insufficient wallet balance");
        LocalDateTime at = LocalDateTime.now();
        JsonObject w = State.record(p, at);
        w.addProperty("req_id", String.valueOf(st.nextRequest++));
        w.addProperty("fund", String.valueOf(fund));
        w.addProperty("method", method);
        w.addProperty("type", method);
        w.addProperty("status", "Pending");
        w.addProperty("remark", "");
        st.withdraws.add(w);
        st.move(p, -fund, "Withdraw request " + s(w, "req_id"), at);
        return ok("Withdraw request submitted");
    }

    JsonObject transfer(JsonObject b) {
        JsonObject p = user(b);
        JsonObject to = st.byMobile(s(b, "receiver_mobile"));
        Integer amount = State.amount(s(b, "amount"));
        if (p == null) return fail("User not found");
        if (p.get("block").getAsBoolean()) return fail(State.BLOCKED);
        if (to == null) return fail("Receiver mobile number is not registered");
        if (to == p) return fail("You cannot transfer points to yourself");
        if (amount == null || amount <= 0) return fail("Please enter valid points");
        if (amount < st.limit("Minimum_Transfer")) return fail("Minimum transfer amount is " + st.limit("Minimum_Transfer"));
        if (amount > st.limit("Maximum_Transfer")) return fail("Maximum transfer amount is " + st.limit("Maximum_Transfer"));
        if (amount > State.wallet(p)) return fail("Insufficient wallet balance");
        LocalDateTime at = LocalDateTime.now();
        st.move(p, -amount, "Transfer to " + s(to, "mobile"), at);
        st.move(to, amount, "Transfer from " + s(p, "mobile"), at);
        return ok("Points transferred");
    }

    String depositProblem(JsonObject p, Integer fund) {
        if (p == null) return "User not found";
        if (p.get("block").getAsBoolean()) return State.BLOCKED;
        if (fund == null || fund <= 0) return "Please enter a valid amount";
        if (fund < st.limit("Minimum_Deposit")) return "Minimum deposit amount is " + st.limit("Minimum_Deposit");
        if (fund > st.limit("Maximum_Deposit")) return "Maximum deposit amount is " + st.limit("Maximum_Deposit");
        return null;
    }

    JsonObject onlineDeposit(JsonObject b) {
        JsonObject p = user(b);
        Integer fund = State.amount(s(b, "fund"));
        String tr = s(b, "transaction_id");
        String problem = depositProblem(p, fund);
        if (problem == null && tr.isBlank()) problem = "Transaction id missing";
        for (JsonObject d : st.onlineDeposits) if (problem == null && s(d, "transaction_id").equals(tr)) problem = "Transaction already added";
        if (problem != null) return fail(problem);
        st.addOnlineDeposit(p, fund, tr, LocalDateTime.now());
        return ok("Fund added successfully");
    }

    /** Multipart /addMoney: a manual deposit request waiting for approval; the screenshot is the "image" part. */
    JsonObject depositRequest(JsonObject b) {
        JsonObject p = user(b);
        Integer fund = State.amount(s(b, "fund"));
        String utr = s(b, "utr_number");
        String problem = depositProblem(p, fund);
        if (problem == null && utr.length() != 12) problem = "Please enter valid 12-character UTR number";
        if (problem == null && !List.of("QR", "account", "UPI").contains(s(b, "payment_method"))) problem = "Please choose a payment method";
        if (problem == null && s(b, "image").isEmpty()) problem = "Please attach the payment screenshot";
        for (JsonObject d : st.depositRequests) if (problem == null && s(d, "utr_number").equals(utr)) problem = "UTR number already used";
        if (problem != null) return fail(problem);
        JsonObject d = State.record(p, LocalDateTime.now());
        d.addProperty("req_id", String.valueOf(st.nextRequest++));
        d.addProperty("fund", String.valueOf(fund));
        d.addProperty("type", s(b, "payment_method"));
        d.addProperty("utr_number", utr);
        d.addProperty("image", s(b, "image"));
        d.addProperty("image_bytes", s(b, "image_bytes"));
        d.addProperty("status", "Pending");
        st.depositRequests.add(d);
        return ok("Payment request submitted, points are added after approval");
    }

    /** POST reads the stored details, PUT saves them (payout numbers come as "number"). */
    JsonObject payout(JsonObject b, boolean save, String... keys) {
        JsonObject p = user(b);
        if (p == null) return fail("User not found");
        if (!save) return list(one(pick(p, keys)));
        if (keys.length == 1) {
            if (!s(b, "number").matches("\\d{10}")) return fail("Please enter a valid 10 digit number");
            p.addProperty(keys[0], s(b, "number"));
            return ok("Number updated");
        }
        for (String k : keys) if (s(b, k).isBlank()) return fail("Please fill all bank details");
        for (String k : keys) p.addProperty(k, s(b, k).trim());
        return ok("Bank details updated");
    }

    JsonObject details(JsonObject b) {
        JsonObject p = st.byMobile(s(b, "mobile"));
        if (p == null) return fail("User not found");
        JsonObject o = ok("Success");
        for (String k : PROFILE) o.addProperty(k, s(p, k));
        return o;
    }

    JsonObject updateProfile(JsonObject b) {
        JsonObject p = st.byMobile(s(b, "mobile"));
        if (p == null) return fail("User not found");
        if (s(b, "full_name").isBlank()) return fail("Please enter your full name");
        for (String k : PROFILE) if (b.has(k)) p.addProperty(k, s(b, k));
        return ok("Profile updated");
    }
}
