/*
 * Robolectric tests of the booking path: finding clinics near a simulated location, choosing a day
 * and a doctor, checking out a project with its deposit, and paying from the balance, through
 * WeChat or by redeeming a won project. Each test starts the local server, signs in, and opens
 * screens with the intents the app's own screens build, using bean, listIntent and buyScreen to
 * fill the buy bean step by step. pay drives the pay-type sheet and the confirm dialog, and the
 * assertions then read the server's orders, groups and user rows. Server money is in hundredths of
 * a yuan: a ¥340 deposit takes 34000 off the balance.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.HospitalInfoActivity;
import com.alletra.qingmei.activity.HospitalListActivity;
import com.alletra.qingmei.activity.ProjectBuyActivity;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /** Longest wait for an answer to show (a cold first run is slow). */
    private static final long WAIT = 15000;

    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void e1ClinicsNearTheReportedLocation() {
        Run.login();
        // Before any location fix arrives, the list holds both clinics.
        HospitalListActivity a = Run.start(HospitalListActivity.class, listIntent(bean(1, 4, 1, 0)));
        RecyclerView rv = a.findViewById(R.id.rv_hospital);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 2, WAIT));
        assertTrue(Run.texts(Run.boundRow(rv, 0)).contains("轻美医疗美容门诊部"));
        // A fix in Tianjin: no clinic within reach, so all of them, the Beijing one first.
        locate(39.0842, 117.2010);
        // The fix reorders the list, so the wait checks the first row's text as well as the count.
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 2 && Run.texts(Run.boundRow(rv, 0)).contains("轻美皮肤管理中心"), WAIT));
        assertTrue(Run.texts(Run.boundRow(rv, 1)).contains("轻美医疗美容门诊部"));
        Run.boundRow(rv, 0).performClick();
        // Row 0 is now the skin clinic, whose id reaches the info screen as s_id 2.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("s_id", 0));
    }

    @Test
    public void e2PickDayAndDoctorOfTheOnlyClinicNearby() {
        Run.login();
        HospitalListActivity list = Run.start(HospitalListActivity.class, listIntent(bean(1, 4, 1, 0)));
        RecyclerView clinics = list.findViewById(R.id.rv_hospital);
        assertTrue(Run.until(() -> clinics.getAdapter().getItemCount() == 2, WAIT));
        // In Shanghai only one clinic is near: it opens by itself.
        locate(31.2397, 121.4998);
        // With a single nearby clinic, the list starts the info screen itself, without a tap.
        assertTrue(Run.until(() -> Run.nextStarted(list) != null, WAIT));
        HospitalInfoActivity a = (HospitalInfoActivity) Run.follow(list);
        RecyclerView days = a.findViewById(R.id.rv_time), doctors = a.findViewById(R.id.rv_physician);
        assertTrue(Run.until(() -> doctors.getAdapter().getItemCount() == 2, WAIT));
        assertEquals("轻美医疗美容门诊部", text(a, R.id.tv_name));
        assertEquals("98%好评率", text(a, R.id.tv_evaluate));
        assertEquals(3, days.getAdapter().getItemCount());
        a.findViewById(R.id.tv_buy).performClick();
        // Buying before a doctor is chosen shows this toast instead of moving on.
        assertEquals("请选择医师", ShadowToast.getTextOfLatestToast());
        // The third day has only 李医生.
        Run.boundRow(days, 2).performClick();
        // Choosing the third day narrows the doctor list to one entry.
        assertTrue(Run.until(() -> doctors.getAdapter().getItemCount() == 1, WAIT));
        assertTrue(Run.texts(Run.boundRow(doctors, 0)).contains("李医生"));
        Run.boundRow(doctors, 0).performClick();
        a.findViewById(R.id.tv_buy).performClick();
        // The buy bean passed on carries clinic 1, doctor 2 and, as pre_at, the schedule_at of
        // schedule 3, the row behind the third day.
        GoodsSelBean buy = (GoodsSelBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("buyBean");
        assertEquals(1, buy.getS_id());
        assertEquals(2, buy.getSd_id());
        assertEquals(Run.server.db.find("schedules", "ss_id", 3).get("schedule_at").getAsLong(), buy.getPre_at());
    }

    @Test
    public void e3ConfirmTheProjectAndPayTheDepositFromTheBalance() {
        Run.login();
        // 50000 is ¥500, enough for the ¥340 deposit; after paying, 50000 − 34000 leaves the 16000
        // checked below.
        Run.server.db.user(1).addProperty("balance", 50000);
        ProjectBuyActivity a = buyScreen(bean(1, 4, 1, 0), 1, 2, 1);
        assertEquals("¥3200.0", text(a, R.id.tv_money));
        assertEquals("¥340.0", text(a, R.id.tv_yufu));
        pay(a, "余额支付");
        // Success opens MyProjectActivity, and the toast and the order's status 2 mark the order
        // paid.
        assertTrue(Run.until(() -> String.valueOf(Run.nextStarted(a)).endsWith("MyProjectActivity"), WAIT));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = lastOrder();
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("轻美医疗美容门诊部", order.get("shop_name").getAsString());
        assertEquals("李医生", order.get("doctor_name").getAsString());
        // The order's booking row keeps the chosen day: its pre_at equals schedule 1's
        // schedule_at.
        assertEquals(Run.server.db.find("schedules", "ss_id", 1).get("schedule_at"),
                Run.server.db.find("order_pres", "o_id", order.get("o_id").getAsLong()).get("pre_at"));
        assertEquals(16000, Run.server.db.user(1).get("balance").getAsInt());
        // My projects, balance tab: the paid project waits for its balance payment.
        Activity mine = Run.follow(a);
        mine.findViewById(R.id.tv_final_payment).performClick();
        ViewPager pager = mine.findViewById(R.id.view_pager);
        assertTrue(Run.until(() -> {
            // The current page's fragment view stays null until the fragment is created, hence the
            // null check inside the wait.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            return page != null && Run.texts(page).contains("韩式双眼皮");
        }, WAIT));
    }

    @Test
    public void e3DepositIsComputedFromPriceDoctorFeeVipDiscountAndRate() {
        Run.login("13800000001", "123456");
        ProjectBuyActivity a = buyScreen(bean(1, 4, 1, 0), 1, 1, 1);
        // (3200 - 10% VIP + 500 doctor fee) × 10%.
        assertEquals("9折", text(a, R.id.tv_vip_zhekou));
        // Worked through: 3200 × 0.9 = 2880 subtotal, plus the 500 fee gives 3380, and 10% of that
        // is the 338 deposit.
        assertEquals("¥2880.0", text(a, R.id.tv_xiaoji));
        assertEquals("¥3380.0", text(a, R.id.tv_zongji));
        assertEquals("¥338.0", text(a, R.id.tv_yufu));
        pay(a, "余额支付");
        // The balance is refused, yet the order exists with status 1 and keeps the deposit as
        // 33800 hundredths.
        assertTrue(Run.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JsonObject order = lastOrder();
        assertEquals(33800, order.get("pre_money").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void e3WeChatPayGoesToWeChatAndTheOrderStaysUnpaid() {
        Run.login();
        ProjectBuyActivity a = buyScreen(bean(2, 5, 1, 0), 1, 2, 1);
        // The order count is taken first, so the wait can tell when the WeChat attempt has created
        // its order.
        int count = Run.server.db.t("orders").size();
        pay(a, "微信支付");
        assertTrue(Run.until(() -> Run.server.db.t("orders").size() > count && Run.loaded(a), WAIT));
        assertEquals(1, lastOrder().get("status").getAsInt());
        // The order stays at status 1 and the buy screen starts no screen of its own.
        assertNull(Run.nextStarted(a));
    }

    @Test
    public void e3GroupBuyCreatesTheGroup() {
        Run.login();
        Run.server.db.user(1).addProperty("balance", 50000);
        // Activity type 2 with clinic 2, doctor 3 and schedule 4 is the group-buy case; the 7.06折
        // and ¥234 deposit come from this goods and spec.
        ProjectBuyActivity a = buyScreen(bean(3, 7, 2, 0), 2, 3, 4);
        assertEquals("7.06折", text(a, R.id.tv_zhekou));
        assertEquals("¥234.0", text(a, R.id.tv_yufu));
        pay(a, "余额支付");
        assertTrue(Run.until(() -> String.valueOf(Run.nextStarted(a)).endsWith("MyProjectActivity"), WAIT));
        List<JsonObject> groups = Run.server.db.where("groups", "user_id", 1);
        // The newest group of user 1 is the one just created: it is for goods 3 and counts this
        // one payment.
        JsonObject group = groups.get(groups.size() - 1);
        assertEquals(3, group.get("g_id").getAsInt());
        assertEquals(1, group.get("pay_num").getAsInt());
        // The user's place in the group, found by the group's ago_id, is marked paid.
        JsonObject place = Run.server.db.find("group_users", "ago_id", group.get("ago_id").getAsLong());
        assertEquals(1, place.get("pay_status").getAsInt());
        // The ¥234 deposit comes off the ¥500 balance as 23400.
        assertEquals(50000 - 23400, Run.server.db.user(1).get("balance").getAsInt());
    }

    @Test
    public void e4RedeemAWonProjectWithoutPaying() {
        Run.login();
        // ulId 4 points the bean at won record 4, which turns the buy button into 确认使用 and skips
        // the pay sheet.
        GoodsSelBean won = bean(3, 7, 2, 4);
        ProjectBuyActivity a = buyScreen(won, 2, 3, 4);
        assertEquals("确认使用", text(a, R.id.tv_buy));
        a.findViewById(R.id.tv_buy).performClick();
        assertTrue(Run.until(() -> String.valueOf(Run.nextStarted(a)).endsWith("MyProjectActivity"), WAIT));
        assertEquals("商品使用成功", ShadowToast.getTextOfLatestToast());
        // Redeeming marks the lottery record with status 1 and writes an order for its project
        // with status 3 and nothing paid.
        assertEquals(1, Run.server.db.find("lottery_records", "ul_id", 4).get("status").getAsInt());
        JsonObject order = lastOrder();
        assertEquals("光子嫩肤", order.get("title").getAsString());
        assertEquals(3, order.get("status").getAsInt());
        assertEquals(0, order.get("real_money").getAsInt());
    }

    @Test
    public void e5WeChatPayResultScreenPostsItsEvent() {
        Run.login();
        ProjectBuyActivity buy = buyScreen(bean(1, 4, 1, 0), 1, 2, 1);
        // WeChat comes back with a cancelled payment.
        PayResp resp = new PayResp();
        // errCode -2 is the WeChat SDK's user-cancel code, matching the cancel toast asserted
        // below.
        resp.errCode = -2;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx6d0b2b5f8c1e3a47";
        // The extras rebuild a WeChat result intent. The checksum is computed with the SDK's own
        // routine over the content, SDK version and package given in the other extras, so those
        // three values must match.
        Intent result = new Intent(App.getInstance(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        WXPayEntryActivity wx = Run.start(WXPayEntryActivity.class, result);
        // The entry screen finishes itself on the result, and the next started screen is
        // MyProjectActivity.
        assertTrue(wx.isFinishing());
        assertEquals("微信支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(Run.nextStarted(buy).endsWith("MyProjectActivity"));
    }

    /** What GoodsInfoActivity puts in the buy bean: goods, spec price, activity as buy and action type, won record. */
    private static GoodsSelBean bean(int gId, int gpId, int activity, int ulId) {
        // activity is stored as both buy type and action type; the tests pass 0 as ulId when no
        // won record is used.
        GoodsSelBean b = new GoodsSelBean();
        b.setG_id(gId);
        b.setGp_id(gpId);
        b.setBuyType(activity);
        b.setActionType(activity);
        b.setUl_id(ulId);
        return b;
    }

    private static Intent listIntent(GoodsSelBean b) {
        // Location permissions are granted before the list starts, so it can use the simulated
        // fixes.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // The list reads the bean under BuyBean, while the checkout screen reads it under buyBean.
        return new Intent(App.getInstance(), HospitalListActivity.class).putExtra("BuyBean", b)
                .putExtra("title", "项目").putExtra("g_id", b.getG_id());
    }

    /** The checkout screen as HospitalInfoActivity opens it: clinic, doctor and the day of schedule ssId. */
    private static ProjectBuyActivity buyScreen(GoodsSelBean b, int sId, int sdId, int ssId) {
        b.setS_id(sId);
        b.setSd_id(sdId);
        // pre_at is the schedule_at of schedule ssId, the value the info screen puts in the bean.
        b.setPre_at(Run.server.db.find("schedules", "ss_id", ssId).get("schedule_at").getAsLong());
        ProjectBuyActivity a = Run.start(ProjectBuyActivity.class,
                new Intent(App.getInstance(), ProjectBuyActivity.class).putExtra("buyBean", b));
        // The doctor's name shows once the checkout details have loaded, so callers can read the
        // prices right away.
        assertTrue(Run.until(() -> !text(a, R.id.tv_doctor).isEmpty(), WAIT));
        return a;
    }

    /** Picks the pay type in the sheet, then confirms the payment. */
    private static void pay(ProjectBuyActivity a, String type) {
        a.findViewById(R.id.tv_buy_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // settle lets the sheet lay out its rows before the label is searched.
        Run.settle(50);
        View name = Run.byText(sheet.getWindow().getDecorView(), type);
        assertNotNull(type, name);
        while (!(name.getParent() instanceof RecyclerView)) name = (View) name.getParent();
        name.performClick();
        // The sheet must close and the screen finish loading before the buy button is tapped; the
        // confirm dialog's tv_ensure then sends the payment.
        assertTrue(Run.until(() -> !sheet.isShowing() && Run.loaded(a), WAIT));
        a.findViewById(R.id.tv_buy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ensure).performClick();
    }

    private static void locate(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        // Simulated through the shadow LocationManager, so the fix reaches the listeners the list
        // has registered.
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private static JsonObject lastOrder() {
        List<JsonObject> orders = Run.server.db.t("orders");
        // The last row of orders is the newest; an empty table makes get(-1) throw.
        return orders.get(orders.size() - 1);
    }
}
