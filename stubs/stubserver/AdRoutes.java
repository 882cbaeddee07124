// Stand-in for the ad layer's backend paths (issue 5) on the stand-in server: ad config, eCPM
// config and groups (layer.zip), condition updates and ad stats, the promote-eCPM and shanhu
// tasks, the device reports and the CPD (cbd) task list, reports and rewards. Data from
// ad_seed.json beside this file.
package stubserver;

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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdRoutes {
    public static final String SEED = "stubs/stubserver/ad_seed.json";

    public final JsonObject seed;
    /** Every condition update and ad stat received, in order: {path, fields of the request}. */
    public final List<JsonObject> adReports = new CopyOnWriteArrayList<>();

    AdRoutes(StubServer s) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        // logic_api (WelteNoServerApi)
        s.route("/ad/conf", c -> StubServer.ok(seed.get("ad_conf")));
        s.route("/game/ad/ecpm/conf", c -> StubServer.ok(seed.get("ecpm_conf")));
        s.route("/condition/update", this::record);
        s.route("/game/ad/stat", this::record);
        s.user("/game/ad/ecpm/reward", c -> StubServer.ok(null));
        s.file("/layer.zip", this::layerZip);
        for (String kind : new String[]{"promoteecpm", "promoteecpmpopup"}) {
            s.user("/task/" + kind + "/info", c -> StubServer.ok(seed.get("promote_ecpm")));
            s.user("/task/" + kind + "/reward", c -> {
                s.reward(c, kind, seed.getAsJsonObject("promote_ecpm").getAsJsonObject("reward"));
                return StubServer.ok(null);
            });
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
        // api_cheat
        for (String path : new String[]{"/device/info", "/device/allpackage", "/device/package", "/ad/status"}) {
            s.route(path, c -> StubServer.ok(null));
        }
        // api_cbd (its /client/conf is answered by the app's client_conf, which holds the same timeouts)
        s.route("/app/list", c -> StubServer.ok(seed.get("cbd_apps")));
        s.route("/st/platform/report", this::record);
        s.user("/reward", c -> {
            JsonObject app = cbdApp(c.str("package_name"));
            if (app == null) return StubServer.fail(1, "no such task");
            s.reward(c, "cbd", app.getAsJsonObject("reward"));
            return StubServer.fail(0, "奖励已发放");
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
