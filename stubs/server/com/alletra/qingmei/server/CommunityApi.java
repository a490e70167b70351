package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Area I: the diary feed and community messages. */
class CommunityApi {

    static void register(LocalServer s) {
        s.on("circle", r -> {
            boolean mine = r.i("is_mine", 0) == 1;
            if (mine && r.user == null) return r.fail(888, "请先登录");
            int author = mine ? r.uid() : r.i("user_id", 0), gid = r.i("g_id", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.db.t("circles")) {
                if ((author == 0 || Req.n(c, "user_id") == author) && (gid == 0 || Req.n(c, "g_id") == gid)) l.add(diary(r, c));
            }
            l.sort((a, b) -> Long.compare(b.get("create_at").getAsLong(), a.get("create_at").getAsLong()));
            return r.page(l);
        });
        s.onUser("circle/message/count", r -> {
            JsonObject d = new JsonObject();
            int count = 0;
            String avatar = "";
            long latest = 0;
            for (JsonObject m : r.db.where("circle_messages", "user_id", r.uid())) {
                if (Req.n(m, "is_read") != 0) continue;
                count++;
                if (m.get("create_at").getAsLong() >= latest) {
                    latest = m.get("create_at").getAsLong();
                    avatar = Req.s(r.db.user(Req.n(m, "from_id")), "avatar");
                }
            }
            d.addProperty("count", count);
            d.addProperty("avatar", avatar);
            return r.ok(d);
        });
    }

    /** A diary as the feed shows it, with the author, counts and the session user's like/follow. */
    static JsonObject diary(Req r, JsonObject c) {
        JsonObject d = Req.pick(c, "uc_id", "user_id", "content", "pics", "g_id", "goods_name", "is_video", "create_at");
        JsonObject author = r.db.user(Req.n(c, "user_id"));
        d.addProperty("name", Req.s(author, "nickname"));
        d.addProperty("avatar", Req.s(author, "avatar"));
        int uc = Req.n(c, "uc_id"), uid = r.uid();
        d.addProperty("evaluate_num", r.db.where("comments", "uc_id", uc).size());
        d.addProperty("praise_num", r.db.where("praises", "uc_id", uc).size());
        d.addProperty("is_dz", r.db.where("praises", p -> Req.n(p, "uc_id") == uc && Req.n(p, "user_id") == uid).isEmpty() ? 0 : 1);
        d.addProperty("is_gz", r.db.where("follows", f -> Req.n(f, "user_id") == uid && Req.n(f, "to_id") == Req.n(c, "user_id")).isEmpty() ? 0 : 1);
        return d;
    }
}
