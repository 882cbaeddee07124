// Stand-in server paths of the task SDK's question and sign-in tasks, seeded from the
// "sdk_questions" block of seed.json (keyed by the sdk_tasks' ids): qTaskDetail, qTaskReport (the
// answers are checked against the seed's right ones) and grabTask (for these tasks their copies, and
// for a sign-in task the day's sign; any other task is taken by StubServer.sdkTake); also the task
// apps' downloads, the question pictures and the CPL tasks' screenshots and feedback samples.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class QuizRoutes {
    /** Seconds a taken question task may take. */
    public static final int EXPIRE = 60 * 60;
    private final StubServer s;
    private final JsonObject quizzes;
    /** task id → {remain, remain_today, hour (of the copies), current, tries, taken (epoch s), signed (days), last (date)} */
    public final Map<String, JsonObject> states = new ConcurrentHashMap<>();

    QuizRoutes(StubServer s) {
        this.s = s;
        quizzes = s.seed.getAsJsonObject("sdk_questions");
        s.route("/app/channel/qTaskDetail", c -> {
            String id = c.param().get("task_id").getAsString();
            if (!quizzes.has(id)) return StubServer.fail(404, "no such task");
            JsonObject data = new JsonObject();
            data.add("item", item(id));
            return StubServer.sdkOk(data);
        });
        s.route("/app/channel/qTaskReport", this::report);
        s.route("/app/channel/grabTask", c -> quizzes.has(c.str("task_id")) ? grab(c.str("task_id")) : s.sdkTake(c.str("task_id")));
        for (JsonElement e : s.seed.getAsJsonArray("sdk_tasks")) {
            String pkg = e.getAsJsonObject().get("apkname").getAsString();
            s.file("/sdk/app/" + pkg + ".apk", () -> apk(pkg));
            JsonObject cpl = e.getAsJsonObject().getAsJsonObject("cpl");
            if (cpl == null || !cpl.has("feedback")) continue;
            for (JsonElement p : cpl.getAsJsonArray("introduce_pictures")) s.file(p.getAsString(), () -> png(0xFF66BB6A));
            for (JsonElement p : cpl.getAsJsonObject("feedback").getAsJsonArray("screenshot_samples")) {
                s.file(p.getAsJsonObject().get("sample").getAsString(), () -> png(0xFFFFA726));
            }
        }
        for (String id : quizzes.keySet()) {
            JsonArray filling = quizzes.getAsJsonObject(id).getAsJsonArray("filling_questions");
            for (int i = 0; filling != null && i < filling.size(); i++) {
                s.file(filling.get(i).getAsJsonObject().get("img").getAsString(), () -> png(0xFF5C6BC0));
            }
        }
    }

    /**
     * The task's state; the seed's copies come back by the server's clock, the hour's each hour and the day's each
     * day, the hour's never more than the day's left.
     */
    private JsonObject state(String id) {
        JsonObject seed = quizzes.getAsJsonObject(id), st = states.computeIfAbsent(id, k -> {
            JsonObject n = new JsonObject();
            n.addProperty("signed", 0);
            n.addProperty("last", "");
            n.addProperty("hour", "");
            return n;
        });
        String hour = java.time.LocalDateTime.now(s.clock).truncatedTo(java.time.temporal.ChronoUnit.HOURS).toString();
        if (!hour.equals(st.get("hour").getAsString())) st.add("remain", seed.get("remain"));
        if (!st.get("hour").getAsString().startsWith(s.today())) st.add("remain_today", seed.get("remain_today"));
        st.addProperty("remain", Math.min(st.get("remain").getAsInt(), st.get("remain_today").getAsInt()));
        st.addProperty("hour", hour);
        return st;
    }

    private boolean sign(String id) {
        return "qsign".equals(quizzes.getAsJsonObject(id).get("type").getAsString());
    }

    /** Seconds left on a taken question task. */
    private int left(JsonObject st) {
        return st.has("taken") ? (int) Math.max(0, EXPIRE - (s.clock.millis() / 1000 - st.get("taken").getAsLong())) : 0;
    }

    /** A taken question task's time left, for the task lists. */
    void decorate(JsonObject task) {
        String id = task.get("task_id").getAsString();
        if (quizzes.has(id) && !sign(id) && task.get("state").getAsInt() == 1) task.addProperty("remainTime", left(state(id)));
    }

    /** The task as the question screen reads it (TaskManageTaskItem); no right answers in it. */
    private JsonObject item(String id) {
        JsonObject seed = quizzes.getAsJsonObject(id), task = s.sdkTask(id), st = state(id), item = new JsonObject();
        int status = task.get("state").getAsInt(), signed = st.get("signed").getAsInt();
        item.addProperty("id", id);
        item.add("name", task.get("app_name"));
        item.add("apkname", task.get("apkname"));
        item.add("app_url", task.get("app_url"));
        item.add("image_thumb", task.get("app_logo"));
        for (String key : new String[]{"type", "title", "timeline", "submitDelayTime"}) {
            if (seed.has(key)) item.add(key, seed.get(key));
        }
        item.add("today_operation_request", seed.get("operation_request"));
        item.add("remain", st.get("remain"));
        item.add("remain_today", st.get("remain_today"));
        if (sign(id)) {
            JsonArray days = seed.getAsJsonArray("days");
            boolean today = s.today().equals(st.get("last").getAsString());
            double total = 0, got = 0;
            for (int i = 0; i < days.size(); i++) {
                total += days.get(i).getAsDouble();
                if (i < signed) got += days.get(i).getAsDouble();
            }
            item.addProperty("status", signed);
            item.addProperty("is_doing", today);
            item.addProperty("finished_today", today);
            item.addProperty("today_reward", days.get(Math.min(signed, days.size() - 1)).getAsString() + "元");
            item.addProperty("total_reward", yuan(total));
            item.addProperty("got_reward", yuan(got));
            return item;
        }
        item.addProperty("is_doing", status == 1);
        item.addProperty("expire_time", status == 1 ? left(st) : 0);
        item.addProperty("today_reward", seed.get("reward").getAsString() + "元");
        item.addProperty("total_reward", seed.get("reward").getAsString() + "元");
        item.addProperty("got_reward", status == 4 ? seed.get("reward").getAsString() + "元" : "0元");
        item.addProperty("currentQuestion", st.has("current") ? st.get("current").getAsInt() : 0);
        item.addProperty("isFillingTask", seed.has("filling_questions"));
        for (String key : new String[]{"questions", "filling_questions"}) {
            if (!seed.has(key)) continue;
            JsonArray list = seed.getAsJsonArray(key).deepCopy();
            for (JsonElement q : list) q.getAsJsonObject().remove("right");
            item.add(key, list);
        }
        return item;
    }

    private static String yuan(double amount) {
        return String.format(java.util.Locale.US, "%.1f元", amount);
    }

    /** Takes a question or sign-in task as grab does (for StubServer.sdkTake); null for any other task. */
    JsonObject take(String id) {
        return quizzes.has(id) ? grab(id) : null;
    }

    /** Takes the task: a copy of the hour's and the day's; a sign-in task's day is signed by it. */
    private JsonObject grab(String id) {
        JsonObject st = state(id);
        int status = s.sdkTask(id).get("state").getAsInt();
        if (sign(id) ? s.today().equals(st.get("last").getAsString()) : status == 1) return StubServer.sdkOk(item(id));
        if (status >= 4 || (status == 0 && st.get("remain_today").getAsInt() <= 0)) return StubServer.fail(401, "no copies left today");
        if (status == 0 && st.get("remain").getAsInt() <= 0) return StubServer.fail(402, "no copies left this hour");
        if (status == 0) {
            st.addProperty("remain", st.get("remain").getAsInt() - 1);
            st.addProperty("remain_today", st.get("remain_today").getAsInt() - 1);
            st.addProperty("taken", s.clock.millis() / 1000);
            st.addProperty("current", 0);
            st.add("tries", quizzes.getAsJsonObject(id).get("tries"));
            s.sdkStates.put(id, 1);
        }
        if (sign(id)) {
            int signed = st.get("signed").getAsInt() + 1;
            st.addProperty("signed", signed);
            st.addProperty("last", s.today());
            if (signed == quizzes.getAsJsonObject(id).getAsJsonArray("days").size()) s.sdkStates.put(id, 4);
        }
        return StubServer.sdkOk(item(id));
    }

    /**
     * One answer to the current question (qa [{qid, aid}], or fillingTaskId and fillingTaskAnswer):
     * right goes on (code 200 with the next answer's price) or ends the task (200 with the reward's
     * timeline); wrong costs a try (405 with the tries left) and the last try fails the task (409, with the
     * timeline, as 404 for a task not taken).
     */
    private JsonObject report(StubServer.Call c) {
        String id = c.str("task_id");
        if (!quizzes.has(id)) return StubServer.fail(404, "no such task");
        if (s.sdkTask(id).get("state").getAsInt() != 1) return timeline(StubServer.fail(404, "task not taken"), id, "0元");
        JsonObject seed = quizzes.getAsJsonObject(id), st = state(id);
        if (left(st) == 0) {
            s.sdkStates.put(id, 5);
            return StubServer.fail(407, "time is up");
        }
        boolean filling = seed.has("filling_questions");
        JsonArray list = seed.getAsJsonArray(filling ? "filling_questions" : "questions");
        int current = st.get("current").getAsInt();
        JsonObject q = list.get(current).getAsJsonObject();
        boolean right;
        if (filling) {
            right = q.get("id").getAsString().equals(c.str("fillingTaskId"))
                    && q.get("right").getAsString().equalsIgnoreCase(String.valueOf(c.str("fillingTaskAnswer")).trim());
        } else {
            JsonObject qa = JsonParser.parseString(c.str("qa")).getAsJsonArray().get(0).getAsJsonObject();
            right = qa.get("qid").getAsInt() == q.get("qid").getAsInt() && qa.get("aid").getAsInt() == q.get("right").getAsInt();
        }
        if (!right) {
            int tries = st.get("tries").getAsInt() - 1;
            st.addProperty("tries", tries);
            if (tries > 0) {
                JsonObject wrong = StubServer.fail(405, "wrong answer");
                wrong.addProperty("qa_left_qty", tries);
                return wrong;
            }
            s.sdkStates.put(id, 5);
            return timeline(StubServer.fail(409, "no tries left"), id, "0元");
        }
        st.addProperty("current", current + 1);
        JsonObject ok = StubServer.fail(200, "ok");
        if (current + 1 < list.size()) {
            ok.add("price", seed.get("price"));
            return ok;
        }
        s.sdkStates.put(id, 4);
        return timeline(ok, id, seed.get("reward").getAsString() + "元");
    }

    /** The answer with the task's timeline (other.timeline: the reward pending and the stages), as the screen shows it. */
    private JsonObject timeline(JsonObject answer, String id, String pending) {
        JsonObject timeline = new JsonObject(), other = new JsonObject();
        timeline.addProperty("pending_reward", pending);
        timeline.add("data", quizzes.getAsJsonObject(id).get("timeline"));
        other.add("timeline", timeline);
        answer.add("other", other);
        return answer;
    }

    /** A task app's package file: its name over and over, 48 KB. */
    private static byte[] apk(String pkg) {
        byte[] name = (pkg + "\n").getBytes(StandardCharsets.UTF_8), out = new byte[48 * 1024];
        for (int i = 0; i < out.length; i++) out[i] = name[i % name.length];
        return out;
    }

    /** A picture: one solid colour. */
    private static byte[] png(int argb) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
