package com.alletra.qingmei.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Area L: the personal beauty dashboard (tab 2), plans, the period calendar and check reports. */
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
        s.onUser("archives", r -> {
            List<JsonObject> plans = r.db.where("plans", "user_id", r.uid());
            if (plans.isEmpty()) return r.fail("您还没有档案，请先添加档案");
            return r.ok(Req.pickAll(plans, "ul_id", "part_name", "project_name", "part_pic", "project_pic", "project_pic_long", "plan_at"));
        });
        s.onUser("label/del", r -> {
            JsonObject plan = r.db.find("plans", "ul_id", r.i("ul_id", 0));
            if (plan == null || Req.n(plan, "user_id") != r.uid()) return r.fail("档案不存在");
            r.db.t("plans").remove(plan);
            return r.ok(null, "删除成功");
        });
        s.on("goods/part", r -> r.ok(Req.pickAll(r.db.t("goods_parts"), "gp_id", "name", "pic")));
        s.on("goods/project", r -> {
            if (r.db.find("goods_parts", "gp_id", r.i("gp_id", 0)) == null) return r.fail("部位不存在");
            return r.ok(Req.pickAll(r.db.where("part_projects", "gp_id", r.i("gp_id", 0)), "gpp_id", "gp_id", "name", "pic"));
        });
        s.onUser("label/add", r -> {
            JsonObject part = r.db.find("goods_parts", "gp_id", r.i("gp_id", 0));
            JsonObject project = r.db.find("part_projects", "gpp_id", r.i("gpp_id", 0));
            if (part == null || project == null || Req.n(project, "gp_id") != Req.n(part, "gp_id")) return r.fail("请选择部位和项目");
            if (r.l("plan_at", 0) <= Store.now()) return r.fail("蜕变时间必须大于当前时间");
            JsonObject plan = new JsonObject();
            plan.addProperty("user_id", r.uid());
            plan.addProperty("gp_id", Req.n(part, "gp_id"));
            plan.addProperty("part_name", Req.s(part, "name"));
            plan.addProperty("part_pic", Req.s(part, "pic"));
            plan.addProperty("gpp_id", Req.n(project, "gpp_id"));
            plan.addProperty("project_name", Req.s(project, "name"));
            plan.addProperty("project_pic", Req.s(project, "pic"));
            plan.addProperty("project_pic_long", Req.s(project, "pic_long"));
            plan.addProperty("plan_at", r.l("plan_at", 0));
            r.db.add("plans", "ul_id", plan);
            return r.ok(null, "添加成功");
        });
        s.onUser("menstrual/add", r -> {
            int cycle = r.i("cycle", 0), duration = r.i("duration", 0);
            if (cycle <= 0 || duration <= 0) return r.fail("请填写正确的天数");
            if (duration >= cycle) return r.fail("经期时长应小于周期时长");
            LocalDate prev;
            try {
                prev = LocalDate.parse(r.str("prevtime"));
            } catch (Exception e) {
                return r.fail("请选择上次经期日期");
            }
            if (prev.isAfter(LocalDate.now())) return r.fail("上次经期日期不能晚于今天");
            JsonObject m = r.db.find("menstrual", "user_id", r.uid());
            if (m == null) {
                m = new JsonObject();
                m.addProperty("user_id", r.uid());
                r.db.t("menstrual").add(m);
            }
            m.addProperty("cycle", cycle);
            m.addProperty("duration", duration);
            m.addProperty("prev_time", sec(prev));
            return r.ok(null, "保存成功");
        });
        s.onUser("menstrual/show", r -> {
            JsonObject m = r.db.find("menstrual", "user_id", r.uid());
            if (m == null) return r.fail("请先设置生理周期");
            String[] ym = r.str("seetime").split("-");
            LocalDate first;
            try {
                first = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
            } catch (Exception e) {
                return r.fail("日期格式错误");
            }
            int cycle = Req.n(m, "cycle"), duration = Req.n(m, "duration");
            LocalDate prev = java.time.Instant.ofEpochSecond(m.get("prev_time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            JsonObject d = Req.pick(m, "cycle", "duration", "prev_time");
            String[] suffix = {"1", "", "2"};
            // For the month before, this one and the next: the first range of each series that starts in or after it.
            for (int i = 0; i < 3; i++) {
                LocalDate start = first.plusMonths(i - 1);
                d.add("forecast" + suffix[i], range(earliest(prev, 0, cycle, start), duration));
                d.add("conception" + suffix[i], range(earliest(prev, cycle - 19, cycle, start), 10));
                d.add("ovulation" + suffix[i], range(earliest(prev, cycle - 14, cycle, start), 1));
            }
            return r.ok(d);
        });
        s.onUser("order/reports", r -> {
            List<JsonObject> l = r.db.where("reports", "user_id", r.uid());
            Store.newest(l);
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject rep : l) out.add(Req.pick(rep, "or_id", "title", "create_at"));
            return r.page(out);
        });
        s.onUser("order/reports/detail", r -> {
            JsonObject rep = r.db.find("reports", "or_id", r.i("or_id", 0));
            if (rep == null || Req.n(rep, "user_id") != r.uid()) return r.fail("报告不存在");
            rep.addProperty("is_read", 1);
            return r.ok(Req.pick(rep, "content", "doctor_name", "create_at", "pic_banner"));
        });
    }

    /** The first day on or after from of the series start + offset + k * cycle (any whole k). */
    static LocalDate earliest(LocalDate start, int offset, int cycle, LocalDate from) {
        LocalDate first = start.plusDays(offset);
        return first.plusDays(-Math.floorDiv(-ChronoUnit.DAYS.between(first, from), cycle) * (long) cycle);
    }

    /** {starttime, endtime}: from the first day's 00:00:00 to the last day's 23:59:59, in seconds. */
    private static JsonObject range(LocalDate from, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("starttime", sec(from));
        o.addProperty("endtime", sec(from.plusDays(days)) - 1);
        return o;
    }

    private static long sec(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
