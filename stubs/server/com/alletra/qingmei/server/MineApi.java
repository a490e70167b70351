package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Area N: addresses, VIP, top-up, system messages, coupons, collections and feedback.
 * A VIP or top-up paid through WeChat or Alipay stays an unpaid order (vip_orders, recharges):
 * those services never confirm here.
 */
class MineApi {
    static void register(LocalServer s) {
        s.onUser("address", r -> r.ok(Req.pickAll(r.db.where("addresses", "user_id", r.uid()), "ua_id", "name", "phone",
                "p_name", "c_name", "a_name", "address_detail", "is_default")));
        s.onUser("address/detail", r -> {
            JsonObject a = address(r);
            return a == null ? r.fail("地址不存在") : r.ok(Req.pick(a, "ua_id", "name", "phone", "p_code", "c_code", "a_code",
                    "p_name", "c_name", "a_name", "address_detail", "is_default"));
        });
        s.onUser("address/add", r -> {
            if (r.str("name").isEmpty()) return r.fail("请输入收货人姓名");
            if (!r.str("phone").matches("1\\d{10}")) return r.fail("请输入正确的手机号");
            if (r.str("a_name").isEmpty()) return r.fail("请选择所在地区");
            if (r.str("address_detail").isEmpty()) return r.fail("请输入收货人详细地址");
            JsonObject a = r.i("ua_id", 0) == 0 ? new JsonObject() : address(r);
            if (a == null) return r.fail("地址不存在");
            for (String k : new String[]{"name", "phone", "p_code", "c_code", "a_code", "p_name", "c_name", "a_name", "address_detail"})
                a.addProperty(k, r.str(k));
            boolean first = r.db.where("addresses", "user_id", r.uid()).isEmpty();
            if (!a.has("ua_id")) {
                a.addProperty("user_id", r.uid());
                a.addProperty("is_default", 0);
                r.db.add("addresses", "ua_id", a);
            }
            if (first || "1".equals(r.str("is_default"))) setDefault(r, a);
            else a.addProperty("is_default", 0);
            return r.ok(null, "保存成功");
        });
        s.onUser("address/to/default", r -> {
            JsonObject a = address(r);
            if (a == null) return r.fail("地址不存在");
            setDefault(r, a);
            return r.ok(null, "设置成功");
        });
        s.onUser("address/del", r -> {
            JsonObject a = address(r);
            if (a == null) return r.fail("地址不存在");
            r.db.t("addresses").remove(a);
            List<JsonObject> left = r.db.where("addresses", "user_id", r.uid());
            if (Req.n(a, "is_default") == 1 && !left.isEmpty()) setDefault(r, left.get(0));
            return r.ok(null, "删除成功");
        });
        s.onUser("vip/buy", r -> {
            if (Req.n(r.user, "is_vip") == 1) return r.fail("您已是VIP会员");
            long price = Math.round(Double.parseDouble(Req.s(r.db.obj("conf"), "vip_price")) * 100);
            int method = r.i("pay_method", 0);
            if (method == 5) {
                if (!BookingApi.takeBalance(r, price)) return r.fail("余额不足");
                r.user.addProperty("is_vip", 1);
                return r.ok(null, "开通成功");
            }
            JsonObject o = order(r, "vip_orders", "vo_id", price, method);
            return BookingApi.pay(r, method, "VIP" + Req.n(o, "vo_id"), price);
        });
        // The app sends the amount in yuan, as typed; balances are kept in cents.
        s.onUser("recharge", r -> {
            int money = r.i("money", 0), method = r.i("pay_method", 0);
            if (money <= 0) return r.fail("请输入充值额度");
            if (method != 1 && method != 2) return r.fail("请选择支付方式");
            JsonObject o = order(r, "recharges", "rc_id", money * 100L, method);
            return BookingApi.pay(r, method, "RC" + Req.n(o, "rc_id"), money * 100L);
        });
        s.onUser("message/sys", r -> {
            return r.page(ArticleApi.shown(r.db.where("messages", m -> Req.n(m, "user_id") == 0 && Req.n(m, "type") == 0)));
        });
        s.onUser("coupons", r -> {
            String status = r.str("status", "0");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.db.where("user_coupons", "user_id", r.uid())) {
                JsonObject o = Req.pick(c, "uc_id", "name", "status", "reach_line", "discount", "reach_at", "type");
                if ("1".equals(Req.s(c, "status")) && Req.n(c, "reach_at") < Store.now()) o.addProperty("status", "3");
                if ("0".equals(status) || status.equals(Req.s(o, "status"))) l.add(o);
            }
            return r.page(l);
        });
        s.onUser("goods/user/collect", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> collects = r.db.where("collects", "user_id", r.uid());
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject g = r.db.find("goods", "g_id", Req.n(collects.get(i), "g_id"));
                if (g != null) l.add(Req.pick(g, "g_id", "goods_name", "pic", "min_price"));
            }
            return r.page(l);
        });
        s.onUser("feedback/add", r -> {
            if (r.str("title").isEmpty()) return r.fail("请选择分类标签");
            if (r.str("content").isEmpty()) return r.fail("请输入建议留言");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", r.uid());
            f.addProperty("title", r.str("title"));
            f.addProperty("content", r.str("content"));
            f.addProperty("create_at", Store.now());
            r.db.add("feedbacks", "fb_id", f);
            return r.ok(null, "提交成功");
        });
    }

    private static JsonObject address(Req r) {
        JsonObject a = r.db.find("addresses", "ua_id", r.i("ua_id", 0));
        return a == null || Req.n(a, "user_id") != r.uid() ? null : a;
    }

    private static void setDefault(Req r, JsonObject a) {
        for (JsonObject o : r.db.where("addresses", "user_id", r.uid())) o.addProperty("is_default", o == a ? 1 : 0);
    }

    /** An order waiting for WeChat or Alipay to pay it. */
    static JsonObject order(Req r, String table, String idKey, long cents, int method) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", r.uid());
        o.addProperty("money", cents);
        o.addProperty("pay_method", method);
        o.addProperty("status", 0);
        o.addProperty("create_at", Store.now());
        return r.db.add(table, idKey, o);
    }
}
