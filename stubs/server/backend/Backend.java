/*
 * Stand-in for the app's backend: the JSON API that keeps the accounts, coins and payments, on the
 * JDK's HttpServer, with its state in memory and its catalogue and configuration in
 * stubs/server/backend.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class Backend {
    static final long DAY = 24 * 60 * 60 * 1000L;

    public static class User {
        public String id, thirdPartyId, name, email, avatar, sex, deviceId, referralCode, token;
        public int balance;
        public long lastCheckIn;
        public final List<long[]> credits = new ArrayList<>();
        public final List<JsonObject> payments = new ArrayList<>();
        public final JsonArray appsHistory = new JsonArray();
        public final Map<String, Long> rewardedApps = new HashMap<>();
    }

    final JsonObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    private final HttpServer server;
    private int transactions;

    public Backend(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend("stubs/server/backend.json");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public User user(String thirdPartyId) {
        return users.get(thirdPartyId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8).trim();
        JsonObject reply;
        synchronized (this) {
            try {
                reply = body.startsWith("{") ? answer(JsonParser.parseString(body).getAsJsonObject()) : registerToken(body);
            } catch (RuntimeException e) {
                reply = status("1", "Bad request: " + e);
            }
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; )
            all.write(buffer, 0, n);
        return all.toByteArray();
    }

    /** The push-token registration: a Base64-encoded JSON with the user id and the token. */
    private JsonObject registerToken(String encoded) {
        JsonObject request = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        for (User user : users.values())
            if (user.id.equals(text(request, "user_id"))) {
                user.token = text(request, "notification_id");
                return status("0", "Token registered");
            }
        return status("1", "Unknown user");
    }

    JsonObject answer(JsonObject request) {
        String function = text(request, "function");
        JsonObject parameters = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
        JsonObject input = parameters.has("inputData") ? parameters.getAsJsonObject("inputData") : new JsonObject();
        if ("User.createAccountUsingGoogle".equals(function) || "User.createAccountUsingFacebook".equals(function))
            return login(input);
        User user = sessions.get(text(request, "session_id"));
        if (user == null)
            return status("1", "SESSION_INVALID: please sign in again");
        switch (function == null ? "" : function) {
            case "User.daily_check_in":
                if (System.currentTimeMillis() - user.lastCheckIn < DAY)
                    return status("1", "You have checked in already. Come back tomorrow.");
                user.lastCheckIn = System.currentTimeMillis();
                return credit(user, config().get("daily_checkin_reward_coin").getAsInt(), "Daily check-in done", "dailyCheckIn", null, "Daily check-in");
            case "App.InstallFinished":
                return creditApp(user, "install:" + text(input, "app_code"), Long.MAX_VALUE, number(input, "coin"), "installApp", text(input, "app_name"));
            case "App.OpenAppDaily":
                return creditApp(user, "open:" + text(input, "app_code"), DAY, number(input, "coin"), "openApp", text(input, "app_name"));
            case "User.addMoreCoin":
                return credit(user, number(input, "add_coin"), "Coins added", "addMoreCoin", null, text(input, "trans_type"));
            case "User.getCoinsByClickedEgg":
                return credit(user, number(input, "add_coin"), "Coins added", "clickEgg", null, "Click egg");
            case "User.getNotifications":
                JsonObject notifications = new JsonObject();
                notifications.add("notifications", data.getAsJsonArray("notifications"));
                return list("data", notifications);
            case "User.getAppsHistory":
                JsonObject history = new JsonObject();
                history.add("apps_history", user.appsHistory);
                return list("data", history);
            case "App.getListAppsToInstall":
                JsonObject offers = new JsonObject();
                offers.add("apps", data.getAsJsonArray("install_apps"));
                return list("data", offers);
            case "App.getListGamesToPlay":
                return list("data", data.getAsJsonArray("games"));
            case "User.getAppsToShare":
                JsonObject apps = new JsonObject();
                apps.add("apps", data.getAsJsonArray("share_apps"));
                return list("data", apps);
            case "User.getTops":
                JsonObject tops = new JsonObject();
                tops.add("top_total", tops(Long.MAX_VALUE));
                tops.add("top_week", tops(7 * DAY));
                tops.add("top_month", tops(30 * DAY));
                return list("data", tops);
            case "User.getPaymentHistory":
                return payments(user, "payment_history", false);
            case "User.getPendingPayment":
                return payments(user, "pending_payment", true);
            case "Account.Recharge":
                return redeem(user, number(input, "amount") * config().get("exchange_rate_usd_coin").getAsInt(),
                        "recharge", text(input, "subscriber_number"), false);
            case "Account.PaypalPayment":
                return redeem(user, number(input, "amount") * config().get("exchange_rate_usd_coin").getAsInt(),
                        "paypal_payment", text(input, "paypal_email"), false);
            case "Purchase.LookNumber":
                return lookNumber(input);
            case "Purchase.Payment":
                return redeem(user, number(input, "amount"), "recharge", text(input, "number"), true);
            case "User.reportErrorRecharge":
            case "User.reportErrorPaypalPayment":
                for (JsonObject payment : user.payments)
                    if (payment.get("trans_id").getAsString().equals(text(input, "trans_id"))) {
                        payment.addProperty("report", text(input, "message"));
                        return status("0", "Report received");
                    }
                return status("1", "Unknown transaction");
            default:
                return status("1", "Unknown function: " + function);
        }
    }

    private JsonObject login(JsonObject input) {
        String thirdPartyId = text(input, "third_party_id");
        if (thirdPartyId == null || thirdPartyId.isEmpty())
            return status("1", "No account id given");
        User user = users.get(thirdPartyId);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(1001 + users.size());
            user.thirdPartyId = thirdPartyId;
            user.referralCode = "R" + user.id;
            user.balance = data.get("start_balance").getAsInt();
            creditSharer(Objects.toString(text(input, "install_refferer"), ""));
            users.put(thirdPartyId, user);
        }
        user.name = Objects.toString(text(input, "username"), "");
        user.email = Objects.toString(text(input, "email"), "");
        user.avatar = Objects.toString(text(input, "avatar_url"), "");
        user.sex = Objects.toString(text(input, "sex"), "");
        user.deviceId = Objects.toString(text(input, "device_id"), "");
        sessions.values().remove(user);
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);

        JsonObject account = new JsonObject();
        account.addProperty("balance", String.valueOf(user.balance));
        JsonObject profile = new JsonObject();
        profile.addProperty("username", user.name);
        profile.addProperty("avatar_url", user.avatar);
        profile.addProperty("email", user.email);
        profile.addProperty("sex", user.sex);
        profile.addProperty("user_id", user.id);
        profile.addProperty("referral_code", user.referralCode);
        profile.addProperty("device_id", user.deviceId);
        profile.add("account", account);
        profile.addProperty("notification_setting", 1);
        profile.add("app_config", config());
        JsonObject reply = list("data", profile);
        reply.addProperty("session_id", session);
        return reply;
    }

    /** A new account installed through a shared link: its referrer names the sharer's user id. */
    private void creditSharer(String referrer) {
        for (String part : referrer.split("&"))
            for (User sharer : users.values())
                if (part.equals("user_id=" + sharer.id))
                    credit(sharer, config().get("coin_for_share_app_link").getAsInt(), "", "shareAppLink", null, "Shared link");
    }

    private JsonObject config() {
        return data.getAsJsonObject("app_config");
    }

    private JsonObject credit(User user, int coins, String message, String type, String appName, String what) {
        user.balance += coins;
        user.credits.add(new long[]{System.currentTimeMillis(), coins});
        JsonObject entry = new JsonObject();
        entry.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entry.addProperty("type", type);
        entry.addProperty("app_name", Objects.toString(appName, ""));
        entry.addProperty("data", Objects.toString(what, ""));
        entry.addProperty("added_coin", String.valueOf(coins));
        user.appsHistory.add(entry);
        JsonObject reply = status("0", message);
        reply.add("account", account(user));
        return reply;
    }

    /** Credits an app once, or again once `every` milliseconds have passed. */
    private JsonObject creditApp(User user, String key, long every, int coins, String type, String appName) {
        Long last = user.rewardedApps.get(key);
        if (last != null && (every == Long.MAX_VALUE || System.currentTimeMillis() - last < every))
            return status("1", "You have received the coins for this app already.");
        user.rewardedApps.put(key, System.currentTimeMillis());
        return credit(user, coins, "Coins added", type, appName, appName);
    }

    private JsonArray tops(long window) {
        List<Object[]> ranked = new ArrayList<>();
        for (User user : users.values()) {
            long coins = 0;
            for (long[] credit : user.credits)
                if (window == Long.MAX_VALUE || System.currentTimeMillis() - credit[0] < window)
                    coins += credit[1];
            ranked.add(new Object[]{user, coins});
        }
        ranked.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("order", String.valueOf(i + 1));
            row.addProperty("user_name", ((User) ranked.get(i)[0]).name);
            row.addProperty("coins", (Long) ranked.get(i)[1]);
            row.addProperty("avatar_url", ((User) ranked.get(i)[0]).avatar);
            list.add(row);
        }
        return list;
    }

    private JsonObject payments(User user, String key, boolean pendingOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject payment : user.payments)
            if (!pendingOnly || payment.get("pending").getAsBoolean())
                list.add(payment);
        JsonObject holder = new JsonObject();
        holder.add(key, list);
        return list("data", holder);
    }

    /** Debits the coins of a redeem and keeps it as a pending payment. */
    private JsonObject redeem(User user, int coins, String type, String receiver, boolean accountInData) {
        if (coins <= 0 || receiver == null || receiver.isEmpty())
            return status("1", "The redeem is not valid.");
        if (user.balance < coins)
            return status("1", "You do not have enough coins.");
        user.balance -= coins;
        JsonObject payment = new JsonObject();
        payment.addProperty("trans_id", "T" + (++transactions));
        payment.addProperty("payment_type", type);
        payment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        payment.addProperty("received_acc", receiver);
        payment.addProperty("minus_coin", String.valueOf(coins));
        payment.addProperty("pending", true);
        user.payments.add(payment);
        JsonObject reply = status("0", "Your request is received: " + coins + " coins for " + receiver + ".");
        if (accountInData) {
            JsonObject holder = new JsonObject();
            holder.add("account", account(user));
            reply.add("data", holder);
        } else {
            reply.add("account", account(user));
        }
        return reply;
    }

    /** The operators of a number's country, by its dial code; the chosen one with its packages. */
    private JsonObject lookNumber(JsonObject input) {
        String number = text(input, "number"), slug = text(input, "operatorSlug");
        JsonArray alternatives = new JsonArray();
        JsonObject chosen = null;
        String country = null;
        for (JsonElement element : data.getAsJsonArray("operators")) {
            JsonObject operator = element.getAsJsonObject();
            if (number == null || !number.startsWith(operator.get("dial_code").getAsString()))
                continue;
            country = operator.get("alpha2").getAsString();
            JsonObject alternative = new JsonObject();
            for (String key : new String[]{"name", "slug", "logoImage"})
                alternative.add(key, operator.get(key));
            alternatives.add(alternative);
            if (operator.get("slug").getAsString().equals(slug)) {
                chosen = operator.deepCopy();
                chosen.addProperty("number", number.substring(1));
            }
        }
        if (country == null)
            return status("1", "The number is not valid.");
        JsonObject result = new JsonObject();
        result.add("operator", chosen);
        result.add("altOperator", alternatives);
        JsonObject countryObject = new JsonObject();
        countryObject.addProperty("alpha2", country);
        result.add("country", countryObject);
        return list("data", result);
    }

    private static JsonObject account(User user) {
        JsonObject account = new JsonObject();
        account.addProperty("balance", String.valueOf(user.balance));
        return account;
    }

    private static JsonObject list(String key, JsonElement value) {
        JsonObject reply = status("0", "OK");
        reply.add(key, value);
        return reply;
    }

    static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static int number(JsonObject object, String key) {
        String value = text(object, key);
        return value == null ? 0 : (int) Double.parseDouble(value);
    }
}
