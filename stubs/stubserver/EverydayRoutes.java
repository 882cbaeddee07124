// Stand-in server paths of the task SDK's everyday 188 red packets and daily sign (/app/channel/
// everyday188*, cylaTiaIn, signReward), seeded from the "everyday188" and "sdk_sign" blocks of
// seed.json. The SDK sends no user, so there is one state: the balance that red packets fill up to
// the target, the packets handed out and not yet opened, the withdraw lottery, the sign boxes of
// the day. Tasks count as done once taken (StubServer.sdkStates).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class EverydayRoutes {
    private final StubServer s;
    public double balance;
    /** When the event started for the user (s), 0 before the first visit. */
    public long start;
    public boolean welcomed, withdrawn;
    public int earned;
    /** id → packet {id, type, title, reward, ready (s)} handed out and not yet opened */
    public final Map<String, JsonObject> packets = new LinkedHashMap<>();
    public JsonObject limited;
    public final JsonArray history = new JsonArray();
    public String signDay = "";
    public final Set<Integer> opened = new HashSet<>();

    EverydayRoutes(StubServer s) {
        this.s = s;
        s.route("/app/channel/everyday188Gain", c -> StubServer.sdkOk(model()));
        s.route("/app/channel/everyday188GainTask", c -> earn());
        s.route("/app/channel/everyday188GainReward", c -> open(c.param()));
        s.route("/app/channel/everyday188withdrawLottery", c -> withdraw(c.param()));
        s.route("/app/channel/cylaTiaIn", c -> StubServer.sdkOk(sign()));
        s.route("/app/channel/signReward", c -> openBox());
    }

    private JsonObject conf() {
        return s.seed.getAsJsonObject("everyday188");
    }

    private long now() {
        return s.clock.millis() / 1000;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private double target() {
        return conf().get("target").getAsDouble();
    }

    private long left() {
        return Math.max(0, start + conf().get("days").getAsLong() * 86400 - now());
    }

    private boolean over() {
        return withdrawn || left() == 0;
    }

    private String lotteryId() {
        return "lottery-" + start;
    }

    private JsonObject model() {
        if (start == 0) {
            start = now();
            balance = conf().get("start_balance").getAsDouble();
        }
        JsonObject m = new JsonObject();
        m.addProperty("balance", balance);
        m.addProperty("tips", balance >= target() ? "金额已满￥" + money(target()) + "，快去提现" : "再赚￥" + money(target() - balance) + "即可提现");
        m.addProperty("over", over());
        m.addProperty("task_id", lotteryId());
        m.addProperty("balanceChannelUnit", money(balance));
        m.addProperty("channelUnit", conf().get("unit").getAsString());
        m.addProperty("url_rule", s.url() + conf().get("url_rule").getAsString());
        m.addProperty("countdown", left());
        if (!welcomed) {
            welcomed = true;
            JsonObject welcome = new JsonObject();
            welcome.addProperty("id", "welcome");
            welcome.addProperty("type", "0");
            m.add("dialogBean", welcome);
        }
        if (limited != null) {
            JsonObject l = limited.deepCopy();
            l.addProperty("countdown", Math.max(0, limited.get("ready").getAsLong() - now()));
            m.add("limitedRedPackage", l);
        }
        JsonArray cpl = new JsonArray(), answer = new JsonArray();
        for (JsonObject t : s.sdkTasks()) {
            JsonObject row = new JsonObject();
            row.add("id", t.get("task_id"));
            row.add("icon", t.get("app_logo"));
            row.add("title", t.get("app_name"));
            row.add("subtitle", t.get("subtitle"));
            row.addProperty("type", t.get("task_type").getAsInt() == 2 ? "0" : "1");
            row.add("tag", t.get("reward"));
            row.addProperty("reward", t.get("mine").getAsBoolean() ? "进行中" : "");
            (t.get("task_type").getAsInt() == 2 ? cpl : answer).add(row);
        }
        m.add("cplList", cpl);
        m.add("answerTaskList", answer);
        m.add("historyList", history);
        m.add("lotteryData", conf().get("lottery"));
        return m;
    }

    /** The next packet of the seed's round: limited (2, opens after its countdown), rain (3) or fortune (4). */
    private JsonObject earn() {
        if (over()) return StubServer.fail(410, "活动已结束");
        if (balance >= target()) return StubServer.fail(400, "金额已满，请先提现");
        JsonArray round = conf().getAsJsonArray("earn");
        JsonObject p = round.get(earned++ % round.size()).getAsJsonObject().deepCopy();
        p.addProperty("id", "p" + earned);
        if ("2".equals(p.get("type").getAsString())) {
            p.addProperty("ready", now() + p.get("countdown").getAsLong());
            limited = p;
        }
        packets.put("p" + earned, p);
        return StubServer.sdkOk(p);
    }

    /** Opens a packet handed out with this type: its reward fills the balance, up to the target. */
    private JsonObject open(JsonObject param) {
        String id = param.has("id") ? param.get("id").getAsString() : "";
        JsonObject p = packets.get(id);
        if (p == null || !p.get("type").getAsString().equals(param.has("type") ? param.get("type").getAsString() : "")) {
            return StubServer.fail(404, "红包不存在或已领取");
        }
        packets.remove(id);
        if (p == limited) limited = null;
        double before = balance;
        balance = Math.min(target(), Math.round((balance + p.get("reward").getAsDouble()) * 100) / 100.0);
        JsonObject row = new JsonObject();
        row.add("title", p.get("title"));
        row.addProperty("subtitle", s.today());
        row.addProperty("reward", "+" + money(balance - before));
        history.add(row);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("balance", balance);
        r.addProperty("reward", "￥" + money(balance - before));
        return StubServer.sdkOk(r);
    }

    /** The withdraw: a full balance, one task taken, then a prize drawn by the seed's weights. */
    private JsonObject withdraw(JsonObject param) {
        if (over() || !param.has("id") || !lotteryId().equals(param.get("id").getAsString())) return StubServer.fail(410, "活动已结束");
        if (balance < target()) return StubServer.fail(400, "金额满￥" + money(target()) + "才能提现");
        if (s.sdkStates.isEmpty()) return StubServer.fail(403, "完成1个任务后才能提现");
        JsonArray lottery = conf().getAsJsonArray("lottery");
        int total = 0;
        for (JsonElement e : lottery) total += e.getAsJsonObject().get("weight").getAsInt();
        int pick = new Random().nextInt(total);
        JsonObject prize = null;
        for (JsonElement e : lottery) {
            prize = e.getAsJsonObject();
            if ((pick -= prize.get("weight").getAsInt()) < 0) break;
        }
        withdrawn = true;
        balance = 0;
        JsonObject row = new JsonObject();
        row.addProperty("title", "提现");
        row.addProperty("subtitle", s.today());
        row.add("reward", prize.get("amount"));
        history.add(row);
        JsonObject r = new JsonObject();
        r.add("id", prize.get("id"));
        r.add("reward", prize.get("amount"));
        r.addProperty("balance", balance);
        return StubServer.sdkOk(r);
    }

    /** Today's boxes: each opens once the tasks taken reach its count; the tasks not taken are recommended. */
    private JsonObject sign() {
        String today = s.today();
        if (!today.equals(signDay)) {
            signDay = today;
            opened.clear();
        }
        JsonArray boxes = new JsonArray(), recommend = new JsonArray();
        JsonArray conf = s.seed.getAsJsonObject("sdk_sign").getAsJsonArray("boxes");
        for (int i = 0; i < conf.size(); i++) {
            JsonObject box = conf.get(i).getAsJsonObject().deepCopy();
            box.addProperty("complete_amount", Math.min(s.sdkStates.size(), box.get("require_amount").getAsInt()));
            box.addProperty("state", opened.contains(i) ? "1" : "0");
            boxes.add(box);
        }
        for (JsonObject t : s.sdkTasks()) {
            if (!t.get("mine").getAsBoolean()) recommend.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("sign_list", boxes);
        data.add("recommend_list", recommend);
        return data;
    }

    /** Opens the first box not opened today, once enough tasks are taken. */
    private JsonObject openBox() {
        JsonArray boxes = sign().getAsJsonArray("sign_list");
        for (int i = 0; i < boxes.size(); i++) {
            JsonObject box = boxes.get(i).getAsJsonObject();
            if (opened.contains(i)) continue;
            int need = box.get("require_amount").getAsInt() - box.get("complete_amount").getAsInt();
            if (need > 0) return StubServer.fail(400, "还差" + need + "个任务即可打开");
            opened.add(i);
            JsonObject r = new JsonObject();
            r.addProperty("title", "恭喜获得" + box.get("reward").getAsString());
            r.addProperty("subtitle", box.get("box_name").getAsString() + "已打开");
            return StubServer.sdkOk(r);
        }
        return StubServer.fail(410, "今日宝箱已开完");
    }
}
