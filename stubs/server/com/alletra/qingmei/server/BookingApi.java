/*
 * Handles clinic search, schedules, order and group-buy creation and their payment against rows of
 * the local store, with amounts kept in cents. An order or group needs goods, price, shop and
 * doctor to match, which parts checks first. Payment first uses up a token issued by order/token,
 * and only the balance method (5) is settled here; any other method is answered by pay with
 * generated parameters.
 */
package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Area E: clinics, days and doctors, new orders and group buys and their payment (lottery/use is in LotteryApi). */
class BookingApi {

    static void register(LocalServer s) {
        s.on("shop", r -> {
            double lng = dbl(r, "lng"), lat = dbl(r, "lat");
            String city = r.str("city");
            // Clinics of the reported city; a city without one gets all of them.
            List<JsonObject> l = r.db.where("shops", o -> !city.isEmpty() && !Req.s(o, "city").isEmpty()
                    && (city.contains(Req.s(o, "city")) || Req.s(o, "city").contains(city)));
            if (l.isEmpty()) l = new ArrayList<>(r.db.t("shops"));
            if (lng != 0 || lat != 0) {
                // Those within 50 km when there are any, nearest first.
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject o : l) if (km(lat, lng, dbl(o, "lat"), dbl(o, "lng")) <= 50) near.add(o);
                if (!near.isEmpty()) l = near;
                l.sort(Comparator.comparingDouble(o -> km(lat, lng, dbl(o, "lat"), dbl(o, "lng"))));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : l) out.add(Req.pick(o, "s_id", "shop_name", "pic", "full_address", "total_order", "doctor_num"));
            return r.page(out);
        });
        s.on("shop/detail", r -> {
            JsonObject o = r.db.find("shops", "s_id", r.i("s_id", 0));
            if (o == null) return r.fail("医院不存在");
            JsonObject d = Req.pick(o, "shop_name", "avatar", "full_address", "intro", "time_desc", "phone", "lat", "lng", "pic_banner");
            d.add("shop_data", Req.pick(o, "evaluate_num", "four_star", "five_star"));
            return r.ok(d);
        });
        s.on("shop/schedule/time", r -> {
            List<JsonObject> l = r.db.where("schedules", o -> Req.n(o, "s_id") == r.i("s_id", 0) && o.get("schedule_at").getAsLong() > Store.now());
            l.sort(Comparator.comparingLong(o -> o.get("schedule_at").getAsLong()));
            return r.ok(Req.pickAll(l, "ss_id", "schedule_at"));
        });
        s.on("shop/schedule/doctor", r -> {
            JsonObject day = r.db.find("schedules", "ss_id", r.i("ss_id", 0));
            if (day == null) return r.fail("排班不存在");
            JsonArray a = new JsonArray();
            for (int id : Req.ids(Req.s(day, "sd_ids"))) {
                a.add(Req.pick(r.db.find("doctors", "sd_id", id), "sd_id", "name", "avatar", "position", "price", "total_order"));
            }
            return r.ok(a);
        });
        s.onUser("order/create/data", r -> {
            JsonObject[] p = parts(r, false);
            if (p == null) return r.fail("请选择项目、医院、医师和预约日期");
            JsonObject d = new JsonObject();
            d.add("goods", Req.pick(p[0], "goods_name", "goods_no", "pic", "pre_rate", "vip_discount"));
            d.add("price", Req.pick(p[1], "price", "action_price"));
            d.add("shop", Req.pick(p[2], "shop_name", "full_address", "phone", "lat", "lng"));
            d.add("doctor", Req.pick(p[3], "name", "price"));
            d.add("coupons", Req.pickAll(coupons(r), "uc_id", "name", "discount"));
            return r.ok(d);
        });
        s.onUser("order/token", r -> {
            String token = Store.md5(r.uid() + ":" + System.nanoTime() + ":" + r.db.random.nextInt());
            JsonObject t = new JsonObject();
            t.addProperty("token", token);
            t.addProperty("user_id", r.uid());
            r.db.t("pay_tokens").add(t);
            return r.ok(token);
        });
        s.onUser("order/create", r -> {
            JsonObject[] p = parts(r, true);
            if (p == null) return r.fail("请选择项目、医院、医师和预约日期");
            long[] m = money(r.user, p[0], p[1], p[3], false);
            return r.ok(Req.n(newOrder(r, p, m), "o_id"), "下单成功");
        });
        s.onUser("order/pay", r -> {
            if (!useToken(r)) return r.fail("支付凭证已失效，请重新选择支付方式");
            JsonObject o = r.db.find("orders", "o_id", r.i("o_id", 0));
            int type = r.i("type", 0);
            if (o == null || Req.n(o, "user_id") != r.uid()) return r.fail("订单不存在");
            if ((type != 1 && type != 2) || Req.n(o, "status") != type) return r.fail("订单状态已变更");
            long amount = o.get(type == 1 ? "pre_money" : "final_money").getAsLong();
            JsonObject coupon = null;
            if (r.i("uc_id", 0) > 0) {
                coupon = r.db.find("user_coupons", "uc_id", r.i("uc_id", 0));
                if (coupon == null || !coupons(r).contains(coupon)) return r.fail("优惠券不可用");
                if (amount < Req.n(coupon, "reach_line")) return r.fail("未达到优惠券使用门槛");
                amount = Math.max(0, amount - Req.n(coupon, "discount"));
            }
            int method = r.i("pay_method", 0);
            // For any method but 5, pay's answer is returned at once. The coupon is not marked
            // used, no payment log is written and the order keeps its status, while the token was
            // already used up above.
            if (method != 5) return pay(r, method, Req.s(o, "order_no"), amount);
            if (!takeBalance(r, amount)) return r.fail("余额不足");
            if (coupon != null) {
                coupon.addProperty("status", "2");
                o.addProperty("uc_id", Req.n(coupon, "uc_id"));
            }
            JsonObject log = new JsonObject();
            log.addProperty("o_id", Req.n(o, "o_id"));
            log.addProperty("user_id", r.uid());
            log.addProperty("type", type);
            log.addProperty("pay_money", amount);
            log.addProperty("pay_method", 5);
            log.addProperty("create_at", Store.now());
            r.db.add("order_pays", "op_id", log);
            o.addProperty("status", type + 1);
            return r.ok(new JsonObject(), "支付成功");
        });
        s.onUser("activity/group/create", r -> {
            JsonObject[] p = parts(r, true);
            if (p == null) return r.fail("请选择项目、医院、医师和预约日期");
            int g = Req.n(p[0], "g_id");
            List<JsonObject> acts = r.db.where("group_buys", o -> Req.ids(Req.s(o, "g_ids")).contains(g) && o.get("end_at").getAsLong() > Store.now());
            if (acts.isEmpty()) return r.fail("该项目暂无拼团活动");
            JsonObject act = acts.get(0);
            JsonObject group = new JsonObject();
            group.addProperty("ag_id", Req.n(act, "ag_id"));
            group.addProperty("g_id", g);
            group.addProperty("user_id", r.uid());
            group.addProperty("num", Req.n(act, "num"));
            group.addProperty("pay_num", 0);
            group.addProperty("status", 1);
            group.addProperty("end_at", Math.min(act.get("end_at").getAsLong(), Store.now() + 86400));
            group.addProperty("create_at", Store.now());
            r.db.add("groups", "ago_id", group);
            JsonObject u = new JsonObject();
            u.addProperty("ago_id", Req.n(group, "ago_id"));
            u.addProperty("user_id", r.uid());
            for (String k : new String[]{"g_id", "gp_id", "s_id", "sd_id"}) u.addProperty(k, r.i(k, 0));
            u.addProperty("pay_status", 0);
            u.addProperty("pre_money", money(r.user, p[0], p[1], p[3], true)[1]);
            u.addProperty("pre_at", r.l("pre_at", 0));
            u.addProperty("create_at", Store.now());
            r.db.add("group_users", "agou_id", u);
            JsonObject d = new JsonObject();
            d.addProperty("agou_id", Req.n(u, "agou_id"));
            return r.ok(d, "开团成功");
        });
        s.onUser("activity/group/pay", r -> {
            if (!useToken(r)) return r.fail("支付凭证已失效，请重新选择支付方式");
            JsonObject u = r.db.find("group_users", "agou_id", r.i("agou_id", 0));
            if (u == null || Req.n(u, "user_id") != r.uid()) return r.fail("拼团不存在");
            JsonObject group = r.db.find("groups", "ago_id", Req.n(u, "ago_id"));
            if (Req.n(u, "pay_status") != 0) return r.fail("已支付");
            if (group == null || Req.n(group, "status") != 1 || Req.n(group, "pay_num") >= Req.n(group, "num")
                    || group.get("end_at").getAsLong() < Store.now()) return r.fail("拼团已结束");
            long amount = Req.n(u, "pre_money");
            int method = r.i("pay_method", 0);
            // As with orders, a method other than 5 leaves pay_status and the group's pay_num
            // unchanged.
            if (method != 5) return pay(r, method, "PT" + Req.n(u, "agou_id"), amount);
            if (!takeBalance(r, amount)) return r.fail("余额不足");
            u.addProperty("pay_status", 1);
            group.addProperty("pay_num", Req.n(group, "pay_num") + 1);
            if (Req.n(group, "pay_num") >= Req.n(group, "num")) group.addProperty("status", 2);
            return r.ok(new JsonObject(), "支付成功");
        });
    }

    /** goods, price (gp_id of that goods), shop, doctor (of that shop); null when one (or the day, if needed) is missing. */
    private static JsonObject[] parts(Req r, boolean needDay) {
        if (needDay && r.l("pre_at", 0) <= 0) return null;
        JsonObject goods = r.db.find("goods", "g_id", r.i("g_id", 0));
        JsonObject price = goods == null ? null : price(r, goods);
        JsonObject shop = r.db.find("shops", "s_id", r.i("s_id", 0));
        JsonObject doctor = r.db.find("doctors", "sd_id", r.i("sd_id", 0));
        if (price == null || shop == null || doctor == null || Req.n(doctor, "s_id") != Req.n(shop, "s_id")) return null;
        return new JsonObject[]{goods, price, shop, doctor};
    }

    private static JsonObject price(Req r, JsonObject goods) {
        JsonObject p = r.db.find("goods_prices", "gp_id", r.i("gp_id", 0));
        return p != null && Req.n(p, "g_id") == Req.n(goods, "g_id") ? p : null;
    }

    /**
     * {total, deposit} in cents: project price (the action price, the regular one for an activity-2
     * project bought alone) plus the doctor's fee less the VIP discount on the project price, and
     * pre_rate percent of that.
     */
    static long[] money(JsonObject user, JsonObject goods, JsonObject price, JsonObject doctor, boolean group) {
        double p = Req.n(price, group || Req.n(goods, "activity") != 2 ? "action_price" : "price");
        double vip = Req.n(user, "is_vip") == 1 ? p * Req.n(goods, "vip_discount") / 100 : 0;
        double total = p + Req.n(doctor, "price") - vip;
        return new long[]{Math.round(total * 100), Math.round(total * Req.n(goods, "pre_rate"))};
    }

    static JsonObject newOrder(Req r, JsonObject[] p, long[] m) {
        JsonObject goods = p[0];
        JsonObject o = new JsonObject();
        o.addProperty("user_id", r.uid());
        for (String k : new String[]{"g_id", "gp_id", "s_id", "sd_id"}) o.addProperty(k, r.i(k, 0));
        o.addProperty("title", Req.s(goods, "goods_name"));
        o.addProperty("pic", Req.s(goods, "pic"));
        o.addProperty("goods_info", LotteryApi.specName(r, Req.s(p[1], "spec")));
        o.addProperty("shop_name", Req.s(p[2], "shop_name"));
        o.addProperty("doctor_name", Req.s(p[3], "name"));
        o.addProperty("status", 1);
        o.addProperty("after_status", 1);
        o.addProperty("used_times", 0);
        o.addProperty("total_times", 1);
        o.addProperty("pre_money", m[1]);
        o.addProperty("final_money", m[0] - m[1]);
        o.addProperty("real_money", m[0]);
        o.addProperty("uc_id", 0);
        o.addProperty("create_at", Store.now());
        r.db.add("orders", "o_id", o);
        o.addProperty("order_no", "QM" + Store.day(Store.now()) + String.format("%04d", Req.n(o, "o_id")));
        ProjectApi.addPre(r, o, r.l("pre_at", 0));
        return o;
    }

    /** The user's unused coupons that have not expired. */
    static List<JsonObject> coupons(Req r) {
        return r.db.where("user_coupons", o -> Req.n(o, "user_id") == r.uid() && "1".equals(Req.s(o, "status"))
                && o.get("reach_at").getAsLong() > Store.now());
    }

    /** Uses up the token that order/token issued to this user. */
    static boolean useToken(Req r) {
        JsonObject t = r.db.find("pay_tokens", "token", r.str("token"));
        if (t == null || Req.n(t, "user_id") != r.uid()) return false;
        r.db.t("pay_tokens").remove(t);
        return true;
    }

    static boolean takeBalance(Req r, long cents) {
        long balance = r.user.get("balance").getAsLong();
        if (balance < cents) return false;
        r.user.addProperty("balance", balance - cents);
        return true;
    }

    /** What the WeChat (1) or Alipay (2) app needs to take the payment; nothing is paid here. */
    static JsonObject pay(Req r, int method, String no, long cents) {
        JsonObject d = new JsonObject();
        String nonce = Store.md5(no + System.nanoTime()).substring(0, 16);
        if (method == 1) {
            // These app ids, the partner id and all the signatures in this method are fixed values
            // or MD5 digests made in this server.
            d.addProperty("appid", "wx6d0b2b5f8c1e3a47");
            d.addProperty("partnerid", "1900000109");
            d.addProperty("prepayid", "wx" + Store.md5(no + nonce).substring(0, 28));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", nonce);
            d.addProperty("timestamp", String.valueOf(Store.now()));
            d.addProperty("sign", Store.md5(d.toString()).toUpperCase());
        } else if (method == 2) {
            String order = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + String.format("%.2f", cents / 100.0) + "&timestamp=" + Store.now();
            d.addProperty("sign", order + "&sign=" + Store.md5(order));
        } else {
            return r.fail("请选择支付方式");
        }
        return r.ok(d);
    }

    private static double dbl(Req r, String k) {
        try {
            return Double.parseDouble(r.str(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(Req.s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
