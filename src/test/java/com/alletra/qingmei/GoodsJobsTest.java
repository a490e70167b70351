/*
 * Drives the goods page through Robolectric against a local test server, one test per job from D1
 * to D9. Each test builds a GoodsInfoActivity with one of the intent shapes below (a plain id, an
 * id plus a group id for join mode, or a view link), then waits on Run.until for the server's
 * replies to land in the views. It then taps views, dialogs and wheel pickers and checks the
 * intents the page starts, the toasts it shows and the server's database rows. The server is
 * started before and stopped after every test, so rows a test adds, such as extra reviews, stay
 * within that test. started and until drain the shadow's queue of started activities, so a later
 * lookup sees only intents started after the earlier match.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.activity.CommuniytInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.HospitalListActivity;
import com.alletra.qingmei.activity.ImageActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MyProjectActivity;
import com.alletra.qingmei.adapter.CommunityListAdapter;
import com.alletra.qingmei.adapter.EvaluateAdapter;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.server.Store;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.dialog.GoodsSpecSelDialog;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Area D: the goods page, its reviews, diaries, spec and price, collect, share, call, buy and group buy (D1–D9). */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void d1_goodsPageShowsImagesRatingAndPrice() {
        GoodsInfoActivity goods = goods(1);
        // The page fills in asynchronously, so the rating and price are waited for together before
        // the other fields are read directly.
        assertTrue(Run.until(() -> text(goods, R.id.tv_haopin).equals("100.00%") && text(goods, R.id.tv_price).equals("¥3200"), 3000));
        assertEquals("韩式双眼皮", text(goods, R.id.tv_name));
        assertEquals("¥3800", text(goods, R.id.tv_price_old));
        assertEquals("会员价: ¥ 2880.0", text(goods, R.id.tv_vip_price));
        assertEquals("立即购买", text(goods, R.id.tv_buy_hint));
        // Tab 0 of the pager holds the detail images; its list is found through the fragment tag
        // that the page helper builds.
        assertEquals(1, ((RecyclerView) page(goods, 0).findViewById(R.id.rv_img)).getAdapter().getItemCount());
        // Tapping the second banner image opens the image viewer on that image, with all banner
        // paths in the list.
        Run.banner(goods.findViewById(R.id.viewpager), 1).performClick();
        Intent image = started(goods, ImageActivity.class);
        assertEquals(2, image.getStringArrayListExtra("listpath").size());
        assertEquals("img/goods1_b2.png", image.getStringExtra("tag"));

        // Two of three reviews at three stars or more.
        JsonObject low = new JsonObject();
        low.addProperty("g_id", 1);
        low.addProperty("goods_star", 2);
        Run.server.db.t("evaluations").add(low);
        // A fresh page is needed because the rating is computed when the page loads. With the
        // extra 2-star row, 2 of 3 reviews are at three stars or more: 2/3 = 0.6667, shown as
        // "66.67%".
        GoodsInfoActivity mixed = goods(1);
        assertTrue(Run.until(() -> text(mixed, R.id.tv_haopin).equals("66.67%"), 3000));

        // Goods 4 has no reviews, so the rating shows the no-reviews text instead of a percentage,
        // and the group tag is hidden.
        GoodsInfoActivity unrated = goods(4);
        assertTrue(Run.until(() -> text(unrated, R.id.tv_haopin).equals("暂无评论"), 3000));
        assertEquals(View.GONE, unrated.findViewById(R.id.tv_pin_tag).getVisibility());
    }

    @Test
    public void d2_reviewsPageByTen() {
        // Adds 11 reviews to the goods' existing two, making 13 in all, which is more than one
        // page of ten.
        for (int i = 0; i < 11; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("g_id", 1);
            e.addProperty("user_id", 3);
            e.addProperty("content", "第" + i + "次复诊");
            e.addProperty("goods_star", 3);
            e.addProperty("pic", "");
            // Each row is one unit older than the one before it, so the row with i = 10 is the
            // oldest and sorts last.
            e.addProperty("create_at", Store.now() - 864000 - i);
            Run.server.db.add("evaluations", "ge_id", e);
        }
        GoodsInfoActivity goods = goods(1);
        goods.findViewById(R.id.tv_evaluate).performClick();
        RecyclerView list = page(goods, 1).findViewById(R.id.rv_evaluate);
        // The first page holds 10 of the 13 reviews, and an existing review is among them, so the
        // existing rows sort ahead of the added ones.
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 10, 3000));
                assertTrue(Run.texts(list).contains("医生很专业，效果很自然，推荐！"));
        Run.pullUp(page(goods, 1).findViewById(R.id.refresh));
        // Pulling up loads the remaining 3, giving 13. Index 12 is then the last and oldest row,
        // the one added with i = 10.
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 13, 3000));
        assertEquals("第10次复诊", ((EvaluateAdapter) list.getAdapter()).getData().get(12).getContent());
    }

    @Test
    public void d3_diariesAboutTheGoods() {
        GoodsInfoActivity goods = goods(1);
        goods.findViewById(R.id.tv_diary).performClick();
        // The diary tab's adapter is set only after the tab is shown, so the list may still lack
        // an adapter; the wait checks for null first.
        Run.settle(100);
        RecyclerView list = page(goods, 2).findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 3000));
        assertTrue(Run.texts(list).contains("做完双眼皮一个月啦"));
        assertEquals("双眼皮术后第七天，拆线啦。", ((CommunityListAdapter) list.getAdapter()).getData().get(1).getContent());
        // As a guest, opening a diary goes to login. After Run.login the same row opens the diary
        // with its id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(started(goods, LoginActivity.class));
        Run.login();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent diary = started(goods, CommuniytInfoActivity.class);
        assertEquals(1, diary.getIntExtra("id", 0));
    }

    @Test
    public void d4_pickingOneItemPerGroupPricesThatCombination() {
        Run.login();
        GoodsInfoActivity goods = loaded(1);
        goods.findViewById(R.id.rel_select_spec).performClick();
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof GoodsSpecSelDialog, 3000));
        Dialog spec = ShadowDialog.getLatestDialog();
        // Before any pick the dialog shows the goods' original price, and buying is refused with a
        // toast asking for the procedure group.
        assertEquals("¥3800.0", text(spec, R.id.tv_price));
        spec.findViewById(R.id.tv_buy).performClick();
        assertEquals("请选择术式", ShadowToast.getTextOfLatestToast());
        tap(spec, "全切");
        // One pick out of two groups leaves the combination incomplete, so the price stays as it
        // was.
        Run.settle(200);
        assertEquals("¥3800.0", text(spec, R.id.tv_price));
        tap(spec, "主治医师");
        // With one item in each group the combination is priced at ¥4600.0, and the page's spec
        // line lists each group and its pick in order.
        assertTrue(Run.until(() -> text(spec, R.id.tv_price).equals("¥4600.0"), 3000));
        assertEquals("术式,全切,医生,主治医师", text(goods, R.id.tv_select_spec));
        // Changing the first group's pick keeps the doctor pick and reprices the new combination
        // at ¥3200.0.
        tap(spec, "埋线");
        assertTrue(Run.until(() -> text(spec, R.id.tv_price).equals("¥3200.0"), 3000));
        assertEquals("术式,埋线,医生,主治医师", text(goods, R.id.tv_select_spec));
    }

    @Test
    public void d5_collectAndUncollect() {
        // A guest's collect tap goes to login, so a second page is loaded after logging in.
        GoodsInfoActivity guest = loaded(2);
        guest.findViewById(R.id.rel_collect).performClick();
        assertNotNull(started(guest, LoginActivity.class));
        Run.login();
        GoodsInfoActivity goods = loaded(2);
        assertEquals("收藏", text(goods, R.id.tv_collect));
        goods.findViewById(R.id.rel_collect).performClick();
        assertTrue(Run.until(() -> text(goods, R.id.tv_collect).equals("取消收藏"), 3000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The day's first collect earns its task points.
        assertEquals("获得5积分", Run.hint());
        // The points hint is a dialog and is dismissed before the page is used again.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(1, Run.server.db.where("collects", c -> c.get("user_id").getAsInt() == 1 && c.get("g_id").getAsInt() == 2).size());
        // A newly loaded page reads the collect state from the server, which shows that the
        // collect was stored and not only shown.
        assertEquals("取消收藏", text(loaded(2), R.id.tv_collect));
        goods.findViewById(R.id.rel_collect).performClick();
        assertTrue(Run.until(() -> text(goods, R.id.tv_collect).equals("收藏"), 3000));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Run.server.db.t("collects").isEmpty());
    }

    @Test
    public void d6_shareOffersWeChatAndQQ() throws Exception {
        GoodsInfoActivity goods = loaded(1);
        goods.findViewById(R.id.ib_share).performClick();
        // The share choice is a plain AlertDialog with a title and a two-entry list.
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        assertEquals("分享到", shadowOf(share).getTitle().toString());
        assertEquals(2, share.getListView().getAdapter().getCount());
        assertEquals("微信", share.getListView().getAdapter().getItem(0));
        assertEquals("QQ", share.getListView().getAdapter().getItem(1));
        // WeChat picked: the link leaves the app through the platform's share.
        shadowOf(share).clickOnItem(0);
        // Picking WeChat starts a chooser that wraps a plain-text ACTION_SEND of the goods name
        // and its share link.
        Intent chooser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("轻美", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("韩式双眼皮\nhttps://shop.example/goods/detail/share1?g_id=1", send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared page's link opens this goods page in the app.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Run.appLink("https://shop.example/goods/detail/share1?g_id=1")));
        assertEquals(GoodsInfoActivity.class.getName(), App.getInstance().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals("1", view.getData().getQueryParameter("id"));
    }

    @Test
    public void d7_callDialsTheServiceNumber() {
        GoodsInfoActivity goods = loaded(1);
        // The click is repeated inside the wait, because a tap made before the page has its
        // service number does not dial.
        assertTrue(Run.until(() -> {
            goods.findViewById(R.id.rel_call).performClick();
            Intent dial = shadowOf(goods).getNextStartedActivity();
            return Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:400-800-1234".equals(dial.getDataString());
        }, 3000));
    }

    @Test
    public void d8_buyPicksASpecThenOpensTheClinicList() {
        GoodsInfoActivity guest = loaded(2);
        // As with collect, buying as a guest goes to login first.
        guest.findViewById(R.id.lin_buy).performClick();
        assertNotNull(started(guest, LoginActivity.class));
        Run.login();
        GoodsInfoActivity goods = loaded(2);
        goods.findViewById(R.id.lin_buy).performClick();
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof GoodsSpecSelDialog, 3000));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec, "2ml");
        assertTrue(Run.until(() -> text(spec, R.id.tv_price).equals("¥2980.0"), 3000));
        spec.findViewById(R.id.tv_buy).performClick();
        // A complete pick closes the dialog and opens the clinic list. The bean carries the chosen
        // spec's id and buy type 1 for an ordinary purchase.
        assertFalse(spec.isShowing());
        Intent clinics = until(goods, HospitalListActivity.class);
        GoodsSelBean buy = (GoodsSelBean) clinics.getSerializableExtra("BuyBean");
        assertEquals(2, clinics.getIntExtra("g_id", 0));
        assertEquals(6, buy.getGp_id());
        assertEquals(1, buy.getBuyType());
    }

    @Test
    public void d9_groupPageShowsTheGroupAndInvites() {
        // Opened from a group link with id 3 and group 1: the page shows the open group, its
        // members and the group price, and hides the spec row.
        GoodsInfoActivity goods = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("qingmei://goods?id=3&agoid=1")).setClass(App.getInstance(), GoodsInfoActivity.class));
        assertTrue(Run.until(() -> text(goods, R.id.tv_action_sum).equals("还差2人成团") && text(goods, R.id.tv_buy).equals("¥480"), 3000));
        assertEquals(1, ((RecyclerView) goods.findViewById(R.id.rv_user)).getAdapter().getItemCount());
        assertEquals(View.GONE, goods.findViewById(R.id.rel_select_spec).getVisibility());
        assertEquals("发起拼团", text(goods, R.id.tv_buy_hint));
        goods.findViewById(R.id.tv_action_invite).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        // An invite from the group page offers only WeChat, not the two entries that the share
        // button offers.
        assertEquals(1, share.getListView().getAdapter().getCount());
        assertEquals("微信", share.getListView().getAdapter().getItem(0));
    }

    @Test
    public void d9_startAGroupGoesOnToCheckout() {
        Run.login();
        GoodsInfoActivity goods = loaded(3);
        assertTrue(Run.until(() -> text(goods, R.id.tv_buy).equals("¥480"), 3000));
        assertEquals("发起拼团", text(goods, R.id.tv_buy_hint));
        goods.findViewById(R.id.lin_buy).performClick();
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof GoodsSpecSelDialog, 3000));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec, "三次");
        assertTrue(Run.until(() -> text(spec, R.id.tv_price).equals("¥1280.0"), 3000));
        spec.findViewById(R.id.tv_buy).performClick();
        GoodsSelBean buy = (GoodsSelBean) until(goods, HospitalListActivity.class).getSerializableExtra("BuyBean");
        // Starting a group with spec 8 gives buy type 2, in contrast to 1 for an ordinary buy in
        // d8.
        assertEquals(8, buy.getGp_id());
        assertEquals(2, buy.getBuyType());
    }

    @Test
    public void d9_joinAGroupWithSpecAndDateAndPayByBalance() {
        Run.login();
        GoodsInfoActivity goods = joining(2, 7);
        // Group 2 on goods 7 needs one more member, so this join completes it.
        assertTrue(Run.until(() -> text(goods, R.id.tv_action_sum).equals("还差1人成团"), 3000));
        goods.findViewById(R.id.lin_buy).performClick();
        // Buying checks its steps in order: spec, then a date, then a date later than now. Each
        // missing step gets its own toast, and the buy proceeds only once all three pass.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        pickSpec(goods, "面部", "¥168.0");
        goods.findViewById(R.id.lin_buy).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // Today's date is not later than now, so it is refused. A year on is accepted.
        pickDate(goods, false);
        goods.findViewById(R.id.lin_buy).performClick();
        assertEquals("预约时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        pickDate(goods, true);
        String date = text(goods, R.id.tv_subscribe_time);
        assertTrue(date.startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));
        goods.findViewById(R.id.lin_buy).performClick();
        Dialog pay = payDialog();
        assertEquals("微信支付\n支付宝支付\n余额支付\n", Run.texts(pay.findViewById(R.id.recyclerView)));
        tap(pay, "余额支付");
        // A balance payment opens the user's projects, shows a success toast and finishes the
        // goods page.
        until(goods, MyProjectActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(goods.isFinishing());
        // The expected balance is 10000 − 168 × 30 = 4960.
        assertEquals(10000 - 168 * 30, Run.server.db.user(1).get("balance").getAsInt());
        JsonObject group = Run.server.db.find("groups", "ago_id", 2);
        // The group now has 2 paid members and status 2. The user's own row is marked paid and
        // keeps the chosen date, converted back to a timestamp.
        assertEquals(2, group.get("pay_num").getAsInt());
        assertEquals(2, group.get("status").getAsInt());
        JsonObject mine = joined(2);
        assertEquals(1, mine.get("pay_status").getAsInt());
        assertEquals(StringUtil.getStringToDate(date), mine.get("pre_at").getAsLong());
    }

    @Test
    public void d9_balanceShortOfTheDepositThenWeChatLeavesItUnpaid() {
        Run.login();
        GoodsInfoActivity goods = joining(1, 3);
        pickSpec(goods, "单次", "¥480.0");
        pickDate(goods, true);
        goods.findViewById(R.id.lin_buy).performClick();
        tap(payDialog(), "余额支付");
        // The balance payment fails with "余额不足", so the same page is used to retry with WeChat.
        assertTrue(Run.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 3000));
        goods.findViewById(R.id.lin_buy).performClick();
        tap(payDialog(), "微信支付");
        // WeChat leaves nothing changed: no projects screen, the page stays open, the balance is
        // still 10000, the group's paid count is still 1 and the user's row is unpaid. The user's
        // row was still added, so the group holds 2 rows.
        Run.settle(500);
        assertNull(started(goods, MyProjectActivity.class));
        assertFalse(goods.isFinishing());
        assertEquals(10000, Run.server.db.user(1).get("balance").getAsInt());
        assertEquals(1, Run.server.db.find("groups", "ago_id", 1).get("pay_num").getAsInt());
        assertEquals(0, joined(1).get("pay_status").getAsInt());
        assertEquals(2, Run.server.db.where("group_users", "ago_id", 1).size());
    }

    /**
     * Waits until an activity of that class appears among those the given activity started, and
     * returns its intent. The one-element array lets the lambda pass the match out, since a
     * captured local must be effectively final.
     */
    private static Intent until(Activity a, Class<?> cls) {
        Intent[] found = new Intent[1];
        assertTrue(Run.until(() -> (found[0] = started(a, cls)) != null, 3000));
        return found[0];
    }

    /** User 1's row in that group. */
    private static JsonObject joined(int agoId) {
        // The first matching row is taken; when there is none, get(0) throws and the test fails.
        return Run.server.db.where("group_users", u -> u.get("ago_id").getAsInt() == agoId && u.get("user_id").getAsInt() == 1).get(0);
    }

    /** The goods page as the mall opens it (id extra). */
    private static GoodsInfoActivity goods(int id) {
        return start(new Intent(App.getInstance(), GoodsInfoActivity.class).putExtra("id", id));
    }

    /** Starts the goods page; its replies wait until the page is laid out, as on a device. */
    private static GoodsInfoActivity start(Intent intent) {
        GoodsInfoActivity goods;
        // Setup runs while the test holds the server database's monitor, so any server work that
        // synchronizes on the same object cannot reply until the activity has been created,
        // started and resumed.
        synchronized (Run.server.db) {
            goods = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        }
        Run.settle(100);
        return goods;
    }

    private static GoodsInfoActivity loaded(int id) {
        GoodsInfoActivity goods = goods(id);
        // Loaded means the name is set and the buy button shows a price.
        assertTrue(Run.until(() -> !text(goods, R.id.tv_name).isEmpty() && text(goods, R.id.tv_buy).startsWith("¥"), 3000));
        return goods;
    }

    /** The goods page in join mode, as MainActivity opens it for a group link. */
    private static GoodsInfoActivity joining(int agoId, int id) {
        GoodsInfoActivity goods = start(new Intent(App.getInstance(), GoodsInfoActivity.class)
                .putExtra("id", id).putExtra("ago_id", agoId).putExtra("fromType", 2));
        assertTrue(Run.until(() -> text(goods, R.id.tv_buy).startsWith("¥") && !text(goods, R.id.tv_action_sum).isEmpty(), 3000));
        // In join mode the buy hint reads "参与拼团", in contrast to "立即购买" for a plain buy and "发起拼团"
        // for starting a group.
        assertEquals("参与拼团", text(goods, R.id.tv_buy_hint));
        // The spec list and the default spec's group price come in too; a pick made before that price
        // arrives would be taken for it.
        Run.settle(800);
        return goods;
    }

    private static void pickSpec(GoodsInfoActivity goods, String item, String price) {
        goods.findViewById(R.id.rel_select_spec).performClick();
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof GoodsSpecSelDialog, 3000));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec, item);
        assertTrue(Run.until(() -> text(spec, R.id.tv_price).equals(price), 3000));
        // The dialog is closed with its close button, not its buy button, so picking a spec does
        // not itself start a buy.
        spec.findViewById(R.id.iv_close).performClick();
    }

    /** Opens the date wheels and confirms today, or one year on (the year wheel turned by one). */
    private static void pickDate(GoodsInfoActivity goods, boolean nextYear) {
        goods.findViewById(R.id.tv_subscribe_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog);
        if (nextYear) {
            View year = picker.findViewById(R.id.loop_year);
            Run.settle(50);
            // The drag moves up by one seventh of the wheel's height from its centre. Spread over
            // down, move and up events 400 ms apart, it turns the year wheel by one row.
            float step = year.getHeight() / 7f, y = year.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, y - step, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, y - step, 0));
            // Lets the wheel settle on its new row before confirming.
            Run.settle(100);
        }
        picker.findViewById(R.id.tv_ensure).performClick();
    }

    private static Dialog payDialog() {
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog && ShadowDialog.getLatestDialog().isShowing(), 3000));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row or chip that shows text in the dialog. */
    private static void tap(Dialog dialog, String text) {
        View v = Run.byText(dialog.getWindow().getDecorView(), text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The intent of the screen of that class the page started (the queue up to it is used up), or null. */
    private static Intent started(Activity a, Class<?> cls) {
        // Each call to getNextStartedActivity removes the intent it returns, so intents of other
        // classes ahead of the match are discarded, and on no match the whole queue is used up.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** The view of the goods page's tab (0 detail, 1 reviews, 2 diaries). */
    private static View page(GoodsInfoActivity goods, int position) {
        // The fragment is looked up by the tag that FragmentPagerAdapter gives it:
        // "android:switcher:" + pager id + ":" + position.
        Fragment f = goods.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f.getView();
    }
}
