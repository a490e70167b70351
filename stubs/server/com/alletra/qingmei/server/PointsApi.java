package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Area G: the points mall, points orders and the points record. */
class PointsApi {

    static final String[] GOODS = {"c_id", "name", "pic", "credits"};

    static void register(LocalServer s) {
        s.on("credit/index", r -> {
            JsonObject d = new JsonObject();
            d.add("cat", Req.pickAll(r.db.t("credit_cats"), "cc_id", "name", "icon"));
            JsonArray blocks = new JsonArray();
            for (JsonObject c : r.db.t("credit_cats")) {
                JsonObject b = Req.pick(c, "pic");
                b.add("creditLi", Req.pickAll(r.db.where("credit_goods", "cc_id", Req.n(c, "cc_id")), GOODS));
                blocks.add(b);
            }
            d.add("typecredit", blocks);
            d.add("credit_hot", Req.pickAll(r.db.where("credit_goods", "is_hot", 1), "c_id", "pic"));
            return r.ok(d);
        });
        s.on("credit", r -> {
            int type = r.i("typeid", 0);
            return r.page(Req.pickAll(r.db.where("credit_goods", g -> type == 0 || Req.n(g, "cc_id") == type), GOODS).asList());
        });
        s.on("credit/info", r -> {
            JsonObject g = r.db.find("credit_goods", "c_id", r.i("c_id", 0));
            if (g == null) return r.fail("商品不存在");
            JsonObject d = new JsonObject();
            d.add("goods", Req.pick(g, "name", "credits", "intro", "phone"));
            d.add("pic_banner", g.get("pic_banner"));
            d.add("pic_detail", g.get("pic_detail"));
            return r.ok(d);
        });
        s.onUser("credit/addOrder", r -> {
            JsonObject g = r.db.find("credit_goods", "c_id", r.i("c_id", 0));
            if (g == null) return r.fail("商品不存在");
            JsonObject a = r.db.find("addresses", "ua_id", r.i("a_id", 0));
            if (a == null || Req.n(a, "user_id") != r.uid()) return r.fail("请选择收货地址");
            int credits = Req.n(g, "credits");
            if (Req.n(r.user, "credits") < credits) return r.fail("积分不足");
            r.db.credit(r.user, -credits, "兑换" + Req.s(g, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", r.uid());
            o.addProperty("c_id", Req.n(g, "c_id"));
            o.addProperty("orderid", "JF" + Store.now() + r.db.t("credit_orders").size());
            o.addProperty("cr_name", Req.s(g, "name"));
            o.addProperty("cr_pic", Req.s(g, "pic"));
            o.addProperty("real_integral", credits);
            o.addProperty("status", 2);
            o.addProperty("create_at", Store.now());
            o.addProperty("addname", Req.s(a, "name"));
            o.addProperty("addphone", Req.s(a, "phone"));
            o.addProperty("address", Req.s(a, "p_name") + Req.s(a, "c_name") + Req.s(a, "a_name") + Req.s(a, "address_detail"));
            r.db.add("credit_orders", "cr_id", o);
            return r.ok(null, "兑换成功");
        });
        s.onUser("credit/orderli", r -> {
            int status = r.i("status", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : r.db.where("credit_orders", "user_id", r.uid()))
                if (status == 0 || Req.n(o, "status") == status) l.add(0, Req.pick(o, "cr_id", "orderid", "cr_name", "cr_pic", "real_integral", "status"));
            return r.page(l);
        });
        s.onUser("credit/orderinfo", r -> {
            JsonObject o = order(r);
            return o == null ? r.fail("订单不存在") : r.ok(Req.pick(o, "orderid", "cr_name", "cr_pic", "real_integral",
                    "status", "create_at", "addname", "addphone", "address"));
        });
        s.onUser("credit/orderstatus", r -> {
            JsonObject o = order(r);
            if (o == null) return r.fail("订单不存在");
            if (r.i("status", 0) != 4 || Req.n(o, "status") != 3) return r.fail("订单状态不能修改");
            o.addProperty("status", 4);
            return r.ok(null, "确认收货成功");
        });
        s.onUser("account/log/list", r -> {
            long from = r.l("month_start", 0), to = Store.monthEnd(from);
            int inc = 0, dec = 0;
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : r.db.where("credit_logs", "user_id", r.uid())) {
                long at = l.get("create_at").getAsLong();
                if (at < from || at >= to) continue;
                if (Req.n(l, "inc") == 1) inc += Req.n(l, "num");
                else dec += Req.n(l, "num");
                logs.add(0, Req.pick(l, "desc", "num", "inc", "create_at"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("inc_num", inc);
            d.addProperty("dec_num", dec);
            d.add("logs", r.page(logs).get("data"));
            return r.ok(d);
        });
    }

    private static JsonObject order(Req r) {
        JsonObject o = r.db.find("credit_orders", "cr_id", r.i("cr_id", 0));
        return o == null || Req.n(o, "user_id") != r.uid() ? null : o;
    }
}
