package com.alletra.qingmei.server;

/** Endpoints of one area of the app (see jobs.md §5.2). */
class MineApi {
    static void register(LocalServer s) {
        s.onUser("address", r -> r.ok(Req.pickAll(r.db.where("addresses", "user_id", r.uid()), "ua_id", "name", "phone",
                "p_name", "c_name", "a_name", "address_detail", "is_default")));
    }
}
