/*
 * Serves categories, articles, common articles and messages from rows of the local store, each
 * trimmed by Req.pick to a few fields, with list answers going through r.page.
 */
package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Area K: the beauty academy, encyclopedia, common articles, the doctor's advice; messages of any type. */
class ArticleApi {

    static void register(LocalServer s) {
        s.on("article/cat", r -> r.ok(Req.pickAll(r.db.where("article_cats", "parent_id", r.i("ac_id", 0)), "ac_id", "name", "pic")));
        s.on("article/list", r -> r.page(list(r.db.where("articles", "ac_id", r.i("ac_id_2", 0)))));
        s.on("article/home", r -> r.page(list(byIds(r, "articles", "a_id", Req.ids(r.str("ids"))))));
        s.onUser("archives/article", r -> {
            JsonObject plan = r.db.find("plans", "ul_id", r.i("ul_id", 0));
            if (plan == null || Req.n(plan, "user_id") != r.uid()) return r.fail("档案不存在");
            JsonObject project = r.db.find("part_projects", "gpp_id", Req.n(plan, "gpp_id"));
            return r.page(list(byIds(r, "articles", "a_id", Req.ids(Req.s(project, "a_ids")))));
        });
        s.on("article/detail", r -> {
            JsonObject a = r.db.find("articles", "a_id", r.i("a_id", 0));
            if (a == null) return r.fail("文章不存在");
            JsonObject d = new JsonObject();
            d.add("article", Req.pick(a, "a_id", "title", "attention_star", "complex_star", "safe_star"));
            d.add("pic_intro", a.get("pic_intro"));
            return r.ok(d);
        });
        s.on("article/detail/item", r -> part(r, "items"));
        s.on("article/detail/question", r -> part(r, "questions"));
        s.on("article/detail/goods", r -> {
            JsonObject a = r.db.find("articles", "a_id", r.i("a_id", 0));
            if (a == null) return r.fail("文章不存在");
            return r.ok(MallApi.goods(r, Req.ids(Req.s(a, "g_ids"))));
        });
        s.on("article/common/home", r -> {
            List<Integer> ids = Req.ids(r.str("ids"));
            return r.ok(Req.pickAll(ids.isEmpty() ? r.db.t("common_articles") : byIds(r, "common_articles", "ac_id", ids), "ac_id", "title", "pic"));
        });
        s.on("article/common/detail", r -> {
            JsonObject a = r.db.find("common_articles", "ac_id", r.i("ac_id", 0));
            if (a == null) return r.fail("文章不存在");
            JsonObject d = new JsonObject();
            d.add("article", Req.pick(a, "title", "pic", "create_at", "jump_type", "jump_sign"));
            d.add("pics", a.get("pics"));
            return r.ok(d);
        });
        s.onUser("article/user", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject au : r.db.where("article_user", "user_id", r.uid())) l.add(r.db.find("articles", "a_id", Req.n(au, "a_id")));
            return r.page(list(l));
        });
        // One path for every message type (1 personal, 2 the doctor's post-op advice): listing marks them read.
        s.onUser("message", r -> {
            int uid = r.uid(), type = r.i("type", 1);
            List<JsonObject> rows = r.db.where("messages", m -> Req.n(m, "user_id") == uid && Req.n(m, "type") == type);
            JsonObject page = r.page(shown(rows));
            // Only the rows of the requested page are marked read; with page 2 and limit 10, rows
            // 10 to 19 of the newest-first list get is_read 1.
            int limit = Math.max(1, r.i("limit", 10)), from = Math.min(rows.size(), Math.max(0, (r.i("page", 1) - 1) * limit));
            for (JsonObject m : rows.subList(from, Math.min(rows.size(), from + limit))) m.addProperty("is_read", 1);
            return page;
        });
    }

    /** Each message's title, content and create_at (as a string), newest first; sorts rows so too. */
    static List<JsonObject> shown(List<JsonObject> rows) {
        Store.newest(rows);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject o = Req.pick(m, "title", "content");
            o.addProperty("create_at", m.get("create_at").getAsString());
            l.add(o);
        }
        return l;
    }

    static List<JsonObject> byIds(Req r, String table, String key, List<Integer> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject o = r.db.find(table, key, id);
            if (o != null) l.add(o);
        }
        return l;
    }

    private static List<JsonObject> list(List<JsonObject> articles) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles) l.add(Req.pick(a, "a_id", "title", "pic"));
        return l;
    }

    private static JsonObject part(Req r, String key) {
        JsonObject a = r.db.find("articles", "a_id", r.i("a_id", 0));
        if (a == null) return r.fail("文章不存在");
        return r.ok(a.has(key) ? a.get(key) : new JsonArray());
    }
}
