package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in backend (see StubServer): the whole server state, in memory, started from the seed file.
 * Records are kept as JSON objects whose field names are those of the app's beans.
 */
public class StubState {

    /** A reply with a code other than "OK"; its message is shown by the app. */
    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    public static class StoredFile {
        public String type;
        public byte[] bytes;
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StubServer server;
    public final JsonObject config;
    final JsonObject registerItems;
    public final List<JsonObject> drivers = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    // every other kind of record, by collection name (notices, messages, violations, ...)
    final Map<String, List<JsonObject>> records = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    // SMS codes issued, by phone; phones whose code was verified
    public final Map<String, String> codes = new HashMap<>();
    final Set<String> verifiedPhones = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 1000;

    StubState(StubServer server, String seedPath) throws IOException {
        this.server = server;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveTimes(seed);
        config = seed.getAsJsonObject("config");
        registerItems = seed.getAsJsonObject("register_items");
        for (JsonElement e : seed.getAsJsonArray("drivers")) drivers.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("records").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) list.add(item.getAsJsonObject());
            records.put(e.getKey(), list);
        }
        // seed pictures written as "files/NAME" are files beside the seed, served as uploads are
        for (JsonObject ad : list("ads")) {
            String pic = str(ad, "pic");
            if (pic == null || !pic.startsWith("files/")) continue;
            StoredFile file = new StoredFile();
            file.type = "image/png";
            file.bytes = Files.readAllBytes(Paths.get(seedPath).resolveSibling(pic.substring(6)));
            files.put(pic.substring(6), file);
        }
        StubServer.log("seed " + seedPath + ": " + drivers.size() + " drivers, " + orders.size() + " orders, "
                + records.size() + " record kinds");
        // seeded pushes wait in the queue until that driver's app connects
        for (JsonObject order : orders) {
            String to = str(order, "push_to");
            if (to != null) {
                try {
                    pushOrder(to, str(order, "order_id"));
                } catch (Fail e) {
                    StubServer.log("seed push " + str(order, "order_id") + ": " + e.getMessage());
                }
            }
        }
    }

    /** Seed times may be written relative to the start: "+26h", "-2d". */
    static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) resolveTimes(item);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsString().matches("[+-]\\d+[hd]")) {
                    String text = v.getAsString();
                    long amount = Long.parseLong(text.substring(0, text.length() - 1));
                    LocalDateTime at = text.endsWith("h") ? LocalDateTime.now().plusHours(amount) : LocalDateTime.now().plusDays(amount);
                    field.setValue(new JsonPrimitive(at.withSecond(0).format(TIME)));
                } else {
                    resolveTimes(v);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    static double dec(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dec(o, key);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    /** Records of a kind, as kept (a new empty list for an unknown kind). */
    public List<JsonObject> list(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Records of a kind that belong to this driver or to everyone (no uid). */
    List<JsonObject> mine(String kind, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(kind)) {
            String owner = str(o, "uid");
            if (owner == null || owner.equals(uid)) out.add(o);
        }
        return out;
    }

    JsonObject find(String kind, String idKey, String id) throws Fail {
        for (JsonObject o : list(kind)) if (id != null && id.equals(str(o, idKey))) return o;
        throw new Fail("记录不存在");
    }

    /** Adds a record of the request's fields, with an id and a time. */
    JsonObject add(String kind, Map<String, String> fields) {
        JsonObject o = new JsonObject();
        // a sent "id" names what the record is about (an ad, an agreement...): kept as ref_id
        for (Map.Entry<String, String> e : fields.entrySet()) o.addProperty(e.getKey().equals("id") ? "ref_id" : e.getKey(), e.getValue());
        o.addProperty("id", newId(""));
        o.addProperty("created_at", now());
        list(kind).add(o);
        return o;
    }

    /** One page (page counted from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** A copy of o with only these keys. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) if (o.has(key)) out.add(key, o.get(key).deepCopy());
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    // ---------------------------------------------------------------- drivers

    JsonObject driverByPhone(String phone) {
        for (JsonObject d : drivers) if (phone != null && phone.equals(str(d, "phone"))) return d;
        return null;
    }

    JsonObject driver(String uid) throws Fail {
        // some services send the login token (PasswordBean.info.id) as uid
        for (JsonObject d : drivers) {
            if (uid != null && (uid.equals(str(d, "uid")) || (d.has("tokens") && d.getAsJsonArray("tokens").contains(new JsonPrimitive(uid))))) return d;
        }
        throw new Fail("司机不存在，请重新登录");
    }

    /** Issues an SMS code for the phone; there is no SMS here, so the log shows it. */
    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        verifiedPhones.add(phone);
        return true;
    }

    // ---------------------------------------------------------------- orders and files

    JsonObject order(String orderId) throws Fail {
        for (JsonObject o : orders) if (orderId != null && orderId.equals(str(o, "order_id"))) return o;
        throw new Fail("订单不存在");
    }

    /** Pushes a pooled order to a driver over the WebSocket (queued until the driver connects). */
    public void pushOrder(String uid, String orderId) throws Fail {
        JsonObject order = order(orderId);
        if (num(order, "status_id") != 3) throw new Fail("订单不在抢单池");
        JsonObject extra = OrderRoutes.orderBean(order);
        extra.addProperty("type", "real_time".equals(str(order, "pricing_type")) ? "real_time_order_rush" : "order_rush");
        extra.addProperty("order_id", orderId);
        JsonArray pushed = order.has("pushed_to") ? order.getAsJsonArray("pushed_to") : new JsonArray();
        pushed.add(uid);
        order.add("pushed_to", pushed);
        message(uid, "新订单", str(order.getAsJsonObject("start_info"), "address") + " → "
                + str(order.getAsJsonObject("end_info"), "address"), extra);
    }

    /** A WebSocket message in the shape MessageBean(String) reads: title, text and extra. */
    void message(String uid, String title, String text, JsonObject extra) {
        JsonObject msg = new JsonObject();
        msg.addProperty("title", title);
        msg.addProperty("text", text);
        msg.add("extra", extra);
        server.push(uid, StubDispatcher.GSON.toJson(msg));
    }

    public String storeFile(StubDispatcher.Upload upload) {
        String name = newId("f") + "-" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        StoredFile file = new StoredFile();
        file.type = upload.type;
        file.bytes = upload.bytes;
        files.put(name, file);
        return server.apiUrl() + "files/" + name;
    }

    /** An ad with its seed picture ("files/NAME") at this server's address. */
    JsonObject served(JsonObject ad) {
        String pic = str(ad, "pic");
        if (pic != null && pic.startsWith("files/")) ad.addProperty("pic", server.apiUrl() + pic);
        return ad;
    }

    StoredFile file(String name) {
        synchronized (this) {
            return files.get(name);
        }
    }
}
