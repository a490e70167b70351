/*
 * Robolectric tests for the mall tab: its sections and categories, the paged goods grid with pull
 * to refresh and load more, and the screens those items open. They also cover the category pager,
 * search, the flash-sale and banner screens, and the timed browsing task. Each test starts from a
 * fresh test server; only the countdown test logs in. Helpers open the mall once its data has
 * arrived and drive SmartRefreshLayout with a made-up drag. Others tap a row and take the intent
 * it fired from the activity or the application, and read a ViewPager page through the fragment
 * tag FragmentPagerAdapter gives it.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.ActionGoodsActivity;
import com.alletra.qingmei.activity.ActionInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.GoodsListActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.SearchActivity;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area C: the mall tab and goods browsing (jobs C1–C8). */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
        // currentItem is static and would otherwise carry a tab over from an earlier test.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void c1_mallTabShowsSectionsCategoriesAndPagedGoods() {
        MainActivity main = mall();
        String shown = Run.texts(main);
        // All eight section and category labels must show, while one category is left out.
        for (String t : new String[]{"整点秒杀", "超值拼团", "美丽教程", "面部整形", "皮肤美容", "美妆产品", "抗衰老", "课程"}) {
            assertTrue(t, shown.contains(t));
        }
        assertFalse(shown.contains("口腔美容"));
        RecyclerView grid = main.findViewById(R.id.rv_goods);
        // The first page holds 10 goods; one pull up adds the last 2 (12), a second finds none and
        // toasts with the count unchanged, and a pull down reloads just the first 10.
        assertEquals(10, grid.getAdapter().getItemCount());
        pull(main.findViewById(R.id.refresh), true);
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 12, 3000));
        assertTrue(Run.texts(main).contains("超声刀提拉"));
        pull(main.findViewById(R.id.refresh), true);
        assertTrue(Run.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(12, grid.getAdapter().getItemCount());
        pull(main.findViewById(R.id.refresh), false);
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 10, 3000));
    }

    @Test
    public void c2_sectionsAndCategoriesOpenTheirScreens() {
        MainActivity main = mall();
        RecyclerView sections = Run.mallSections(main);
        // The first section opens ActionGoodsActivity with its title and type 1; the second uses
        // type 2.
        Intent seckill = opened(main, item(sections, 0));
        assertEquals(ActionGoodsActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("整点秒杀", seckill.getStringExtra("titleStr"));
        assertEquals(1, seckill.getIntExtra("type", 0));
        assertEquals(2, opened(main, item(sections, 1)).getIntExtra("type", 0));
        // The third section starts no screen.
        assertNull(opened(main, item(sections, 2)));
        Intent products = opened(main, item(sections, 3));
        assertEquals(GoodsListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(3, products.getIntExtra("id", 0));
        assertEquals(".activity.CourseActivity", opened(main, item(sections, 4)).getComponent().getShortClassName());
        Intent wiki = opened(main, item(sections, 5));
        assertEquals(".activity.BeautyCyclopediaActivity", wiki.getComponent().getShortClassName());
        assertEquals("1,2,3", wiki.getStringExtra("ids"));
        assertEquals(".activity.BeautyArticleActivity", opened(main, item(sections, 6)).getComponent().getShortClassName());
        // Category rows are found through their label text.
        Intent category = opened(main, Run.rowOf(Run.byText(main, "皮肤美容")));
        assertEquals(GoodsListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("id", 0));
        assertEquals(".activity.CourseActivity", opened(main, Run.rowOf(Run.byText(main, "课程"))).getComponent().getShortClassName());
        Intent goods = opened(main, item(main.findViewById(R.id.rv_goods), 0));
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("id", 0));
    }

    @Test
    public void c3_categoryTabsRefreshAndLoadMore() {
        // Opening with category id 2 selects that category's tab, the second page (index 1).
        GoodsListActivity list = Run.start(GoodsListActivity.class, new Intent(App.getInstance(), GoodsListActivity.class).putExtra("id", 2));
        ViewPager pages = list.findViewById(R.id.view_pager);
        assertTrue(Run.until(() -> pages.getAdapter() != null && page(list, 1).contains("小气泡清洁"), 3000));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(page(list, 1).contains("光子嫩肤\n¥\n680\n"));
        assertFalse(page(list, 1).contains("韩式双眼皮"));
        // Tapping another category switches the pager to page 0, which lists only its 4 goods.
        Run.rowOf(Run.byText(list, "面部整形")).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertTrue(Run.until(() -> page(list, 0).contains("鼻综合整形"), 3000));
        RecyclerView grid = fragment(list, 0).getView().findViewById(R.id.rv_goods);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertFalse(page(list, 0).contains("光子嫩肤"));
        // A pull down reloads the same 4 goods, with settle letting it finish; a pull up then
        // finds no more and the count stays 4.
        pull(fragment(list, 0).getView().findViewById(R.id.refresh), false);
        Run.settle(500);
        assertEquals(4, grid.getAdapter().getItemCount());
        pull(fragment(list, 0).getView().findViewById(R.id.refresh), true);
        assertTrue(Run.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void c4_fixedGoodsGroupShowsOnlyItsGoods() {
        // A fixed ids list shows just those goods, here two, with no category tabs at all (rv_item
        // is empty).
        GoodsListActivity list = Run.start(GoodsListActivity.class, new Intent(App.getInstance(), GoodsListActivity.class).putExtra("ids", "4,1"));
        assertTrue(Run.until(() -> page(list, 0).contains("韩式双眼皮"), 3000));
        assertEquals("玻尿酸补水面膜\n¥\n98\n韩式双眼皮\n¥\n3800\n", page(list, 0));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_item)).getChildCount());
    }

    @Test
    public void c4_goodsPagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<GoodsListActivity> screen = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(App.getInstance(), GoodsListActivity.class).putExtra("ids", "4,1")).setup();
        assertTrue(Run.until(() -> page(screen.get(), 0).contains("韩式双眼皮"), 3000));
        // The rebuilt screen must reload the page's goods into the recreated fragment.
        screen.recreate();
        assertTrue(Run.until(() -> page(screen.get(), 0).contains("韩式双眼皮"), 3000));
        assertEquals("玻尿酸补水面膜\n¥\n98\n韩式双眼皮\n¥\n3800\n", page(screen.get(), 0));
    }

    @Test
    public void c5_searchByKeywordAndTheEmptyResult() {
        MainActivity main = mall();
        main.findViewById(R.id.iv_search).performClick();
        Activity search = Run.follow(main);
        assertTrue(search instanceof SearchActivity);
        EditText keyword = search.findViewById(R.id.et_content);
        // Input of only spaces is refused with a toast before any search.
        keyword.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        keyword.setText("玻尿酸");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView grid = search.findViewById(R.id.rv_goods);
        assertTrue(Run.until(() -> grid.getAdapter().getItemCount() == 2, 3000));
        assertTrue(Run.texts(search).contains("玻尿酸丰唇") && Run.texts(search).contains("玻尿酸补水面膜"));
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty).getVisibility());
        // A word with no match clears the earlier results.
        keyword.setText("牙齿美白");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(Run.until(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE, 3000));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void c6_flashSaleSectionListsTheActivityGoods() {
        MainActivity main = mall();
        item(Run.mallSections(main), 0).performClick();
        Activity action = Run.follow(main);
        assertTrue(action instanceof ActionGoodsActivity);
        assertEquals("整点秒杀", ((TextView) action.findViewById(R.id.tv_middle)).getText().toString());
        assertTrue(Run.until(() -> Run.texts(action).contains("韩式双眼皮"), 3000));
        // The flash-sale screen lists its three goods with prices in this order.
        assertTrue(Run.texts(action).contains("玻尿酸丰唇\n¥\n1980\n热玛吉紧致提升\n¥\n9800\n韩式双眼皮\n¥\n3800\n"));
    }

    @Test
    public void c7_mallBannerOpensTheActivityIntroduction() {
        MainActivity main = mall();
        // The banner at index 1 opens ActionInfoActivity for id 4, whose introduction has 3
        // images.
        assertTrue(Run.until(() -> Run.banner(main.findViewById(R.id.viewpager), 1) != null, 3000));
        Run.banner(main.findViewById(R.id.viewpager), 1).performClick();
        Activity info = Run.follow(main);
        assertTrue(info instanceof ActionInfoActivity);
        assertEquals(4, info.getIntent().getIntExtra("id", 0));
        RecyclerView images = info.findViewById(R.id.rv_img);
        assertTrue(Run.until(() -> images.getAdapter().getItemCount() == 3, 3000));
        assertTrue(Run.texts(info).contains("活动介绍"));
    }

    @Test
    public void c8_fifteenSecondsInTheMallEarnTheDaysPointsOnce() {
        Run.login();
        MainActivity main = mall();
        TextView time = main.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Counting down (the pictures' fade-ins move the looper's clock on a little).
        assertTrue(time.getText().toString(), time.getText().toString().matches("1[0-5] 秒"));
        // 16 s is past the 15 s countdown.
        Run.advance(16000);
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog && ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertEquals("逛美丽购任务完成，获得5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(205, Run.server.db.user(1).get("credits").getAsInt());
        // Completing the same day's task again is refused, and credits stay 205 = 200 + 5.
        assertTrue(Run.post("credits/task/complete", "field=day_stroll_shop").contains("今日任务已完成"));
        assertEquals(205, Run.server.db.user(1).get("credits").getAsInt());
        // Leaving the tab and coming back does not restart the countdown once the day's task is
        // done.
        main.findViewById(R.id.rb_1).performClick();
        main.findViewById(R.id.rb_0).performClick();
        assertEquals(View.GONE, time.getVisibility());
    }

    @Test
    public void c8_noCountdownWithoutLogin() {
        MainActivity main = mall();
        // Without a logged-in user the countdown stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_time).getVisibility());
    }

    /** The mall tab of MainActivity once its sections, categories and goods have arrived. */
    private static MainActivity mall() {
        MainActivity main = Run.start(MainActivity.class);
        // Waits for sections, categories and at least one goods row, so callers can tap any of
        // them at once.
        assertTrue(Run.until(() -> Run.texts(main).contains("美丽教程") && Run.texts(main).contains("皮肤美容")
                && ((RecyclerView) main.findViewById(R.id.rv_goods)).getAdapter().getItemCount() > 0, 5000));
        return main;
    }

    /** A pull down (refresh) or, once scrolled to the end, a pull up (load more). */
    private static void pull(SmartRefreshLayout refresh, boolean up) {
        // The content is first scrolled fully to its end or its top, because the layout loads more
        // only at the end and refreshes only at the top.
        refresh.getChildAt(0).scrollBy(0, up ? 1000000 : -1000000);
        long t = SystemClock.uptimeMillis();
        // The drag covers 280 px, 300 → 20 to pull up and 20 → 300 to pull down, with DOWN, MOVE
        // and UP 50 ms apart as one gesture.
        float from = up ? 300 : 20, to = up ? 20 : 300;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** The item view of the list row at position. */
    private static View item(RecyclerView list, int position) {
        // Unlike a laid-out lookup, this finds only rows the list has already bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row and returns the screen it started (consumed), or null. */
    private static Intent opened(Activity from, View row) {
        row.performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        // A screen started through the application context is queued on the application instead,
        // so that queue is checked when the activity's is empty.
        return i != null ? i : shadowOf(App.getInstance()).getNextStartedActivity();
    }

    private static Fragment fragment(GoodsListActivity list, int position) {
        // FragmentPagerAdapter tags each page fragment with the pager's id and its position; null
        // until that page has been created.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** What the goods page at position shows. */
    private static String page(GoodsListActivity list, int position) {
        Fragment f = fragment(list, position);
        // Empty until the page's fragment and view exist, so a check on its text fails instead of
        // throwing.
        return f == null || f.getView() == null ? "" : Run.texts(f.getView());
    }
}
