// Stand-in for the ad layer's backend paths on the stand-in server: ad config, eCPM
// config and groups (layer.zip), condition updates and ad stats, the promote-eCPM and shanhu
// tasks, the device reports and the CPD (cbd) task list, reports and rewards, and GroMore's
// mediation config. Data from ad_seed.json beside this file; each user's task state from the
// reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdRoutes {
    public static final String SEED = "stubs/stubserver/ad_seed.json";

    public final JsonObject seed;
    /** Every condition update and ad stat received, in order: {path, fields of the request}. */
    public final List<JsonObject> adReports = new CopyOnWriteArrayList<>();
    /** token → CPD app package or promote kind → 1 done (claimable), 2 claimed. */
    public final Map<String, JsonObject> taskStates = new ConcurrentHashMap<>();

    AdRoutes(StubServer s) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        // logic_api (WelteNoServerApi)
        s.route("/ad/conf", c -> StubServer.ok(seed.get("ad_conf")));
        s.route("/game/ad/ecpm/conf", c -> StubServer.ok(seed.get("ecpm_conf")));
        s.route("/condition/update", c -> {
            // an ad clicked in a promote task's video: that task is done
            String kind = "click_task".equals(c.str("pos")) ? "promoteecpm" : "popup_task".equals(c.str("pos")) ? "promoteecpmpopup" : null;
            if (kind != null && "click".equals(c.str("action")) && c.user != null) done(c, kind);
            return record(c);
        });
        s.route("/game/ad/stat", this::record);
        s.user("/game/ad/ecpm/reward", c -> StubServer.ok(null));
        s.file("/layer.zip", this::layerZip);
        for (String kind : new String[]{"promoteecpm", "promoteecpmpopup"}) {
            s.user("/task/" + kind + "/info", c -> {
                JsonObject data = seed.get("promote_ecpm").deepCopy().getAsJsonObject();
                data.addProperty("open_task", data.get("open_task").getAsBoolean() && state(c, kind) < 2);
                return StubServer.ok(data);
            });
            s.user("/task/" + kind + "/reward", c -> claim(s, c, kind, seed.getAsJsonObject("promote_ecpm"), StubServer.ok(null)));
            s.user("/task/" + kind + "/abort", c -> {
                JsonObject paid = seed.getAsJsonObject("promote_ecpm").getAsJsonObject("abort_reward");
                s.reward(c, kind + "_abort", paid);
                JsonObject data = seed.get("promote_ecpm").deepCopy().getAsJsonObject();
                data.add("reward", paid);
                return StubServer.ok(data);
            });
        }
        s.user("/task/shanhu/info", c -> StubServer.ok(seed.get("shanhu")));
        s.user("/task/shanhu/reward", c -> StubServer.ok(s.reward(c, "shanhu", seed.getAsJsonObject("shanhu").getAsJsonObject("reward"))));
        s.route("/gromore/config", c -> StubServer.ok(seed.get("gromore")));
        // api_cheat
        for (String path : new String[]{"/device/info", "/device/allpackage", "/device/package", "/ad/status"}) {
            s.route(path, c -> StubServer.ok(null));
        }
        // api_cbd (its /client/conf is answered by the app's client_conf, which holds the same timeouts)
        s.user("/app/list", c -> {
            JsonArray apps = seed.getAsJsonArray("cbd_apps").deepCopy();
            for (JsonElement e : apps) e.getAsJsonObject().addProperty("status", state(c, e.getAsJsonObject().get("package_name").getAsString()));
            return StubServer.ok(apps);
        });
        s.user("/st/platform/report", c -> {
            // the app that the task's ad brought was opened long enough: the user's ad tasks are done
            for (JsonElement e : seed.getAsJsonArray("cbd_apps")) {
                JsonObject app = e.getAsJsonObject();
                if ("active_url".equals(c.str("action")) && "ad".equals(app.get("task_type").getAsString())) done(c, app.get("package_name").getAsString());
            }
            return record(c);
        });
        s.user("/reward", c -> {
            JsonObject app = cbdApp(c.str("package_name"));
            if (app == null) return StubServer.fail(1, "no such task");
            return claim(s, c, app.get("package_name").getAsString(), app, StubServer.fail(0, "奖励已发放"));
        });
        s.user("/reward/uncomplete", c -> {
            JsonObject app = cbdApp(c.str("package_name"));
            if (app == null) return StubServer.fail(1, "no such task");
            // an installed app (task_status 2) earns half the reward, a started download a tenth
            JsonObject part = new JsonObject();
            int gold = app.getAsJsonObject("reward").get("gold").getAsInt();
            part.addProperty("gold", c.num("task_status") == 2 ? gold / 2 : gold / 10);
            s.reward(c, "cbd_uncomplete", part);
            return StubServer.ok(part);
        });
    }

    private JsonObject record(StubServer.Call c) {
        JsonObject r = c.body.deepCopy();
        r.addProperty("path", c.path);
        adReports.add(r);
        return StubServer.ok(null);
    }

    private JsonObject states(StubServer.Call c) {
        return taskStates.computeIfAbsent(StubServer.token(c), t -> new JsonObject());
    }

    private int state(StubServer.Call c, String task) {
        return states(c).has(task) ? states(c).get(task).getAsInt() : 0;
    }

    private void done(StubServer.Call c, String task) {
        if (state(c, task) == 0) states(c).addProperty(task, 1);
    }

    /** Pays a done task's reward once (answering paid), then it is claimed. */
    private JsonObject claim(StubServer s, StubServer.Call c, String task, JsonObject from, JsonObject paid) {
        if (state(c, task) != 1) return StubServer.fail(1, state(c, task) == 2 ? "already claimed" : "task not done");
        s.reward(c, task, from.getAsJsonObject("reward"));
        states(c).addProperty(task, 2);
        return paid;
    }

    private JsonObject cbdApp(String pkg) {
        for (JsonElement e : seed.getAsJsonArray("cbd_apps")) {
            if (e.getAsJsonObject().get("package_name").getAsString().equals(pkg)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The eCPM groups as the zip the app downloads: one entry per ad type. */
    private byte[] layerZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ecpm_groups").entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
