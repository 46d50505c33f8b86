// Stand-in for the app's back end: one reply (status, content type, bytes).
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(int status, JsonObject envelope) {
        return new Reply(status, "application/json; charset=UTF-8",
                Api.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }
}
