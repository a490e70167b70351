package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * Area D: goods detail, specs and prices, reviews, collects (table collects: user_id, g_id) and the
 * group buy (groups, group_users; pay tokens in pay_tokens: token, user_id).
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
            l.sort((a, b) -> Long.compare(b.get("create_at").getAsLong(), a.get("create_at").getAsLong()));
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
            return r.ok(0, "收藏成功");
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
            row.addProperty("pre_money", Req.n(price, "action_price") * Req.n(goods, "pre_rate"));
            row.addProperty("pre_at", r.l("pre_at", 0));
            row.addProperty("create_at", Store.now());
            return r.ok(Req.n(row, "agou_id"), "参团成功");
        });
        s.onUser("order/token", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("user_id", r.uid());
            r.db.t("pay_tokens").add(t);
            return r.ok(t.get("token"));
        });
        s.onUser("activity/group/pay", r -> {
            JsonObject row = r.db.find("group_users", "agou_id", r.i("agou_id", 0));
            if (row == null || Req.n(row, "user_id") != r.uid()) return r.fail("拼团订单不存在");
            if (Req.n(row, "pay_status") == 1) return r.fail("该订单已支付");
            if (!useToken(r)) return r.fail("支付凭证无效，请重试");
            JsonObject g = r.db.find("groups", "ago_id", Req.n(row, "ago_id"));
            if (Req.n(g, "status") != 1 || Req.n(g, "pay_num") >= Req.n(g, "num")) return r.fail("拼团已结束");
            int money = Req.n(row, "pre_money"), method = r.i("pay_method", 0);
            if (method == 5) {
                if (Req.n(r.user, "balance") < money) return r.fail("余额不足");
                r.user.addProperty("balance", Req.n(r.user, "balance") - money);
                row.addProperty("pay_status", 1);
                row.addProperty("pay_method", 5);
                g.addProperty("pay_num", Req.n(g, "pay_num") + 1);
                if (Req.n(g, "pay_num") >= Req.n(g, "num")) g.addProperty("status", 2);
                return r.ok(new JsonObject(), "支付成功");
            }
            return method == 1 || method == 2 ? r.ok(payData(r, method, money)) : r.fail("请选择支付方式");
        });
    }

    static JsonObject collect(Req r, int gid) {
        int uid = r.uid();
        List<JsonObject> l = r.db.where("collects", c -> Req.n(c, "user_id") == uid && Req.n(c, "g_id") == gid);
        return uid == 0 || l.isEmpty() ? null : l.get(0);
    }

    /** True (and the token used up) when the request's token is one order/token issued to this user. */
    static boolean useToken(Req r) {
        JsonObject t = r.db.find("pay_tokens", "token", r.str("token"));
        if (t == null || Req.n(t, "user_id") != r.uid()) return false;
        r.db.t("pay_tokens").remove(t);
        return true;
    }

    /** What the WeChat (1) or Alipay (2) SDK needs to start paying; those services never confirm here. */
    static JsonObject payData(Req r, int method, int money) {
        String no = Store.md5(r.str("token") + money);
        JsonObject d = new JsonObject();
        if (method == 1) {
            d.addProperty("appid", "wx_qingmei");
            d.addProperty("partnerid", "1900000001");
            d.addProperty("prepayid", "wx" + no.substring(0, 16));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", no.substring(16));
            d.addProperty("timestamp", String.valueOf(Store.now()));
        }
        d.addProperty("sign", method == 1 ? no : "app_id=qingmei&out_trade_no=" + no + "&total_amount=" + money / 100.0);
        return d;
    }
}
