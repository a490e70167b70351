package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Area A (start and shell) with the daily sign-in, points tasks, conf and the account summary. */
class StartApi {

    static void register(LocalServer s) {
        s.on("banner", r -> r.ok(Req.pickAll(r.db.where("banners", "area", r.i("area", 0)),
                "b_id", "title", "pic", "type", "jump_sign")));
        s.on("banner/detail", r -> {
            JsonObject b = r.db.find("banners", "b_id", r.i("b_id", 0));
            if (b == null) return r.fail("活动不存在");
            if (b.has("pics")) return r.ok(b.get("pics"));
            JsonArray a = new JsonArray();
            a.add(Req.pick(b, "pic"));
            return r.ok(a);
        });
        s.on("apk", r -> r.ok(r.db.obj("apk")));
        s.on("conf", r -> {
            JsonObject d = new JsonObject();
            JsonElement v = r.db.obj("conf").get(r.str("key"));
            d.addProperty(r.str("key"), v == null ? "" : v.getAsString());
            return r.ok(d);
        });
        s.on("conf/like", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : r.db.obj("conf").entrySet()) {
                if (r.str("key").isEmpty() || !e.getKey().startsWith(r.str("key"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("key", e.getKey());
                o.add("val", e.getValue());
                a.add(o);
            }
            return r.ok(a);
        });
        s.onUser("bind/registration", r -> {
            r.user.addProperty("registration_id", r.str("registration_id"));
            return r.ok(null, "绑定成功");
        });
        s.onUser("user/point", r -> {
            int uid = r.uid();
            // The Home entries whose reading clears them: 体检报告, 术前术后 (doctor's advice), 蜕变日记 (diary messages).
            int p2 = unread(r.db.where("reports", "user_id", uid));
            int p3 = unread(r.db.where("messages", m -> Req.n(m, "user_id") == uid && Req.n(m, "type") == 2));
            int p4 = unread(r.db.where("circle_messages", "user_id", uid));
            JsonObject d = new JsonObject();
            d.addProperty("point_1", p2 + p3 + p4 > 0 ? 1 : 0);
            d.addProperty("point_2", p2);
            d.addProperty("point_3", p3);
            d.addProperty("point_4", p4);
            return r.ok(d);
        });
        s.on("sign/item", r -> {
            if (r.db.t("sign_items").isEmpty()) return r.fail("暂无签到");
            int idx = r.user == null ? 0 : signIdx(r);
            JsonArray a = new JsonArray();
            for (int i = 0; i < r.db.t("sign_items").size(); i++) {
                JsonObject o = Req.pick(r.db.t("sign_items").get(i), "si_id", "title", "pic", "type", "type_id");
                o.addProperty("status", i < idx ? 1 : 0);
                a.add(o);
            }
            return r.ok(a);
        });
        s.onUser("sign", r -> {
            if (Store.day(Req.n(r.user, "last_sign_at")).equals(Store.day(Store.now()))) return r.fail("今日已签到");
            JsonObject item = r.db.find("sign_items", "si_id", r.i("si_id", 0));
            int idx = signIdx(r);
            if (item == null || r.db.t("sign_items").indexOf(item) != idx) return r.fail("签到项不存在");
            r.user.addProperty("sign_idx", idx + 1);
            r.user.addProperty("last_sign_at", Store.now());
            int type = Req.n(item, "type");
            if (type == 1) r.db.credit(r.user, Req.n(item, "num"), "签到奖励");
            if (type == 3) LotteryApi.coupon(r, Req.n(item, "type_id"));
            if (type == 2 || type == 4) LotteryApi.record(r, item, Req.n(item, "si_id"));
            return r.ok(null, "签到成功");
        });
        s.onUser("account", r -> {
            JsonObject d = Req.pick(r.user, "balance", "credits", "last_sign_at");
            d.addProperty("sign_idx", signIdx(r));
            CommunityApi.counts(r, d, r.uid());
            return r.ok(d);
        });
        s.onUser("credits/task/complete", r -> {
            String field = r.str("field");
            if (!r.db.obj("tasks").has(field)) return r.fail("任务不存在");
            int points = dayTask(r, field, "完成每日任务");
            return points > 0 ? r.ok(points, "任务完成") : r.ok(0, "今日任务已完成");
        });
    }

    /** Logs the day's task and credits the seed's points for it; 0 when it is already done today. */
    static int dayTask(Req r, String field, String desc) {
        String today = Store.day(Store.now());
        for (JsonObject t : r.db.where("task_logs", "user_id", r.uid()))
            if (Req.s(t, "field").equals(field) && Req.s(t, "day").equals(today)) return 0;
        JsonObject t = new JsonObject();
        t.addProperty("user_id", r.uid());
        t.addProperty("field", field);
        t.addProperty("day", today);
        r.db.add("task_logs", "tl_id", t);
        int points = r.db.obj("tasks").get(field).getAsInt();
        r.db.credit(r.user, points, desc);
        return points;
    }

    private static int unread(java.util.List<JsonObject> l) {
        for (JsonObject o : l) if (Req.n(o, "is_read") == 0) return 1;
        return 0;
    }

    /** Days signed in this run: 0 once a day is missed or the whole list is done. */
    static int signIdx(Req r) {
        long last = Req.n(r.user, "last_sign_at");
        int idx = Req.n(r.user, "sign_idx");
        String today = Store.day(Store.now()), yesterday = Store.day(Store.now() - 86400);
        if (Store.day(last).equals(today)) return idx;
        if (!Store.day(last).equals(yesterday) || idx >= r.db.t("sign_items").size()) return 0;
        return idx;
    }
}
