// Stand-in for the app's back end: the data files (resources/standin/*.json) loaded into memory, and what the
// requests of one run have saved.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Data {
    static final String TOKEN_PREFIX = "tk-";

    final JsonArray accounts;
    final JsonArray stores;
    final JsonArray menus;
    final JsonArray banners;
    final JsonArray columns;
    final JsonArray wares;
    final JsonArray messages;
    final JsonObject settings;

    /** Tokens ended by a logout (and not renewed by a later login). */
    final Set<String> loggedOut = new HashSet<>();
    /** mobile -> the SMS code last sent to it. */
    final Map<String, String> smsSent = new HashMap<>();
    /** operatorType|operator|policy version of each privacy-policy consent. */
    final Set<String> privacyConsents = new HashSet<>();
    /** store code -> discount-difference confirmation. */
    final Map<String, JsonObject> discountConfirms = new HashMap<>();
    /** store code|module name -> upload record (contract signature, POS uploads). */
    final Map<String, JsonObject> uploads = new HashMap<>();
    /** store code|message id of the messages read / deleted. */
    final Set<String> readMessages = new HashSet<>();
    final Set<String> deletedMessages = new HashSet<>();

    private Data() throws IOException {
        accounts = read("accounts.json").getAsJsonArray("accounts");
        stores = read("stores.json").getAsJsonArray("stores");
        menus = read("function-codes.json").getAsJsonArray("menus");
        banners = read("banners.json").getAsJsonArray("banners");
        JsonObject courses = read("courses.json");
        columns = courses.getAsJsonArray("columns");
        wares = courses.getAsJsonArray("wares");
        messages = read("messages.json").getAsJsonArray("messages");
        settings = read("settings.json");
    }

    static Data load() throws IOException {
        return new Data();
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IOException("missing data file standin/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(text(o, field))) return o;
        }
        return null;
    }

    JsonObject store(String code) {
        return find(stores, "storeCode", code);
    }

    JsonObject storeById(String id) {
        return find(stores, "storeId", id);
    }

    JsonObject account(String account) {
        return find(accounts, "account", account == null ? null : account.trim());
    }

    /** The account of a login name or employee code (forgotten-password screens give either). */
    JsonObject accountByCode(String code) {
        JsonObject a = account(code);
        return a != null ? a : find(accounts, "employeeCode", code == null ? null : code.trim());
    }

    static String tokenOf(JsonObject account) {
        return TOKEN_PREFIX + text(account, "account");
    }

    /** The account a session token belongs to; null for no token, an unknown one or one logged out. */
    JsonObject accountForToken(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || loggedOut.contains(token)) return null;
        return account(token.substring(TOKEN_PREFIX.length()));
    }
}
