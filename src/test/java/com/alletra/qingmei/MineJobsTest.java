package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.fragment.MineFragment;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        assertTrue(Run.until(() -> "关注\t1".equals(text(main, R.id.tv_guanzhu)), 5000));
        assertEquals("粉丝\t1", text(main, R.id.tv_fensi));
        assertEquals("获赞\t1", text(main, R.id.tv_huozan));
        assertEquals("动态\t1", text(main, R.id.tv_dongtai));
        assertEquals("轻美小仙女", text(main, R.id.tv_name));
        assertEquals("普通用户", text(main, R.id.tv_vip));
    }

    @Test
    public void n2_buyVipUpToWechatThenByBalance() {
        MainActivity main = mine("13800000000");
        main.findViewById(R.id.iv_vip).performClick();
        PayTypeDialog pay = (PayTypeDialog) dialog();
        String types = Run.texts(pay.getWindow().getDecorView());
        assertTrue(types, types.contains("微信支付") && types.contains("支付宝支付") && types.contains("余额支付"));
        payWith(pay, "微信支付");
        JsonObject user = Run.server.db.user(1);
        assertTrue(Run.until(() -> !Run.server.db.t("vip_orders").isEmpty(), 5000));
        Run.settle(200);
        assertEquals(0, user.get("is_vip").getAsInt());
        assertEquals("普通用户", text(main, R.id.tv_vip));

        main.findViewById(R.id.iv_vip).performClick();
        payWith((PayTypeDialog) dialog(), "余额支付");
        assertTrue(Run.until(() -> "VIP用户".equals(text(main, R.id.tv_vip)), 5000));
        assertEquals(1, user.get("is_vip").getAsInt());
        assertEquals(10000 - 9800, user.get("balance").getAsInt());
    }

    /** Logs in as a person does from the Mine tab's login gate and comes back to the tab. */
    private static MainActivity mine(String phone) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Run.advance(100);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        Run.login(phone, "123456");
        c.pause().resume();
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        Run.settle(300);
        return main;
    }

    /** The dialog just shown, laid out. */
    private static Dialog dialog() {
        Run.advance(50);
        return ShadowDialog.getLatestDialog();
    }

    private static void payWith(PayTypeDialog dialog, String type) {
        Run.byText(dialog.getWindow().getDecorView(), type).performClick();
        Run.settle(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text of the Mine tab (other tabs reuse some ids). */
    private static String text(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return ((TextView) f.getView().findViewById(id)).getText().toString();
        throw new AssertionError("no Mine tab");
    }
}
