// Stand-in server paths of the news reading part (com.nortenex.http.NorteNexServerApi), seeded from
// the "news" block of seed.json: read tasks fill a ring from the uploaded progress and give the seeded
// reward once it is full, while they have times left; bottom tasks count the read rewards claimed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsRoutes {
    private final StubServer s;
    private final JsonObject news;
    /** token:task_id → {pro_crt, times_crt} of a read task */
    public final Map<String, JsonObject> reads = new ConcurrentHashMap<>();
    /** token → read rewards claimed */
    public final Map<String, Integer> claimed = new ConcurrentHashMap<>();

    static void install(StubServer s) {
        new NewsRoutes(s);
    }

    private NewsRoutes(StubServer s) {
        this.s = s;
        news = s.seed.getAsJsonObject("news");
        s.route("/read/conf", c -> {
            JsonObject conf = s.seed.getAsJsonObject("client_conf").deepCopy();
            for (Map.Entry<String, JsonElement> e : news.getAsJsonObject("conf").entrySet()) {
                conf.add(e.getKey(), e.getValue());
            }
            return StubServer.ok(conf);
        });
        s.user("/read/task/info", this::info);
        s.user("/read/upload", this::upload);
        s.user("/read/reward", this::reward);
    }

    private JsonObject read(StubServer.Call c, int taskId) {
        return reads.computeIfAbsent(StubServer.token(c) + ":" + taskId, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("pro_crt", 0);
            o.addProperty("times_crt", news.get("read_times").getAsInt());
            return o;
        });
    }

    private JsonObject info(StubServer.Call c) {
        JsonObject bottoms = news.getAsJsonObject("bottom_tasks");
        JsonArray out = new JsonArray();
        JsonElement ids = c.body.get("task_ids");
        for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            int taskId = id.getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("task_id", taskId);
            JsonObject bottom = bottoms.getAsJsonObject(String.valueOf(taskId));
            JsonObject reward = new JsonObject();
            if (bottom != null) {
                int rounds = bottom.get("rounds").getAsInt();
                int done = Math.min(rounds, claimed.getOrDefault(StubServer.token(c), 0));
                item.addProperty("title", bottom.get("title").getAsString());
                item.addProperty("pro_crt", done);
                item.addProperty("pro_total", rounds);
                item.addProperty("times_crt", done < rounds ? 1 : 0);
                item.addProperty("times_total", 1);
                reward.add("asset", bottom.getAsJsonObject("reward").get("gold"));
                reward.add("coupon", bottom.getAsJsonObject("reward").get("coupon"));
            } else {
                JsonObject state = read(c, taskId);
                item.add("pro_crt", state.get("pro_crt"));
                item.addProperty("pro_total", 100);
                item.add("times_crt", state.get("times_crt"));
                item.add("times_total", news.get("read_times"));
                reward.add("asset", news.getAsJsonObject("read_reward").get("gold"));
                reward.add("coupon", news.getAsJsonObject("read_reward").get("coupon"));
            }
            item.add("reward", reward);
            out.add(item);
        }
        return StubServer.ok(out);
    }

    private JsonObject upload(StubServer.Call c) {
        JsonObject state = read(c, c.num("task_id"));
        int progress = Math.max(0, Math.min(100, c.num("progress")));
        state.addProperty("pro_crt", Math.max(state.get("pro_crt").getAsInt(), progress));
        return StubServer.ok(null);
    }

    private JsonObject reward(StubServer.Call c) {
        JsonObject state = read(c, c.num("task_id"));
        if (state.get("times_crt").getAsInt() <= 0) {
            return StubServer.fail(2, "no read times left today");
        }
        if (state.get("pro_crt").getAsInt() < 100) {
            return StubServer.fail(1, "read not finished");
        }
        state.addProperty("pro_crt", 0);
        state.addProperty("times_crt", state.get("times_crt").getAsInt() - 1);
        claimed.merge(StubServer.token(c), 1, Integer::sum);
        JsonObject add = news.getAsJsonObject("read_reward");
        s.reward(c, "read", add);
        JsonObject r = new JsonObject();
        r.add("asset", add.get("gold"));
        r.add("coupon", add.get("coupon"));
        return StubServer.ok(r);
    }
}
