package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Area J: courses, chapters, buying chapters, my courses; the pay log by month (courses 5, recharges 3). */
class CourseApi {

    static void register(LocalServer s) {
        s.on("course/list", r -> r.page(Req.pickAll(r.db.t("courses"), "c_id", "title", "pic", "inner_pic").asList()));
        s.on("course/detail", r -> {
            JsonObject c = r.db.find("courses", "c_id", r.i("c_id", 0));
            return c == null ? r.fail("课程不存在") : r.ok(Req.pick(c, "c_id", "title", "pic", "pic_detail"));
        });
        s.on("course/item", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ch : r.db.where("chapters", "c_id", r.i("c_id", 0))) {
                JsonObject o = Req.pick(ch, "ci_id", "title", "teacher", "pic", "file_path", "price", "pre_time", "time_long");
                o.addProperty("has_buy", bought(r, Req.n(ch, "ci_id")) ? 1 : 0);
                l.add(o);
            }
            return r.ok(Store.arr(l));
        });
        s.onUser("course/order/create", r -> {
            JsonObject course = r.db.find("courses", "c_id", r.i("c_id", 0));
            if (course == null) return r.fail("课程不存在");
            List<JsonObject> items = new ArrayList<>();
            int money = 0;
            StringBuilder title = new StringBuilder(Req.s(course, "title"));
            for (int id : Req.ids(r.str("ci_ids"))) {
                JsonObject ch = r.db.find("chapters", "ci_id", id);
                if (ch == null || Req.n(ch, "c_id") != Req.n(course, "c_id")) return r.fail("章节不存在");
                if (Req.n(ch, "price") == 0 || bought(r, id)) return r.fail("「" + Req.s(ch, "title") + "」无需购买");
                items.add(ch);
                money += Req.n(ch, "price") * 100;
                title.append(" ").append(Req.s(ch, "title"));
            }
            if (items.isEmpty()) return r.fail("请选择需要购买的章节");
            int method = r.i("pay_method", 0);
            if (method == 5) {
                if (!BookingApi.takeBalance(r, money)) return r.fail("余额不足");
                for (JsonObject ch : items) {
                    JsonObject b = Req.pick(ch, "c_id", "ci_id");
                    b.addProperty("user_id", r.uid());
                    b.addProperty("create_at", Store.now());
                    r.db.add("course_buys", "cb_id", b);
                }
                JsonObject log = new JsonObject();
                log.addProperty("user_id", r.uid());
                log.addProperty("type", 5);
                log.addProperty("title", title.toString());
                log.addProperty("pay_money", money);
                log.addProperty("pay_method", 5);
                log.addProperty("create_at", Store.now());
                r.db.add("pay_logs", "pl_id", log);
                return r.ok(null, "购买成功");
            }
            if (method != 1 && method != 2) return r.fail("请选择支付方式");
            JsonObject o = MineApi.order(r, "course_orders", "co_id", money, method);
            o.addProperty("c_id", Req.n(course, "c_id"));
            o.addProperty("ci_ids", r.str("ci_ids"));
            return BookingApi.pay(r, method, "CO" + Req.n(o, "co_id"), money);
        });
        s.onUser("course/mine", r -> {
            Set<Integer> ids = new LinkedHashSet<>();
            List<JsonObject> buys = r.db.where("course_buys", "user_id", r.uid());
            for (int i = buys.size() - 1; i >= 0; i--) ids.add(Req.n(buys.get(i), "c_id"));
            List<JsonObject> l = new ArrayList<>();
            for (int id : ids) l.add(Req.pick(r.db.find("courses", "c_id", id), "c_id", "title", "pic"));
            return r.page(l);
        });
        s.onUser("pay/log/list", r -> {
            long from = r.l("month_start", 0), to = Store.monthEnd(from);
            int type = r.i("type", 5), total = 0;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : r.db.where("pay_logs", "user_id", r.uid())) {
                long at = p.get("create_at").getAsLong();
                if (Req.n(p, "type") != type || at < from || at >= to) continue;
                total += Req.n(p, "pay_money");
                l.add(Req.pick(p, "title", "pay_money", "create_at"));
            }
            Store.newest(l);
            JsonObject d = new JsonObject();
            d.addProperty("total_money", total / 100);
            d.add("logs", r.page(l).get("data"));
            return r.ok(d);
        });
    }

    /** Whether the session user has bought the chapter (false without a session). */
    static boolean bought(Req r, int ciId) {
        int uid = r.uid();
        return !r.db.where("course_buys", b -> Req.n(b, "user_id") == uid && Req.n(b, "ci_id") == ciId).isEmpty();
    }
}
