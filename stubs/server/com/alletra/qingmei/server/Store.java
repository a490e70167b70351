package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory data: the seed file's arrays become tables of JSON rows, its objects (conf, apk,
 * tasks) stay objects. A "*_at" number below 10^9 in the seed is seconds from now.
 */
public class Store {

    static final String SEED = "stubs/server/com/alletra/qingmei/server/seed.json";
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, JsonObject> objects = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> thirdTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();

    static Store load() throws IOException {
        Path p = Paths.get(SEED);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
        Store s = new Store();
        long now = now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            shiftTimes(e.getValue(), now);
            if (e.getValue().isJsonObject()) {
                s.objects.put(e.getKey(), e.getValue().getAsJsonObject());
            } else {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
                s.tables.put(e.getKey(), rows);
            }
        }
        for (JsonObject price : s.t("goods_prices")) price.addProperty("hash_key", md5(price.get("spec").getAsString()));
        return s;
    }

    private static void shiftTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) shiftTimes(c, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = c.getValue();
                if (c.getKey().endsWith("_at") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    long t = v.getAsLong();
                    if (t != 0 && Math.abs(t) < 1000000000L) c.setValue(new com.google.gson.JsonPrimitive(now + t));
                } else {
                    shiftTimes(v, now);
                }
            }
        }
    }

    /** The table of that name (created empty if the seed has none). */
    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject obj(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public List<JsonObject> where(String table, String key, long val) {
        return where(table, o -> o.has(key) && o.get(key).getAsLong() == val);
    }

    public JsonObject find(String table, String key, long val) {
        List<JsonObject> l = where(table, key, val);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject find(String table, String key, String val) {
        for (JsonObject o : t(table)) if (o.has(key) && o.get(key).getAsString().equals(val)) return o;
        return null;
    }

    /** Appends the row with the next free id under idKey and returns it. */
    public JsonObject add(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonObject o : t(table)) if (o.has(idKey)) max = Math.max(max, o.get(idKey).getAsInt());
        row.addProperty(idKey, max + 1);
        t(table).add(row);
        return row;
    }

    public JsonObject user(long id) {
        return find("users", "user_id", id);
    }

    JsonObject sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    /** Opens a session for the user and returns its token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("user_id").getAsInt());
        return token;
    }

    /** True (and the code is used up) when it is the one issued for this phone. */
    public boolean useCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** Adds (or with a negative num takes) points and logs the change. */
    public void credit(JsonObject user, int num, String desc) {
        user.addProperty("credits", user.get("credits").getAsInt() + num);
        JsonObject log = new JsonObject();
        log.addProperty("user_id", user.get("user_id").getAsInt());
        log.addProperty("desc", desc);
        log.addProperty("num", Math.abs(num));
        log.addProperty("inc", num >= 0 ? 1 : 0);
        log.addProperty("create_at", now());
        add("credit_logs", "cl_id", log);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String day(long seconds) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }

    /** The rows sorted newest (create_at) first. */
    static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> Long.compare(b.get("create_at").getAsLong(), a.get("create_at").getAsLong()));
        return l;
    }

    /** The same moment a calendar month later (end of a month_start window). */
    static long monthEnd(long from) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from * 1000);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
