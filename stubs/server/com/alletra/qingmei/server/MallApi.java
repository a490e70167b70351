package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Area C: the mall home, goods categories and goods lists. */
class MallApi {

    static final String[] GOODS = {"g_id", "goods_name", "pic", "pic1", "min_price", "max_price", "width", "height"};

    static void register(LocalServer s) {
        s.on("index/home", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sec : r.db.t("home_sections")) {
                JsonObject o = Req.pick(sec, "type", "title", "pic", "ids");
                int type = Req.n(sec, "type");
                if (type == 1 || type == 2) {
                    JsonObject act = type == 1 ? r.db.find("seckills", "as_id", Req.n(sec, "as_id"))
                            : r.db.find("group_buys", "ag_id", Req.n(sec, "ag_id"));
                    JsonObject ao = Req.pick(act, "as_id", "ag_id", "end_at", "num");
                    ao.add("goods", goods(r, Req.ids(Req.s(act, "g_ids"))));
                    o.add("activity", ao);
                } else if (type == 3) {
                    o.add("goods", goods(r, Req.ids(Req.s(sec, "ids"))));
                } else if (type == 4) {
                    o.add("goods", Req.pickAll(r.db.where("goods", "gc_id", Req.ids(Req.s(sec, "ids")).get(0)), GOODS));
                } else if (type == 5) {
                    JsonArray c = new JsonArray();
                    for (int id : Req.ids(Req.s(sec, "ids"))) c.add(Req.pick(r.db.find("courses", "c_id", id), "c_id", "pic", "title"));
                    o.add("courses", c);
                }
                a.add(o);
            }
            return r.ok(a);
        });
        s.on("goods/cat", r -> r.ok(Req.pickAll(r.db.where("goods_cats", c ->
                !"1".equals(r.str("show_index")) || Req.n(c, "show_index") == 1), "gc_id", "name", "icon")));
        s.on("goods/list", r -> {
            int gc = r.i("gc_id", 0);
            List<Integer> ids = Req.ids(r.str("g_ids"));
            String name = r.str("goods_name");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : ids.isEmpty() ? r.db.t("goods") : ArticleApi.byIds(r, "goods", "g_id", ids)) {
                if ((gc == 0 || Req.n(g, "gc_id") == gc) && Req.s(g, "goods_name").contains(name)) l.add(Req.pick(g, GOODS));
            }
            return r.page(l);
        });
        s.on("activity/goods", r -> {
            JsonObject act = r.i("type", 0) == 1 ? r.db.find("seckills", "as_id", r.i("id", 0))
                    : r.db.find("group_buys", "ag_id", r.i("id", 0));
            if (act == null) return r.fail("活动不存在");
            return r.page(Req.pickAll(ArticleApi.byIds(r, "goods", "g_id", Req.ids(Req.s(act, "g_ids"))), GOODS).asList());
        });
    }

    static JsonArray goods(Req r, List<Integer> ids) {
        return Req.pickAll(ArticleApi.byIds(r, "goods", "g_id", ids), GOODS);
    }
}
