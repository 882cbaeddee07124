// Stand-in for the app's backends (logic_api, report_api, api_cheat, api_cbd and pay_api hosts) and the task SDK's server:
// one small HTTP server on localhost whose answers are computed from the request and an in-memory
// state seeded from seed.json beside this file. Later parts add their paths with route(...).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

    public static final String SEED = "stubs/stubserver/seed.json";
    public static final int TOKEN_INVALID = 20004;

    /** One request: its JSON body ({} when empty), its query and the user its token names (or null). */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> query;
        public final JsonObject user;
        /** A multipart request's file parts: part name to bytes. */
        public Map<String, byte[]> files = new HashMap<>();

        Call(String path, JsonObject body, Map<String, String> query, JsonObject user) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.user = user;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        /** The task SDK's JSON object sent as text in the field "param" ({} when absent). */
        public JsonObject param() {
            return str("param") == null ? new JsonObject() : JsonParser.parseString(str("param")).getAsJsonObject();
        }
    }

    public interface Route {
        JsonObject answer(Call call);
    }

    /** A path answered with bytes, not JSON (a download). */
    public interface FileRoute {
        byte[] bytes() throws IOException;
    }

    public final JsonObject seed;
    /** token → user info (UserInfoBean fields) */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** token → {gold, coupon} */
    public final Map<String, JsonObject> assets = new ConcurrentHashMap<>();
    /** token → reward history items {name, time, reward{asset, coupon}} */
    public final Map<String, JsonArray> rewards = new ConcurrentHashMap<>();
    /** token → withdraw history items {amount, time, desc, status, item_id} */
    public final Map<String, JsonArray> payments = new ConcurrentHashMap<>();
    /** token → today's step count (seed step.today_step until set) */
    public final Map<String, Integer> steps = new ConcurrentHashMap<>();
    /** token → step goals claimed, each as "day:index" */
    public final Map<String, java.util.Set<String>> stepClaims = new ConcurrentHashMap<>();
    /** token → task id → {day, claimed (today), progress} */
    public final Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
    /** token → {total (days checked in), last (day of the last check-in)} */
    public final Map<String, JsonObject> checkins = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, FileRoute> files = new ConcurrentHashMap<>();
    /** The ad layer's paths and what they received. */
    public final AdRoutes ad;
    /** The task SDK's everyday 188 and daily sign state; the melvilia reports received. */
    public final EverydayRoutes everyday;
    public final MelviliaRoutes melvilia;
    /** The task SDK's question and sign-in tasks. */
    public final QuizRoutes quiz;
    private final AtomicLong nextUid = new AtomicLong(10001);
    /** The server's clock: the time and day of every answer (claims, check-ins, withdrawals, sign days, task hours). */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** When the seed was read, on the server's clock: the seed's times left count down from it. */
    private final long seeded = clock.millis();
    private final HttpServer server;

    public StubServer(int port, String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        // com.xz.game.mainapp.remote.ServerApi, the app's own API
        route("/user/visit", this::visit);
        route("/global/conf", c -> ok(seed.get("global_conf")));
        route("/client/conf", c -> ok(seed.get("client_conf")));
        route("/client/version", c -> ok(seed.get("client_version")));
        route("/day_init", c -> ok(null));
        route("/a", c -> ok(null));
        route("/device/token", c -> ok(null));
        route("/baohuo/conf", c -> ok(seed.get("baohuo_conf")));
        user("/ingame/baohuo/reward", c -> ok(reward(c, "baohuo", seed.getAsJsonObject("baohuo_reward"))));
        user("/user/asset", c -> ok(asset(c)));
        user("/user/game", c -> ok(c.user));
        user("/user/invite/bind", this::inviteBind);
        user("/user/verify", this::verify);
        user("/user/logout", c -> {
            c.user.addProperty("is_bind_wechat", 0);
            return ok(c.user);
        });
        user("/user/destroy", c -> {
            String token = c.user.get("token").getAsString();
            users.remove(token);
            assets.remove(token);
            return ok(null);
        });
        user("/user/wx/bind", this::bindWx);
        user("/visitor/bind-wechat", this::bindWx);
        user("/visitor/bind_old_wechat", this::bindWx);
        user("/visitor/bind-mobile", c -> ok(null));
        // com.valrevel.http.ValreVelServerApi, withdraw
        user("/pay/info", this::payInfo);
        user("/pay/start", this::payStart);
        user("/pay/history2", c -> ok(page(payments.get(token(c)), c.num("page"))));
        user("/game/reward/history", c -> ok(page(rewards.get(token(c)), c.num("page")).get("items")));
        // com.dravanor.http.DravaNorServerApi, step rewards
        user("/step/info", c -> ok(stepInfo(c, false)));
        user("/step/info/v2", c -> ok(stepInfo(c, true)));
        user("/step/reward/v2", this::stepReward);
        // com.prireto.http.PrireToServerApi, tasks and check-in
        user("/task/list", this::taskList);
        user("/task/reward", this::taskReward);
        user("/task/detail", this::taskDetail);
        user("/checkin/info", c -> ok(checkinInfo(c)));
        user("/checkin/do", this::checkin);
        user("/checkin/status", this::checkinStatus);
        // The task SDK's /app/channel/* paths (app.core.ApiClient): tasks from the seed's sdk_tasks.
        route("/app/channel/myTask", this::sdkMyTask);
        route("/app/channel/pTaskDetail", this::sdkTaskDetail);
        route("/app/channel/errorReport", c -> {
            if (sdkTask(c.str("task_id")) == null) return fail(404, "no such task");
            sdkErrors.put(c.str("task_id"), c.str("error"));
            return sdkOk(null);
        });
        route("/app/channel/abandon", c -> {
            if (sdkTask(c.str("id")) == null) return fail(404, "no such task");
            sdkStates.remove(c.str("id"));
            sdkErrors.remove(c.str("id"));
            return sdkOk(null);
        });
        route("/app/channel/pTaskUpload", this::sdkTaskUpload);
        route("/app/channel/taskReport", this::sdkReport);
        // The SDK home: its config, the home data, taking a task (grabTask: QuizRoutes), the host's list calls.
        route("/app/channel/config", c -> {
            JsonObject config = new JsonObject();
            JsonArray urls = new JsonArray();
            urls.add(url());
            config.add("urls", urls);
            return sdkOk(config);
        });
        route("/app/channel/home", c -> sdkOk(sdkHome()));
        route("/app/channel/taskDetail", c -> sdkTake(c.str("id")));
        route("/app/channel/cplList", c -> sdkOk(sdkList(true, false)));
        route("/app/channel/cplListOngoing", c -> sdkOk(sdkList(true, true)));
        route("/app/channel/cpaList", c -> sdkOk(sdkList(false, false)));
        route("/app/channel/cpaListOngoing", c -> sdkOk(sdkList(false, true)));
        // The CPL task screens: the detail from the task's seed "cpl" block, the quota check
        // that takes the task, the data feedback (form and multipart upload).
        route("/app/channel/cplDetail", c -> sdkCplDetail(c.str("id")));
        route("/app/channel/checkQtyCpl", c -> sdkCheckQuota(c.str("task_id")));
        route("/app/channel/cplFeedback", c -> sdkCplFeedback(c.param().get("id").getAsString()));
        route("/app/channel/uploadCplFeedback", this::sdkUploadCplFeedback);
        quiz = new QuizRoutes(this);
        // com.nortenex.http.NorteNexServerApi, news reading
        NewsRoutes.install(this);
        ad = new AdRoutes(this);
        everyday = new EverydayRoutes(this);
        melvilia = new MelviliaRoutes(this);
        // com.sdk.zqluisdk.ZqlWebViewActivity's page (a path of ours: the tree names none)
        file("/zql/task", () -> page("任务"));
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, SEED);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8931);
        System.out.println("stand-in server at " + s.url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces the answer for one path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds or replaces the download served at one path. */
    public void file(String path, FileRoute route) {
        files.put(path, route);
    }

    /** A path that needs a known token; an unknown one gets code 20004. */
    public void user(String path, Route route) {
        route(path, c -> c.user == null ? fail(TOKEN_INVALID, "token invalid") : route.answer(c));
    }

    // ---- shared JSON helpers ----

    public static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A plain HTML page showing its title. */
    static byte[] page(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + title
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    public static String token(Call c) {
        return c.user.get("token").getAsString();
    }

    public JsonObject asset(Call c) {
        return assets.computeIfAbsent(token(c), t -> seed.getAsJsonObject("asset").deepCopy());
    }

    /** Adds gold and coupon to the caller's assets, records the reward and returns the assets. */
    public JsonObject reward(Call c, String name, JsonObject add) {
        JsonObject asset = asset(c);
        int gold = add.has("gold") ? add.get("gold").getAsInt() : 0;
        int coupon = add.has("coupon") ? add.get("coupon").getAsInt() : 0;
        asset.addProperty("gold", asset.get("gold").getAsInt() + gold);
        asset.addProperty("coupon", asset.get("coupon").getAsInt() + coupon);
        JsonObject r = new JsonObject();
        r.addProperty("asset", gold);
        r.addProperty("coupon", coupon);
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("time", clock.millis() / 1000);
        item.add("reward", r);
        rewards.computeIfAbsent(token(c), t -> new JsonArray()).add(item);
        return asset;
    }

    private static JsonObject page(JsonArray all, int page) {
        JsonArray items = new JsonArray();
        int size = 20, n = all == null ? 0 : all.size(), from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < Math.min(n, from + size); i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("max_page", (n + size - 1) / size);
        return o;
    }

    // ---- answers ----

    private JsonObject visit(Call c) {
        String token = c.query.get("token");
        JsonObject user = token == null ? null : users.get(token);
        if (user == null) {
            user = seed.getAsJsonObject("user").deepCopy();
            long uid = nextUid.getAndIncrement();
            token = UUID.randomUUID().toString();
            user.addProperty("uid", uid);
            user.addProperty("token", token);
            user.addProperty("invite_code", seed.get("invite_prefix").getAsString() + uid);
            users.put(token, user);
        } else {
            user.addProperty("is_new_user", 2);
        }
        user.addProperty("ts", clock.millis() / 1000);
        return ok(user);
    }

    private JsonObject inviteBind(Call c) {
        String code = c.str("code");
        if (c.user.has("invited_by")) return fail(2, "already invited");
        for (JsonObject other : users.values()) {
            if (other != c.user && other.get("invite_code").getAsString().equals(code)) {
                c.user.addProperty("invited_by", other.get("uid").getAsLong());
                return ok(null);
            }
        }
        return fail(1, "invite code not found");
    }

    /** Checks the ID number's form and its check digit (GB 11643). */
    private JsonObject verify(Call c) {
        String id = c.str("id_no") == null ? "" : c.str("id_no").toUpperCase();
        String name = c.str("name") == null ? "" : c.str("name").trim();
        if (name.isEmpty()) return fail(1, "name required");
        if (!id.matches("\\d{17}[\\dX]")) return fail(1, "ID number malformed");
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return fail(1, "ID number check failed");
        c.user.addProperty("is_verified", 1);
        return ok(null);
    }

    private JsonObject bindWx(Call c) {
        if (c.num("confirm") == 0 && (c.str("code") == null || c.str("code").isEmpty())) {
            return fail(1, "wechat code missing");
        }
        c.user.addProperty("is_bind_wechat", 1);
        c.user.addProperty("nickname", seed.get("wx_nickname").getAsString());
        c.user.addProperty("wxkey", "wx" + c.user.get("uid").getAsLong());
        return ok(c.user);
    }

    /** The seed's today/total of each option are its limits; the answer gives what is left of them. */
    private JsonObject payInfo(Call c) {
        JsonObject data = seed.getAsJsonObject("pay").deepCopy();
        for (JsonElement type : data.getAsJsonArray("pay_types")) {
            for (JsonElement e : type.getAsJsonObject().getAsJsonArray("items")) payLeft(c, e.getAsJsonObject());
        }
        JsonObject asset = asset(c);
        int gold = asset.get("gold").getAsInt();
        data.addProperty("gold", gold);
        data.addProperty("coupon", asset.get("coupon").getAsInt());
        data.addProperty("amount", String.format(java.util.Locale.US, "%.2f", gold / seed.get("gold_per_yuan").getAsDouble()));
        return ok(data);
    }

    private JsonObject payStart(Call c) {
        for (JsonElement type : seed.getAsJsonObject("pay").getAsJsonArray("pay_types")) {
            for (JsonElement e : type.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsInt() != c.num("item_id")) continue;
                if (payLeft(c, item.deepCopy()).get("today").getAsInt() <= 0) return fail(2, "no withdrawals of this amount left");
                JsonObject asset = asset(c);
                int gold = asset.get("gold").getAsInt() - item.get("gold").getAsInt();
                int coupon = asset.get("coupon").getAsInt() - item.get("coupon").getAsInt();
                if (gold < 0 || coupon < 0) return fail(1, "balance too low");
                asset.addProperty("gold", gold);
                asset.addProperty("coupon", coupon);
                JsonObject paid = new JsonObject();
                paid.add("amount", item.get("amount"));
                paid.addProperty("time", clock.millis() / 1000);
                paid.addProperty("desc", type.getAsJsonObject().get("title").getAsString());
                paid.addProperty("status", 0);
                paid.add("item_id", item.get("id"));
                payments.computeIfAbsent(token(c), t -> new JsonArray()).add(paid);
                return ok(null);
            }
        }
        return fail(1, "no such item");
    }

    /** Sets the option's today/total to what the caller has left of them (today never above total). */
    private JsonObject payLeft(Call c, JsonObject item) {
        int today = 0, total = 0;
        JsonArray paid = payments.get(token(c));
        for (JsonElement e : paid == null ? new JsonArray() : paid) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("item_id").getAsInt() != item.get("id").getAsInt()) continue;
            total++;
            if (day(p.get("time").getAsLong()).equals(today())) today++;
        }
        int totalLeft = Math.max(0, item.get("total").getAsInt() - total);
        item.addProperty("today", Math.min(totalLeft, Math.max(0, item.get("today").getAsInt() - today)));
        item.addProperty("total", totalLeft);
        return item;
    }

    /** Step goals with their state: 1 reached and unclaimed, 2 claimed, 3 not reached yet. */
    private JsonObject stepInfo(Call c, boolean v2) {
        int today = steps.computeIfAbsent(token(c), t -> seed.getAsJsonObject("step").get("today_step").getAsInt());
        java.util.Set<String> claimed = stepClaims.computeIfAbsent(token(c), t -> new java.util.HashSet<>());
        JsonArray goals = seed.getAsJsonObject("step").getAsJsonArray("items");
        JsonArray items = new JsonArray();
        for (int i = 0; i < goals.size(); i++) {
            JsonObject goal = goals.get(i).getAsJsonObject();
            int step = goal.get("step").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("status", claimed.contains(today() + ":" + i) ? 2 : today >= step ? 1 : 3);
            item.addProperty("step", step);
            if (v2) {
                JsonObject reward = new JsonObject();
                reward.add("gold", goal.get("gold"));
                reward.add("coupon", goal.get("coupon"));
                item.add("reward", reward);
            } else {
                item.add("gold", goal.get("gold"));
                item.add("coupon", goal.get("coupon"));
            }
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("today_step", today);
        o.add("items", items);
        return o;
    }

    private JsonObject stepReward(Call c) {
        int index = c.num("index");
        JsonArray items = stepInfo(c, true).getAsJsonArray("items");
        if (index < 0 || index >= items.size()) return fail(1, "no such step goal");
        JsonObject item = items.get(index).getAsJsonObject();
        int status = item.get("status").getAsInt();
        if (status != 1) return fail(2, status == 2 ? "already claimed" : "steps not reached");
        stepClaims.get(token(c)).add(today() + ":" + index);
        JsonObject reward = item.getAsJsonObject("reward");
        reward(c, "step", reward);
        JsonObject data = new JsonObject();
        data.add("reward", reward);
        return ok(data);
    }

    // ---- tasks and check-in ----

    String today() {
        return java.time.LocalDate.now(clock).toString();
    }

    /** The day of a time in seconds, on the server's clock. */
    private String day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(clock.getZone()).toLocalDate().toString();
    }

    JsonObject seedTask(int id) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The caller's state of one task; claims count per day. */
    JsonObject taskState(Call c, JsonObject task) {
        JsonObject all = tasks.computeIfAbsent(token(c), t -> new JsonObject());
        String id = task.get("task_id").getAsString();
        JsonObject st = all.getAsJsonObject(id);
        if (st == null) {
            st = new JsonObject();
            st.addProperty("claimed", 0);
            st.addProperty("progress", task.has("pro_crt") ? task.get("pro_crt").getAsInt() : 0);
            all.add(id, st);
        }
        if (!today().equals(st.has("day") ? st.get("day").getAsString() : "")) {
            st.addProperty("day", today());
            st.addProperty("claimed", 0);
        }
        return st;
    }

    private JsonObject taskList(Call c) {
        JsonArray ids = c.body.has("ids") && c.body.get("ids").isJsonArray() ? c.body.getAsJsonArray("ids") : null;
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (ids != null ? !ids.contains(task.get("task_id")) : task.has("in_list") && !task.get("in_list").getAsBoolean()) continue;
            JsonObject st = taskState(c, task);
            JsonObject item = task.deepCopy();
            item.remove("detail_params");
            int left = task.get("times_total").getAsInt() - st.get("claimed").getAsInt();
            int progress = st.get("progress").getAsInt(), total = task.get("pro_total").getAsInt();
            item.addProperty("times_crt", left);
            item.addProperty("pro_crt", progress);
            item.addProperty("finished", total > 1 && progress >= total);
            item.addProperty("received", left <= 0);
            list.add(item);
        }
        JsonObject asset = asset(c);
        JsonObject userData = new JsonObject();
        userData.add("asset", asset.get("gold"));
        userData.add("coupon", asset.get("coupon"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("version", seed.get("task_version"));
        data.add("user_data", userData);
        return ok(data);
    }

    /**
     * Grants a task's reward: one claim per try left today, a multi-step task only once finished.
     * A claim with the ad data (ecpm) of a task with a detail pays the detail's plain claim
     * (reward_type 1) or its video claim; any other claim pays the task's reward.
     */
    JsonObject taskReward(Call c) {
        JsonObject task = seedTask(c.num("task_id"));
        if (task == null) return fail(1, "no such task");
        if (c.num("conf_ver") != 0 && c.num("conf_ver") != seed.get("task_version").getAsInt()) return fail(3, "task config changed");
        JsonObject st = taskState(c, task);
        if (st.get("claimed").getAsInt() >= task.get("times_total").getAsInt()) return fail(2, "no tries left today");
        int total = task.get("pro_total").getAsInt();
        if (total > 1 && st.get("progress").getAsInt() < total) return fail(4, "task not finished");
        JsonObject r = task.getAsJsonObject("reward");
        JsonElement ad = c.str("ecpm") == null || c.str("ecpm").isEmpty() ? null : JsonParser.parseString(c.str("ecpm"));
        if (task.has("detail_params") && ad != null && ad.isJsonObject()) {
            JsonElement kind = ad.getAsJsonObject().get("reward_type");
            r = task.getAsJsonObject("detail_params").getAsJsonObject(kind != null && kind.getAsInt() == 1 ? "normal" : "reward");
        }
        JsonObject add = new JsonObject();
        add.add("gold", r.get("asset"));
        add.add("coupon", r.get("coupon"));
        reward(c, task.get("title").getAsString(), add);
        st.addProperty("claimed", st.get("claimed").getAsInt() + 1);
        st.addProperty("progress", 0);
        JsonObject data = new JsonObject();
        data.add("reward", r.deepCopy());
        return ok(data);
    }

    private JsonObject taskDetail(Call c) {
        JsonObject task = seedTask(c.num("task_id"));
        if (task == null || !task.has("detail_params")) return fail(1, "no detail for this task");
        JsonObject data = new JsonObject();
        data.addProperty("params", task.get("detail_params").toString());
        return ok(data);
    }

    private JsonObject checkinState(Call c) {
        return checkins.computeIfAbsent(token(c), t -> {
            JsonObject st = new JsonObject();
            st.addProperty("total", 0);
            st.addProperty("last", "");
            return st;
        });
    }

    /** Coins the caller earned today, check-in rewards left out. */
    private int coinsToday(Call c) {
        int sum = 0;
        JsonArray all = rewards.get(token(c));
        if (all == null) return 0;
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            if (day(item.get("time").getAsLong()).equals(today()) && !"checkin".equals(item.get("name").getAsString())) sum += item.getAsJsonObject("reward").get("asset").getAsInt();
        }
        return sum;
    }

    private JsonObject checkinInfo(Call c) {
        JsonObject conf = seed.getAsJsonObject("checkin");
        JsonObject st = checkinState(c);
        int total = st.get("total").getAsInt();
        boolean done = today().equals(st.get("last").getAsString());
        JsonArray days = conf.getAsJsonArray("days");
        int curDay = (done ? total - 1 : total) % days.size() + 1;
        JsonObject info = new JsonObject();
        JsonArray strip = new JsonArray();
        for (int i = 1; i <= days.size(); i++) {
            JsonObject item = days.get(i - 1).getAsJsonObject().deepCopy();
            item.addProperty("day", i);
            item.addProperty("cur_day", curDay);
            item.addProperty("title", "第" + i + "天");
            item.addProperty("is_checkin", i < curDay || (done && i == curDay));
            strip.add(item);
        }
        JsonArray packets = new JsonArray();
        for (JsonElement e : conf.getAsJsonArray("red_packets")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("reward_type", 3);
            item.addProperty("cur_day", curDay);
            item.addProperty("totoalDays", total);
            item.addProperty("is_checkin", total >= item.get("day").getAsInt());
            packets.add(item);
        }
        info.add("checkin_list", strip);
        info.add("red_packet_list", packets);
        info.addProperty("checkin_day", curDay);
        info.addProperty("cur_day_coins", coinsToday(c));
        info.add("need_total_coins", conf.get("need_total_coins"));
        info.addProperty("total_days", total);
        info.addProperty("cur_day_checkin", done);
        info.add("title_1", conf.get("title_1"));
        info.add("title_2", conf.get("title_2"));
        return info;
    }

    /** One check-in a day, once the day's coins reach need_total_coins; grants that day's reward. */
    private JsonObject checkin(Call c) {
        JsonObject info = checkinInfo(c);
        if (info.get("cur_day_checkin").getAsBoolean()) return fail(1, "already checked in today");
        int need = info.get("need_total_coins").getAsInt() - info.get("cur_day_coins").getAsInt();
        if (need > 0) return fail(2, "earn " + need + " more coins today first");
        JsonObject day = info.getAsJsonArray("checkin_list").get(info.get("checkin_day").getAsInt() - 1).getAsJsonObject();
        int num = day.get("reward_num").getAsInt();
        boolean coupon = day.get("reward_type").getAsInt() == 2;
        JsonObject add = new JsonObject();
        add.addProperty("gold", coupon ? 0 : num);
        add.addProperty("coupon", coupon ? num : 0);
        reward(c, "checkin", add);
        JsonObject st = checkinState(c);
        st.addProperty("total", st.get("total").getAsInt() + 1);
        st.addProperty("last", today());
        JsonObject r = new JsonObject();
        r.add("asset", add.get("gold"));
        r.add("coupon", add.get("coupon"));
        JsonObject data = new JsonObject();
        data.add("reward", r);
        return ok(data);
    }

    private JsonObject checkinStatus(Call c) {
        JsonObject info = checkinInfo(c);
        boolean done = info.get("cur_day_checkin").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("checkin", done);
        data.addProperty("ready", !done && info.get("cur_day_coins").getAsInt() >= info.get("need_total_coins").getAsInt());
        data.addProperty("frist_checkin", info.get("total_days").getAsInt() == 0);
        return ok(data);
    }

    // ---- the task SDK (/app/channel/*): envelope code 200; task id -> state (1 going, 2 in review, 4 done, 5 failed; absent = not taken) ----

    public final Map<String, Integer> sdkStates = new ConcurrentHashMap<String, Integer>() {
        @Override
        public Integer put(String id, Integer state) {
            if (state >= 4) sdkStopped.put(id, clock.millis());
            return super.put(id, state);
        }
    };
    /** task id -> when it was last done or failed (server clock, ms): its time left stops there */
    public final Map<String, Long> sdkStopped = new ConcurrentHashMap<>();
    /** task id -> the reason of its error report */
    public final Map<String, String> sdkErrors = new ConcurrentHashMap<>();
    /** task id -> when it was taken (server clock, ms): a taken task's time left runs from it */
    public final Map<String, Long> sdkTaken = new ConcurrentHashMap<>();
    /** user id + "/" + task id (a package's report: its name) -> the reports received, in order */
    public final Map<String, JsonArray> sdkReports = new ConcurrentHashMap<>();
    /** task id (and "/" sub task id) -> the last screenshot upload's fields and files (name -> size) */
    public final Map<String, JsonObject> sdkUploads = new ConcurrentHashMap<>();

    public static JsonObject sdkOk(JsonElement data) {
        JsonObject o = fail(200, "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    JsonObject sdkTask(String id) {
        for (JsonElement e : seed.getAsJsonArray("sdk_tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsString().equals(id)) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("state", sdkStates.getOrDefault(id, 0));
                if (t.has("remainTime")) t.addProperty("remainTime", Math.max(0, t.get("remainTime").getAsLong() - (clock.millis() - seeded) / 1000));
                Long taken = sdkTaken.get(id);
                if (taken != null && t.has("expire_time")) {
                    long now = t.get("state").getAsInt() >= 4 ? sdkStopped.getOrDefault(id, clock.millis()) : clock.millis();
                    t.addProperty("remainTime", Math.max(0, t.get("expire_time").getAsLong() - (now - taken) / 1000));
                }
                t.addProperty("rewardGained", gained(t));
                if (t.get("app_url").getAsString().isEmpty()) t.addProperty("app_url", url() + "/sdk/app/" + t.get("apkname").getAsString() + ".apk");
                quiz.decorate(t);
                return t;
            }
        }
        return null;
    }

    /** The seed's tasks, each with its state and whether it is taken ("mine"). */
    java.util.List<JsonObject> sdkTasks() {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("sdk_tasks")) {
            JsonObject t = sdkTask(e.getAsJsonObject().get("task_id").getAsString());
            t.addProperty("mine", t.get("state").getAsInt() != 0);
            all.add(t);
        }
        return all;
    }

    /** The caller's tasks (taken ones; CPL ones apart) and the ones not yet taken as recommendations. */
    private JsonObject sdkMyTask(Call c) {
        JsonArray tasks = new JsonArray(), cpl = new JsonArray(), recommend = new JsonArray();
        for (JsonObject t : sdkTasks()) {
            (!t.get("mine").getAsBoolean() ? recommend : t.get("task_type").getAsInt() == 2 ? cpl : tasks).add(t);
        }
        JsonObject data = new JsonObject();
        data.add("task_list", tasks);
        data.add("cpl_list", cpl);
        data.add("recommend_list", recommend);
        return sdkOk(data);
    }

    /** Takes the task for the user (state 1; a question or sign-in task by QuizRoutes' rules) and answers it. */
    JsonObject sdkTake(String id) {
        if (sdkTask(id) == null) return fail(404, "no such task");
        JsonObject taken = quiz.take(id);
        if (taken != null && taken.get("code").getAsInt() != 200) return taken;
        if (sdkStates.putIfAbsent(id, 1) == null) sdkTaken.put(id, clock.millis());
        return sdkOk(sdkTask(id));
    }

    /** What the user has earned of the task: its reward once done, else the CPL stages received (status 1). */
    private static String gained(JsonObject t) {
        if (t.get("state").getAsInt() == 4) return t.get("reward").getAsString();
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (String key : new String[]{"normal_reward", "high_reward"}) {
            if (!t.has("cpl") || !t.getAsJsonObject("cpl").has(key)) continue;
            for (JsonElement e : t.getAsJsonObject("cpl").getAsJsonArray(key)) {
                JsonObject stage = e.getAsJsonObject();
                if (stage.get("status").getAsInt() == 1) sum = sum.add(new java.math.BigDecimal(stage.get("reward").getAsString().replace("元", "")));
            }
        }
        return sum.stripTrailingZeros().toPlainString() + "元";
    }

    /**
     * Keeps a report of the SDK (ApiClient.report); the run-time report of an open-app task (operation_type 1)
     * that is going, its status the task's need_run_time (30 when unset, as the screen's), completes it.
     */
    private JsonObject sdkReport(Call c) {
        String id = c.str("task_id");
        sdkReports.computeIfAbsent(c.str("user_id") + "/" + (id == null ? c.str("package_name") : id), k -> new JsonArray()).add(c.body);
        JsonObject t = id == null ? null : sdkTask(id);
        if (t != null && "task".equals(c.str("kind")) && t.get("state").getAsInt() == 1 && t.has("operation_type")
                && t.get("operation_type").getAsInt() == 1
                && String.valueOf(t.has("need_run_time") ? t.get("need_run_time").getAsInt() : 30).equals(c.str("status"))) {
            sdkStates.put(id, 4);
        }
        return sdkOk(null);
    }

    /** The home: the going tasks, the question and screenshot tasks, the CPL list by category, the entries. */
    private JsonObject sdkHome() {
        JsonObject conf = seed.getAsJsonObject("sdk_home");
        JsonArray ongoing = new JsonArray(), tasks = new JsonArray(), cpl = new JsonArray(), recommend = new JsonArray();
        Map<String, JsonArray> byCategory = new java.util.LinkedHashMap<>();
        for (JsonObject t : sdkTasks()) {
            boolean mine = t.get("mine").getAsBoolean();
            if (t.get("state").getAsInt() == 1) ongoing.add(t);
            else if (!mine) recommend.add(t);
            if (t.get("task_type").getAsInt() != 2) {
                tasks.add(t);
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("task_id", t.get("task_id"));
            row.add("name", t.get("app_name"));
            row.add("app_logo", t.get("app_logo"));
            row.add("period", t.get("subtitle"));
            row.add("reward", t.get("reward"));
            row.add("reward_received", t.get("rewardGained"));
            row.addProperty("type", mine ? 2 : 0);
            byCategory.computeIfAbsent(t.get("category").getAsString(), k -> new JsonArray()).add(row);
        }
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject header = new JsonObject();
            header.addProperty("type", 1);
            header.addProperty("category", e.getKey());
            cpl.add(header);
            cpl.addAll(e.getValue());
        }
        JsonObject home = new JsonObject();
        home.add("obrevel_id", conf.get("obrevel_id"));
        home.add("customer_service", conf.get("customer_service"));
        home.add("ongoing_task_list", ongoing);
        home.add("task_list", tasks);
        home.add("cpl_task_list", cpl);
        home.add("recommend_list", recommend);
        for (String key : new String[]{"slideEntry", "floatEntry"}) {
            JsonObject entry = conf.getAsJsonObject(key).deepCopy();
            if (entry.has("taskBeans")) {
                JsonArray beans = new JsonArray();
                for (JsonElement id : entry.getAsJsonArray("taskBeans")) beans.add(sdkTask(id.getAsString()));
                entry.add("taskBeans", beans);
            }
            home.add(key, entry);
        }
        return home;
    }

    /** ObrevelSdkManager's lists: CPL (type 2) or CPA (question and screenshot) tasks, all or the taken ones. */
    private JsonObject sdkList(boolean cpl, boolean ongoing) {
        JsonArray list = new JsonArray();
        for (JsonObject t : sdkTasks()) {
            if ((t.get("task_type").getAsInt() == 2) != cpl || (ongoing && !t.get("mine").getAsBoolean())) continue;
            list.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("obrevel_id", seed.getAsJsonObject("sdk_home").get("obrevel_id"));
        data.add("list", list);
        return data;
    }

    /** A task's state as a detail's status (ScreenshotTaskBean: 0 open, 1 going, 2 in review, 7 re-upload, 3 done, 4 failed). */
    private static int detailStatus(JsonObject t) {
        return new int[]{0, 1, 2, 7, 3, 4}[t.get("state").getAsInt()];
    }

    /** A screenshot task's detail: its status from the state and whether an error was reported. */
    private JsonObject sdkTaskDetail(Call c) {
        JsonObject t = sdkTask(c.str("id"));
        if (t == null) return fail(404, "no such task");
        t.addProperty("status", detailStatus(t));
        t.addProperty("mine", t.get("state").getAsInt());
        t.addProperty("error_reported", sdkErrors.containsKey(c.str("id")));
        return sdkOk(t);
    }

    /**
     * Screenshots of a task (multipart): a sub task's (sub_task_main_id) are kept; the task's own need it going,
     * one file per sample that is not a guide and the account when the task asks for it; then it is in review.
     */
    private JsonObject sdkTaskUpload(Call c) {
        String id = c.str("task_id");
        JsonObject t = sdkTask(id);
        if (t == null) return fail(404, "no such task");
        String sub = c.str("sub_task_main_id");
        if (sub == null || "0".equals(sub)) {
            int needed = 0;
            if (t.has("screenshot_samples")) {
                for (JsonElement e : t.getAsJsonArray("screenshot_samples")) {
                    if (!e.getAsJsonObject().has("picture_introduce")) needed++;
                }
            }
            if (t.get("state").getAsInt() != 1) return fail(400, "task not in progress");
            if (c.files.size() < needed) return fail(400, "screenshots missing");
            if (t.has("needGameAccount") && t.get("needGameAccount").getAsBoolean() && c.str("gameAccount").isEmpty()) {
                return fail(400, "game account missing");
            }
            sdkStates.put(id, 2);
        }
        JsonObject kept = c.body.deepCopy(), names = new JsonObject();
        c.files.forEach((k, v) -> names.addProperty(k, v.length));
        kept.add("files", names);
        sdkUploads.put(id + (sub == null ? "" : "/" + sub), kept);
        JsonObject o = fail(200, "ok");
        o.addProperty("timeline", t.getAsJsonArray("timeline").toString());
        return o;
    }

    /** A CPL task's detail: its seed fields as the screen names them, its "cpl" block, taken or not. */
    private JsonObject sdkCplDetail(String id) {
        JsonObject t = sdkTask(id);
        if (t == null || !t.has("cpl")) return fail(404, "no such task");
        JsonObject d = t.getAsJsonObject("cpl").deepCopy();
        d.remove("feedback");
        for (String[] k : new String[][]{{"task_id", "task_id"}, {"name", "app_name"}, {"app_name", "app_name"}, {"title", "subtitle"},
                {"rewards", "reward"}, {"package_name", "package_name"}, {"app_logo", "app_logo"}, {"task_time_remain", "remainTime"},
                {"app_url", "app_url"}, {"need_download", "need_download"}, {"receivedReward", "rewardGained"}}) {
            d.add(k[0], t.get(k[1]));
        }
        d.addProperty("expired", t.get("remainTime").getAsLong() <= 0);
        d.addProperty("status", detailStatus(t));
        d.addProperty("mine", t.get("state").getAsInt());
        return sdkOk(d);
    }

    /** CPL task id -> places left (seed cpl.quota until a take). */
    public final Map<String, Integer> cplPlaces = new ConcurrentHashMap<>();

    /** Takes a place of the task: 407 once it ended, 402 with no place left, 200 (taken) otherwise. */
    private JsonObject sdkCheckQuota(String id) {
        JsonObject t = sdkTask(id);
        if (t == null || !t.has("cpl")) return fail(404, "no such task");
        if (t.get("state").getAsInt() != 0) return sdkOk(null);
        if (t.get("remainTime").getAsLong() <= 0) return fail(407, "task ended");
        int places = cplPlaces.computeIfAbsent(id, k -> t.getAsJsonObject("cpl").get("quota").getAsInt());
        if (places <= 0) return fail(402, "no place left");
        cplPlaces.put(id, places - 1);
        sdkStates.put(id, 1);
        return sdkOk(null);
    }

    /** CPL task id -> the feedback sent (game_account, reason, more_info, uploaded: sample id -> url). */
    public final Map<String, JsonObject> cplFeedbacks = new ConcurrentHashMap<>();

    /** The feedback form: the seed's samples and hint, and what was sent (pending reply) if any. */
    private JsonObject sdkCplFeedback(String id) {
        JsonObject t = sdkTask(id);
        if (t == null || !t.has("cpl")) return fail(404, "no such task");
        JsonObject seedForm = t.getAsJsonObject("cpl").getAsJsonObject("feedback");
        JsonObject f = seedForm == null ? new JsonObject() : seedForm.deepCopy();
        if (!f.has("screenshot_samples")) f.add("screenshot_samples", new JsonArray());
        f.addProperty("id", id);
        f.add("title", t.get("app_name"));
        f.add("app_logo", t.get("app_logo"));
        JsonObject sent = cplFeedbacks.get(id);
        f.addProperty("feedback_state", sent == null ? 0 : 1);
        if (sent != null) {
            for (String k : new String[]{"game_account", "reason", "more_info"}) f.add(k, sent.get(k));
            for (JsonElement e : f.getAsJsonArray("screenshot_samples")) {
                JsonObject sample = e.getAsJsonObject();
                JsonElement uploaded = sent.getAsJsonObject("uploaded").get(sample.get("id").getAsString());
                if (uploaded != null) sample.add("uploaded", uploaded);
            }
        }
        return sdkOk(f);
    }

    /** Keeps the feedback and its pictures (served back under /cplFeedback/); each sample needs one. */
    private JsonObject sdkUploadCplFeedback(Call c) {
        String id = c.str("id");
        JsonObject t = sdkTask(id);
        if (t == null || !t.has("cpl")) return fail(404, "no such task");
        JsonObject sent = new JsonObject();
        for (String k : new String[]{"game_account", "more_info"}) sent.addProperty(k, c.str(k));
        sent.addProperty("reason", Integer.parseInt(c.str("reason")));
        JsonObject uploaded = new JsonObject();
        for (JsonElement e : sdkCplFeedback(id).getAsJsonObject("data").getAsJsonArray("screenshot_samples")) {
            String sample = e.getAsJsonObject().get("id").getAsString();
            byte[] picture = c.files.get(sample);
            if (picture == null) return fail(400, "missing screenshot " + sample);
            String path = "/cplFeedback/" + id + "/" + sample;
            file(path, () -> picture);
            uploaded.addProperty(sample, url() + path);
        }
        sent.add("uploaded", uploaded);
        cplFeedbacks.put(id, sent);
        JsonObject answer = sdkOk(null);
        answer.addProperty("msg", "反馈已提交，请耐心等待回复");
        return answer;
    }

    // ---- transport ----

    /** Splits a multipart/form-data body: text parts into the body, file parts into files. */
    private static void multipart(byte[] raw, String boundary, JsonObject body, Map<String, byte[]> files) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value);
            else body.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        FileRoute file = files.get(path);
        if (file != null) {
            byte[] data = file.bytes();
            String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type); // a page as text/html
            // a range (bytes=from-[to]) answers that part, as the chunked downloads ask
            String range = ex.getRequestHeaders().getFirst("Range");
            int status = 200;
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                String[] r = range.substring(6).split("-", -1);
                int from = Math.min(Integer.parseInt(r[0]), data.length);
                int to = r[1].isEmpty() ? data.length : Math.min(Integer.parseInt(r[1]) + 1, data.length);
                data = java.util.Arrays.copyOfRange(data, from, Math.max(from, to));
                status = 206;
            }
            ex.sendResponseHeaders(status, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        JsonObject body;
        Map<String, byte[]> parts = new HashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(bytes, type.substring(type.indexOf("boundary=") + 9), body, parts);
        }
        JsonElement token = body.get("token");
        JsonObject user = token == null || token.isJsonNull() ? null : users.get(token.getAsString());
        Route route = routes.get(path);
        byte[] out;
        int status = 200;
        synchronized (this) {
            Call call = new Call(path, body, query, user);
            call.files = parts;
            out = route == null ? new byte[0] : new Gson().toJson(route.answer(call)).getBytes(StandardCharsets.UTF_8);
        }
        if (route == null) status = 404;
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
