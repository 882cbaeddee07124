// Stand-in server paths of the melvilia SDK's reports (its hosts are the app's server): the click
// log and the play-time report, whose signature is checked with the app's key from the seed's
// client conf (melvilia_app_secret). What arrives is kept in clicks and plays.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class MelviliaRoutes {
    private final StubServer s;
    /** Each click: its query (common params) and body. */
    public final JsonArray clicks = new JsonArray();
    /** Each accepted play report's params. */
    public final JsonArray plays = new JsonArray();

    MelviliaRoutes(StubServer s) {
        this.s = s;
        s.route("/index.php/click/log", c -> {
            JsonObject r = c.body.deepCopy();
            for (Map.Entry<String, String> e : c.query.entrySet()) r.addProperty(e.getKey(), e.getValue());
            clicks.add(r);
            return StubServer.sdkOk(null);
        });
        s.route("/index.php/cpa/play", this::play);
    }

    /** Accepts a play report whose sign fits its params; answers the id's total play time. */
    private JsonObject play(StubServer.Call c) {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (!e.getKey().equals("sign")) params.put(e.getKey(), e.getValue().getAsString());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("key=").append(s.seed.getAsJsonObject("client_conf").get("melvilia_app_secret").getAsString());
        if (!md5(text.toString()).equals(c.str("sign"))) return StubServer.fail(403, "sign error");
        plays.add(c.body);
        int total = 0;
        for (JsonElement e : plays) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(c.str("id"))) total += p.get("count_time").getAsInt();
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", c.str("id"));
        r.addProperty("total_time", total);
        return StubServer.sdkOk(r);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
