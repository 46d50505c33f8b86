// Stand-in for the app's back end: one request as the handlers see it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Req {
    final String method;
    /** Path without leading and trailing slashes, e.g. "front/user/info/v1". */
    final String path;
    final Map<String, String> query;
    /** The JSON object body; empty when the body is absent, "null" or not an object. */
    final JsonObject body;
    /** The body as sent (a JSON array body is read from here). */
    final String raw;
    final String token;
    /** "http://host:port/" as the client addressed the server. */
    final String base;

    Req(String method, String path, Map<String, String> query, String rawBody, String token, String base) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = parse(rawBody);
        this.raw = rawBody;
        this.token = token;
        this.base = base;
    }

    private static JsonObject parse(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // not JSON: no fields
        }
        return new JsonObject();
    }

    /** A field from the query string, else from the body (as text); null when neither has it. */
    String str(String name) {
        String q = query.get(name);
        if (q != null) return q;
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String first(String... names) {
        for (String n : names) {
            String v = str(n);
            if (v != null) return v;
        }
        return null;
    }

    long num(String name, long fallback) {
        String v = str(name);
        try {
            return v == null ? fallback : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonObject obj(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
