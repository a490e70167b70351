package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Area H: the lottery, prize records and sign-in gifts. Sign-in gifts are rows of the same record
 * table (with their si_id), so `lottery/use` claims both.
 */
class LotteryApi {

    static void register(LocalServer s) {
        s.on("lottery/prize", r -> r.ok(Req.pickAll(r.db.t("prizes"),
                "lp_id", "prize_name", "prize_en_name", "prize_pic", "is_fix")));
        s.onUser("lottery/do", r -> {
            int times = r.i("pow", 0) == 1 ? 10 : 1;
            int cost = times * Integer.parseInt(r.db.obj("conf").get("lottery_credits").getAsString());
            if (Req.n(r.user, "credits") < cost) return r.fail("积分不足，抽奖需要" + cost + "积分");
            r.db.credit(r.user, -cost, "积分抽奖");
            JsonArray a = new JsonArray();
            for (int i = 0; i < times; i++) {
                JsonObject p = draw(r);
                record(r, p, 0);
                a.add(Req.pick(p, "lp_id", "prize_name", "prize_pic"));
            }
            return r.ok(a);
        });
        s.on("lottery/record/show", r -> {
            List<JsonObject> l = newest(r.db.where("lottery_records", x -> Req.n(x, "si_id") == 0));
            return r.ok(Req.pickAll(l.subList(0, Math.min(l.size(), r.i("limit", 10))),
                    "ul_id", "prize_name", "prize_pic", "num", "type", "type_id", "status", "create_at"));
        });
        s.onUser("lottery/record/user", r -> r.page(records(r, false)));
        s.onUser("sign/log", r -> r.page(records(r, true)));
        s.onUser("lottery/use", r -> {
            JsonObject o = r.db.find("lottery_records", "ul_id", r.i("ul_id", 0));
            if (o == null || Req.n(o, "user_id") != r.uid()) return r.fail("奖品不存在");
            if (Req.n(o, "status") != 0) return r.fail("奖品已使用");
            if (Req.n(o, "type") == 4) {
                JsonObject a = r.db.find("addresses", "ua_id", r.i("ua_id", 0));
                if (a == null || Req.n(a, "user_id") != r.uid()) return r.fail("请选择收货地址");
                o.addProperty("ua_id", Req.n(a, "ua_id"));
            } else if (Req.n(o, "type") == 2) {
                JsonObject g = r.db.find("goods", "g_id", r.i("g_id", 0));
                JsonObject shop = r.db.find("shops", "s_id", r.i("s_id", 0));
                JsonObject doc = r.db.find("doctors", "sd_id", r.i("sd_id", 0));
                if (g == null || Req.n(g, "g_id") != Req.n(o, "type_id") || shop == null || doc == null) return r.fail("请选择门店和医生");
                JsonObject price = r.db.find("goods_prices", "gp_id", r.i("gp_id", 0));
                JsonObject order = BookingApi.newOrder(r, new JsonObject[]{g, price, shop, doc}, new long[]{0, 0});
                order.addProperty("status", 3);
                order.addProperty("after_status", 0);
                order.addProperty("ul_id", Req.n(o, "ul_id"));
            } else {
                return r.fail("该奖品无需领取");
            }
            o.addProperty("status", 1);
            return r.ok(null, "领取成功");
        });
    }

    /** "1-2_3-4" (param type - item) as the items' names, "全切,三次". */
    static String specName(Req r, String spec) {
        List<String> names = new ArrayList<>();
        for (String part : spec.split("_")) {
            String[] ids = part.split("-");
            JsonObject t = ids.length < 2 ? null : r.db.find("goods_params", "gpt_id", Long.parseLong(ids[0]));
            if (t != null) for (com.google.gson.JsonElement i : t.getAsJsonArray("items"))
                if (Req.n(i.getAsJsonObject(), "gpn_id") == Integer.parseInt(ids[1])) names.add(Req.s(i.getAsJsonObject(), "name"));
        }
        return String.join(",", names);
    }

    /** One prize, drawn by the prize table's weights. */
    static JsonObject draw(Req r) {
        int total = 0;
        for (JsonObject p : r.db.t("prizes")) total += Req.n(p, "weight");
        int x = r.db.random.nextInt(Math.max(1, total));
        for (JsonObject p : r.db.t("prizes")) {
            x -= Req.n(p, "weight");
            if (x < 0) return p;
        }
        return r.db.t("prizes").get(0);
    }

    /**
     * Gives the user the prize: points and coupons at once, goods (type 4) and projects (type 2) as
     * a record to claim later. A sign-in gift (its si_id given) is such a record too.
     */
    static void record(Req r, JsonObject p, int siId) {
        int type = Req.n(p, "type");
        if (type == 0) return;
        if (type == 1) r.db.credit(r.user, Req.n(p, "num"), "抽奖奖励");
        if (type == 3) coupon(r, Req.n(p, "type_id"));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", r.uid());
        o.addProperty("si_id", siId);
        o.addProperty("lp_id", Req.n(p, "lp_id"));
        o.addProperty("prize_name", Req.s(p, siId == 0 ? "prize_name" : "title"));
        o.addProperty("prize_pic", Req.s(p, siId == 0 ? "prize_pic" : "pic"));
        o.addProperty("type", type);
        o.addProperty("type_id", Req.n(p, "type_id"));
        o.addProperty("num", Math.max(1, Req.n(p, "num")));
        o.addProperty("status", type == 2 || type == 4 ? 0 : 1);
        o.addProperty("create_at", Store.now());
        r.db.add("lottery_records", "ul_id", o);
    }

    /** Gives the user a coupon of that coupon type (none if there is no such type). */
    static void coupon(Req r, int cpId) {
        JsonObject c = r.db.find("coupon_types", "cp_id", cpId);
        if (c == null) return;
        JsonObject uc = Req.pick(c, "cp_id", "name", "discount", "reach_line", "type");
        uc.addProperty("user_id", r.uid());
        uc.addProperty("status", "1");
        uc.addProperty("reach_at", Store.now() + Req.n(c, "days") * 86400L);
        r.db.add("user_coupons", "uc_id", uc);
    }

    /** The user's prize records (sign-in gifts when sign is true, in the gift list's field names), newest first. */
    private static List<JsonObject> records(Req r, boolean sign) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : newest(r.db.where("lottery_records", "user_id", r.uid()))) {
            if ((Req.n(o, "si_id") > 0) != sign) continue;
            JsonObject c = Req.pick(o, "ul_id", "prize_name", "prize_pic", "num", "type", "type_id", "status", "create_at");
            if (sign) {
                c = Req.pick(o, "type", "type_id", "status", "create_at");
                c.addProperty("us_id", Req.n(o, "ul_id"));
                c.addProperty("title", Req.s(o, "prize_name"));
                c.addProperty("pic", Req.s(o, "prize_pic"));
            }
            l.add(c);
        }
        return l;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> a.get("create_at").equals(b.get("create_at")) ? Req.n(b, "ul_id") - Req.n(a, "ul_id")
                : Long.compare(b.get("create_at").getAsLong(), a.get("create_at").getAsLong()));
        return l;
    }
}
