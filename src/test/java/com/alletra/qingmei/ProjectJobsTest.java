/*
 * Drives the My projects and project detail screens under Robolectric, against a test server that
 * is started and logged into before each test and stopped after it. Each test opens
 * MyProjectActivity or ProjectInfoActivity through Run, waits up to WAIT for server data to show,
 * and clicks views or dialog rows. It then checks screen text, started intents, toasts and rows in
 * Run.server.db. Screens opened for a result, such as the coupon list and the gallery pick, get
 * their answer back through receiveResult. Tab contents are read from the current ViewPager page
 * with onPage, and pay types are picked through payType, which waits for Run.loaded before
 * returning.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.MyProjectActivity;
import com.alletra.qingmei.activity.ProjectEvaluateActivity;
import com.alletra.qingmei.activity.ProjectInfoActivity;
import com.alletra.qingmei.utils.StringUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    /** Longest wait for an answer to show (a cold first run is slow). */
    private static final long WAIT = 15000;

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
    public void f1MyProjectsByStatusAndDeleteOne() {
        // The default tab shows 光子嫩肤, and tv_project_payment switches to a tab where 玻尿酸丰唇 is 待付款;
        // its tv_del must remove the row from the page and order o_id 2 from the server.
        MyProjectActivity a = myProjects();
        assertTrue(Run.until(() -> onPage(a, "光子嫩肤") != null, WAIT));
        a.findViewById(R.id.tv_project_payment).performClick();
        assertTrue(Run.until(() -> onPage(a, "玻尿酸丰唇") != null, WAIT));
        assertEquals("待付款", text(Run.rowOf(onPage(a, "玻尿酸丰唇")), R.id.tv_status));
        Run.rowOf(onPage(a, "玻尿酸丰唇")).findViewById(R.id.tv_del).performClick();
        assertTrue(Run.until(() -> onPage(a, "玻尿酸丰唇") == null, WAIT));
        assertNull(Run.server.db.find("orders", "o_id", 2));
    }

    @Test
    public void f2ProjectDetailWithPayAndAppointmentRecords() {
        MyProjectActivity list = myProjects();
        assertTrue(Run.until(() -> Run.byText(list, "光子嫩肤") != null, WAIT));
        Run.rowOf(Run.byText(list, "光子嫩肤")).performClick();
        ProjectInfoActivity a = (ProjectInfoActivity) Run.follow(list);
        RecyclerView records = a.findViewById(R.id.rv_record);
        // The detail counts as loaded once the record list has an adapter and the pay method label
        // reads 微信; only after that are status, price, stage 1 /3, clinic, doctor and the 预约码
        // button checked.
        assertTrue(Run.until(() -> records.getAdapter() != null && "微信".equals(text(a, R.id.tv_info_tag_one_name)), WAIT));
        assertEquals("使用中", text(a, R.id.tv_status));
        assertEquals("¥1980", text(a, R.id.tv_money));
        assertEquals("1 /3", text(a, R.id.tv_stage));
        assertEquals("轻美皮肤管理中心", text(a, R.id.tv_hospital));
        assertEquals("张医生", text(a, R.id.tv_doctor));
        assertEquals("预约码", text(a, R.id.tv_btn));
        assertEquals(2, records.getAdapter().getItemCount());
        // The second appointment row must show pr_id 2's pre_at, a time in seconds, passed through
        // StringUtil.getDateToString, so the check holds whatever date the seed stores.
        long next = Run.server.db.find("order_pres", "pr_id", 2).get("pre_at").getAsLong();
        assertEquals(StringUtil.getDateToString(next), text(Run.boundRow(records, 1), R.id.tv_name));
    }

    @Test
    public void f3PayTheBalanceWithACouponFromTheBalance() {
        // A balance of 1000000 is set so it can cover the 832000 charge below.
        Run.server.db.user(1).addProperty("balance", 1000000);
        // The deposit was paid from the balance too.
        Run.server.db.find("order_pays", "op_id", 3).addProperty("pay_method", 5);
        ProjectInfoActivity a = project(3);
        // Order 3 must show rel_coupon and owe ¥8370.0; the coupon 新人券满500减50 then takes off 50,
        // leaving ¥8320.0.
        assertTrue(Run.until(() -> a.findViewById(R.id.rel_coupon).getVisibility() == View.VISIBLE
                && "¥8370.0".equals(text(a, R.id.tv_pay_money)), WAIT));
        assertEquals("待使用", text(a, R.id.tv_status));
        a.findViewById(R.id.tv_coupon).performClick();
        // The pick intent is read before following to the coupon list, so the list's result can be
        // delivered back against it.
        Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity coupons = Run.follow(a);
        RecyclerView rv = coupons.findViewById(R.id.rv_list);
        assertTrue(Run.texts(Run.boundRow(rv, 0)).contains("满500可用"));
        Run.boundRow(rv, 0).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("新人券满500减50", text(a, R.id.tv_coupon));
        assertEquals("¥8320.0", text(a, R.id.tv_pay_money));
        payType(a, "余额支付");
        a.findViewById(R.id.tv_btn).performClick();
        assertTrue(Run.until(() -> "使用中".equals(text(a, R.id.tv_status)) && "余额支付".equals(text(a, R.id.tv_info_tag_one_name)), WAIT));
        assertEquals("支付方式", text(a, R.id.tv_info_tag_one));
        // ¥8320.0 is charged as 832000 against a balance of 1000000, so the balance is kept in
        // hundredths of the shown amount; the used coupon uc_id 1 ends with status "2".
        assertEquals(1000000 - 832000, Run.server.db.user(1).get("balance").getAsInt());
        assertEquals("2", Run.server.db.find("user_coupons", "uc_id", 1).get("status").getAsString());
    }

    @Test
    public void f3PayTheDepositThroughAlipayLeavesItUnpaid() {
        // Order 2 owes ¥376.0. Tapping tv_btn before a pay type is picked only toasts, and the
        // Alipay attempt ends in 支付失败 in this run, so the order stays at status 1.
        ProjectInfoActivity a = project(2);
        assertTrue(Run.until(() -> "¥376.0".equals(text(a, R.id.tv_pay_money)), WAIT));
        a.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        payType(a, "支付宝支付");
        a.findViewById(R.id.tv_btn).performClick();
        assertTrue(Run.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(1, Run.server.db.find("orders", "o_id", 2).get("status").getAsInt());
    }

    @Test
    public void f4ShowTheAppointmentCode() {
        ProjectInfoActivity a = project(1);
        assertTrue(Run.until(() -> "预约码".equals(text(a, R.id.tv_btn)) && ((RecyclerView) a.findViewById(R.id.rv_record)).getAdapter() != null, WAIT));
        // For order 1 the button reads 预约码, and tapping it opens a dialog with the order's code
        // and clinic name taken from the server data.
        a.findViewById(R.id.tv_btn).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertEquals("731905", ((TextView) code.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("轻美皮肤管理中心", ((TextView) code.findViewById(R.id.tv_shop)).getText().toString());
    }

    @Test
    public void f5ApplyForAfterSalesWithAReason() {
        ProjectInfoActivity a = project(3);
        // Order 3 offers tv_after. An empty reason is refused with a toast while the dialog stays
        // open. The entered reason is stored as after_remark with after_status 2, after which the
        // dialog closes and tv_after reads 已申请 and is disabled.
        assertTrue(Run.until(() -> "申请售后".equals(text(a, R.id.tv_after)) && a.findViewById(R.id.tv_after).getVisibility() == View.VISIBLE, WAIT));
        a.findViewById(R.id.tv_after).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请输入申请售后内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_content)).setText("术后红肿一直未消");
        d.findViewById(R.id.tv_ensure).performClick();
        assertTrue(Run.until(() -> "已申请".equals(text(a, R.id.tv_after)), WAIT));
        assertTrue(!d.isShowing() && !a.findViewById(R.id.tv_after).isEnabled());
        JsonObject o = Run.server.db.find("orders", "o_id", 3);
        assertEquals(2, o.get("after_status").getAsInt());
        assertEquals("术后红肿一直未消", o.get("after_remark").getAsString());
    }

    @Test
    public void f6BookAnAppointmentTime() {
        ProjectInfoActivity a = project(3);
        RecyclerView records = a.findViewById(R.id.rv_record);
        assertTrue(Run.until(() -> records.getAdapter() != null, WAIT));
        // Order 3 starts with no appointment records, so exactly one new row is expected.
        assertEquals(0, records.getAdapter().getItemCount());
        a.findViewById(R.id.tv_subscribe_time).performClick();
        // Confirming the time dialog unchanged books today, formatted from seconds the same way as
        // the record rows, so both the label and the new row show that date, and the new
        // order_pres row for o_id 3 has status 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        String today = StringUtil.getDateToString(System.currentTimeMillis() / 1000);
        assertEquals(today, text(a, R.id.tv_subscribe_time));
        assertTrue(Run.until(() -> records.getAdapter().getItemCount() == 1, WAIT));
        assertEquals(today, text(Run.boundRow(records, 0), R.id.tv_name));
        List<JsonObject> pres = Run.server.db.where("order_pres", "o_id", 3);
        assertEquals(0, pres.get(0).get("status").getAsInt());
    }

    @Test
    public void f7CallTheClinicAndDoctorAndOpenTheMap() {
        ProjectInfoActivity a = project(1);
        assertTrue(Run.until(() -> "张医生".equals(text(a, R.id.tv_doctor)), WAIT));
        // Each tap is checked through the next started intent: rel_hospital and rel_doctor dial
        // the clinic's and the doctor's numbers, and rel_location opens a geo URI at 0.0,0.0 with
        // the URL-encoded address as its query.
        a.findViewById(R.id.rel_hospital).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000002", dial.getDataString());
        a.findViewById(R.id.rel_doctor).performClick();
        assertEquals("tel:13900000003", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rel_location).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0.0,0.0?q=" + Uri.encode("北京市朝阳区建国路66号"), map.getDataString());
    }

    @Test
    public void f8ReviewAFinishedProjectWithStarsTextAndPhotos() throws IOException {
        MyProjectActivity list = myProjects();
        // tv_project_evaluate shows the tab holding 韩式双眼皮, whose row opens the review screen at
        // ¥3400; submitting before any score has been given only toasts 请对项目进行评分.
        list.findViewById(R.id.tv_project_evaluate).performClick();
        assertTrue(Run.until(() -> onPage(list, "韩式双眼皮") != null, WAIT));
        Run.rowOf(onPage(list, "韩式双眼皮")).performClick();
        ProjectEvaluateActivity a = (ProjectEvaluateActivity) Run.follow(list);
        assertEquals("¥3400", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请对项目进行评分", ShadowToast.getTextOfLatestToast());
        // Score rows are zero-based, so tapping positions 4, 3 and 4 gives 5, 4 and 5 stars for
        // goods, doctor and shop.
        Run.boundRow(a.findViewById(R.id.rv_score_project), 4).performClick();
        Run.boundRow(a.findViewById(R.id.rv_score_doctor), 3).performClick();
        Run.boundRow(a.findViewById(R.id.rv_score_hospital), 4).performClick();
        ((EditText) a.findViewById(R.id.et_evaluate)).setText("医生很细心，恢复很快");
        // A photo from the gallery.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = a.findViewById(R.id.rv_evaluate_img);
        // Because CAMERA and WRITE_EXTERNAL_STORAGE are granted, rel_add in row 0 opens the source
        // dialog, and tv_album starts an ACTION_PICK for a result rather than asking for
        // permission.
        Run.boundRow(photos, 0).findViewById(R.id.rel_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 30 PNG is written to the cache dir for the picked file URI to point at; the
        // photo list then grows from the single add row to 2 rows.
        File photo = new File(a.getCacheDir(), "eye.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(Run.until(() -> photos.getAdapter().getItemCount() == 2, WAIT));
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the screen, and the server must store the stars, the text and the
        // upload path up/1.png and move order 4 to status 5.
        assertTrue(Run.until(a::isFinishing, WAIT));
        List<JsonObject> evals = Run.server.db.where("evaluations", "o_id", 4);
        JsonObject e = evals.get(0);
        assertEquals(5, e.get("goods_star").getAsInt());
        assertEquals(4, e.get("doctor_star").getAsInt());
        assertEquals(5, e.get("shop_star").getAsInt());
        assertEquals("医生很细心，恢复很快", e.get("content").getAsString());
        assertEquals("up/1.png", e.get("pic").getAsString());
        assertEquals(5, Run.server.db.find("orders", "o_id", 4).get("status").getAsInt());
    }

    @Test
    public void f9MyGroupBuysPayAnUnpaidOneAndInvite() {
        // A balance of 50000 covers the ¥294 group price, which is charged as 29400 and leaves
        // 20600.
        Run.server.db.user(1).addProperty("balance", 50000);
        MyProjectActivity a = myProjects();
        // On the tv_issue tab, the unpaid 水光针 group opens a pay sheet when tapped. Paying from the
        // balance turns its row into 3人团|1人已加入 and sets pay_num 1 on group ago_id 3.
        a.findViewById(R.id.tv_issue).performClick();
        assertTrue(Run.until(() -> onPage(a, "未支付 未开团") != null, WAIT));
        View launched = Run.rowOf(onPage(a, "未支付 未开团"));
        assertEquals("水光针", text(launched, R.id.tv_name));
        assertEquals("¥294", text(launched, R.id.tv_money));
        launched.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // settle(50) gives the sheet time to build its rows before 余额支付 is looked up by text.
        Run.settle(50);
        clickRow(Run.byText(sheet.getWindow().getDecorView(), "余额支付"));
        assertTrue(Run.until(() -> onPage(a, "3人团|1人已加入") != null && "支付成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(50000 - 29400, Run.server.db.user(1).get("balance").getAsInt());
        assertEquals(1, Run.server.db.find("groups", "ago_id", 3).get("pay_num").getAsInt());
        // Invite to the paid group.
        View paid = Run.rowOf(onPage(a, "3人团|1人已加入"));
        assertEquals("已支付 待成团", text(paid, R.id.tv_status));
        // Tapping the paid group, still 待成团, opens an alert titled 分享到 instead of the pay sheet.
        paid.performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Joined group buys.
        a.findViewById(R.id.tv_join).performClick();
        // The tv_join tab holds a 光子嫩肤 group with 2 members.
        assertTrue(Run.until(() -> onPage(a, "3人团|2人已加入") != null, WAIT));
        assertEquals("光子嫩肤", text(Run.rowOf(onPage(a, "3人团|2人已加入")), R.id.tv_name));
    }

    /** My projects as the home page opens it. */
    private static MyProjectActivity myProjects() {
        return Run.start(MyProjectActivity.class, new Intent(App.getInstance(), MyProjectActivity.class).putExtra("fromType", 1));
    }

    /** The view showing text on the page of the chosen tab, or null. */
    private static View onPage(MyProjectActivity a, String text) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The page is the current fragment's view; until the fragment has created it, null comes
        // back, so Run.until keeps waiting.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : Run.byText(page, text);
    }

    /** A project's detail as a row of My projects opens it. */
    private static ProjectInfoActivity project(int oId) {
        return Run.start(ProjectInfoActivity.class, new Intent(App.getInstance(), ProjectInfoActivity.class).putExtra("o_id", oId));
    }

    /** Picks the pay type in the sheet and waits for the payment token. */
    private static void payType(ProjectInfoActivity a, String type) {
        a.findViewById(R.id.tv_pay_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // As in f9, settle(50) gives the sheet time to build its rows before they are searched by
        // text.
        Run.settle(50);
        clickRow(Run.byText(sheet.getWindow().getDecorView(), type));
        // The sheet must have closed and Run.loaded must hold before the chosen type is read back
        // from tv_pay_type.
        assertTrue(Run.until(() -> !sheet.isShowing() && Run.loaded(a), WAIT));
        assertEquals(type, text(a, R.id.tv_pay_type));
    }

    private static void clickRow(View v) {
        // Fails with a plain assertion when the text was not found, before rowOf is given null.
        assertNotNull(v);
        Run.rowOf(v).performClick();
    }
}
