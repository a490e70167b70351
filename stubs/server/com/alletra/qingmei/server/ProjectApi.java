package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Area F: my projects (orders by status, detail, records, appointments, after-sales, reviews) and my group buys. */
class ProjectApi {

    static void register(LocalServer s) {
        s.onUser("order/list", r -> {
            List<JsonObject> l = r.db.where("orders", o -> Req.n(o, "user_id") == r.uid() && Req.n(o, "status") == r.i("status", 0));
            Store.newest(l);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : l) out.add(Req.pick(o, "o_id", "order_no", "title", "pic", "goods_info", "shop_name", "doctor_name",
                    "status", "used_times", "total_times", "pre_money", "final_money", "create_at"));
            return r.page(out);
        });
        s.onUser("order/delete", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            int status = Req.n(o, "status");
            if (status != 1 && status != 4 && status != 5) return r.fail("该订单不能删除");
            r.db.t("orders").remove(o);
            return r.ok(null, "删除成功");
        });
        s.onUser("order/detail", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            JsonObject d = Req.pick(o, "order_no", "title", "pic", "goods_info", "status", "after_status",
                    "used_times", "total_times", "shop_name", "doctor_name");
            JsonObject shop = r.db.find("shops", "s_id", Req.n(o, "s_id"));
            JsonObject doctor = r.db.find("doctors", "sd_id", Req.n(o, "sd_id"));
            d.addProperty("shop_address", Req.s(shop, "full_address"));
            d.addProperty("shop_phone", Req.s(shop, "phone"));
            d.addProperty("doctor_phone", Req.s(doctor, "phone"));
            d.addProperty("real_money", yuan(Req.n(o, "real_money")));
            return r.ok(d);
        });
        s.onUser("order/detail/pay", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            // Paid records, and the deposit or balance still due with what it costs.
            JsonArray a = Req.pickAll(r.db.where("order_pays", "o_id", Req.n(o, "o_id")), "type", "pay_money", "pay_method");
            int status = Req.n(o, "status");
            for (int type = status; type <= 2; type++) {
                JsonObject due = new JsonObject();
                due.addProperty("type", type);
                due.addProperty("pay_money", o.get(type == 1 ? "pre_money" : "final_money").getAsLong());
                due.addProperty("pay_method", 0);
                a.add(due);
            }
            return r.ok(a);
        });
        s.onUser("order/detail/pre", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            List<JsonObject> l = r.db.where("order_pres", "o_id", Req.n(o, "o_id"));
            l.sort(Comparator.comparingLong(p -> p.get("pre_at").getAsLong()));
            return r.ok(Req.pickAll(l, "status", "code", "pre_at"));
        });
        s.onUser("order/detail/pre/add", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            if (Req.n(o, "status") != 2 && Req.n(o, "status") != 3) return r.fail("该项目当前不能预约");
            long at = r.l("pre_at", 0);
            if (at <= 0 || Store.day(at).compareTo(Store.day(Store.now())) < 0) return r.fail("请选择今天以后的日期");
            addPre(r, o, at);
            return r.ok(null, "预约成功");
        });
        s.onUser("order/detail/coupon", r -> {
            if (mine(r) == null) return r.fail("订单不存在");
            return r.ok(Req.pickAll(BookingApi.coupons(r), "uc_id", "name", "discount", "reach_line", "reach_at", "type"));
        });
        s.onUser("order/after/apply", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            if (r.str("remark").isEmpty()) return r.fail("请输入申请售后内容");
            if (Req.n(o, "after_status") != 1) return r.fail("该项目不能申请售后");
            o.addProperty("after_status", 2);
            o.addProperty("after_remark", r.str("remark"));
            return r.ok(null, "申请成功");
        });
        s.onUser("order/evaluate", r -> {
            JsonObject o = mine(r);
            if (o == null) return r.fail("订单不存在");
            if (Req.n(o, "status") != 4) return r.fail("该项目不能评价");
            JsonObject e = new JsonObject();
            e.addProperty("g_id", Req.n(o, "g_id"));
            e.addProperty("o_id", Req.n(o, "o_id"));
            e.addProperty("user_id", r.uid());
            e.addProperty("content", r.str("content"));
            for (String k : new String[]{"goods_star", "doctor_star", "shop_star"}) {
                int star = r.i(k, 0);
                if (star < 1 || star > 5) return r.fail("请评分");
                e.addProperty(k, star);
            }
            e.addProperty("pic", r.str("pic"));
            e.addProperty("create_at", Store.now());
            r.db.add("evaluations", "ge_id", e);
            o.addProperty("status", 5);
            return r.ok(null, "评价成功");
        });
        s.onUser("activity/group/mine", r -> r.page(groups(r, true)));
        s.onUser("activity/group/mine/join", r -> r.page(groups(r, false)));
    }

    /** A pending appointment (status 0) with its code for the clinic. */
    static void addPre(Req r, JsonObject order, long at) {
        JsonObject p = new JsonObject();
        p.addProperty("o_id", Req.n(order, "o_id"));
        p.addProperty("user_id", Req.n(order, "user_id"));
        p.addProperty("status", 0);
        p.addProperty("code", String.format("%06d", r.db.random.nextInt(1000000)));
        p.addProperty("pre_at", at);
        r.db.add("order_pres", "pr_id", p);
    }

    private static JsonObject mine(Req r) {
        JsonObject o = r.db.find("orders", "o_id", r.i("o_id", 0));
        return o != null && Req.n(o, "user_id") == r.uid() ? o : null;
    }

    /** The user's places in group buys they started (own) or joined, newest first. */
    private static List<JsonObject> groups(Req r, boolean own) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> l = r.db.where("group_users", "user_id", r.uid());
        Store.newest(l);
        for (JsonObject u : l) {
            JsonObject g = r.db.find("groups", "ago_id", Req.n(u, "ago_id"));
            if (g == null || (Req.n(g, "user_id") == r.uid()) != own) continue;
            JsonObject goods = r.db.find("goods", "g_id", Req.n(g, "g_id"));
            JsonObject o = Req.pick(u, "agou_id", "ago_id", "pay_status", "create_at");
            o.addProperty("pre_money", yuan(Req.n(u, "pre_money")));
            o.addProperty("g_id", Req.n(g, "g_id"));
            o.addProperty("goods_name", Req.s(goods, "goods_name"));
            o.addProperty("pic", Req.s(goods, "pic"));
            o.add("num", g.get("num"));
            o.add("pay_num", g.get("pay_num"));
            // An open group past its end time has failed.
            o.addProperty("status", Req.n(g, "status") == 1 && g.get("end_at").getAsLong() < Store.now() ? 3 : Req.n(g, "status"));
            o.add("end_at", g.get("end_at"));
            out.add(o);
        }
        return out;
    }

    /** Cents as yuan, for the screens that show an amount as it comes (order detail, my group buys). */
    private static String yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }
}
