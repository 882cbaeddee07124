// Stand-in server paths of the news reading part (com.nortenex.http.NorteNexServerApi), seeded from
// the "news" block of seed.json: read tasks (the seed's tasks that the news config names) fill a ring
// from the uploaded progress and are claimed as tasks (/read/reward or /task/reward) once it is full,
// while they have times left today; bottom tasks count the rings claimed today. Also the article
// SDK's user init (/outread/init) and its page (/article/sdk).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NewsRoutes {
    private final StubServer s;
    private final JsonObject news;
    /** The article SDK's tokens by app id and user id. */
    private final Map<String, String> articleTokens = new HashMap<>();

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
        // the article SDK (com.zenreren): its user init and its page
        s.route("/outread/init", this::articleInit);
        s.file("/article/sdk", () -> StubServer.page("文章"));
    }

    /** The article SDK's user: a token for the app's user, kept per app and user; refused without them. */
    private JsonObject articleInit(StubServer.Call c) {
        JsonObject r = new JsonObject();
        String appId = c.str("appid"), appKey = c.str("appkey"), userId = c.str("userid");
        if (blank(appId) || blank(appKey) || blank(userId)) {
            r.addProperty("ret_code", "0");
            r.addProperty("msg_desc", "appid, appkey and userid are required");
            return r;
        }
        r.addProperty("ret_code", "1");
        r.addProperty("userid", userId);
        r.addProperty("token", articleTokens.computeIfAbsent(appId + "/" + userId, k -> UUID.randomUUID().toString()));
        return r;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private JsonObject info(StubServer.Call c) {
        JsonObject bottoms = news.getAsJsonObject("bottom_tasks");
        JsonArray out = new JsonArray();
        JsonElement sent = c.body.get("task_ids");
        JsonArray ids = sent == null || !sent.isJsonArray() ? new JsonArray() : sent.getAsJsonArray();
        int rings = 0;
        for (JsonElement id : ids) {
            JsonObject task = s.seedTask(id.getAsInt());
            if (task != null) rings += s.taskState(c, task).get("claimed").getAsInt();
        }
        for (JsonElement id : ids) {
            int taskId = id.getAsInt();
            JsonObject task = s.seedTask(taskId);
            JsonObject item = new JsonObject();
            item.addProperty("task_id", taskId);
            JsonObject bottom = bottoms.getAsJsonObject(String.valueOf(taskId));
            JsonObject reward = new JsonObject();
            if (bottom != null) {
                int rounds = bottom.get("rounds").getAsInt();
                int done = Math.min(rounds, rings);
                item.addProperty("title", bottom.get("title").getAsString());
                item.addProperty("pro_crt", done);
                item.addProperty("pro_total", rounds);
                item.addProperty("times_crt", done < rounds ? 1 : 0);
                item.addProperty("times_total", 1);
                reward.add("asset", bottom.getAsJsonObject("reward").get("gold"));
                reward.add("coupon", bottom.getAsJsonObject("reward").get("coupon"));
            } else if (task != null) {
                JsonObject state = s.taskState(c, task);
                int total = task.get("times_total").getAsInt();
                item.add("pro_crt", state.get("progress"));
                item.add("pro_total", task.get("pro_total"));
                item.addProperty("times_crt", total - state.get("claimed").getAsInt());
                item.addProperty("times_total", total);
                reward = task.getAsJsonObject("reward").deepCopy();
            } else {
                continue;
            }
            item.add("reward", reward);
            out.add(item);
        }
        return StubServer.ok(out);
    }

    private JsonObject upload(StubServer.Call c) {
        JsonObject task = s.seedTask(c.num("task_id"));
        if (task == null) return StubServer.fail(1, "no such task");
        JsonObject state = s.taskState(c, task);
        int progress = Math.max(0, Math.min(task.get("pro_total").getAsInt(), c.num("progress")));
        state.addProperty("progress", Math.max(state.get("progress").getAsInt(), progress));
        return StubServer.ok(null);
    }

    /** The read task's claim, answered with the reward itself. */
    private JsonObject reward(StubServer.Call c) {
        JsonObject answer = s.taskReward(c);
        return answer.get("code").getAsInt() != 0 ? answer : StubServer.ok(answer.getAsJsonObject("data").get("reward"));
    }
}
