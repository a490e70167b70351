/*
 * Drives the points screens end to end under Robolectric, against a test server that setUp starts
 * and logs into before each test and tearDown stops after it. Each test opens an activity through
 * Run, waits with Run.until for server data to show, and clicks views. It then checks both the
 * screen text and rows in Run.server.db. Screens started by a click are reached with Run.follow,
 * and a result from a picked screen is handed back with receiveResult. The private helpers count
 * adapter rows, lay out a RecyclerView so a row can be tapped, and check or confirm the latest
 * MsgDialog.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.GoodsInfoIntegralActivity;
import com.alletra.qingmei.activity.IntegralMallActivity;
import com.alletra.qingmei.activity.LocationsActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.OrderInfoActivity;
import com.alletra.qingmei.activity.OrderListActivity;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.server.Store;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.YearPickerDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Area G: the points mall, points orders and the points record (jobs G1–G6). */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    @Before
    public void setUp() {
        // The tests count on each one starting from the same seed data: the g4 failure test
        // expects 200 credits even though the g4 success test spends 100.
        Run.startServer();
        Run.login();
        // currentItem is static, so it keeps its value between tests run in the same class loader;
        // resetting it here gives every test the same starting value.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void g1_pointsMallOpensOnlyWhenTheConfSaysSo() {
        MainActivity main = mine();
        main.findViewById(R.id.lin_integral_mall).performClick();
        assertTrue(Run.until(() -> Run.nextStarted(main) != null, 10000));
        Activity mall = Run.follow(main);
        assertTrue(mall instanceof IntegralMallActivity);
        // The mall counts as loaded only once it lists 10 goods in rv_goods and 2 categories in
        // rv_item.
        assertTrue(Run.until(() -> count(mall, R.id.rv_goods) == 10 && count(mall, R.id.rv_item) == 2, 10000));
        String shown = Run.texts(mall);
        assertTrue(shown.contains("积分商城") && shown.contains("美妆护肤") && shown.contains("补水面膜一片") && shown.contains("100积分"));

        // With point_mall_open set to "0" in the server's conf, a second tap on the same entry
        // must only toast 敬请期待！ and start nothing, so the test expects the conf to be read again
        // on the tap.
        Run.server.db.obj("conf").addProperty("point_mall_open", "0");
        main.findViewById(R.id.lin_integral_mall).performClick();
        assertTrue(Run.until(() -> "敬请期待！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(Run.nextStarted(main));
    }

    @Test
    public void g2_pointsCategoryPagesTenAtATime() {
        Activity mall = Run.start(IntegralMallActivity.class);
        assertTrue(Run.until(() -> count(mall, R.id.rv_item) == 2, 10000));
        // Category row 1 opens its own goods list.
        tapRow(mall.findViewById(R.id.rv_item), 1);
        Activity list = Run.follow(mall);
        assertTrue(Run.until(() -> count(list, R.id.rv_goods) == 10, 10000));
        assertTrue(Run.texts(list).contains("美妆护肤"));
        // The first page holds 10 goods and a pull-up must bring the count to 11, so the second
        // page of this category adds exactly one item, and 轻美保温杯 must not be among them.
        Run.pullUp(list.findViewById(R.id.refresh));
        assertTrue(Run.until(() -> count(list, R.id.rv_goods) == 11, 10000));
        assertFalse(Run.texts(list).contains("轻美保温杯"));
    }

    @Test
    public void g3_pointsGoodsShowsItsDetail() {
        Activity mall = Run.start(IntegralMallActivity.class);
        assertTrue(Run.until(() -> count(mall, R.id.rv_goods) == 10, 10000));
        // Row 1 of rv_goods opens 轻美保温杯; the test waits for its description, then checks the name
        // and the price 500, each followed by a newline in Run.texts.
        tapRow(mall.findViewById(R.id.rv_goods), 1);
        Activity goods = Run.follow(mall);
        assertTrue(goods instanceof GoodsInfoIntegralActivity);
        assertTrue(Run.until(() -> Run.texts(goods).contains("316不锈钢，长效保温。"), 10000));
        assertTrue(Run.texts(goods).contains("轻美保温杯\n"));
        assertTrue(Run.texts(goods).contains("500\n"));
    }

    @Test
    public void g3_goodsOnALaterCarouselPageOpenThemselves() {
        Activity mall = Run.start(IntegralMallActivity.class);
        RecyclerView blocks = mall.findViewById(R.id.rv_list);
        // Both category blocks must be bound; laidRow lays out block 1 and settle(300) gives its
        // ViewPager time to fill before the page-two item is looked up by text.
        assertTrue(Run.until(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() == 2, 10000));
        View block = Run.laidRow(blocks, 1);
        Run.settle(300);
        // 美妆护肤's goods in threes: the second page starts with 卸妆水 (c_id 5).
        Run.rowOf(Run.byText(block.findViewById(R.id.viewpager), "卸妆水")).performClick();
        // The click must start GoodsInfoIntegralActivity with extra id 5, the c_id of the tapped
        // item, and not an id from the first page.
        assertEquals(".activity.GoodsInfoIntegralActivity", Run.nextStarted(mall));
        assertEquals(5, shadowOf(mall).peekNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void g4_exchangePointsForGoodsShippedToAPickedAddress() {
        // Goods 1 is 补水面膜一片 at 100 points, so user 1's 200 credits drop to 100; the new
        // credit_orders row is cr_id 2 because the seed already holds cr_id 1, and it carries the
        // picked address's name 张美丽.
        Activity goods = goods(1);
        pickAddress(goods);
        assertTrue(Run.texts(goods).contains("上海市上海市浦东新区世纪大道100号"));
        // Buying first asks for confirmation in a MsgDialog; confirming sends the exchange, and on
        // success a second MsgDialog appears whose confirm opens OrderListActivity.
        goods.findViewById(R.id.tv_buy).performClick();
        ensure("确定兑换该商品");
        assertTrue(Run.until(() -> msgDialogShows("商品兑换成功"), 10000));
        JsonObject user = Run.server.db.user(1);
        assertEquals(100, user.get("credits").getAsInt());
        JsonObject order = Run.server.db.find("credit_orders", "cr_id", 2);
        assertEquals("补水面膜一片", order.get("cr_name").getAsString());
        assertEquals("张美丽", order.get("addname").getAsString());
        ensure("商品兑换成功");
        assertEquals(".activity.OrderListActivity", Run.nextStarted(goods));
    }

    @Test
    public void g4_exchangeNeedsAnAddressAndEnoughPoints() {
        // Goods 3 trips both guards: without an address the tap only toasts 请选择联系方式, and with one
        // the confirmed exchange answers 积分不足, leaving credits at 200 and credit_orders with only
        // its seed row.
        Activity goods = goods(3);
        goods.findViewById(R.id.tv_buy).performClick();
        assertEquals("请选择联系方式", ShadowToast.getTextOfLatestToast());
        pickAddress(goods);
        goods.findViewById(R.id.tv_buy).performClick();
        ensure("确定兑换该商品");
        assertTrue(Run.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(200, Run.server.db.user(1).get("credits").getAsInt());
        assertEquals(1, Run.server.db.t("credit_orders").size());
    }

    @Test
    public void g5_ordersByStateAndConfirmReceipt() {
        Activity orders = Run.start(OrderListActivity.class);
        // The tv_daifahuo tab lists nothing in the seed, so its list is empty after settle(300);
        // the tv_yifahuo tab holds order cr_id 1, and its row texts must appear in exactly this
        // order.
        orders.findViewById(R.id.tv_daifahuo).performClick();
        Run.settle(300);
        assertEquals(0, tab(orders).getAdapter().getItemCount());
        orders.findViewById(R.id.tv_yifahuo).performClick();
        assertTrue(Run.until(() -> tab(orders).getAdapter().getItemCount() == 1, 10000));
        assertTrue(Run.texts(tab(orders)).contains("商家已发货\n补水面膜一片\n积分:100\n确认收货"));
        tapRow(tab(orders), 0);
        Activity info = Run.follow(orders);
        assertTrue(info instanceof OrderInfoActivity);
        assertTrue(Run.until(() -> Run.texts(info).contains("待收货"), 10000));
        assertTrue(Run.texts(info).contains("张美丽\n13800000000\n上海市上海市浦东新区世纪大道100号"));
        // Confirming receipt sets order cr_id 1 to status 4 on the server, and the detail then
        // shows 已完成 and hides tv_btn.
        info.findViewById(R.id.tv_btn).performClick();
        assertTrue(Run.until(() -> Run.texts(info).contains("已完成"), 10000));
        assertFalse(info.findViewById(R.id.tv_btn).isShown());
        assertEquals(4, Run.server.db.find("credit_orders", "cr_id", 1).get("status").getAsInt());
    }

    @Test
    public void g6_pointsRecordByMonthPickedInTheYearPicker() {
        MainActivity main = mine();
        // Waiting for 关注\t1 makes sure the Mine tab has loaded the user's data before lin_integral
        // is tapped.
        assertTrue(Run.until(() -> Run.texts(main).contains("关注\t1"), 10000));
        main.findViewById(R.id.lin_integral).performClick();
        Activity record = Run.follow(main);
        assertTrue(Run.until(() -> Run.texts(record).contains("总积分:200"), 10000));
        // registered is in seconds, as it is multiplied by 1000 for Calendar and Date, and lies
        // 2592000 before Store.now(). The picker is set to that year and month, day 1, and the
        // record must then list that month under its yyyy-MM label, with 注册赠送 and 获得:300.
        long registered = Store.now() - 2592000;
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(registered * 1000);
        // The month filter is the lin_time view inside row 0 of rv_list, not the row itself, which
        // is why childId is passed.
        tapRow(record.findViewById(R.id.rv_list), 0, R.id.lin_time);
        YearPickerDialog picker = (YearPickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String label = new SimpleDateFormat("yyyy-MM").format(new Date(registered * 1000));
        assertTrue(Run.until(() -> Run.texts(record).contains(label + "\n") && Run.texts(record).contains("注册赠送"), 10000));
        assertTrue(Run.texts(record).contains("获得:300"));
    }

    /** MainActivity on its Mine tab. */
    private static MainActivity mine() {
        MainActivity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        return main;
    }

    /** The points goods screen as the mall opens it. */
    private static Activity goods(int id) {
        Activity goods = Run.start(GoodsInfoIntegralActivity.class,
                new Intent(App.getInstance(), GoodsInfoIntegralActivity.class).putExtra("id", id));
        // The screen counts as loaded once tv_name has text, which callers need before tapping
        // tv_location or tv_buy.
        assertTrue(Run.until(() -> !Run.texts(goods.findViewById(R.id.tv_name)).isEmpty(), 10000));
        return goods;
    }

    /** Picks the first address in LocationsActivity and brings it back as Android would. */
    private static void pickAddress(Activity goods) {
        goods.findViewById(R.id.tv_location).performClick();
        // The request intent is kept so receiveResult can answer it, and the goods screen must
        // send fromType 0 with it.
        Intent asked = shadowOf(goods).peekNextStartedActivityForResult().intent;
        assertEquals(0, asked.getIntExtra("fromType", -1));
        Activity locations = Run.follow(goods);
        assertTrue(locations instanceof LocationsActivity);
        assertTrue(Run.until(() -> count(locations, R.id.rv_location) == 1, 10000));
        tapRow(locations.findViewById(R.id.rv_location), 0);
        // Tapping the only address must finish LocationsActivity with a result, and that result
        // intent is passed to the goods screen by hand with RESULT_OK.
        assertTrue(locations.isFinishing());
        shadowOf(goods).receiveResult(asked, Activity.RESULT_OK, shadowOf(locations).getResultIntent());
    }

    private static void ensure(String hint) {
        // Fails at once when the latest dialog is not a showing MsgDialog holding hint, and then
        // taps its tv_ensure; msgDialogShows makes the same check without asserting, so it can sit
        // inside Run.until.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MsgDialog && d.isShowing());
        assertTrue(Run.texts(d.getWindow().getDecorView()).contains(hint));
        d.findViewById(R.id.tv_ensure).performClick();
    }

    private static boolean msgDialogShows(String hint) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MsgDialog && d.isShowing() && Run.texts(d.getWindow().getDecorView()).contains(hint);
    }

    /** The order list of the chosen tab. */
    private static RecyclerView tab(Activity orders) {
        ViewPager vp = orders.findViewById(R.id.view_pager);
        // The list lives in the fragment of the current ViewPager page, reached through
        // MyPagerAdapter.getItem; that fragment's view must already exist, or findViewById is
        // called on null.
        return ((MyPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView().findViewById(R.id.rv_order);
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while no adapter is set, so wait conditions can call it before data arrives
        // without a NullPointerException.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Taps the row (or the view childId inside it). */
    private static void tapRow(RecyclerView rv, int position, int... childId) {
        // The list is measured 1080 wide and up to 1920 high, then laid out so view holders exist;
        // a position that this layout does not reach has no holder, and the next line would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId.length > 0 ? row.findViewById(childId[0]) : row).performClick();
    }
}
