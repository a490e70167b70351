package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Area D: goods detail, specs and prices, reviews, collects (table collects: user_id, g_id) and
 * joining a group (groups, group_users; order/token and activity/group/pay are in BookingApi).
 */
class GoodsApi {

    static void register(LocalServer s) {
        s.on("goods/detail", r -> {
            JsonObject g = r.db.find("goods", "g_id", r.i("g_id", 0));
            if (g == null) return r.fail("商品不存在");
            JsonObject goods = Req.pick(g, "g_id", "goods_name", "pic", "min_price", "max_price", "vip_discount", "activity");
            goods.addProperty("is_collect", collect(r, Req.n(g, "g_id")) == null ? 0 : 1);
            JsonObject d = Req.pick(g, "pic_banner", "pic_detail");
            d.add("goods", goods);
            return r.ok(d);
        });
        s.on("goods/data", r -> {
            JsonObject d = new JsonObject();
            int[] stars = new int[6];
            List<JsonObject> l = r.db.where("evaluations", "g_id", r.i("g_id", 0));
            for (JsonObject e : l) stars[Math.max(0, Math.min(5, Req.n(e, "goods_star")))]++;
            d.addProperty("evaluate_num", l.size());
            d.addProperty("three_star", stars[3]);
            d.addProperty("four_star", stars[4]);
            d.addProperty("five_star", stars[5]);
            return r.ok(d);
        });
        s.on("goods/price/first", r -> {
            JsonObject g = r.db.find("goods", "g_id", r.i("g_id", 0));
            if (g == null) return r.fail("商品不存在");
            JsonObject d = new JsonObject();
            d.addProperty("action_price", Req.n(g, "min_price"));
            d.addProperty("origin_price", 0);
            for (JsonObject p : r.db.where("goods_prices", "g_id", Req.n(g, "g_id"))) {
                if (d.get("origin_price").getAsInt() == 0 || Req.n(p, "action_price") < d.get("action_price").getAsInt()) {
                    d.addProperty("action_price", Req.n(p, "action_price"));
                    d.addProperty("origin_price", Req.n(p, "price"));
                }
            }
            return r.ok(d);
        });
        s.on("goods/params", r -> r.ok(Req.pickAll(r.db.where("goods_params", "g_id", r.i("g_id", 0)), "gpt_id", "name", "items")));
        s.on("goods/price", r -> {
            for (JsonObject p : r.db.where("goods_prices", "g_id", r.i("g_id", 0))) {
                if (Req.s(p, "hash_key").equals(r.str("hash_key"))) return r.ok(Req.pick(p, "gp_id", "price", "action_price"));
            }
            return r.fail("该规格暂无报价");
        });
        s.on("goods/evaluate", r -> {
            List<JsonObject> l = r.db.where("evaluations", "g_id", r.i("g_id", 0));
            Store.newest(l);
            JsonArray a = new JsonArray();
            for (JsonObject e : l) {
                JsonObject o = Req.pick(e, "content", "pic", "goods_star", "create_at");
                JsonObject u = r.db.user(Req.n(e, "user_id"));
                o.addProperty("avatar", Req.s(u, "avatar"));
                o.addProperty("nickname", Req.s(u, "nickname"));
                a.add(o);
            }
            return r.page(a.asList());
        });
        s.onUser("goods/collect", r -> {
            int gid = r.i("g_id", 0);
            if (r.db.find("goods", "g_id", gid) == null) return r.fail("商品不存在");
            JsonObject c = collect(r, gid);
            if (c != null) {
                r.db.t("collects").remove(c);
                return r.ok(0, "取消收藏成功");
            }
            c = new JsonObject();
            c.addProperty("user_id", r.uid());
            c.addProperty("g_id", gid);
            c.addProperty("create_at", Store.now());
            r.db.t("collects").add(c);
            return r.ok(StartApi.dayTask(r, "day_collect_goods", "收藏商品"), "收藏成功");
        });
        s.on("activity/group/info", r -> {
            JsonObject g = r.db.find("groups", "ago_id", r.i("ago_id", 0));
            return g == null ? r.fail("拼团不存在") : r.ok(Req.pick(g, "num", "pay_num", "end_at"));
        });
        s.on("activity/group/user", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : r.db.where("group_users", "ago_id", r.i("ago_id", 0))) {
                if (Req.n(u, "pay_status") == 1) a.add(Req.pick(r.db.user(Req.n(u, "user_id")), "avatar"));
            }
            return r.ok(a);
        });
        s.onUser("activity/group/join", r -> {
            JsonObject g = r.db.find("groups", "ago_id", r.i("ago_id", 0));
            if (g == null || Req.n(g, "status") != 1 || g.get("end_at").getAsLong() < Store.now()) return r.fail("拼团已结束");
            if (Req.n(g, "pay_num") >= Req.n(g, "num")) return r.fail("拼团人数已满");
            JsonObject price = r.db.find("goods_prices", "gp_id", r.i("gp_id", 0));
            if (price == null || Req.n(price, "g_id") != Req.n(g, "g_id")) return r.fail("请选择商品规格");
            if (r.l("pre_at", 0) < Store.now()) return r.fail("预约时间必须大于当前时间");
            JsonObject row = null;
            for (JsonObject u : r.db.where("group_users", "ago_id", Req.n(g, "ago_id"))) {
                if (Req.n(u, "user_id") != r.uid()) continue;
                if (Req.n(u, "pay_status") == 1) return r.fail("您已参与该拼团");
                row = u;
            }
            if (row == null) row = r.db.add("group_users", "agou_id", new JsonObject());
            JsonObject goods = r.db.find("goods", "g_id", Req.n(g, "g_id"));
            row.addProperty("ago_id", Req.n(g, "ago_id"));
            row.addProperty("user_id", r.uid());
            row.addProperty("g_id", Req.n(g, "g_id"));
            row.addProperty("gp_id", Req.n(price, "gp_id"));
            row.addProperty("pay_status", 0);
            row.addProperty("pre_money", BookingApi.money(r.user, goods, price, null, true)[1]);
            row.addProperty("pre_at", r.l("pre_at", 0));
            row.addProperty("create_at", Store.now());
            return r.ok(Req.n(row, "agou_id"), "参团成功");
        });
    }

    static JsonObject collect(Req r, int gid) {
        int uid = r.uid();
        List<JsonObject> l = r.db.where("collects", c -> Req.n(c, "user_id") == uid && Req.n(c, "g_id") == gid);
        return uid == 0 || l.isEmpty() ? null : l.get(0);
    }
}
