/*
 * Drives the knowledge screens (academy, encyclopedia, common articles, about us and the doctor's
 * advice) through Robolectric against a local test server. Most tests log in, open MainActivity on
 * a tab, tap into a list and then a row, and follow each started activity with Run.follow. Along
 * the way they check laid-out row texts, pager positions and the id extra each tap sends. Lists
 * load asynchronously, so every count or text read follows a Run.until wait with a 15000 bound.
 * startedId peeks rather than pops, so it reads the same intent that Run.nextStarted or Run.follow
 * consumes around it.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.activity.ArticleInfoActivity;
import com.alletra.qingmei.activity.BeautyCyclopediaActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.PhysicianInfoActivity;
import com.alletra.qingmei.activity.SetActivity;
import com.alletra.qingmei.bean.SelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Area K: the beauty academy, encyclopedia, common articles, about us, the doctor's advice (jobs K1–K6). */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
        // MainActivity.currentItem is static, so it is reset here; each test then opens
        // MainActivity starting from item 0.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void k1_academyByCategoryTab() {
        Activity main = tab(R.id.rb_2);
        main.findViewById(R.id.lin_beauty_spread).performClick();
        Activity spread = Run.follow(main);
        RecyclerView tabs = spread.findViewById(R.id.rv_type);
        // The academy's category tabs come from the server. Each category has its own pager
        // fragment, whose list is read by index.
        assertTrue(Run.until(() -> tabs.getAdapter().getItemCount() == 2, 15000));
        assertEquals("整形美容\n", Run.texts(Run.laidRow(tabs, 0)));
        assertEquals("皮肤管理\n", Run.texts(Run.laidRow(tabs, 1)));
        assertTrue(Run.until(() -> Run.texts(Run.laid(fragmentList(spread, 0, R.id.rv_list))).equals("眼部整形\n鼻部整形\n"), 15000));

        // Tapping the second category moves the pager to page 1. That page's list is then read,
        // and its single row opens the article list for category 5.
        Run.tapLaidRow(tabs, 1);
        assertEquals(1, ((ViewPager) spread.findViewById(R.id.v_pager)).getCurrentItem());
        RecyclerView skin = fragmentList(spread, 1, R.id.rv_list);
        assertTrue(Run.until(() -> Run.texts(Run.laid(skin)).equals("美白嫩肤\n"), 15000));
        Run.tapLaidRow(skin, 0);
        Activity list = Run.follow(spread);
        assertEquals(5, list.getIntent().getIntExtra("id", 0));
        RecyclerView articles = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> articles.getAdapter().getItemCount() == 1, 15000));
        Run.tapLaidRow(articles, 0);
        assertEquals(3, startedId(list));
    }

    @Test
    public void k2_encyclopediaListFromMallSection() {
        Activity main = tab(R.id.rb_0);
        RecyclerView sections = Run.mallSections(main);
        assertTrue(Run.until(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7, 15000));
        // Row 5 of the mall's seven sections is the encyclopedia. It opens a list whose ids extra
        // is "1,2,3", and that list shows three articles with the empty view hidden.
        Run.tapLaidRow(sections, 5);
        Activity list = Run.follow(main);
        assertEquals("1,2,3", list.getIntent().getStringExtra("ids"));
        assertTrue(Run.texts(list).contains("美丽百科文章"));
        RecyclerView articles = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> articles.getAdapter().getItemCount() == 3, 15000));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        Run.tapLaidRow(articles, 1);
        assertEquals(2, startedId(list));
    }

    @Test
    public void k3_encyclopediaEntrySectionsQuestionsGoods() {
        Activity list = Run.start(BeautyCyclopediaActivity.class,
                new Intent(App.getInstance(), BeautyCyclopediaActivity.class).putExtra("ids", "1,2,3"));
        RecyclerView articles = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> articles.getAdapter().getItemCount() == 3, 15000));
        Run.tapLaidRow(articles, 0);
        Activity info = Run.follow(list);
        RecyclerView goods = info.findViewById(R.id.rv_goods);
        // All four lists are waited on because they get their adapters when the entry's data
        // arrives, and the texts below are read only after that.
        assertTrue(Run.until(() -> goods.getAdapter() != null && info.<RecyclerView>findViewById(R.id.rv_shuhou).getAdapter() != null
                && info.<RecyclerView>findViewById(R.id.rv_changjian_wenti).getAdapter() != null
                && info.<RecyclerView>findViewById(R.id.rv_fuza).getAdapter() != null, 15000));
        assertEquals("项目简介\n通过手术形成上睑皱襞。\n", Run.texts(Run.laid(info.findViewById(R.id.rv_gaikuang))));
        assertEquals("适应人群\n单眼皮、内双者。\n", Run.texts(Run.laid(info.findViewById(R.id.rv_xiangmu_dangan))));
        assertEquals("手术方式\n切开法或埋线法。\n", Run.texts(Run.laid(info.findViewById(R.id.rv_caozuo_dangan))));
        assertTrue(Run.texts(Run.laid(info.findViewById(R.id.rv_shuqian))).startsWith("术前准备"));
        assertTrue(Run.texts(Run.laid(info.findViewById(R.id.rv_shuhou))).startsWith("术后护理"));
        assertTrue(Run.texts(Run.laid(info.findViewById(R.id.rv_changjian_wenti))).contains("双眼皮手术疼吗？\n局部麻醉下进行，基本无痛。"));
        // lit counts the selected entries in a rating list: 5, 3 and 4 here.
        assertEquals(5, lit(info, R.id.rv_guanzhu));
        assertEquals(3, lit(info, R.id.rv_fuza));
        assertEquals(4, lit(info, R.id.rv_anquan));

        RecyclerView tabs = info.findViewById(R.id.rv_item);
        assertEquals("项目概览\n效果展示\n项目档案\n操作档案\n常见问题\n术前必读\n术后护理\n相关产品\n", Run.texts(Run.laid(tabs)));
        // Tab 4 is the questions section.
        Run.tapLaidRow(tabs, 4);
        // The page scrolls to the questions section, which starts where the section above it ends.
        assertEquals(info.findViewById(R.id.rv_caozuo_dangan).getBottom(), info.findViewById(R.id.scrollView).getScrollY());
        assertTrue(Run.texts(Run.laid(goods)).contains("韩式双眼皮"));
        Run.tapLaidRow(goods, 0);
        // Tapping a related goods row starts the goods page with goods id 1.
        assertEquals(".activity.GoodsInfoActivity", Run.nextStarted(info));
        assertEquals(1, startedId(info));
    }

    @Test
    public void k4_commonArticlesAndOneArticle() {
        Activity main = tab(R.id.rb_0);
        RecyclerView sections = Run.mallSections(main);
        assertTrue(Run.until(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7, 15000));
        // Row 6 of the mall's sections is the common articles list.
        Run.tapLaidRow(sections, 6);
        Activity list = Run.follow(main);
        RecyclerView articles = list.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> articles.getAdapter().getItemCount() == 2, 15000));
        Run.tapLaidRow(articles, 0);
        Activity article = Run.follow(list);
        assertTrue(Run.until(() -> Run.texts(article).contains("夏季护肤小贴士"), 15000));
        assertTrue(Run.texts(article).contains("发布时间:"));
        RecyclerView pics = article.findViewById(R.id.rv_content);
        assertEquals(2, pics.getAdapter().getItemCount());
        // In the article, the first content row does not start an activity, while the second opens
        // the goods page for id 4.
        Run.tapLaidRow(pics, 0);
        assertNull(Run.nextStarted(article));
        Run.tapLaidRow(pics, 1);
        assertEquals(".activity.GoodsInfoActivity", Run.nextStarted(article));
        assertEquals(4, startedId(article));
    }

    @Test
    public void k5_aboutUs() {
        Run.login();
        Activity set = Run.start(SetActivity.class);
        set.findViewById(R.id.tv_about).performClick();
        Activity about = Run.follow(set);
        assertTrue(about instanceof ArticleInfoActivity);
        // About us opens in the article screen, whose title is filled in from the server.
        assertTrue(Run.until(() -> ((TextView) about.findViewById(R.id.tv_middle)).getText().toString().equals("关于我们"), 15000));
        assertEquals(1, about.<RecyclerView>findViewById(R.id.rv_content).getAdapter().getItemCount());
    }

    @Test
    public void k6_doctorAdviceBeforeAndAfter() {
        Activity main = tab(R.id.rb_2);
        main.findViewById(R.id.tv_shuqianshuhou).performClick();
        Activity entrust = Run.follow(main);
        RecyclerView before = fragmentList(entrust, 0, R.id.rv_list);
        assertTrue(Run.until(() -> before.getAdapter().getItemCount() == 1, 15000));
        Run.tapLaidRow(before, 0);
        // A before-surgery row opens the encyclopedia entry with id 3.
        assertEquals(".activity.BeautyCyclopediaInfoActivity", Run.nextStarted(entrust));
        assertEquals(3, startedId(entrust));

        // Tapping the later tab moves the pager to page 1. Loading that list marks message 3 as
        // read on the server, so is_read becomes 1.
        entrust.findViewById(R.id.tv_later).performClick();
        assertEquals(1, ((ViewPager) entrust.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView after = fragmentList(entrust, 1, R.id.rv_message);
        assertTrue(Run.until(() -> Run.texts(Run.laid(after)).contains("术后注意事项"), 15000));
        assertEquals(1, Run.server.db.find("messages", "m_id", 3).get("is_read").getAsInt());
        Run.tapLaidRow(after, 0);
        Activity message = Run.follow(entrust);
        assertTrue(Run.texts(message).contains("术后一周内避免日晒，注意补水保湿。"));
    }

    @Test
    public void physicianInfoShowsItsData() {
        // The physician page is opened without any extras, and its counts and text are checked.
        Activity a = Run.start(PhysicianInfoActivity.class);
        assertTrue(Run.texts(a).contains("医师详情"));
        RecyclerView items = a.findViewById(R.id.rv_be_good_item);
        assertEquals(8, items.getAdapter().getItemCount());
        assertEquals(10, a.<RecyclerView>findViewById(R.id.rv_goods).getAdapter().getItemCount());
        assertTrue(Run.texts(a).contains("面部填充0"));
    }

    /** Logs user 1 in and opens MainActivity on the tab of that radio button. */
    private Activity tab(int radio) {
        Run.login();
        Activity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(radio)).performClick();
        // The tab's fragment loads on selection; the settle gives it time before the caller reads
        // its views.
        Run.settle(300);
        return main;
    }

    /** The list with that id in the host's index-th pager fragment. */
    private static RecyclerView fragmentList(Activity host, int index, int id) {
        // Fragments are taken in the order the fragment manager lists them, and index 0 is taken
        // to be the pager's first page.
        Fragment f = ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(id);
    }

    private static int startedId(Activity from) {
        // Peeking leaves the intent in the queue. The value is -1 when the intent has no id extra,
        // and the call fails on a null intent if nothing was started.
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i.getIntExtra("id", -1);
    }

    @SuppressWarnings("unchecked")
    private static int lit(Activity a, int id) {
        int n = 0;
        // Counts the entries whose isSelect is true in the adapter's data.
        for (SelectBean b : (List<SelectBean>) ((BaseQuickAdapter<SelectBean, ?>) a.<RecyclerView>findViewById(id).getAdapter()).getData()) if (b.isSelect()) n++;
        return n;
    }
}
