/*
 * Exercises the Mine tab and the screens it opens under Robolectric, against the test server that
 * Run starts before each test and stops after it. Most tests log in through mine(), which opens
 * MainActivity on the Mine tab. They click through to a screen, wait with Run.until for server
 * answers, and compare the text shown with fixed seed values or with rows of Run.server.db. After
 * a write they check that the table changed. Screens the app starts are brought up with Run.follow
 * or open(), and results are handed back by hand with receiveResult. Helpers find the latest
 * dialog, pick payment types and regions, drag date wheels, grant permissions, build a red JPEG
 * and read a drawable's centre colour.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.AccountSafetyActivity;
import com.alletra.qingmei.activity.ArticleInfoActivity;
import com.alletra.qingmei.activity.BeautySpreadActivity;
import com.alletra.qingmei.activity.CouponActivity;
import com.alletra.qingmei.activity.DoctorEntrustActivity;
import com.alletra.qingmei.activity.FeedbackActivity;
import com.alletra.qingmei.activity.ForgetPasswordActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.LocationsActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyMessageActivity;
import com.alletra.qingmei.activity.MyProjectActivity;
import com.alletra.qingmei.activity.OrderListActivity;
import com.alletra.qingmei.activity.PersonInfoActivity;
import com.alletra.qingmei.fragment.MineFragment;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

/** Area N: the Mine tab, settings, wallet, VIP, addresses, messages, coupons, collections, service, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void n1_mineTabShowsTheAccount() {
        MainActivity main = mine("13800000000");
        // The follow count comes from the server, so it is awaited before the other account texts,
        // which arrive with it, are read directly.
        assertTrue(Run.until(() -> "关注\t1".equals(text(main, R.id.tv_guanzhu)), 5000));
        assertEquals("粉丝\t1", text(main, R.id.tv_fensi));
        assertEquals("获赞\t1", text(main, R.id.tv_huozan));
        assertEquals("动态\t1", text(main, R.id.tv_dongtai));
        assertEquals("轻美小仙女", text(main, R.id.tv_name));
        assertEquals("普通用户", text(main, R.id.tv_vip));
        CarouselViewPager carousel = (CarouselViewPager) main.findViewById(R.id.viewpager_one);
        assertTrue(Run.until(() -> carousel.getAdapter() != null, 5000));
        // The seed gives this carousel two real items.
        assertEquals(2, ((CarouselPagerAdapter) carousel.getAdapter()).getRealDataCount());
    }

    @Test
    public void n2_buyVipUpToWechatThenByBalance() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_vip).performClick();
        // Tapping the VIP badge opens the payment-type dialog, which here offers all three payment
        // types, balance included.
        PayTypeDialog pay = (PayTypeDialog) dialog();
        String types = Run.texts(pay.getWindow().getDecorView());
        assertTrue(types, types.contains("微信支付") && types.contains("支付宝支付") && types.contains("余额支付"));
        // Choosing WeChat only creates a VIP order row; nothing completes the payment, so the user
        // must stay non-VIP.
        payWith(pay, "微信支付");
        JsonObject user = Run.server.db.user(1);
        assertTrue(Run.until(() -> !Run.server.db.t("vip_orders").isEmpty(), 5000));
        // Gives any refresh after the order time to run, so the unchanged label below is not read
        // too early.
        Run.settle(200);
        assertEquals(0, user.get("is_vip").getAsInt());
        assertEquals("普通用户", text(main, R.id.tv_vip));

        main.findViewById(R.id.iv_vip).performClick();
        payWith((PayTypeDialog) dialog(), "余额支付");
        assertTrue(Run.until(() -> "VIP用户".equals(text(main, R.id.tv_vip)), 5000));
        assertEquals(1, user.get("is_vip").getAsInt());
        // Balances are kept in hundredths: 10000 is shown as 100.0 in n5_balanceTopUpAndRecord. A
        // 9800 VIP price leaves 200.
        assertEquals(10000 - 9800, user.get("balance").getAsInt());
    }

    @Test
    public void n2_vipNeedsEnoughBalance() {
        MainActivity main = mine("13800000002");
        main.findViewById(R.id.iv_vip).performClick();
        payWith((PayTypeDialog) dialog(), "余额支付");
        assertTrue(Run.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("普通用户", text(main, R.id.tv_vip));
        // The phone logged in here belongs to the user with id 3 in the seed table, whose balance
        // is too low for the VIP price.
        assertEquals(0, Run.server.db.user(3).get("is_vip").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void n3_editPersonalInfo() throws Exception {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_set).performClick();
        Activity set = Run.follow(main);
        set.findViewById(R.id.tv_person_info).performClick();
        PersonInfoActivity info = (PersonInfoActivity) Run.follow(set);
        assertEquals("轻美小仙女", Run.text(info, R.id.tv_name));
        assertEquals("13800000000", Run.text(info, R.id.tv_phone));
        assertEquals("未绑定", Run.text(info, R.id.bindWX));

        // Avatar from the gallery.
        info.findViewById(R.id.rel_icon).performClick();
        // Tapping the avatar first asks for permissions; the picker dialog is used only after they
        // are granted.
        grant(info);
        dialog().findViewById(R.id.tv_album).performClick();
        // The gallery pick is started for a result, and its intent is kept so the result can be
        // handed back to the same request.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Makes the content resolver return the red JPEG's bytes for the picked uri, which the
        // screen then uploads.
        shadowOf(info.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(info.loadingDialog.isShowing());
        // The spinner closes 100 ms after the upload's answer.
        assertTrue(Run.until(() -> {
            // The clock is moved 100 ms on each poll because the spinner closes only after that
            // delay has passed on the looper.
            Run.advance(100);
            return !info.loadingDialog.isShowing();
        }, 5000));
        // The avatar shown is the red picture just uploaded, loaded back from the server.
        ImageView icon = info.findViewById(R.id.iv_icon);
        assertTrue(Run.until(() -> centre(icon.getDrawable()) == Color.RED, 5000));

        // Nickname and sex.
        info.findViewById(R.id.tv_name).performClick();
        // The intent is captured before Run.follow takes it, because receiveResult below needs the
        // original request.
        Intent up = shadowOf(info).peekNextStartedActivity();
        Activity name = Run.follow(info);
        assertEquals("轻美小仙女", Run.text(name, R.id.et_name));
        ((EditText) name.findViewById(R.id.et_name)).setText("美美");
        // lin_man sets the sex shown as 男, which is stored as 1 on the server.
        name.findViewById(R.id.lin_man).performClick();
        name.findViewById(R.id.tv_right).performClick();
        shadowOf(info).receiveResult(up, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("美美", Run.text(info, R.id.tv_name));
        assertEquals("男", Run.text(info, R.id.tv_sex));

        // Birthday: the year wheel turned back ten years.
        info.findViewById(R.id.tv_birthday).performClick();
        Dialog date = dialog();
        // Dragging the year wheel down ten rows moves it back ten years.
        drag(date.findViewById(R.id.loop_year), 10);
        date.findViewById(R.id.tv_ensure).performClick();
        String birthday = Run.text(info, R.id.tv_birthday);
        assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 10) + "-"));

        // Region.
        info.findViewById(R.id.tv_address).performClick();
        pickRegion(dialog(), "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", Run.text(info, R.id.tv_address));

        info.findViewById(R.id.tv_right).performClick();
        assertTrue(Run.until(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject user = Run.server.db.user(1);
        assertEquals("美美", user.get("nickname").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        // The birthday is stored as seconds, so the shown text is parsed back to the same unit for
        // the comparison.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime() / 1000, user.get("birthday").getAsLong());
        assertEquals("浙江省杭州市西湖区", user.get("address").getAsString());
        // The avatar path is the one the server gave the upload.
        assertEquals("up/1.jpg", user.get("avatar").getAsString());
    }

    @Test
    public void n4_manageShippingAddresses() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_set).performClick();
        Activity set = Run.follow(main);
        set.findViewById(R.id.tv_location).performClick();
        // Built through a controller, not Run.follow, so the list can later be paused and resumed
        // to make it reload.
        ActivityController<LocationsActivity> list = open(set);
        RecyclerView rows = list.get().findViewById(R.id.rv_location);
        // The seeded address shows its name and a phone with the middle digits masked.
        assertTrue(Run.until(() -> Run.shown(list.get(), "张美丽\t\t138****0000"), 5000));

        list.get().findViewById(R.id.btn_add).performClick();
        Activity add = Run.follow(list.get());
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李小美");
        ((EditText) add.findViewById(R.id.et_tel)).setText("13912345678");
        add.findViewById(R.id.tv_location).performClick();
        pickRegion(dialog(), "北京市", "北京市", "海淀区");
        ((EditText) add.findViewById(R.id.et_address_info)).setText("中关村大街1号");
        // A new address starts as the default, and its box shows it.
        ImageView box = add.findViewById(R.id.iv_check);
        // A new address starts with its default box checked; tapping lin_default unchecks it, so
        // this address is saved as not the default.
        assertEquals(R.mipmap.iv_location_check, shadowOf(box.getDrawable()).getCreatedFromResId());
        add.findViewById(R.id.lin_default).performClick();
        assertEquals(R.mipmap.iv_location_check_not, shadowOf(box.getDrawable()).getCreatedFromResId());
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(Run.until(add::isFinishing, 5000));
        // Pausing and resuming the list makes it fetch the addresses again after the add screen
        // closes.
        list.pause().resume();
        assertTrue(Run.until(() -> Run.shown(list.get(), "李小美\t\t139****5678") && Run.shown(list.get(), "北京市北京市海淀区中关村大街1号"), 5000));
        assertEquals(2, rows.getAdapter().getItemCount());

        // The new address becomes the default.
        rows.getChildAt(1).findViewById(R.id.lin_default).performClick();
        assertTrue(Run.until(() -> Run.server.db.find("addresses", "ua_id", 2).get("is_default").getAsInt() == 1, 5000));
        assertEquals(0, Run.server.db.find("addresses", "ua_id", 1).get("is_default").getAsInt());

        // Edit it.
        rows.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        Activity edit = Run.follow(list.get());
        assertTrue(Run.until(() -> "李小美".equals(Run.text(edit, R.id.et_name)), 5000));
        // The region field shows province, city and district joined with no separator.
        assertEquals("北京市北京市海淀区", Run.text(edit, R.id.tv_location));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李美");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Run.until(edit::isFinishing, 5000));
        list.pause().resume();
        assertTrue(Run.until(() -> Run.shown(list.get(), "李美\t\t139****5678"), 5000));

        // Editing the other one, not the default, leaves the default where it is.
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Activity other = Run.follow(list.get());
        assertTrue(Run.until(() -> "张美丽".equals(Run.text(other, R.id.et_name)), 5000));
        // The seeded address is no longer the default, so its box opens unchecked, and saving it
        // must not take the default back.
        assertEquals(R.mipmap.iv_location_check_not, shadowOf(((ImageView) other.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
        other.findViewById(R.id.btn_save).performClick();
        assertTrue(Run.until(other::isFinishing, 5000));
        assertEquals(1, Run.server.db.find("addresses", "ua_id", 2).get("is_default").getAsInt());
        list.pause().resume();

        // Delete the first.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertTrue(Run.until(() -> rows.getAdapter().getItemCount() == 1, 5000));
        assertEquals(1, Run.server.db.where("addresses", "user_id", 1).size());
        assertEquals("李美", Run.server.db.where("addresses", "user_id", 1).get(0).get("name").getAsString());
    }

    @Test
    public void pagedScreensShowTheSamePagesWhenRecreated() {
        Run.login();
        // For each paged screen, all text shown is recorded, the activity is recreated, and the
        // same text must be shown again; the class name labels any failure.
        for (Class<? extends Activity> c : Arrays.asList(OrderListActivity.class, MyProjectActivity.class, CouponActivity.class,
                MyMessageActivity.class, DoctorEntrustActivity.class, BeautySpreadActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            // Each screen gets 1.5 s to load its pages before its text is read.
            Run.settle(1500);
            String shown = Run.texts(screen.get());
            screen.recreate();
            Run.settle(1500);
            assertEquals(c.getSimpleName(), shown, Run.texts(screen.get()));
        }
    }

    @Test
    public void n5_balanceTopUpAndRecord() {
        MainActivity main = mine("13800000000");
        assertTrue(Run.until(() -> "关注\t1".equals(text(main, R.id.tv_guanzhu)), 5000));
        main.findViewById(R.id.tv_money).performClick();
        Activity money = Run.follow(main);
        // The balance of 10000 hundredths is shown as 100.0.
        assertEquals("100.0", Run.text(money, R.id.tv_money));
        money.findViewById(R.id.tv_pay).performClick();
        // Paying with an empty amount only toasts.
        assertEquals("请输入充值额度,并且额度不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_money)).setText("50");
        money.findViewById(R.id.tv_pay).performClick();
        PayTypeDialog pay = (PayTypeDialog) dialog();
        // Paying by balance is not offered when topping up the balance itself.
        assertTrue(Run.byText(pay.getWindow().getDecorView(), "余额支付") == null);
        payWith(pay, "微信支付");
        assertTrue(Run.until(() -> !Run.server.db.t("recharges").isEmpty(), 5000));
        JsonObject order = Run.server.db.t("recharges").get(0);
        // The amount is stored in hundredths: 50 becomes 5000. The order stays at status 0 and the
        // balance is unchanged, since no payment completed.
        assertEquals(5000, order.get("money").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(10000, Run.server.db.user(1).get("balance").getAsInt());

        money.findViewById(R.id.tv_right).performClick();
        Activity record = Run.follow(money);
        assertEquals("充值记录", Run.text(record, R.id.tv_middle));
        // The month of the last top-up.
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(Run.server.db.find("pay_logs", "pl_id", 1).get("create_at").getAsLong() * 1000);
        record.findViewById(R.id.tv_time).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        // The picker is set to the 1st of that month before it is confirmed.
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Run.until(() -> Run.shown(record, "余额充值"), 5000));
        assertEquals("充值：￥100", Run.text(record, R.id.tv_info));
        assertTrue(Run.shown(record, "消费:¥100.0"));
    }

    @Test
    public void n6_readMessages() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_message).performClick();
        Activity messages = Run.follow(main);
        assertTrue(Run.until(() -> Run.shown(messages, "系统升级通知"), 5000));
        // rowOf climbs from the matching text view to its list row, which is what takes the tap.
        Run.rowOf(Run.byText(messages, "系统升级通知")).performClick();
        Activity one = Run.follow(messages);
        assertEquals("轻美App已升级到新版本，欢迎体验。", Run.text(one, R.id.tv_content));
        long at = Run.server.db.find("messages", "m_id", 1).get("create_at").getAsLong();
        // create_at is in seconds and is shown to the second.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at * 1000)), Run.text(one, R.id.tv_time));

        // tv_person switches the list to the second message type, which holds a different seeded
        // message.
        messages.findViewById(R.id.tv_person).performClick();
        assertTrue(Run.until(() -> Run.shown(messages, "预约提醒"), 5000));
        Run.rowOf(Run.byText(messages, "预约提醒")).performClick();
        assertEquals("您预约的光子嫩肤将于后天进行，请准时到店。", Run.text(Run.follow(messages), R.id.tv_content));
    }

    @Test
    public void n7_couponsByStatusTab() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.lin_coupon).performClick();
        // The request intent is peeked before Run.follow takes it, so the coupon screen's result
        // can be handed back to it later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity coupons = Run.follow(main);
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        // The first page must already show all three coupon states.
        assertTrue(Run.until(() -> page(pager).contains("待使用\n") && page(pager).contains("已使用\n") && page(pager).contains("已过期\n"), 5000));
        int[] tabs = {R.id.tv_not, R.id.tv_end, R.id.tv_past};
        String[] states = {"待使用", "已使用", "已过期"};
        for (int i = 0; i < 3; i++) {
            coupons.findViewById(tabs[i]).performClick();
            int tab = i;
            // Each tab must show its own state, and splitting on the validity label must give two
            // pieces, which means one coupon on the page.
            assertTrue(Run.until(() -> page(pager).contains(states[tab] + "\n") && page(pager).split("有效期至").length == 2, 5000));
        }
        // 待使用 takes the user to the mall to use it.
        coupons.findViewById(R.id.tv_not).performClick();
        Run.until(() -> page(pager).contains("待使用"), 5000);
        Run.byText(current(pager), "待使用").performClick();
        // The unused coupon's button closes the coupon screen at once.
        assertTrue(coupons.isFinishing());
        // Handing back the coupon screen's result to MainActivity must switch it to the first tab.
        shadowOf(main).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_0)).isChecked());
        assertEquals(0, Run.server.db.user(1).get("is_vip").getAsInt());
    }

    @Test
    public void n8_myCollections() {
        MainActivity main = mine("13800000000");
        // Two goods are collected through the API as the logged-in user before the collection
        // screen opens.
        Run.post("goods/collect", "g_id=3");
        Run.post("goods/collect", "g_id=6");
        main.findViewById(R.id.lin_collect).performClick();
        Activity collect = Run.follow(main);
        assertTrue(Run.until(() -> Run.shown(collect, "光子嫩肤") && Run.shown(collect, "水光针"), 5000));
        collect.findViewById(R.id.tv_right).performClick();
        // Manage mode is on once the right button's label changes.
        assertEquals("取消管理", Run.text(collect, R.id.tv_right));
        View water = Run.rowOf(Run.byText(collect, "水光针"));
        // The clock is moved on a little before the delete is tapped, so the row can react to the
        // switch into manage mode.
        Run.advance(20);
        water.findViewById(R.id.tv_del).performClick();
        assertTrue(Run.until(() -> !Run.shown(collect, "水光针"), 5000));
        assertTrue(Run.shown(collect, "光子嫩肤"));
        // Only one collection row is left on the server after the delete.
        assertEquals(1, Run.server.db.where("collects", "user_id", 1).size());

        Run.rowOf(Run.byText(collect, "光子嫩肤")).performClick();
        Intent goods = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen gets the collected goods' id 3 as the int extra "id".
        assertEquals(3, goods.getIntExtra("id", 0));
    }

    @Test
    public void n9_sendFeedback() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = Run.follow(main);
        assertTrue(Run.until(() -> Run.shown(feedback, "功能建议") && Run.shown(feedback, "页面问题"), 5000));
        ((EditText) feedback.findViewById(R.id.et_idea)).setText("首页图片加载有点慢");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Submitting text with no category chosen only toasts.
        assertEquals("请选择分类标签", ShadowToast.getTextOfLatestToast());
        Run.rowOf(Run.byText(feedback, "页面问题")).performClick();
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(Run.until(() -> "反馈提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful submit closes the screen.
        assertTrue(feedback.isFinishing());
        JsonObject sent = Run.server.db.t("feedbacks").get(0);
        assertEquals("页面问题", sent.get("title").getAsString());
        assertEquals("首页图片加载有点慢", sent.get("content").getAsString());
    }

    @Test
    public void n10_customerServiceContacts() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.lin_server).performClick();
        Activity server = Run.follow(main);
        assertTrue(Run.until(() -> "qingmei_kf".equals(Run.text(server, R.id.tv_wx)), 5000));
        assertEquals("轻美医美", Run.text(server, R.id.tv_wx_public));
        assertEquals("800800800", Run.text(server, R.id.tv_qq));
        assertEquals("400-800-1234", Run.text(server, R.id.tv_tel));

        server.findViewById(R.id.tv_wx).performClick();
        // Tapping the WeChat id copies it to the system clipboard, then toasts.
        ClipboardManager clip = (ClipboardManager) server.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qingmei_kf", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，请前往微信添加好友", ShadowToast.getTextOfLatestToast());
        server.findViewById(R.id.tv_tel).performClick();
        Intent dial = shadowOf(server).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone entry opens the dialer with the number and does not call it.
        assertEquals("tel:400-800-1234", dial.getDataString());
        server.findViewById(R.id.tv_qq).performClick();
        // No QQ app is installed in the test environment, so the tap only toasts.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void n11_settingsEntries() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_set).performClick();
        Activity set = Run.follow(main);
        int[] entries = {R.id.tv_person_info, R.id.tv_location, R.id.tv_up_password, R.id.tv_feedback, R.id.tv_about};
        Class<?>[] screens = {PersonInfoActivity.class, LocationsActivity.class, ForgetPasswordActivity.class, FeedbackActivity.class,
                ArticleInfoActivity.class};
        // Each settings entry must start its screen; the password screen gets fromType 1 and the
        // about page gets article id 3.
        for (int i = 0; i < entries.length; i++) {
            set.findViewById(entries[i]).performClick();
            Intent next = shadowOf(set).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (entries[i] == R.id.tv_up_password) assertEquals(1, next.getIntExtra("fromType", -1));
            if (entries[i] == R.id.tv_about) assertEquals(3, next.getIntExtra("id", 0));
        }
        // Logging out starts the login screen and clears the stored login.
        set.findViewById(R.id.tv_unLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!UserManager.getInstance().isLogin());
    }

    @Test
    public void n11_accountSafetyOpensByItsIntent() {
        // Started with no login, straight from its own intent.
        Activity safety = Run.start(AccountSafetyActivity.class);
        assertEquals("账户安全", Run.text(safety, R.id.tv_middle));
        safety.findViewById(R.id.tv_up_password).performClick();
        Intent next = shadowOf(safety).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromType", -1));
        safety.findViewById(R.id.ib_back).performClick();
        assertTrue(safety.isFinishing());
    }

    /** Logs in as a person does from the Mine tab's login gate and comes back to the tab. */
    private static MainActivity mine(String phone) {
        Run.login(phone, "123456");
        MainActivity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        Run.settle(300);
        return main;
    }

    /** The dialog just shown, laid out. */
    private static Dialog dialog() {
        // Lets the dialog's posted show work run before the latest dialog is read.
        Run.advance(50);
        return ShadowDialog.getLatestDialog();
    }

    private static void payWith(PayTypeDialog dialog, String type) {
        // Taps the row holding the payment label, not the label view itself.
        Run.rowOf(Run.byText(dialog.getWindow().getDecorView(), type)).performClick();
        Run.settle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Activity from) {
        // Reads and removes the intent the screen just started, then builds that class with the
        // same intent so the extras are kept.
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // setup() takes the activity through create, start and resume; the controller is
            // returned so callers can pause and resume it.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
            Run.settle(300);
            return c;
        } catch (ClassNotFoundException e) {
            // A class name in the intent that cannot be loaded fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** The page the pager shows. */
    private static View current(ViewPager pager) {
        // The page is the fragment the adapter gives for the current item, and its view holds that
        // page's text.
        return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).getView();
    }

    private static String page(ViewPager pager) {
        // The clock is moved a little first so the page's pending updates show before its text is
        // read.
        Run.advance(20);
        return Run.texts(current(pager));
    }

    /** Grants the permissions the screen asked for, as a person tapping allow. */
    private static void grant(Activity a) {
        // Uses the last request the screen made; with no request this throws.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Grants the permissions to the app too, so later permission checks pass as well as this
        // callback.
        shadowOf(App.getInstance()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Calls the screen's callback as if every requested permission had been allowed.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Drags a date wheel down by that many rows, slowly enough not to fling it. */
    private static void drag(View wheel, int rows) {
        // One row is a seventh of the laid-out height, so ten rows at a height of 700 mean a drag
        // of 1000 px.
        float dy = rows * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The first move takes 500 ms and the second holds still for a full second, so release
        // speed is near zero and the wheel does not fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        Run.advance(50);
    }

    /** Picks province, city and district in the region picker and confirms. */
    private static void pickRegion(Dialog picker, String... names) {
        ListView list = picker.findViewById(R.id.lv_address);
        for (String name : names) {
            // The clock is moved on before each level so the list has loaded the children of the
            // item picked before.
            Run.advance(20);
            // A name that is not in the list is skipped without error and the next level is tried.
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (name.equals(list.getAdapter().getItem(i))) {
                    // performItemClick needs the row's view; getChildAt(i) is that view only while
                    // the row at index i is on screen.
                    list.performItemClick(list.getChildAt(i), i, i);
                    break;
                }
        }
        picker.findViewById(R.id.tv_sure).performClick();
        Run.settle(50);
    }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64 by 64 image filled entirely with pure red.
        BufferedImage red = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) red.setRGB(x, y, 0xFF0000);
        ImageIO.write(red, "jpg", out);
        return out.toByteArray();
    }

    /** The drawable's centre pixel, its channels rounded to 0 or 255 (JPEG shifts them a little). */
    private static int centre(Drawable d) {
        // Returns 0 when there is no drawable or it has no size; that never equals Color.RED, so
        // polling callers keep waiting.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel is snapped to 0 or 255 at the 127 midpoint; for example, a pixel of 250,
        // 10, 5 becomes Color.RED.
        return Color.rgb(Color.red(c) > 127 ? 255 : 0, Color.green(c) > 127 ? 255 : 0, Color.blue(c) > 127 ? 255 : 0);
    }

    /** A text of the Mine tab (other tabs reuse some ids). */
    private static String text(MainActivity main, int id) {
        // Searches only the MineFragment's view, so an id also used on another tab cannot match
        // there.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return ((TextView) f.getView().findViewById(id)).getText().toString();
        // Fails the test when MainActivity has no Mine fragment.
        throw new AssertionError("no Mine tab");
    }
}
