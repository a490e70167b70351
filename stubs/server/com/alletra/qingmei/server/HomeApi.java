package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Area L: the personal beauty dashboard (tab 2). */
class HomeApi {

    static void register(LocalServer s) {
        s.onUser("order/count", r -> {
            int uid = r.uid();
            JsonObject d = new JsonObject();
            for (int st = 1; st <= 5; st++) {
                int status = st;
                d.addProperty("count_" + st, r.db.where("orders", o -> Req.n(o, "user_id") == uid && Req.n(o, "status") == status).size());
            }
            Set<Integer> courses = new HashSet<>();
            for (JsonObject b : r.db.where("course_buys", "user_id", uid)) courses.add(Req.n(b, "c_id"));
            d.addProperty("count_6", courses.size());
            d.addProperty("count_7", r.db.where("plans", "user_id", uid).size());
            long next = 0;
            for (JsonObject p : r.db.where("order_pres", "user_id", uid)) {
                long at = p.get("pre_at").getAsLong();
                if (Req.n(p, "status") == 0 && at >= Store.now() && (next == 0 || at < next)) next = at;
            }
            d.addProperty("next_time", next);
            return r.ok(d);
        });
        s.on("goods/index", r -> r.ok(Req.pickAll(r.db.where("goods", "recommend", 1), "g_id", "pic", "pic1")));
    }
}
