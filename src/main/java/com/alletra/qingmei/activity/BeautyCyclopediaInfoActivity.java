/*
 * Shows one beauty-item article as a long scrolling page, with a horizontal strip of eight section
 * tabs above it. `initData` builds the tabs and then starts four presenter requests by `id`; each
 * callback (`showInfo`, `showGoods`, `showQuestion`, `showContent`) fills only its own views, so
 * the callbacks can arrive in any order. Tapping a tab scrolls the page through `changeViewShow`,
 * and scrolling the page highlights a tab through `showItem`. Both methods map tab index to the
 * bottom edge of the view above that section, so the label order in `initItem` must stay aligned
 * with both of them.
 */
package com.alletra.qingmei.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.BeautyContentAdapter;
import com.alletra.qingmei.adapter.BeautyCyclopediaInfoTypeAdapter;
import com.alletra.qingmei.adapter.BeautyGoodsAdapter;
import com.alletra.qingmei.adapter.BeautyWentiAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.SelectAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BeautyContentBean;
import com.alletra.qingmei.bean.BeautyGoodsBean;
import com.alletra.qingmei.bean.BeautyInfoBean;
import com.alletra.qingmei.bean.BeautyQuestionBean;
import com.alletra.qingmei.bean.ItemStrBean;
import com.alletra.qingmei.bean.SelectBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBeautyCyclopediaInfoVIew;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BeautyCyclopediaInfoActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IBeautyCyclopediaInfoVIew {

    private RecyclerView rv_item;
    private List<ItemStrBean> itemStrBeans;
    private BeautyCyclopediaInfoTypeAdapter itemAdapter;
    private RecyclerView rv_gaikuang, rv_goods, rv_guanzhu, rv_fuza, rv_anquan, rv_changjian_wenti, rv_shuqian, rv_shuhou,rv_xiangmu_dangan,rv_caozuo_dangan;
    private NestedScrollView scrollView;
    private CarouselViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private LinearLayout ll_indicator;
    private RelativeLayout rel_banner;

    @Override
    protected void initView() {
        rel_banner = bindView(R.id.rel_banner);
        ((TextView) bindView(R.id.tv_middle)).setText("美丽百科详情");
        scrollView = bindView(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                showItem(scrollY);
            }
        });

        rv_item = bindView(R.id.rv_item);

        rv_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_gaikuang = bindView(R.id.rv_gaikuang);
        rv_gaikuang.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on the inner lists so that the outer `NestedScrollView`
        // moves them as part of one page.
        rv_gaikuang.setNestedScrollingEnabled(false);

        viewPager = bindView(R.id.viewPager);
        ll_indicator = bindView(R.id.ll_indicator);

        rv_xiangmu_dangan = bindView(R.id.rv_xiangmu_dangan);
        rv_xiangmu_dangan.setNestedScrollingEnabled(false);
        rv_xiangmu_dangan.setLayoutManager(new LinearLayoutManager(this));
        rv_caozuo_dangan = bindView(R.id.rv_caozuo_dangan);
        rv_caozuo_dangan.setLayoutManager(new LinearLayoutManager(this));
        rv_caozuo_dangan.setNestedScrollingEnabled(false);
        rv_changjian_wenti = bindView(R.id.rv_changjian_wenti);
        rv_changjian_wenti.setNestedScrollingEnabled(false);
        rv_changjian_wenti.setLayoutManager(new LinearLayoutManager(this));
        rv_shuqian = bindView(R.id.rv_shuqian);
        rv_shuqian.setNestedScrollingEnabled(false);
        rv_shuqian.setLayoutManager(new LinearLayoutManager(this));
        rv_shuhou = bindView(R.id.rv_shuhou);
        rv_shuhou.setNestedScrollingEnabled(false);
        rv_shuhou.setLayoutManager(new LinearLayoutManager(this));
        rv_goods = bindView(R.id.rv_goods);
        rv_goods.setNestedScrollingEnabled(false);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));

        rv_guanzhu = bindView(R.id.rv_guanzhu);
        rv_guanzhu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_guanzhu.setNestedScrollingEnabled(false);
        rv_fuza = bindView(R.id.rv_fuza);
        rv_fuza.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_fuza.setNestedScrollingEnabled(false);
        rv_anquan = bindView(R.id.rv_anquan);
        rv_anquan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_anquan.setNestedScrollingEnabled(false);

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_beauty_cyclopedia_info;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no `id` extra is present, and that 0 is still sent in all four
        // requests.
        int id = getIntent().getIntExtra("id", 0);
        // Must run before any scroll event, because `showItem` reads `itemStrBeans` and
        // `itemAdapter`.
        initItem();

        PersonPresenter presenter = new PersonPresenter(this, this, new PersonModel());
        presenter.getBeautyInfo(id);
        presenter.getBeautyGoods(id);
        presenter.getBeautyWD(id);
        presenter.getBeautyContent(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel runs only while the activity is in the foreground and is paused again in
        // `onPause`.
        viewPager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.pause();
    }

    private void initItem() {
        itemStrBeans = new ArrayList<>();
        // Index order is the contract used by `changeViewShow` and `showItem`, and only the first
        // tab starts selected.
        itemStrBeans.add(new ItemStrBean("项目概览", true));
        itemStrBeans.add(new ItemStrBean("效果展示", false));
        itemStrBeans.add(new ItemStrBean("项目档案", false));
        itemStrBeans.add(new ItemStrBean("操作档案", false));
        itemStrBeans.add(new ItemStrBean("常见问题", false));
        itemStrBeans.add(new ItemStrBean("术前必读", false));
        itemStrBeans.add(new ItemStrBean("术后护理", false));
        itemStrBeans.add(new ItemStrBean("相关产品", false));

        itemAdapter = new BeautyCyclopediaInfoTypeAdapter(R.layout.item_beauty_cyclopedia_info_type, itemStrBeans);
        itemAdapter.setOnItemClickListener(this);
        rv_item.setAdapter(itemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tab strip is handled here, because the goods list installs its own listener in
        // `showGoods`.
        if (adapter == itemAdapter) {
            // Keeps exactly one tab selected.
            for (int i = 0; i < itemStrBeans.size(); i++)
                itemStrBeans.get(i).setSel(i == position);
            itemAdapter.notifyDataSetChanged();

            // With eight tabs, positions 2 to 5 are centred, 0 and 1 scroll the strip to its
            // start, and 6 and 7 scroll it to its end.
            if (position > 1 && position < itemStrBeans.size() - 2) {
                moveToCenter(view);
            } else if (position >= 0 && position < 2) {
                rv_item.smoothScrollToPosition(0);
            } else {
                rv_item.smoothScrollToPosition(itemStrBeans.size() - 1);
            }

            changeViewShow(position);
            return;
        }
    }

    // 移动选中的项到屏幕中心
    private void moveToCenter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);// location中的位置即为View的左上角相对与当前屏幕的坐标
        int left = location[0];// 此处即为获取到的左位置, Y即为top
        int width = view.getWidth();// 获取宽度

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        int center = screenWidth / 2;// 获取中心位置
        //根据中心位置，View左偏移计算出RecyclerView需要滑动到的位置（不一定能滑到中心，边界位置还是会靠边） 正数向左滑动 负数向右滑动
        int length = left - center + width / 2;
        rv_item.smoothScrollBy(length, 0);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showContent(List<BeautyContentBean.DataBean> data) {
        // 概况 档案
        List<BeautyContentBean.DataBean> gaikuang = new ArrayList<>();
        List<BeautyContentBean.DataBean> xiangmu = new ArrayList<>();
        List<BeautyContentBean.DataBean> caozuo = new ArrayList<>();
        List<BeautyContentBean.DataBean> shuqian = new ArrayList<>();
        List<BeautyContentBean.DataBean> shuhou = new ArrayList<>();
        // Types 1 to 5 go to the five content sections, and any other type is dropped. Each call
        // builds fresh adapters rather than adding to earlier ones.
        for (int i = 0; i < data.size(); i++) {
            BeautyContentBean.DataBean dataBean = data.get(i);
            if (dataBean.getType() == 1)
                gaikuang.add(dataBean);
            if (dataBean.getType() == 2)
                xiangmu.add(dataBean);
            if (dataBean.getType() == 3)
                caozuo.add(dataBean);
            if (dataBean.getType() == 4)
                shuqian.add(dataBean);
            if (dataBean.getType() == 5)
                shuhou.add(dataBean);
        }

        rv_gaikuang.setAdapter(new BeautyContentAdapter(R.layout.item_beauty_gaikuang, gaikuang));
        rv_xiangmu_dangan.setAdapter(new BeautyContentAdapter(R.layout.item_beauty_gaikuang, xiangmu));
        rv_caozuo_dangan.setAdapter(new BeautyContentAdapter(R.layout.item_beauty_gaikuang, caozuo));
        rv_shuqian.setAdapter(new BeautyContentAdapter(R.layout.item_beauty_gaikuang, shuqian));
        rv_shuhou.setAdapter(new BeautyContentAdapter(R.layout.item_beauty_gaikuang, shuhou));
    }

    @Override
    public void showQuestion(List<BeautyQuestionBean.DataBean> data) {
        rv_changjian_wenti.setAdapter(new BeautyWentiAdapter(R.layout.item_beauty_cjwt, data));
    }

    @Override
    public void showGoods(List<BeautyGoodsBean.DataBean> data) {
        BeautyGoodsAdapter goodsAdapter = new BeautyGoodsAdapter(R.layout.item_good, data);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // `position` indexes the `data` list that this listener captured, which is the
                // same list the adapter shows.
                bundle.putInt("id", data.get(position).getG_id());
                openActivity(GoodsInfoActivity.class, bundle);
            }
        });
        rv_goods.setAdapter(goodsAdapter);
    }

    @Override
    public void showInfo(BeautyInfoBean.DataBean data) {
        List<BeautyInfoBean.DataBean.PicIntroBean> pic_intro = data.getPic_intro();
        // The banner is built only when pictures exist; otherwise the pager keeps no adapter and
        // the banner keeps its layout height.
        if (pic_intro != null && pic_intro.size() > 0) {
            List<String> list = new ArrayList<>();
            for (BeautyInfoBean.DataBean.PicIntroBean picIntroBean : pic_intro)
                list.add(picIntroBean.getPic());
            ImagePageFirstAdapter adapter = new ImagePageFirstAdapter(this, list, viewPager, this);
            viewPager.setAdapter(adapter);
            // Keeps every picture page alive off-screen, not only the neighbours.
            viewPager.setOffscreenPageLimit(list.size());
            // The indicator is created once and only resized on later calls.
            if (viewPagerIndicator == null) {
                viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager,
                        ll_indicator, adapter.getRealDataCount());
            } else {
                viewPagerIndicator.setSize(adapter.getRealDataCount());
            }
            viewPager.addOnPageChangeListener(viewPagerIndicator);

            ViewGroup.LayoutParams layoutParams = rel_banner.getLayoutParams();
            // Height is 175/345 of the screen width minus 30 dp, using integer division. Example:
            // a width of 1080 with 30 dp equal to 90 px gives 990 × 175 / 345 = 502.
            layoutParams.height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30.0F, this)) * 175 / 345;
            rel_banner.setLayoutParams(layoutParams);
        }

        if (data.getArticle() != null) {
            List<SelectBean> gz = new ArrayList<>();
            List<SelectBean> fz = new ArrayList<>();
            List<SelectBean> aq = new ArrayList<>();
            // Each row always has five stars, and star i is filled when the rating is greater than
            // i. Example: a rating of 3 fills stars 0, 1 and 2.
            for (int i = 0; i < 5; i++) {
                SelectBean gzBean = new SelectBean();
                gzBean.setSelect(data.getArticle().getAttention_star() > i);
                gz.add(gzBean);
                SelectBean fzBean = new SelectBean();
                fzBean.setSelect(data.getArticle().getComplex_star() > i);
                fz.add(fzBean);
                SelectBean aqBean = new SelectBean();
                aqBean.setSelect(data.getArticle().getSafe_star() > i);
                aq.add(aqBean);
            }
            rv_guanzhu.setAdapter(new SelectAdapter(R.layout.item_select_small, gz));
            rv_fuza.setAdapter(new SelectAdapter(R.layout.item_select_small, fz));
            rv_anquan.setAdapter(new SelectAdapter(R.layout.item_select_small, aq));
        }
    }

    private void changeViewShow(int pos) {
        // Each case jumps, without animation, to the bottom edge of the view just above that
        // section. Positions outside 0 to 7 do nothing.
        switch (pos) {
            case 0:// 项目概览
                scrollView.scrollTo(0, 0);
                break;
            case 1:// 效果展示
                scrollView.scrollTo(0, rv_gaikuang.getBottom());
                break;
            case 2:// 项目档案
                scrollView.scrollTo(0, viewPager.getBottom());
                break;
            case 3:// 操作档案
                scrollView.scrollTo(0, rv_xiangmu_dangan.getBottom());
                break;
            case 4:// 常见问题
                scrollView.scrollTo(0, rv_caozuo_dangan.getBottom());
                break;
            case 5:// 术前必读
                scrollView.scrollTo(0, rv_changjian_wenti.getBottom());
                break;
            case 6:// 术后护理
                scrollView.scrollTo(0, rv_shuqian.getBottom());
                break;
            case 7:// 相关产品
                scrollView.scrollTo(0, rv_shuhou.getBottom());
                break;
        }
    }


    private void showItem(int scrollY) {
        // Example: a `scrollY` at or past `rv_caozuo_dangan.getBottom()` but below
        // `rv_changjian_wenti.getBottom()` gives 4.
        int pos = 0;
        // Tested from the deepest section upward, so the first match is the lowest section the
        // scroll has reached. A section counts as reached at its exact edge.
        if (scrollY >= rv_shuhou.getBottom()) {//相关产品
            pos = 7;
        } else if (scrollY >= rv_shuqian.getBottom()) {//术后护理
            pos = 6;
        } else if (scrollY >= rv_changjian_wenti.getBottom()) {//术前必读
            pos = 5;
        } else if (scrollY >= rv_caozuo_dangan.getBottom()) {//常见问题
            pos = 4;
        } else if (scrollY >= rv_xiangmu_dangan.getBottom()) {//操作档案
            pos = 3;
        } else if (scrollY >= viewPager.getBottom()) {//项目档案
            pos = 2;
        } else if (scrollY >= rv_gaikuang.getBottom()) {//效果展示
            pos = 1;
        } else {//项目概览
            pos = 0;
        }

        // Only brings the tab into view within the strip; unlike a tap, it does not centre it.
        rv_item.scrollToPosition(pos);

        for (int i = 0; i < itemStrBeans.size(); i++) {
            ItemStrBean itemStrBean = itemStrBeans.get(i);
            itemStrBean.setSel(i == pos);
        }
        // Rebinds the whole strip on every scroll change, even when `pos` is unchanged.
        itemAdapter.notifyDataSetChanged();
    }
}
