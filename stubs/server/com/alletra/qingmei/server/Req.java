package com.alletra.qingmei.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One request: its form fields, files, session user, and the reply helpers. */
public class Req {

    public final Store db;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    public final Map<String, String> fileNames;
    /** The session's user row, or null. */
    public final JsonObject user;

    Req(Store db, Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames, JsonObject user) {
        this.db = db;
        this.params = params;
        this.files = files;
        this.fileNames = fileNames;
        this.user = user;
    }

    public String str(String k) {
        return str(k, "");
    }

    public String str(String k, String def) {
        String v = params.get(k);
        return v == null ? def : v.trim();
    }

    public int i(String k, int def) {
        try {
            return Integer.parseInt(str(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long l(String k, long def) {
        try {
            return Long.parseLong(str(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The session user's id, 0 without a session. */
    public int uid() {
        return user == null ? 0 : user.get("user_id").getAsInt();
    }

    public JsonObject ok(Object data) {
        return ok(data, "成功");
    }

    public JsonObject ok(Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public JsonObject fail(String msg) {
        return fail(-1, msg);
    }

    public JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** One page of the list: `page` from 1, size from `limit` (or `num`), 10 by default. */
    public JsonObject page(List<? extends JsonElement> list) {
        int limit = Math.max(1, i("limit", i("num", 10)));
        int from = Math.max(0, (i("page", 1) - 1) * limit);
        List<? extends JsonElement> part = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit));
        return ok(Store.arr(part), part.isEmpty() ? "暂无数据" : "成功");
    }

    /** A copy of the row with only these keys (those it has). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k).deepCopy());
        return c;
    }

    public static JsonArray pickAll(List<JsonObject> l, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(pick(o, keys));
        return a;
    }

    /** "1,2,3" as numbers, in order (blanks skipped). */
    public static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) l.add(Integer.parseInt(p.trim()));
        return l;
    }

    public static int n(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    public static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
