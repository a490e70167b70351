/*
 * Exercises the course screens against the test server that Run starts and logs into before each
 * test and stops after it. Tests reach course lists and pages by taps from MainActivity, or by
 * starting CourseActivity and MyCourseActivity directly. They then check lists, the video player's
 * state and the pay dialog, along with the server's course_buys and course_orders rows and the
 * user's balance. The helpers open a course page by its row, pick a pay type by its label, move
 * the clock a second at a time for the player and tap the nearest clickable view.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.activity.CourseActivity;
import com.alletra.qingmei.activity.CourseBuyRecordActivity;
import com.alletra.qingmei.activity.CourseInfoActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyCourseActivity;
import com.alletra.qingmei.fragment.BeautyBuyFragment;
import com.alletra.qingmei.fragment.HomeFragment;
import com.alletra.qingmei.views.video.SampleControlVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Area J: course list, chapters with the preview limit, buying chapters, my courses, purchase history. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * No activity is started here: each test opens its own first screen, some only after posting
     * an order.
     */
    @Before
    public void setUp() {
        Run.startServer();
        Run.login();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void courseListFromTheMallPages() {
        Activity main = Run.start(MainActivity.class);
        View mall = Run.fragmentView(main, BeautyBuyFragment.class);
        assertTrue(Run.until(() -> Run.byText(mall, "课程") != null, 5000));
        // The mall's 课程 entry is a text inside a clickable parent, which tap climbs to.
        tap(Run.byText(mall, "课程"));
        Activity list = Run.follow(main);
        assertTrue(list instanceof CourseActivity);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 2, 5000));
        // The bg_course picture came: its box is sized from the screen width (150dp before).
        View bg = list.findViewById(R.id.iv_course_bg);
        // 150 times density turns 150 dp into pixels, so the box must have grown past its layout
        // height once the picture loaded.
        assertTrue(Run.until(() -> bg.getLayoutParams().height > 150 * bg.getResources().getDisplayMetrics().density, 5000));
        // Pulling with -300 finds no further page: after settling the list still holds two
        // courses.
        Run.pull(list.findViewById(R.id.refresh), -300);
        Run.settle(500);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 is the second course, whose page lists 第一课：了解你的肤质.
        Run.scrolledRow(rv, 1).performClick();
        Activity info = Run.follow(list);
        assertTrue(Run.until(() -> Run.texts(info).contains("第一课：了解你的肤质"), 5000));
    }

    @Test
    public void chapterPlaysAndThePreviewLimitStopsAnUnboughtOne() {
        Activity info = course(1);
        SampleControlVideo video = info.findViewById(R.id.scv_video);
        View start = info.findViewById(R.id.iv_start);
        // Chapter 0 needs no purchase, as the buy test shows, so it is still playing after 50
        // seconds and the time reads 00:50.
        start.performClick();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        play(50);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        assertEquals("00:50", ((TextView) info.findViewById(R.id.tv_time)).getText().toString());

        // Chapter 1 is not bought. Five one-second steps keep it playing, and the sixth stops it
        // at the preview limit.
        Run.scrolledRow(info.findViewById(R.id.rv_chapter), 1).performClick();
        start.performClick();
        play(5);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        // pre_time 60 of time_long 900: the preview ends at 6 %.
        play(1);
        assertFalse(video.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_video_bg).getVisibility());
        assertEquals("请购买课程", Run.hint());
        // The start button no longer resumes a chapter stopped by the preview limit.
        start.performClick();
        assertFalse(video.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        // Another chapter plays again.
        Run.scrolledRow(info.findViewById(R.id.rv_chapter), 0).performClick();
        start.performClick();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
    }

    @Test
    public void buyChaptersByBalanceOrUpToWeChat() {
        Activity info = course(1);
        RecyclerView chapters = info.findViewById(R.id.rv_chapter);
        // With chapter 0 selected, buying ends in a toast saying that chapter needs no purchase.
        info.findViewById(R.id.tv_buy).performClick();
        payBy("余额支付");
        assertTrue(Run.until(() -> "「第一课：认识化妆工具」无需购买".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Run.scrolledRow(chapters, 1).performClick();
        info.findViewById(R.id.tv_buy).performClick();
        // The pay dialog lists three methods in this order.
        assertTrue(Run.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信支付\n支付宝支付\n余额支付"));
        payBy("余额支付");
        // A balance payment lowers the stored balance to 8100 and records a course_buys row for
        // chapter 2, after which chapter 1 plays past its preview.
        assertTrue(Run.until(() -> Run.server.db.user(1).get("balance").getAsInt() == 8100, 5000));
        assertEquals(1, Run.server.db.where("course_buys", "ci_id", 2).size());
        Run.settle(300);
        SampleControlVideo video = info.findViewById(R.id.scv_video);
        Run.scrolledRow(chapters, 1).performClick();
        info.findViewById(R.id.iv_start).performClick();
        play(50);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());

        // Paying for the chapter in row 2 through 微信支付 creates one course_orders row but no
        // course_buys row for ci_id 3, and the balance stays 8100.
        Run.scrolledRow(chapters, 2).performClick();
        info.findViewById(R.id.tv_buy).performClick();
        payBy("微信支付");
        assertTrue(Run.until(() -> Run.server.db.t("course_orders").size() == 1, 5000));
        Run.settle(300);
        assertEquals(0, Run.server.db.where("course_buys", "ci_id", 3).size());
        assertEquals(8100, Run.server.db.user(1).get("balance").getAsInt());
    }

    @Test
    public void myCoursesFromHomeOpenTheCourse() {
        // Orders chapter 5 of course 2 straight through the server before any screen opens, so the
        // user owns one course.
        Run.post("course/order/create", "c_id=2&ci_ids=5&pay_method=5");
        Activity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        Run.settle(100);
        // rb_2 shows the home tab; its lin_course entry opens MyCourseActivity.
        Run.fragmentView(main, HomeFragment.class).findViewById(R.id.lin_course).performClick();
        Activity mine = Run.follow(main);
        assertTrue(mine instanceof MyCourseActivity);
        RecyclerView rv = mine.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 1, 5000));
        Run.scrolledRow(rv, 0).performClick();
        Activity info = Run.follow(mine);
        assertTrue(Run.until(() -> Run.texts(info).contains("第二课：防晒与修护"), 5000));
    }

    @Test
    public void purchaseHistoryByMonth() {
        Run.post("course/order/create", "c_id=2&ci_ids=5&pay_method=5");
        Activity mine = Run.start(MyCourseActivity.class);
        // tv_right opens the purchase history, where the order posted above is the only row and
        // the total is 9.
        mine.findViewById(R.id.tv_right).performClick();
        Activity record = Run.follow(mine);
        assertTrue(record instanceof CourseBuyRecordActivity);
        RecyclerView rv = record.findViewById(R.id.rv_record);
        TextView total = record.findViewById(R.id.tv_info);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals("支出：￥9", total.getText().toString());
        assertEquals("消费:¥9.0", ((TextView) Run.scrolledRow(rv, 0).findViewById(R.id.tv_money)).getText().toString());
        assertTrue(Run.texts(Run.scrolledRow(rv, 0)).contains("科学护肤入门 第二课：防晒与修护"));

        // Choosing the first day of last month in the date dialog filters to that month, where the
        // list is empty and the total is 0.
        record.findViewById(R.id.tv_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        picker.getDatePicker().updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 0, 5000));
        assertEquals("支出：￥0", total.getText().toString());
    }

    /** CourseActivity's row of the course, as a person reaches the course page. */
    private static Activity course(int cId) {
        Activity list = Run.start(CourseActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 2, 5000));
        // cId - 1 turns the course id into its row, so course(1) taps row 0. The method returns
        // once the chapter list has rows.
        Run.scrolledRow(rv, cId - 1).performClick();
        Activity info = Run.follow(list);
        assertTrue(info instanceof CourseInfoActivity);
        RecyclerView chapters = info.findViewById(R.id.rv_chapter);
        assertTrue(Run.until(() -> chapters.getAdapter().getItemCount() > 0, 5000));
        return info;
    }

    /** Picks the pay type in the open PayTypeDialog. */
    private static void payBy(String name) {
        // The dialog's list row is fetched before the label search; name must match a label
        // exactly, such as 余额支付.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView types = d.findViewById(R.id.recyclerView);
        Run.scrolledRow(types, 0);
        tap(Run.byText(d.getWindow().getDecorView(), name));
    }

    /** Lets the player's clock run for that many seconds (1 % each of the nominal length). */
    private static void play(int seconds) {
        // Each pass moves the clock 1000 ms, so play(50) is fifty one-second steps; the 00:50
        // reading and the preview check count on that.
        for (int i = 0; i < seconds; i++) Run.advance(1000);
    }

    /** Taps v, or the nearest parent that takes taps. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Reached once the loop finds a view with a click listener, starting with v itself.
        v.performClick();
    }
}
