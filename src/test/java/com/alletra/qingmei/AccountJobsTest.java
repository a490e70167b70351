/*
 * Robolectric tests of the account flows: password and SMS login, registration with profile
 * completion, password reset and change, third-party login with phone binding, agreement pages,
 * logout and the login banner. Each test runs against a local server started in setUp and stopped
 * in tearDown. It drives screens by clicking views and setting text, then checks the next started
 * screen, the toasts and the server's stored rows. Helpers open the login page with the agreement
 * ticked, fetch SMS codes from the server and compare the next started screen. drain clears
 * Robolectric's app-wide list of started screens so that a later check sees only new starts.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alletra.qingmei.activity.AddMyPlanActivity;
import com.alletra.qingmei.activity.BindPhoneActivity;
import com.alletra.qingmei.activity.ForgetPasswordActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.PerfectInfoActivity;
import com.alletra.qingmei.activity.SetActivity;
import com.alletra.qingmei.activity.WebLoadActivity;
import com.alletra.qingmei.fragment.LoginFragment;
import com.alletra.qingmei.fragment.MineFragment;
import com.alletra.qingmei.fragment.RegisterFragment;
import com.alletra.qingmei.server.LocalServer;
import com.alletra.qingmei.server.Req;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void b1LogInWithPhoneAndPassword() {
        LoginActivity a = loginScreen();
        logIn(a, "13800000000", "123456");
        assertTrue(Run.until(() -> started(a, MainActivity.class), 5000));
        // The nickname is read as soon as the main screen's start is seen, so login must have
        // stored the user info by then.
        assertEquals("轻美小仙女", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void b2LogInWithSmsCode() {
        LoginActivity a = loginScreen();
        View page = Run.fragmentView(a, LoginFragment.class);
        // Switches the page to SMS mode; in that mode the code goes into the same et_password
        // field, as the step below shows.
        page.findViewById(R.id.lin_code_login).performClick();
        type(page, R.id.et_tel, "13800000001");
        String code = getCode(page);
        assertTrue(Run.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Read right after sending and before any clock advance, the label still shows the
        // starting value of the 60-second countdown.
        assertEquals("获取验证码(60s)", text(page, R.id.tv_get_code));
        type(page, R.id.et_password, code);
        page.findViewById(R.id.tv_login).performClick();
        assertTrue(Run.until(() -> started(a, MainActivity.class), 5000));
        assertEquals("爱美的小鹿", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void b3b8RegisterThenCompleteProfileAndOnToPlan() {
        // Started without loginScreen because this test needs the register tab; the agreement box
        // is ticked on the activity before the tab's fragment view is read.
        LoginActivity a = Run.start(LoginActivity.class);
        a.findViewById(R.id.tv_register).performClick();
        a.findViewById(R.id.check).performClick();
        Run.advance(100);
        View page = Run.fragmentView(a, RegisterFragment.class);
        type(page, R.id.et_tel, "13900000009");
        // getCode reads et_tel before tapping, so the phone must be typed first.
        type(page, R.id.et_code, getCode(page));
        type(page, R.id.et_password, "abc123");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(Run.until(() -> started(a, PerfectInfoActivity.class), 5000));

        // Run.follow opens the screen that a started, here the profile form.
        Activity p = Run.follow(a);
        type(p.getWindow().getDecorView(), R.id.et_name, "小美");
        // Choosing lin_man is what makes the stored sex 1 in the server row checked below.
        p.findViewById(R.id.lin_man).performClick();
        p.findViewById(R.id.tv_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        Run.advance(100);
        // Drags the year wheel down by five steps of a seventh of its height; the assert then
        // parses the first four characters of tv_birthday as a year earlier than the current one.
        dragDown(date.findViewById(R.id.loop_year), 5);
        date.findViewById(R.id.tv_ensure).performClick();
        String birthday = text(p.getWindow().getDecorView(), R.id.tv_birthday);
        assertTrue(birthday, Integer.parseInt(birthday.substring(0, 4)) < Calendar.getInstance().get(Calendar.YEAR));
        p.findViewById(R.id.tv_city).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        ListView list = region.findViewById(R.id.lv_address);
        // Three levels are picked in turn from the same ListView, and the first two names are both
        // 上海市, so each pick searches the list as it stands after the previous click.
        for (String name : new String[]{"上海市", "上海市", "浦东新区"}) pick(list, name);
        region.findViewById(R.id.tv_sure).performClick();
        assertEquals("上海市上海市浦东新区", text(p.getWindow().getDecorView(), R.id.tv_city));
        p.findViewById(R.id.tv_submit).performClick();
        assertTrue(Run.until(() -> started(p, AddMyPlanActivity.class), 5000));

        // The row for the new phone must hold the profile as entered: the birthday as the long
        // that StringUtil.getStringToDate gives for the shown text, and the password as Run.md5 of
        // the plain one.
        JsonObject u = Run.server.db.find("users", "phone", "13900000009");
        assertEquals("小美", Req.s(u, "nickname"));
        assertEquals(1, Req.n(u, "sex"));
        assertEquals(StringUtil.getStringToDate(birthday), u.get("birthday").getAsLong());
        assertEquals("上海市上海市浦东新区", Req.s(u, "address"));
        assertEquals(Run.md5("abc123"), Req.s(u, "pwd"));
        assertEquals("小美", UserManager.getInstance().getUserInfo().getNickname());
        Activity plan = Run.follow(p);
        // fromType 1 is the value the registration path puts on the plan screen; 跳过 then leads to
        // the main screen.
        assertEquals(1, plan.getIntent().getIntExtra("fromType", 0));
        Run.byText(plan, "跳过").performClick();
        // The new user has no avatar yet: the Mine tab shows the account all the same.
        Activity main = Run.follow(plan);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        View mine = Run.fragmentView(main, MineFragment.class);
        // The name is waited for because it may fill in after the tab switch.
        assertTrue(Run.until(() -> "小美".equals(text(mine, R.id.tv_name)), 5000));
    }

    @Test
    public void b4ResetForgottenPasswordThenLogInWithIt() {
        LoginActivity a = loginScreen();
        // The forgot-password link opens the form that b5 reaches as 修改密码; the title tells the two
        // modes apart.
        Run.fragmentView(a, LoginFragment.class).findViewById(R.id.lin_forget_password).performClick();
        Activity f = Run.follow(a);
        View root = f.getWindow().getDecorView();
        assertEquals("忘记密码", text(root, R.id.tv_title));
        type(root, R.id.et_tel, "13800000002");
        type(root, R.id.et_code, getCode(root));
        type(root, R.id.et_password, "654321");
        f.findViewById(R.id.tv_submit).performClick();
        // A successful reset signs the user in and goes straight to the main screen.
        assertTrue(Run.until(() -> started(f, MainActivity.class), 5000));
        // drain empties the shared list of started screens, so started(a, MainActivity) below can
        // match only the start caused by the second login, not the one left by the reset.
        drain();
        logIn(a, "13800000002", "654321");
        assertTrue(Run.until(() -> started(a, MainActivity.class), 5000));
        assertEquals("丽丽", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void b5ChangePasswordWhileLoggedIn() {
        // Run.login signs in the account whose phone, 13800000000, the form shows prefilled and
        // whose row the server keeps as user 1.
        Run.login();
        SetActivity s = Run.start(SetActivity.class);
        s.findViewById(R.id.tv_up_password).performClick();
        Activity f = Run.follow(s);
        View root = f.getWindow().getDecorView();
        assertEquals("修改密码", text(root, R.id.tv_title));
        assertEquals("13800000000", text(root, R.id.et_tel));
        type(root, R.id.et_code, getCode(root));
        type(root, R.id.et_password, "abcdef");
        f.findViewById(R.id.tv_submit).performClick();
        // Unlike the reset, a change closes the form instead of opening the main screen, so
        // finishing plus the toast mark success.
        assertTrue(Run.until(f::isFinishing, 5000));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Run.md5("abcdef"), Req.s(Run.server.db.user(1), "pwd"));
    }

    @Test
    public void b6ThirdPartyLoginsReachTheirStandInsAndNewIdsGoToBindPhone() {
        LoginActivity a = Run.start(LoginActivity.class);
        // WeChat, QQ and Weibo logins each have to open BindPhoneActivity for an account with no
        // bound phone.
        for (int icon : new int[]{R.id.iv_wx, R.id.iv_qq, R.id.iv_wb}) {
            a.findViewById(icon).performClick();
            assertTrue(Run.until(() -> started(a, BindPhoneActivity.class), 5000));
            // getNextStartedActivity takes the intent off the list, so the next icon's started
            // check sees only its own start; the token extra must be non-empty.
            assertFalse(shadowOf(a).getNextStartedActivity().getStringExtra("token").isEmpty());
        }
        // The Alipay icon ends in a failure toast, waited for twice as long as the others, and
        // leaves the user logged out.
        a.findViewById(R.id.iv_zfb).performClick();
        assertTrue(Run.until(() -> "支付宝授权失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void b7BindPhoneAfterWeChatLoginThenWeChatLogsStraightIn() {
        LoginActivity a = Run.start(LoginActivity.class);
        a.findViewById(R.id.iv_wx).performClick();
        assertTrue(Run.until(() -> started(a, BindPhoneActivity.class), 5000));
        Activity b = Run.follow(a);
        View root = b.getWindow().getDecorView();
        // 13800000002 already belongs to user 3 (丽丽), so binding attaches the WeChat id to that
        // row instead of creating a user.
        type(root, R.id.et_tel, "13800000002");
        type(root, R.id.et_code, getCode(root));
        b.findViewById(R.id.tv_submit).performClick();
        assertTrue(Run.until(() -> started(b, MainActivity.class), 5000));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("sandbox-weixin-openid", Req.s(Run.server.db.user(3), "wx_openid"));
        assertTrue(Run.until(() -> UserManager.getInstance().getUserInfo() != null, 5000));
        // The main screen opens once, not again when the user info arrives.
        shadowOf(b).getNextStartedActivity();
        // The first start has been taken off the list, so any further start found here would mean
        // the arrival of the user info opened the main screen again.
        assertNull(Run.nextStarted(b));

        // After a local logout and a drain, the next start can come only from the second WeChat
        // login; with the id now bound, that login skips binding and lands on the main screen as
        // 丽丽.
        UserManager.getInstance().clearLoginData();
        drain();
        a.findViewById(R.id.iv_wx).performClick();
        assertTrue(Run.until(() -> started(a, MainActivity.class), 5000));
        assertEquals("丽丽", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void b9AgreementAndPrivacyPages() {
        LoginActivity a = Run.start(LoginActivity.class);
        // Each link opens WebLoadActivity, and the WebView's last loaded URL identifies the page;
        // the second follow picks up the second start from a.
        a.findViewById(R.id.tv_user_use).performClick();
        WebLoadActivity w = (WebLoadActivity) Run.follow(a);
        assertEquals("https://app.example/xieyi", shadowOf((WebView) w.findViewById(R.id.wb_load)).getLastLoadedUrl());
        a.findViewById(R.id.tv_user_private).performClick();
        w = (WebLoadActivity) Run.follow(a);
        assertEquals("https://app.example/yinsi", shadowOf((WebView) w.findViewById(R.id.wb_load)).getLastLoadedUrl());
    }

    @Test
    public void b10LogOutFromSettings() {
        Run.login();
        // currentItem is static and is set to 3 first, so that the reset to 0 on logout can be
        // seen.
        MainActivity.currentItem = 3;
        SetActivity s = Run.start(SetActivity.class);
        s.findViewById(R.id.tv_unLogin).performClick();
        // Checked without waiting: logout starts the login screen at once and blanks the token in
        // the user preferences.
        assertTrue(started(s, LoginActivity.class));
        assertEquals(0, MainActivity.currentItem);
        assertEquals("", App.getInstance().getSharedPreferences("user", 0).getString("token", ""));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void b11LoginScreenShowsTheLoginBanner() {
        LoginActivity a = Run.start(LoginActivity.class);
        CarouselViewPager pager = a.findViewById(R.id.viewpager);
        assertTrue(Run.until(() -> pager.getAdapter() != null, 5000));
        // The real page count must equal the number of server banner rows with area 7, so the
        // check follows the seed data rather than a fixed number.
        assertEquals(Run.server.db.where("banners", "area", 7).size(), ((CarouselPagerAdapter<?>) pager.getAdapter()).getRealDataCount());
    }

    @Test
    public void loginErrorsShowTheirMessage() {
        LoginActivity a = Run.start(LoginActivity.class);
        // Opens the login page without ticking the agreement, so the first attempt fails on that
        // check before any field is validated.
        a.findViewById(R.id.tv_login).performClick();
        Run.advance(100);
        View page = Run.fragmentView(a, LoginFragment.class);
        type(page, R.id.et_tel, "13800000000");
        type(page, R.id.et_password, "123456");
        page.findViewById(R.id.tv_login).performClick();
        assertEquals("请仔细阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.check).performClick();
        // With the agreement ticked, an empty password gets the same prompt that the code login
        // uses.
        type(page, R.id.et_password, "");
        page.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        // Each case holds phone, password and the server's error toast: a wrong password for a
        // known phone, then an unregistered phone.
        String[][] cases = {{"13800000000", "wrong1", "密码错误"}, {"13700000000", "123456", "该手机号未注册"}};
        for (String[] c : cases) {
            logIn(a, c[0], c[1]);
            // The expected message is passed as the assertion text, so a failure names its case.
            assertTrue(c[2], Run.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void codeErrorsShowTheirMessage() {
        LoginActivity a = loginScreen();
        View page = Run.fragmentView(a, LoginFragment.class);
        page.findViewById(R.id.lin_code_login).performClick();
        // A seven-digit phone is refused at the tap; the toast is checked without waiting.
        type(page, R.id.et_tel, "1380000");
        page.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_tel, "13800000000");
        // No code was requested for this phone in this test, so the server rejects 000000.
        type(page, R.id.et_password, "000000");
        page.findViewById(R.id.tv_login).performClick();
        assertTrue(Run.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The register hint switches tabs; submitting there without a code gets the empty-field
        // prompt at once.
        a.findViewById(R.id.tv_hint_register).performClick();
        Run.advance(100);
        View reg = Run.fragmentView(a, RegisterFragment.class);
        type(reg, R.id.et_tel, "13900000008");
        type(reg, R.id.et_password, "abc123");
        reg.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /** The login screen opened on its login page with the agreement ticked. */
    private LoginActivity loginScreen() {
        LoginActivity a = Run.start(LoginActivity.class);
        a.findViewById(R.id.tv_login).performClick();
        a.findViewById(R.id.check).performClick();
        // The short advance after the tab click comes before callers read the page with
        // Run.fragmentView, as in the tests that switch tabs by hand.
        Run.advance(100);
        return a;
    }

    private static void logIn(LoginActivity a, String phone, String password) {
        // Reads the fragment's view on each call, so it works after a tab switch or after an
        // earlier failed attempt.
        View page = Run.fragmentView(a, LoginFragment.class);
        type(page, R.id.et_tel, phone);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.tv_login).performClick();
    }

    /** Taps 获取验证码 under root and reads the SMS the server sent to the phone typed there. */
    private static String getCode(View root) {
        // The phone is read before the tap because LocalServer looks the code up by that phone.
        String phone = text(root, R.id.et_tel);
        root.findViewById(R.id.tv_get_code).performClick();
        // Waits until the server has recorded a code for that phone, then returns that same
        // lookup.
        assertTrue(Run.until(() -> LocalServer.lastCode(phone) != null, 5000));
        return LocalServer.lastCode(phone);
    }

    /** Drags the wheel down by its own height, items times, slowly (no fling). */
    private static void dragDown(View wheel, int items) {
        // One step is a seventh of the wheel's height, and the assert stops the test if layout
        // left the height at zero. Example: a height of 700 gives step 100, so items 5 drags 500
        // pixels down from y 0.
        int step = wheel.getHeight() / 7;
        assertTrue(step > 0);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // The move comes 1 s and the up 3 s after the down, which keeps the speed low enough to
        // drag rather than fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, step * items, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, step * items, 0));
        Run.advance(100);
    }

    private static void pick(ListView list, String name) {
        // Items are compared to the name with equals, so they must be the plain strings; the click
        // passes a fresh row view built with getView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A name missing from the current list fails the test, with that name as the message.
        throw new AssertionError(name);
    }

    private static boolean started(Activity a, Class<?> c) {
        // Prefixing a dot lets the result match either a full class name or one relative to the
        // package. Example: ".com.alletra.qingmei.activity.MainActivity" ends with
        // ".activity.MainActivity"; with no start, String.valueOf gives "null", which no class
        // name here ends with.
        return ("." + c.getName()).endsWith(String.valueOf(Run.nextStarted(a)));
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drain() {
        while (shadowOf(App.getInstance()).getNextStartedActivity() != null) ;
    }

    /**
     * Sets the text directly rather than sending key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
