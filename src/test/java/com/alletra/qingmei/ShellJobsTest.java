/*
 * Robolectric tests of the app's start-up and shell, run against the local server replacement from
 * Run. Before each test a fresh server starts and the static MainActivity.currentItem is reset, so
 * server data edited by one test (version_code, nickname) and the chosen tab do not carry into the
 * next. Screens are started with Run.start, and the screens they launch in turn are started with
 * Run.follow or only named with Run.nextStarted. The paused main looper is driven by Run.until,
 * settle and advance. The helper launch takes the splash through its permission request, tapShown
 * taps a guide page, and homeTab reloads the Home tab's red dots.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.GuideActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.SplashActivity;
import com.alletra.qingmei.activity.StartActivity;
import com.alletra.qingmei.activity.WebLoadActivity;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.views.dialog.AdvertisingDialog;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.alletra.qingmei.net.ProjectRequest;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Area A: start-up, the app shell and its global services (jobs A1–A10). */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() {
        // Sets the qingmei.server property before any screen starts, so every request the app
        // makes in the test reaches this server.
        Run.startServer();
        // currentItem is a static field that outlives the activity, so a tab left selected by an
        // earlier test would otherwise be restored here.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        // Waits up to 3 s for the app's running calls before the server goes, so a late answer
        // cannot land in the next test.
        Run.stopServer();
    }

    @Test
    public void a1_firstRunShowsGuideThenMain() throws Exception {
        Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash plays a GIF; Glide hands the view a GifDrawable rather than a bitmap.
        assertTrue(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() instanceof GifDrawable);
        // follow skips the permission request in the started list and starts the guide screen.
        Activity guide = Run.follow(splash);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_firstload);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the third page without animation; the settle lets the pager bind that
        // page before it is tapped.
        pager.setCurrentItem(2, false);
        Run.settle(100);
        tapShown(pager, R.id.iv_show);
        // peeks at the started intent without running MainActivity.
        assertEquals(".activity.MainActivity", Run.nextStarted(guide));
        assertTrue(guide.isFinishing());
        // The guide stores the first-load flag as "1", which is what sends later starts to
        // StartActivity instead.
        assertEquals("1", UserManager.getInstance().getIsFirstLoad());
    }

    @Test
    public void a1_laterStartShowsAdsCountdownAndOpensTappedAd() throws Exception {
        // With the flag already at "1", the splash passes the guide over and opens StartActivity.
        UserManager.getInstance().setIsFirstLoad("1");
        Activity start = Run.follow(launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        assertTrue(start instanceof StartActivity);
        ViewPager pager = start.findViewById(R.id.vp_firstload);
        RecyclerView list = start.findViewById(R.id.rv_img);
        // The ad list gets its adapter only once the server's answer is handled, so the test waits
        // up to 3 s for it.
        assertTrue(Run.until(() -> list.getAdapter() != null, 3000));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, list.getAdapter().getItemCount());
        TextView time = start.findViewById(R.id.tv_time);
        Run.advance(2000);
        // The countdown starts at "5 跳过" and loses one per second: 5 − 2 s = 3.
        assertEquals("3 跳过", time.getText().toString());
        pager.setCurrentItem(2, false);
        Run.settle(100);
        tapShown(pager, R.id.iv_show);
        Activity main = Run.follow(start);
        assertTrue(main instanceof MainActivity);
        // MainActivity itself launches the goods page for the tapped ad; the intent is only read,
        // not started, so its id extra (1) can be checked.
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("id", 0));
    }

    @Test
    public void a1_countdownEndSkipsToMain() throws Exception {
        Activity start = Run.start(StartActivity.class);
        assertEquals("5 跳过", ((TextView) start.findViewById(R.id.tv_time)).getText().toString());
        // Running the clock through all five seconds ends the countdown, which moves on to
        // MainActivity without a tap.
        Run.advance(5000);
        assertEquals(".activity.MainActivity", Run.nextStarted(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void a2_groupLinkOpensGoodsInJoinMode() throws Exception {
        // A browser opens the invite link the app shares (D9) and follows the page's "open in the app" link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Run.appLink("https://shop.example/goods/detail/share?g_id=3&ago_id=1")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route this browsable VIEW link to the splash, as a device would.
        assertEquals(SplashActivity.class.getName(), App.getInstance().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity splash = launch(view);
        Activity main = Run.follow(splash);
        assertTrue(main instanceof MainActivity);
        // MainActivity forwards the link's goods id and join mode to GoodsInfoActivity.
        Activity goods = Run.follow(main);
        assertTrue(goods instanceof GoodsInfoActivity);
        TextView sum = goods.findViewById(R.id.tv_action_sum);
        // The group count comes from the server's answer for goods 3 and order 1, so the test
        // waits up to 3 s for it.
        assertTrue(Run.until(() -> sum.getText().toString().equals("还差2人成团"), 3000));
        assertEquals("参与拼团", ((TextView) goods.findViewById(R.id.tv_action_invite)).getText().toString());
        RecyclerView users = goods.findViewById(R.id.rv_user);
        assertEquals(1, users.getAdapter().getItemCount());
    }

    @Test
    public void a3_tabsSwitchAndMineNeedsLogin() throws Exception {
        MainActivity main = Run.start(MainActivity.class);
        ViewPager pages = main.findViewById(R.id.vp_fragment);
        ((RadioButton) main.findViewById(R.id.rb_1)).performClick();
        assertEquals(1, pages.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        assertEquals(2, pages.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        // Without a login, the Mine tab opens the login screen and does not switch page.
        assertEquals(".activity.LoginActivity", Run.nextStarted(main));
        assertEquals(2, pages.getCurrentItem());
        // The Mine tap is undone: the pager stays on page 2 and its button is checked again.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_2)).isChecked());
    }

    @Test
    public void a3_loggedInMineTabShowsUser() throws Exception {
        // Logging in first puts the auth-token header on OkGo, so MainActivity's requests are made
        // as this user.
        Run.login();
        MainActivity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_fragment)).getCurrentItem());
        // The nickname shown comes from the server's user data.
        assertTrue(Run.until(() -> Run.texts(main).contains("轻美小仙女"), 3000));
    }

    @Test
    public void a4_popupAdOpensItsTarget() throws Exception {
        MainActivity main = Run.start(MainActivity.class);
        // The popup ad appears only after the server's answer, so it is waited for.
        assertTrue(Run.until(() -> Run.shown(AdvertisingDialog.class) != null, 3000));
        Dialog ad = Run.shown(AdvertisingDialog.class);
        ad.findViewById(R.id.iv_img).performClick();
        assertFalse(ad.isShowing());
        Activity list = Run.follow(main);
        // The ad's target is a list of goods ids, comma-separated, which the next screen fetches
        // and shows.
        assertEquals("3,6", list.getIntent().getStringExtra("ids"));
        assertTrue(Run.until(() -> Run.texts(list).contains("光子嫩肤") && Run.texts(list).contains("水光针"), 3000));
    }

    @Test
    public void a5_mallBannerOpensGoodsAndActivityPage() throws Exception {
        MainActivity main = Run.start(MainActivity.class);
        // Waiting for the banner tagged 1 (the second page) ensures both banners are bound before
        // either is tapped.
        assertTrue(Run.until(() -> Run.banner(main.getWindow().getDecorView(), 1) != null, 3000));
        Run.banner(main.getWindow().getDecorView(), 0).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // Banner 0 targets goods 2; banner 1 opens the activity page checked below.
        assertEquals(2, goods.getIntExtra("id", 0));
        Run.banner(main.getWindow().getDecorView(), 1).performClick();
        Activity action = Run.follow(main);
        assertEquals("活动介绍", ((TextView) action.findViewById(R.id.tv_middle)).getText().toString());
        RecyclerView images = action.findViewById(R.id.rv_img);
        // The activity page loads its three images from the server.
        assertTrue(Run.until(() -> images.getAdapter().getItemCount() == 3, 3000));
    }

    @Test
    public void a6_newerVersionIsOffered() throws Exception {
        Run.start(MainActivity.class);
        assertTrue(Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        ShadowAlertDialog offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("版本更新", offer.getTitle().toString());
        assertEquals("1. 新增积分抽奖\n2. 修复已知问题", offer.getMessage().toString());

        // Clears the recorded dialogs so that only a dialog from the second start can be found.
        ShadowAlertDialog.reset();
        Run.server.db.obj("apk").addProperty("version_code", 1);
        // After version_code is set to 1 in the server's data, this second start must offer no
        // update.
        Run.start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void a7_sessionKeptAndPushIdBound() throws Exception {
        Run.login();
        // The nickname is changed on the server after the login, so the assertion below shows the
        // user data is fetched again at start-up.
        Run.server.db.user(1).addProperty("nickname", "新昵称");
        MainActivity main = Run.start(MainActivity.class);
        JsonObject user = Run.server.db.user(1);
        // The app sends the JPush registration id to the server, which stores it on the user.
        assertTrue(Run.until(() -> user.has("registration_id"), 3000));
        assertEquals(JPushInterface.getRegistrationID(main), user.get("registration_id").getAsString());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("新昵称", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void a7_unknownTokenDropsSession() throws Exception {
        // "gone" is a token the server does not know; the header is set the way the app sets it
        // after a login.
        UserManager.getInstance().saveToken("gone");
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        Run.start(MainActivity.class);
        assertTrue(Run.until(() -> !UserManager.getInstance().isLogin(), 3000));
        // When the server rejects the token, the app drops the session and asks for a login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a8_eachRedDotSitsOnTheEntryWhoseReadingClearsIt() throws Exception {
        Run.login();
        MainActivity main = Run.start(MainActivity.class);
        // The two arrays pair up by index: dots[i] marks entries[i].
        int[] dots = {R.id.v_r_one, R.id.v_r_two, R.id.v_r_there};
        int[] entries = {R.id.tv_tijianbaogao, R.id.tv_shuqianshuhou, R.id.tv_tuibian};
        homeTab(main);
        assertTrue(Run.until(() -> main.findViewById(R.id.v_red).getVisibility() == View.VISIBLE, 3000));
        for (int i = 0; i < dots.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(dots[i]).getVisibility());
            // Same parent shows that each dot sits beside its own entry rather than another one.
            assertSame(main.findViewById(entries[i]).getParent(), main.findViewById(dots[i]).getParent());
        }
        // 体检报告: one report read.
        main.findViewById(R.id.tv_tijianbaogao).performClick();
        Activity reports = Run.follow(main);
        RecyclerView list = reports.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        // laidRow lays the list out in full first, since the list may not have bound row 0 yet.
        Run.laidRow(list, 0).performClick();
        Activity report = Run.follow(reports);
        assertTrue(Run.until(() -> Run.texts(report).contains("皮肤含水量良好"), 5000));
        homeTab(main);
        // Only the dot of the entry read clears; the next one stays.
        assertTrue(Run.until(() -> main.findViewById(R.id.v_r_one).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_r_two).getVisibility());
        // 术前术后: the doctor's advice after the operation read.
        main.findViewById(R.id.tv_shuqianshuhou).performClick();
        Activity entrust = Run.follow(main);
        entrust.findViewById(R.id.tv_later).performClick();
        assertTrue(Run.until(() -> Run.texts(entrust).contains("术后注意事项"), 5000));
        homeTab(main);
        assertTrue(Run.until(() -> main.findViewById(R.id.v_r_two).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_r_there).getVisibility());
        // 蜕变日记: the new messages on the diary read.
        main.findViewById(R.id.tv_tuibian).performClick();
        Activity diary = Run.follow(main);
        assertTrue(Run.until(() -> Run.texts(diary).contains("2条新消息"), 5000));
        diary.findViewById(R.id.lin_msg).performClick();
        Activity news = Run.follow(diary);
        assertTrue(Run.until(() -> Run.texts(news).contains("一起坚持！"), 5000));
        homeTab(main);
        assertTrue(Run.until(() -> main.findViewById(R.id.v_r_there).getVisibility() == View.GONE, 3000));
        // With all three dots gone, the Home tab's own red mark goes too.
        assertEquals(View.GONE, main.findViewById(R.id.v_red).getVisibility());
    }

    /** Comes back to the Home tab, which asks for the red dots anew. */
    private static void homeTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_0)).performClick();
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        // The rb_0 tap first makes the rb_2 tap a real change of tab; the settle lets the red-dot
        // answer arrive.
        Run.settle(100);
    }

    @Test
    public void a9_webPageLoadsWithToken() throws Exception {
        WebLoadActivity blank = Run.start(WebLoadActivity.class);
        // Started without a loadurl extra, the web view loads nothing.
        assertNull(shadowOf((WebView) blank.findViewById(R.id.wb_load)).getLastLoadedUrl());
        Activity login = Run.start(LoginActivity.class);
        login.findViewById(R.id.tv_user_use).performClick();
        WebLoadActivity page = (WebLoadActivity) Run.follow(login);
        // The user-agreement link on the login screen opens this fixed page.
        assertEquals("https://app.example/xieyi", shadowOf((WebView) page.findViewById(R.id.wb_load)).getLastLoadedUrl());

        String token = Run.login();
        Intent lottery = new Intent(App.getInstance(), WebLoadActivity.class)
                .putExtra("loadurl", "https://app.example/lottery").putExtra("fromType", 1);
        page = Run.start(WebLoadActivity.class, lottery);
        WebView web = page.findViewById(R.id.wb_load);
        // The shadow WebView fetches no page, so the finished-page callback is called by hand to
        // trigger the token hand-off.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.example/lottery");
        // For fromType 1 the page receives the login token through a JavaScript call.
        assertEquals("javascript:tokenNum('" + token + "');", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("积分抽奖", ((TextView) page.findViewById(R.id.tv_middle)).getText().toString());
        page.findViewById(R.id.tv_right).performClick();
        // The right title button of the lottery page opens the draw records.
        assertEquals(".activity.LuckRecordActivity", Run.nextStarted(page));
    }

    @Test
    public void a10_backTwiceQuits() throws Exception {
        MainActivity main = Run.start(MainActivity.class);
        Activity other = Run.start(WebLoadActivity.class);
        main.onBackPressed();
        // The first back press only warns, with a toast.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The second press finishes every open screen, the other one included, not only
        // MainActivity.
        assertTrue(other.isFinishing());
    }

    /** Launches the splash with intent, grants what it asks and waits until it moves on. */
    private Activity launch(Intent intent) {
        // Launcher and link intents carry no component, so the splash is named here.
        intent.setComponent(new ComponentName(App.getInstance(), SplashActivity.class));
        Activity splash = Run.start(SplashActivity.class, intent);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash asks for storage and location permissions, in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(request.requestedPermissions));
        // Grants them on the app's shadow and reports all four as granted, as the system's
        // permission dialog would.
        shadowOf(App.getInstance()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The splash moves on once the GIF (decoded in the background) has played through.
        assertTrue(Run.until(() -> {
            // Each round moves the looper clock on by 500 ms while the GIF decodes on another
            // thread; up to 10 s of real time is allowed.
            Run.advance(500);
            return Run.nextStarted(splash) != null;
        }, 10000));
        return splash;
    }

    /** Taps the view with this id on the pager's pages that react to a tap. */
    private void tapShown(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children are its bound pages; only pages whose view has a click listener
            // get the tap.
            View v = pager.getChildAt(i).findViewById(id);
            if (v.hasOnClickListeners()) v.performClick();
        }
    }
}
