// Stand-in for the app's back end: the new-store pass of each store (resources/standin/storepass.json) and
// what the missions' saves changed, kept in memory for the server's life.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class PassData {
    /** Mission name (the part after get/save in the path) -> the hub's round field prefix. */
    static final String[][] ROUNDS = {
            {"FirstOrder", "roundone"}, {"StartupMeeting", "roundtwo"}, {"Internship", "roundthree"},
            {"StartHelp", "roundfour"}, {"NewstoreRequired", "roundfive"}, {"HotOpening", "roundsix"}};

    private final JsonObject stores;

    PassData() {
        try (InputStream in = PassData.class.getResourceAsStream("/standin/storepass.json")) {
            if (in == null) throw new IOException("missing data file standin/storepass.json");
            stores = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("stores");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store's pass ({hub, missions}); null when the store has none. */
    JsonObject of(String storeCode) {
        return stores.has(storeCode) ? stores.getAsJsonObject(storeCode) : null;
    }

    static String round(String mission) {
        for (String[] r : ROUNDS) if (r[0].equals(mission)) return r[1];
        return null;
    }
}
