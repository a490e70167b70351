/*
 * Drives the home-tab screens under Robolectric against the test server that Run starts before
 * each test and stops after it, and checks what they show against the server's in-memory tables
 * read through Run.server.db. Each test logs in, directly or through home(), then starts or
 * follows activities and taps views. It waits with Run.until for the asynchronous answers, then
 * compares on-screen text or calendar marks with values worked out from the same tables. Tests
 * that change data look at the table afterwards to confirm the request reached the server. Helpers
 * read the calendar's private mark map, build its day keys, turn dates into epoch seconds and drag
 * picker wheels.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.activity.AddMyPlanActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyPlanActivity;
import com.alletra.qingmei.activity.PeriodActivity;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.fragment.HomeFragment;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Area L: the home tab's dashboard, my plans, the period calendar and check reports (jobs L1–L5). */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
        // The static tab index is set back to 0 before each test, so MainActivity does not open on
        // a tab chosen by an earlier test.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, and JUnit runs this method even when the test
        // fails, so the server is stopped either way.
        Run.stopServer();
    }

    @Test
    public void l1_dashboardCountsAndRecommendations() {
        // Adds one finished order of status 4 for user 1, so count[4] below is at least 1 and the
        // wait on tv_there has a nonzero number to look for.
        JsonObject done = new JsonObject();
        done.addProperty("user_id", 1);
        done.addProperty("status", 4);
        Run.server.db.add("orders", "o_id", done);
        // Indexed by status, so the array holds statuses 0 to 5; a seeded order with a higher
        // status would throw here.
        int[] count = new int[6];
        for (JsonObject o : Run.server.db.where("orders", "user_id", 1)) count[o.get("status").getAsInt()]++;
        Activity main = home();
        // tv_there shows the status-4 count, so a match here means the dashboard's answer has
        // arrived and the other counters can be read at once.
        assertTrue(Run.until(() -> text(main, R.id.tv_there).equals(String.valueOf(count[4])), 15000));
        // Labels: 待付款 1, 待付尾款 2, 待评价 4, 已完成 5, 进行中 3.
        int[] ids = {R.id.tv_one, R.id.tv_two, R.id.tv_five, R.id.tv_there, R.id.tv_four};
        // Status st is checked against ids[st - 1]; for example, status 4 goes to ids[3],
        // tv_there. Status 0 is counted in the array but left out of both the checks and the sum.
        int sum = 0;
        for (int st = 1; st <= 5; st++) {
            assertEquals("status " + st, String.valueOf(count[st]), text(main, ids[st - 1]));
            sum += count[st];
        }
        assertEquals(String.valueOf(sum), text(main, R.id.tv_project_sum));
        assertEquals("1", text(main, R.id.tv_plan_sum));
        // Counts distinct course ids among the user's purchases, so buying the same course twice
        // still counts as one.
        assertEquals(String.valueOf(Run.server.db.where("course_buys", "user_id", 1).stream().map(b -> b.get("c_id").getAsInt()).distinct().count()),
                text(main, R.id.tv_course_sum));
        // The next appointment is the earliest pre_at, in seconds, among user 1's status-0
        // bookings that are not yet past. getAsLong throws if no such booking is seeded.
        long next = Run.server.db.where("order_pres", p -> p.get("user_id").getAsInt() == 1 && p.get("status").getAsInt() == 0
                && p.get("pre_at").getAsLong() >= System.currentTimeMillis() / 1000).stream().mapToLong(p -> p.get("pre_at").getAsLong()).min().getAsLong();
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(next * 1000)), text(main, R.id.tv_next_time));
        View homeTab = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        CarouselViewPager banners = homeTab.findViewById(R.id.viewpager);
        // Only banners whose area is 1 belong to this carousel; the adapter's real data count must
        // match their number.
        assertEquals(Run.server.db.where("banners", "area", 1).size(), ((ImagePageFirstAdapter) banners.getAdapter()).getRealDataCount());

        Banner recommend = main.findViewById(R.id.banner);
        assertTrue(Run.until(() -> recommend.getAdapter() != null, 15000));
        assertEquals(Run.server.db.where("goods", "recommend", 1).size(), recommend.getRealCount());
        // The ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) recommend.getViewPager2().getChildAt(0);
        // When the adapter has more items than real ones, position 2 is tapped, else position 1.
        // getRealPosition below maps that adapter position back to an index in the recommended
        // goods list.
        int page = recommend.getAdapter().getItemCount() > recommend.getRealCount() ? 2 : 1;
        Run.laidRow(pages, page).performClick();
        assertEquals(".activity.GoodsInfoActivity", Run.nextStarted(main));
        // The expected id is the g_id of the recommended goods at the tapped page's real index,
        // sent as the int extra "id", with 0 meaning it is absent.
        int second = Run.server.db.where("goods", "recommend", 1).get(recommend.getAdapter().getRealPosition(page)).get("g_id").getAsInt();
        assertEquals(second, shadowOf(main).peekNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void l2_myPlansOpenAndDelete() {
        Activity main = home();
        main.findViewById(R.id.lin_my_plan).performClick();
        Activity plans = Run.follow(main);
        RecyclerView list = plans.findViewById(R.id.rv_list);
        // The seed gives user 1 a single plan, so the list is complete once it holds one row.
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 1, 15000));
        long at = Run.server.db.find("plans", "ul_id", 1).get("plan_at").getAsLong();
        // plan_at is in seconds, so it is multiplied by 1000 before it is formatted as a day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(at * 1000)), ((TextView) Run.laidRow(list, 0).findViewById(R.id.tv_time)).getText().toString());

        Run.laidRow(list, 0).findViewById(R.id.lin_item).performClick();
        Activity articles = Run.follow(plans);
        assertTrue(Run.texts(articles).contains("光子嫩肤"));
        RecyclerView rows = articles.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rows.getAdapter().getItemCount() == 1, 15000));

        // The plans activity is still alive after the articles screen opened, so its first row can
        // still be tapped to delete the plan.
        Run.laidRow(list, 0).findViewById(R.id.tv_del).performClick();
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 0, 15000));
        // Confirms the delete reached the server and did more than drop the row from the list.
        assertTrue(Run.server.db.where("plans", "user_id", 1).isEmpty());
    }

    @Test
    public void l3_aFailedProjectRequestKeepsThePartStep() {
        Run.login("13800000001", "123456");
        Activity add = Run.start(AddMyPlanActivity.class);
        RecyclerView grid = add.findViewById(R.id.rv_item);
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 3, 15000));
        // Removes the first part from the server table while the grid still shows it, so the
        // project request for that part fails with the server's error toast.
        JsonObject part = Run.server.db.t("goods_parts").remove(0);
        Run.tapLaidRow(grid, 0);
        add.findViewById(R.id.tv_next).performClick();
        assertTrue(Run.until(() -> "部位不存在".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Puts the part back at the same index, so the selection still made in the grid now
        // resolves and the retry can move on.
        Run.server.db.t("goods_parts").add(0, part);
        add.findViewById(R.id.tv_next).performClick();
        // The grid drops from 3 parts to 2 projects, which shows the step advanced, while the part
        // row keeps the part picked before the failure.
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 2, 15000));
        assertEquals("眼部\n", Run.texts(add.findViewById(R.id.fl_part)));
    }

    @Test
    public void l3_addPlanPartProjectDate() {
        Run.login("13800000001", "123456");
        Activity plans = Run.start(MyPlanActivity.class);
        // Without plans the server asks to add one, and the list opens the add screen.
        Activity add = Run.follow(plans);
        RecyclerView grid = add.findViewById(R.id.rv_item);
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 3, 15000));
        // Pressing Next with nothing selected only toasts and sends no request.
        add.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择想要美化的部位", ShadowToast.getTextOfLatestToast());

        Run.tapLaidRow(grid, 0);
        add.findViewById(R.id.tv_next).performClick();
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 2, 15000));
        assertEquals("眼部\n", Run.texts(add.findViewById(R.id.fl_part)));
        // The next check expects the same toast text as before, so the toast record is cleared to
        // make sure a new toast was shown.
        ShadowToast.reset();
        add.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择想要美化的部位", ShadowToast.getTextOfLatestToast());
        Run.tapLaidRow(grid, 1);
        add.findViewById(R.id.tv_next).performClick();
        assertEquals("开眼角\n", Run.texts(add.findViewById(R.id.fl_project)));
        add.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择希望蜕变时间", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_sel_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turning the year wheel one step gives next year, which the date prefix check below
        // relies on.
        spin(picker.findViewById(R.id.loop_year), 1);
        picker.findViewById(R.id.tv_ensure).performClick();
        String date = text(add, R.id.tv_sel_time);
        assertTrue(date.startsWith((LocalDate.now().getYear() + 1) + "-"));
        add.findViewById(R.id.tv_next).performClick();
        assertTrue(Run.until(add::isFinishing, 15000));

        // The add screen's result code is handed back to the plans screen by hand, as the system
        // would deliver it, after which the list must show the new plan.
        shadowOf(plans).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        RecyclerView list = plans.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 1, 15000));
        assertEquals(date, ((TextView) Run.laidRow(list, 0).findViewById(R.id.tv_time)).getText().toString());
        JsonObject plan = Run.server.db.where("plans", "user_id", 2).get(0);
        assertEquals("开眼角", plan.get("project_name").getAsString());
        // The server stores plan_at as the chosen day's local midnight in seconds, the same value
        // day() computes.
        assertEquals(day(LocalDate.parse(date)), plan.get("plan_at").getAsLong());
    }

    @Test
    public void l4_periodCalendarFollowsTheSetCycle() {
        Activity main = home();
        main.findViewById(R.id.tv_zhouqi).performClick();
        Activity period = Run.follow(main);
        assertEquals("请先设置生理周期", ShadowToast.getTextOfLatestToast());
        LocalDate today = LocalDate.now();
        // Before a cycle is set, today carries the "security" mark.
        assertEquals("security", marks(period).get(key(today)).getScheme());

        period.findViewById(R.id.ib_right).performClick();
        Activity set = Run.follow(period);
        set.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写周期时长", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_time_one)).setText("35");
        ((EditText) set.findViewById(R.id.et_time_two)).setText("6");
        set.findViewById(R.id.tv_sel_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens a year and a month back.
        spin(picker.findViewById(R.id.loop_year), 1);
        // The test only needs the chosen date to fall in the current month; its day is read back
        // from the field below and not assumed.
        spin(picker.findViewById(R.id.loop_month), today.getMonthValue() == 1 ? 0 : 1);
        picker.findViewById(R.id.tv_ensure).performClick();
        LocalDate start = LocalDate.parse(text(set, R.id.tv_sel_time));
        assertEquals(today.withDayOfMonth(1), start.withDayOfMonth(1));
        set.findViewById(R.id.tv_submit).performClick();
        assertTrue(Run.until(set::isFinishing, 15000));

        shadowOf(period).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        assertTrue(Run.until(() -> text(period, R.id.tv_time_one).equals("35天"), 15000));
        assertEquals("6天", text(period, R.id.tv_time_two));
        // The start date is shown as year, then month and day each padded to two digits, with the
        // Chinese date markers.
        assertEquals(start.getYear() + "年" + String.format("%02d月%02d日", start.getMonthValue(), start.getDayOfMonth()), text(period, R.id.tv_time_there));
        assertEquals("period", marks(period).get(key(start)).getScheme());
    }

    @Test
    public void l4_eachMonthShowsThePeriodStartingInItAndTheTailOfTheOneBefore() {
        Run.login();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Last start (days from the 1st), cycle, duration: a period begun 3 days before the 1st whose
        // tail runs into this month, the next one due late in it; and one begun 17 days before, whose
        // fertile window begins before the 1st and so is not this month's.
        int[][] cases = {{-3, 30, 5}, {-17, 33, 6}};
        // Each case is {offset of the last start from the 1st, cycle length, period length}.
        for (int[] c : cases) {
            LocalDate start = first.plusDays(c[0]);
            JsonObject m = new JsonObject();
            m.addProperty("user_id", 1);
            m.addProperty("cycle", c[1]);
            m.addProperty("duration", c[2]);
            m.addProperty("prev_time", day(start));
            // The table is emptied first so the screen reads only this case's record.
            Run.server.db.t("menstrual").clear();
            Run.server.db.t("menstrual").add(m);
            Activity period = Run.start(PeriodActivity.class);
            assertTrue(Run.until(() -> text(period, R.id.tv_time_one).equals(c[1] + "天"), 15000));
            Map<String, Calendar> marks = marks(period);
            // This month and the next: a period day of any cycle, the ovulation day, or a day of a
            // fertile window that begins in that month.
            for (LocalDate d = first; d.isBefore(first.plusMonths(2)); d = d.plusDays(1)) {
                // k is the day's place in its cycle; floorMod keeps it at 0 or above for days
                // before start. Case {-3, 30, 5}: the 1st has k = 3, a period day; k = 16,
                // ovulation, falls on the 14th; the fertile range is k from 11 up to but not
                // including 21.
                int k = Math.floorMod(ChronoUnit.DAYS.between(start, d), c[1]);
                // d minus (k - (cycle - 19)) is the first day of d's fertile window, which must
                // not lie before d's own month. Case {-17, 33, 6}: the 1st has k = 17, inside 14
                // to 23, but its window began 3 days earlier, in the month before, so the day
                // stays "security".
                boolean windowInMonth = !d.minusDays(k - (c[1] - 19)).isBefore(d.withDayOfMonth(1));
                // Checked in this order: period day, then ovulation day, then fertile window; any
                // other day is "security".
                String want = k < c[2] ? "period" : k == c[1] - 14 ? "ovulation" : k >= c[1] - 19 && k < c[1] - 9 && windowInMonth ? "yiyun" : "security";
                assertEquals(d.toString(), want, marks.get(key(d)).getScheme());
            }
        }
    }

    @Test
    public void l5_checkReportsAndOneReport() {
        Activity main = home();
        main.findViewById(R.id.tv_tijianbaogao).performClick();
        Activity reports = Run.follow(main);
        RecyclerView list = reports.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> Run.texts(Run.laid(list)).startsWith("面部皮肤检测报告"), 15000));
        long at = Run.server.db.find("reports", "or_id", 1).get("create_at").getAsLong();
        assertEquals("面部皮肤检测报告\n" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(at * 1000)) + "\n", Run.texts(Run.laid(list)));
        Run.laidRow(list, 0).performClick();
        Activity report = Run.follow(reports);
        assertTrue(Run.until(() -> text(report, R.id.tv_content).trim().equals("皮肤含水量良好，建议加强防晒。"), 15000));
        assertEquals("医师签名：张医生", text(report, R.id.tv_name));
        assertEquals("面诊日期：" + new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(at * 1000)), text(report, R.id.tv_time));
        // Opening the report sets its is_read flag on the server.
        assertEquals(1, Run.server.db.find("reports", "or_id", 1).get("is_read").getAsInt());
    }

    /** Logs user 1 in and opens the home tab (tab 2) of MainActivity. */
    private static Activity home() {
        Run.login();
        Activity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        // Lets the tab's work run before callers read its views.
        Run.settle(300);
        return main;
    }

    /**
     * Reads the CalendarView's private "schemes" field by reflection; it maps keys built by key()
     * to each day's marked Calendar.
     */
    private static Map<String, Calendar> marks(Activity period) {
        CalendarView calendar = period.findViewById(R.id.calendarView);
        return ReflectionHelpers.getField(calendar, "schemes");
    }

    /**
     * Builds the year followed by the month and day, each padded to two digits, with no
     * separators, the form used for the keys in the scheme map.
     */
    private static String key(LocalDate d) {
        return String.format("%d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    /**
     * Local midnight of the day in epoch seconds, the unit the server tables use for times.
     */
    private static long day(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Drags the picker wheel up by steps items and lets go. */
    private static void spin(View wheel, int steps) {
        // The wheel is measured by hand at a fixed 300 px width with free height, so it has a
        // height even though it may not have been laid out.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // One row is taken as a seventh of the wheel's height, and the drag starts at its centre.
        // At a height of 700, item is 100 and y is 350, so one step ends at 250.
        float item = wheel.getMeasuredHeight() / 7f, y = wheel.getMeasuredHeight() / 2f, to = y - steps * item;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        // A second move to the same point much later leaves almost no speed at release, so the
        // wheel settles by the drag distance and does not fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, to, 0));
        Run.settle(100);
    }
}
