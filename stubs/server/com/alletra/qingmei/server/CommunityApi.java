package com.alletra.qingmei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Area I: the diary feed, likes, follows, comments, publishing, user pages and community messages. */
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
            return r.page(Store.newest(l));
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
        s.onUser("circle/message", r -> {
            int type = r.i("type", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : r.db.where("circle_messages", "user_id", r.uid())) {
                if (type != 0 && Req.n(m, "type") != type) continue;
                JsonObject o = Req.pick(m, "uc_id", "content", "create_at");
                JsonObject from = r.db.user(Req.n(m, "from_id"));
                o.addProperty("avatar", Req.s(from, "avatar"));
                o.addProperty("nickname", Req.s(from, "nickname"));
                l.add(o);
                m.addProperty("is_read", 1);
            }
            return r.page(Store.newest(l));
        });
        s.on("circle/webshow", r -> {
            JsonObject c = r.db.find("circles", "uc_id", r.i("uc_id", 0));
            return c == null ? r.fail("日记不存在") : r.ok(diary(r, c));
        });
        s.on("circle/evalajax", r -> {
            int uc = r.i("uc_id", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.db.where("comments", "uc_id", uc)) {
                if (Req.n(c, "top_id") != 0) continue;
                JsonObject o = comment(r, c);
                JsonArray replies = new JsonArray();
                for (JsonObject e : r.db.where("comments", "top_id", Req.n(c, "uce_id"))) replies.add(comment(r, e));
                o.addProperty("evaluate_num", replies.size());
                o.add("ejpl", replies);
                l.add(o);
            }
            return r.page(Store.newest(l));
        });
        s.onUser("circle/praise", r -> {
            JsonObject c = r.db.find("circles", "uc_id", r.i("uc_id", 0));
            if (c == null) return r.fail("日记不存在");
            int uc = Req.n(c, "uc_id"), uid = r.uid();
            List<JsonObject> mine = r.db.where("praises", p -> Req.n(p, "uc_id") == uc && Req.n(p, "user_id") == uid);
            if (!mine.isEmpty()) {
                r.db.t("praises").removeAll(mine);
                return r.ok(0, "已取消点赞");
            }
            JsonObject p = new JsonObject();
            p.addProperty("uc_id", uc);
            p.addProperty("user_id", uid);
            r.db.t("praises").add(p);
            message(r, c, 2, "赞了你的日记");
            int points = StartApi.dayTask(r, "day_praise_circle", "点赞日记");
            JsonObject reply = r.ok(points, "点赞成功");
            // The like screens show the points only under a code above 0.
            reply.addProperty("code", points > 0 ? 1 : 0);
            return reply;
        });
        s.onUser("circle/attention", r -> {
            int to = r.i("to_id", 0), uid = r.uid();
            if (r.db.user(to) == null) return r.fail("用户不存在");
            if (to == uid) return r.fail("不能关注自己");
            List<JsonObject> f = r.db.where("follows", o -> Req.n(o, "user_id") == uid && Req.n(o, "to_id") == to);
            if (!f.isEmpty()) {
                r.db.t("follows").removeAll(f);
                return r.ok(0, "已取消关注");
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("to_id", to);
            r.db.t("follows").add(o);
            return r.ok(StartApi.dayTask(r, "day_attention", "关注用户"), "关注成功");
        });
        s.onUser("circle/talkCircle", r -> {
            JsonObject c = r.db.find("circles", "uc_id", r.i("uc_id", 0));
            if (c == null) return r.fail("日记不存在");
            String content = r.str("content");
            if (content.isEmpty()) return r.fail("请输入评论内容");
            int top = r.i("top_id", 0);
            JsonObject parent = r.db.find("comments", "uce_id", top);
            if (top != 0 && (parent == null || Req.n(parent, "uc_id") != Req.n(c, "uc_id"))) return r.fail("评论不存在");
            JsonObject e = new JsonObject();
            e.addProperty("uc_id", Req.n(c, "uc_id"));
            e.addProperty("user_id", r.uid());
            e.addProperty("top_id", top);
            e.addProperty("content", content);
            e.addProperty("create_at", Store.now());
            r.db.add("comments", "uce_id", e);
            message(r, c, 1, content);
            return r.ok(StartApi.dayTask(r, "day_talk_circle", "评论日记"), "评论成功");
        });
        s.onUser("circle/epraise", r -> {
            int uce = r.i("uce_id", 0), uid = r.uid();
            if (r.db.find("comments", "uce_id", uce) == null) return r.fail("评论不存在");
            List<JsonObject> mine = r.db.where("comment_praises", p -> Req.n(p, "uce_id") == uce && Req.n(p, "user_id") == uid);
            if (!mine.isEmpty()) {
                r.db.t("comment_praises").removeAll(mine);
                return r.ok(null, "已取消点赞");
            }
            JsonObject p = new JsonObject();
            p.addProperty("uce_id", uce);
            p.addProperty("user_id", uid);
            r.db.t("comment_praises").add(p);
            return r.ok(null, "点赞成功");
        });
        s.onUser("circle/add", r -> {
            String content = r.str("content");
            List<String> names = new ArrayList<>();
            for (String n : r.str("pics").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
            if (content.isEmpty() && names.isEmpty()) return r.fail("请添加发布内容");
            if (content.length() > 1000) return r.fail("日记字数不得超过1000");
            boolean video = r.i("is_video", 0) == 1;
            if (video ? names.size() != 1 : names.size() > 9) return r.fail(video ? "只能发布一个视频" : "最多发布9张图片");
            int gid = r.i("g_id", 0);
            if (gid != 0 && !bought(r).contains(gid)) return r.fail("只能选择已购买的项目");
            JsonArray pics = new JsonArray();
            for (String n : names) {
                JsonObject p = new JsonObject();
                p.addProperty("pic", n);
                int w = r.i("width", 0), h = r.i("height", 0);
                if (!video) {
                    BufferedImage img = r.db.uploads.containsKey(n) ? ImageIO.read(new ByteArrayInputStream(r.db.uploads.get(n))) : null;
                    w = img == null ? 0 : img.getWidth();
                    h = img == null ? 0 : img.getHeight();
                }
                p.addProperty("width", w);
                p.addProperty("height", h);
                pics.add(p);
            }
            JsonObject c = new JsonObject();
            c.addProperty("user_id", r.uid());
            c.addProperty("content", content);
            c.add("pics", pics);
            c.addProperty("g_id", gid);
            c.addProperty("goods_name", gid == 0 ? "" : Req.s(r.db.find("goods", "g_id", gid), "goods_name"));
            c.addProperty("is_video", video ? 1 : 0);
            c.addProperty("create_at", Store.now());
            r.db.add("circles", "uc_id", c);
            return r.ok(StartApi.dayTask(r, "day_issue_circle", "发布日记"), "发布成功");
        });
        s.onUser("circle/del", r -> {
            JsonObject c = r.db.find("circles", "uc_id", r.i("uc_id", 0));
            if (c == null || Req.n(c, "user_id") != r.uid()) return r.fail("日记不存在");
            r.db.t("circles").remove(c);
            return r.ok(null, "删除成功");
        });
        s.onUser("order/goods/select", r -> {
            JsonArray a = new JsonArray();
            for (int gid : bought(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("g_id", gid);
                o.addProperty("title", Req.s(r.db.find("goods", "g_id", gid), "goods_name"));
                a.add(o);
            }
            return r.ok(a);
        });
        s.on("account/user", r -> {
            JsonObject u = r.db.user(r.i("user_id", 0));
            if (u == null) return r.fail("用户不存在");
            JsonObject d = Req.pick(u, "avatar", "nickname");
            d.addProperty("has_attention", follows(r, Req.n(u, "user_id")) ? 1 : 0);
            counts(r, d, Req.n(u, "user_id"));
            return r.ok(d);
        });
        s.onUser("attention/list", r -> r.page(people(r, r.db.where("follows", "user_id", r.uid()), "to_id")));
        s.onUser("fans/list", r -> r.page(people(r, r.db.where("follows", "to_id", r.uid()), "user_id")));
    }

    /** A comment with its author and likes (pname/pavatar, as the comment list reads them). */
    static JsonObject comment(Req r, JsonObject e) {
        JsonObject o = Req.pick(e, "uce_id", "user_id", "content", "create_at");
        JsonObject u = r.db.user(Req.n(e, "user_id"));
        o.addProperty("pname", Req.s(u, "nickname"));
        o.addProperty("pavatar", Req.s(u, "avatar"));
        int uce = Req.n(e, "uce_id"), uid = r.uid();
        o.addProperty("praise_num", r.db.where("comment_praises", "uce_id", uce).size());
        o.addProperty("is_dz", r.db.where("comment_praises", p -> Req.n(p, "uce_id") == uce && Req.n(p, "user_id") == uid).isEmpty() ? 0 : 1);
        return o;
    }

    /** Tells the diary's author of a like (type 2) or a comment (type 1) by someone else. */
    static void message(Req r, JsonObject c, int type, String content) {
        if (Req.n(c, "user_id") == r.uid()) return;
        JsonObject m = new JsonObject();
        m.addProperty("user_id", Req.n(c, "user_id"));
        m.addProperty("from_id", r.uid());
        m.addProperty("uc_id", Req.n(c, "uc_id"));
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("is_read", 0);
        m.addProperty("create_at", Store.now());
        r.db.add("circle_messages", "cm_id", m);
    }

    /** Goods of the session user's paid orders (status 2 and on), each once. */
    static Set<Integer> bought(Req r) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject o : r.db.where("orders", "user_id", r.uid())) if (Req.n(o, "status") >= 2) ids.add(Req.n(o, "g_id"));
        return ids;
    }

    /** The users on the key side of the follow rows; isGz = the session user follows them. */
    static List<JsonObject> people(Req r, List<JsonObject> follows, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject u = r.db.user(Req.n(f, key));
            if (u == null) continue;
            JsonObject o = Req.pick(u, "user_id", "avatar", "nickname", "sex");
            o.addProperty("isGz", follows(r, Req.n(u, "user_id")) ? 1 : 0);
            l.add(o);
        }
        return l;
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
        d.addProperty("is_gz", follows(r, Req.n(c, "user_id")) ? 1 : 0);
        return d;
    }

    /** Whether the session user follows that user (false without a session). */
    static boolean follows(Req r, int to) {
        int uid = r.uid();
        return !r.db.where("follows", f -> Req.n(f, "user_id") == uid && Req.n(f, "to_id") == to).isEmpty();
    }

    /** The user's follows, fans, diaries and likes on them, added to d. */
    static void counts(Req r, JsonObject d, int id) {
        d.addProperty("attention_num", r.db.where("follows", "user_id", id).size());
        d.addProperty("fan_num", r.db.where("follows", "to_id", id).size());
        d.addProperty("state_num", r.db.where("circles", "user_id", id).size());
        int praises = 0;
        for (JsonObject c : r.db.where("circles", "user_id", id)) praises += r.db.where("praises", "uc_id", Req.n(c, "uc_id")).size();
        d.addProperty("praise_num", praises);
    }
}
