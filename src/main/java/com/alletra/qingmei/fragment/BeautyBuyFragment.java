/*
 * Builds a shopping home screen with a banner carousel, a category pager, a list of mixed
 * promotion sections, and a two-column goods grid that supports pull-to-refresh and load-more.
 * initView binds and sizes the views, and initData creates the presenters and fires the first
 * requests. The presenters answer through showList, showGoodsType and showBanner, and showMsg
 * reports failures. The grid's adapter, goodsListBeans, the category list types and the page
 * counter currentPage are shared between these callbacks and the click handlers. onResume reloads
 * banners and may start a browsing-task countdown, onPause stops it, and a finished countdown
 * reports the task so that taskEnd can record the day and show the points earned.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.ActionGoodsActivity;
import com.alletra.qingmei.activity.BeautyArticleActivity;
import com.alletra.qingmei.activity.BeautyCyclopediaActivity;
import com.alletra.qingmei.activity.CourseActivity;
import com.alletra.qingmei.activity.CourseInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.GoodsListActivity;
import com.alletra.qingmei.activity.SearchActivity;
import com.alletra.qingmei.adapter.BeautyBuyAdapter;
import com.alletra.qingmei.adapter.BeautyItemPagerAdapter;
import com.alletra.qingmei.adapter.GoodsListAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.TaskModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.TaskPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IBeautyBuyView;
import com.alletra.qingmei.mvp.view.ITaskView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.ScrollViewCustom;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.carousel.ViewPagerIndicatorCyan;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 美购页面
 */
public class BeautyBuyFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener,
        IBeautyBuyView, IBannerView, View.OnClickListener, View.OnTouchListener, ScrollViewCustom.OnScrollStopListner,
        OnRefreshLoadMoreListener, TimeUtil.TimeMesListener, ITaskView {

    /**
     * Section list; showList gives it a fresh adapter on every call.
     */
    private RecyclerView           rv_list;
    private SmartRefreshLayout     refresh;
    private RecyclerView           rv_goods;
    private CarouselViewPager      viewpager; // 轮播图
    private LinearLayout           ll_indicator; // 轮播图指示器
    private CarouselViewPager      viewpager_item; // 轮播图
    private LinearLayout           ll_indicator_item; // 轮播图指示器
    private BeautyBuyPresenter     beautyBuyPresenter; // p层实例对象
    private BannerPresenter        bannerPresenter; // p层实例对象
    /**
     * Categories from the server plus one appended course entry; click handlers index it by pager
     * position, and clicks on type 4 sections rewrite each entry's select flag.
     */
    private List<GoodsTypeBean.DataBean>       types;
    /**
     * Backing list for goodsListAdapter; a refresh clears it and load-more appends to it, so it
     * must stay the same instance.
     */
    private List<GoodsListBean.DataBean> goodsListBeans;
    private GoodsListAdapter goodsListAdapter;

    private ViewPagerIndicator viewPagerIndicator;
    private ViewPagerIndicatorCyan viewPagerIndicatorCyan;

    private TextView      tv_time;
    private TimeUtil      timeUtil;
    /**
     * Gate set only through setStart; while false, startTaskTime does nothing and a finished
     * countdown is not reported.
     */
    private boolean       isStart  = false;
    private MsgDialog     msgDialog;
    /**
     * Banner data from the latest showBanner; onClick indexes it by the tapped view's tag, so it
     * is null until the first banner response.
     */
    private List<BannerBean.DataBean> bannerLists;

    @Override
    protected void initView(View view) {
        tv_time = bindView(view, R.id.tv_time);
        View v_stateBar = bindView(view, R.id.v_stateBar);
        // Sizes the spacer to the status bar height so the content below starts under the system
        // bar.
        ViewGroup.LayoutParams layoutParams = v_stateBar.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        v_stateBar.setLayoutParams(layoutParams);

        RelativeLayout rel_banner = bindView(view, R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams1 = rel_banner.getLayoutParams();
        // Keeps a 390:131 ratio on the screen width minus 16dp; multiplying before dividing
        // truncates only once, e.g. 1080px wide at density 3: (1080 - 48) * 131 / 390 = 346px.
        layoutParams1.height = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(16, getContext())) * 131 / 390;
        rel_banner.setLayoutParams(layoutParams1);

        viewpager_item = bindView(view, R.id.viewpager_item);
        ll_indicator_item = bindView(view, R.id.ll_indicator_item);

        viewpager = bindView(view, R.id.viewpager);
        ll_indicator = bindView(view, R.id.ll_indicator);
        rv_list = bindView(view, R.id.rv_list);
        // Nested scrolling is off so these lists do not consume scroll gestures and the
        // surrounding container scrolls as one page.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

        rv_goods = bindView(view, R.id.rv_goods);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The goods grid uses a plain two-column GridLayoutManager with nested scrolling turned
        // off as well.
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_goods.setNestedScrollingEnabled(false);

        bindView(view, R.id.iv_search).setOnClickListener(this);

        refresh = bindView(view, R.id.refresh);
        // This fragment handles both gestures: onRefresh reloads page 1 and onLoadMore requests
        // the next page.
        refresh.setOnRefreshLoadMoreListener(this);
    }


    @Override
    protected void initData() {
        types = new ArrayList<>();
        goodsListBeans = new ArrayList<>();
        // The adapter wraps goodsListBeans directly, so showList only mutates that list and calls
        // notifyDataSetChanged.
        goodsListAdapter = new GoodsListAdapter(R.layout.item_good,goodsListBeans);
        goodsListAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(goodsListAdapter);
        beautyBuyPresenter = new BeautyBuyPresenter(getContext(), this, new BeautyBuyModel());
        // Three requests go out in turn, and their answers arrive through showList(List),
        // showList(List, int) and showGoodsType.
        beautyBuyPresenter.getBeautyBuy();
        // 商品列表的数据
        beautyBuyPresenter.getGoodsList(0, "", "", currentPage, 0);
        // 商品分类的数据
        beautyBuyPresenter.getBeautyBuyType(1);

        // Only created here; the banners themselves are requested from onResume.
        bannerPresenter = new BannerPresenter(getContext(), new BannerModel(), this);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_beauty_buy;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewpager.resume();
        if (bannerPresenter != null) {
            // Banners are fetched again on every resume, and each response replaces the carousel
            // adapter through showBanner.
            bannerPresenter.getBanner(2);
        }
        startTaskTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewpager.pause();
        stopTaskTime();
    }

    public void startTaskTime() {
        // Returns unless the views are bound and setStart(true) was called; the next line then
        // also requires a logged-in user.
        if (tv_time == null || !isStart) return;
        if (isStart && !UserManager.getInstance().isLogin()) return;
        String time = UserManager.getInstance().getMallTaskTime();
        // taskEnd stores the completion time in milliseconds as a string; if that time is today,
        // the task is already done and no countdown is shown.
        if (!StringUtil.isEmpty(time) && StringUtil.isToday(Long.valueOf(time))) return;
        tv_time.setVisibility(View.VISIBLE);
        if (timeUtil == null) timeUtil = new TimeUtil();
        // The countdown's progress comes back through timeStartListener, timeMesListener and
        // timeFinishListener, which update tv_time.
        timeUtil.excuse(1000, 15 * 1000, this);
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void stopTaskTime() {
        // Tears down the running countdown but keeps the instance, so a later startTaskTime calls
        // excuse on the same object again.
        if (timeUtil != null) timeUtil.onDestory();
        if (tv_time != null) tv_time.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the goods grid is handled here; the position indexes goodsListBeans, the same list
        // the adapter displays.
        if (goodsListAdapter == adapter) {
            Bundle bundle = new Bundle();
            GoodsListBean.DataBean listBean = goodsListBeans.get(position);
            bundle.putInt("id", listBean.getG_id());
            goTo(GoodsInfoActivity.class, bundle);
        }
    }


    @Override
    public void showMsg(String data) {
        ToastUtil.showToast(getContext(), data);
    }

    @Override
    public void taskEnd(int score) {
        // Saving the current time marks the task as done for today, which startTaskTime checks
        // before showing the countdown again.
        UserManager.getInstance().saveMallTaskTime(String.valueOf(Calendar.getInstance().getTime().getTime()));
        if (msgDialog == null) {
            msgDialog = new MsgDialog(getActivity());
        }
        // The timestamp is saved whatever the score, but the dialog appears only for a non-zero
        // score.
        if (score != 0) {
            msgDialog.setOneBtn();
            msgDialog.setHint("逛美丽购任务完成，获得" + score + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> imgUrls, List<String> lists) {
        this.bannerLists = imgUrls;
        ImagePageFirstAdapter adapter = new ImagePageFirstAdapter(getActivity(), lists, viewpager,this);
        viewpager.setAdapter(adapter);
        // Sets the offscreen limit to the banner count, so every banner page stays alive.
        viewpager.setOffscreenPageLimit(lists.size());
        // The indicator is created and registered as a page listener once; later banner loads only
        // resize it, which avoids stacking listeners.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewpager, ll_indicator, adapter
                    .getRealDataCount());
            viewpager.addOnPageChangeListener(viewPagerIndicator);
        } else {
            viewPagerIndicator.setSize(adapter.getRealDataCount());
        }
    }

    @Override
    public void showGoodsType(List<GoodsTypeBean.DataBean> data) {
        types.clear();
        types.addAll(data);
        // The appended course entry has only a name; the click handler recognizes it by that name
        // and opens CourseActivity instead of a goods list.
        GoodsTypeBean.DataBean data1 = new GoodsTypeBean.DataBean();
        data1.setName(getString(R.string.goods_type_course));
        types.add(data1);
        BeautyItemPagerAdapter adapter = new BeautyItemPagerAdapter(getActivity(), types, viewpager_item);
        adapter.setOnItemClickListener(new BeautyItemPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                GoodsTypeBean.DataBean dataBean = types.get(index);
                if (getString(R.string.goods_type_course).equals(dataBean.getName())) {
                    goTo(CourseActivity.class);
                } else {
                    // 分类点击跳转到商品列表
                    Bundle args = new Bundle();
                    args.putInt("id",dataBean.getGc_id());
                    goTo(GoodsListActivity.class,args);
                }
            }
        });
        viewpager_item.setAdapter(adapter);
        // With more than 10 categories the pager keeps 2 offscreen pages and gets a page
        // indicator; otherwise it keeps 1 and has no indicator.
        viewpager_item.setOffscreenPageLimit(types.size() > 10 ? 2 : 1);
        if (types.size() > 10 ) {
            if (viewPagerIndicatorCyan == null) {
                viewPagerIndicatorCyan = new ViewPagerIndicatorCyan(App.getInstance(), viewpager, ll_indicator_item, adapter
                        .getRealDataCount());
            }
            viewpager_item.addOnPageChangeListener(viewPagerIndicatorCyan);
        }

    }

    @Override
    public void showList(List<BeautyBuyBean.DataBean> data) {
        // A new adapter is made per response, and the click callbacks below close over this data
        // list rather than a field.
        BeautyBuyAdapter beautyBuyAdapter = new BeautyBuyAdapter(R.layout.item_beauty_buy, data);
        beautyBuyAdapter.setOnChildItemClick(new BeautyBuyAdapter.OnChildItemClick() {
            @Override
            public void onChildClick(int index, int subIndex, int imgIndex) {
                BeautyBuyBean.DataBean dataBean = data.get(index);
                Bundle bundle = new Bundle();
                switch (dataBean.getType()) {
                    case 1:
                    case 2:
                        // Child items are indexed as rows of three, so row 1, image 2 gives 1 * 3
                        // + 2 = 5, the sixth goods; types 1 and 2 read the activity's goods, types
                        // 3 and 4 read the section's own goods.
                        int position = subIndex * 3 + imgIndex;
                        bundle.putInt("id",dataBean.getActivity().getGoods().get(position).getG_id());
                        goTo(GoodsInfoActivity.class,bundle);
                        break;
                    case 3:
                    case 4:
                        int position1 = subIndex * 3 + imgIndex;
                        bundle.putInt("id",dataBean.getGoods().get(position1).getG_id());
                        goTo(GoodsInfoActivity.class,bundle);
                        break;
                    case 5:
                        // Course sections index their courses by image index alone.
                        BeautyBuyBean.DataBean.CoursesBean coursesBean = dataBean.getCourses().get(imgIndex);
                        bundle.putInt("id",coursesBean.getC_id());
                        goTo(CourseInfoActivity.class,bundle);
                        break;
                }
            }
        });

        beautyBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeautyBuyBean.DataBean dataBean = data.get(position);
                Bundle bundle = new Bundle();
                // Routes a section tap by type: 6 goes to the encyclopedia and 7 to articles with
                // the ids string, 4 to a goods list, 5 to courses, and 1 or 2 to activity goods.
                if (dataBean.getType() == 6){
                    bundle.putString("ids",dataBean.getIds());
                    goTo(BeautyCyclopediaActivity.class,bundle);
                }else if (dataBean.getType() == 4){
                    GoodsTypeBean typeBean = new GoodsTypeBean();
                    for (int i = 0; i < types.size(); i++) {
                        // For type 4, ids is parsed as an integer category id, and every entry,
                        // including the appended course entry, gets its select flag set to whether
                        // its gc_id matches.
                        if (types.get(i).getGc_id() == Integer.valueOf(dataBean.getIds())){
                            types.get(i).setSelect(true);
                        } else {
                            types.get(i).setSelect(false);
                        }
                    }
                    // The whole category list goes along as a serializable GoodsTypeBean, together
                    // with the chosen id.
                    typeBean.setData(types);
                    bundle.putInt("id",Integer.valueOf(dataBean.getIds()));
                    bundle.putSerializable("goodsTypeBean",typeBean);
                    goTo(GoodsListActivity.class,bundle);
                }else if (dataBean.getType() == 7){
                    bundle.putString("ids",dataBean.getIds());
                    goTo(BeautyArticleActivity.class,bundle);
                }else if (dataBean.getType() == 5){
                    goTo(CourseActivity.class);
                }else if (dataBean.getType() == 1 ||
                        dataBean.getType() == 2){
                    // Opens the activity only when it has at least one goods item; type 1 passes
                    // as_id and type 2 passes ag_id.
                    if (dataBean.getActivity()!=null && dataBean.getActivity().getGoods() != null && dataBean.getActivity().getGoods().size()>0) {
                        if (dataBean.getType() == 1) {
                            bundle.putInt("id", dataBean.getActivity().getAs_id());
                        } else {
                            bundle.putInt("id", dataBean.getActivity().getAg_id());
                        }
                        bundle.putInt("type", dataBean.getType());
                        bundle.putString("titleStr", dataBean.getTitle());
                        goTo(ActionGoodsActivity.class, bundle);
                    }
                }
            }
        });
        rv_list.setAdapter(beautyBuyAdapter);
    }


    @Override
    public void showList(List<GoodsListBean.DataBean> data,int key) {
        // Key 0 is the refresh path, which ends the refresh and replaces the grid; any other key
        // ends load-more and appends.
        if (key == 0){
            refresh.finishRefresh();
            goodsListBeans.clear();
        }else {
            refresh.finishLoadMore();
        }
        goodsListBeans.addAll(data);
        goodsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg, int key) {
        // A failed load-more decrements currentPage, so a retry asks for the same page again; e.g.
        // page 2 goes to 3 in onLoadMore, fails and returns to 2, and the next pull requests 3
        // once more.
        if (key == 0){
            refresh.finishRefresh();
        }else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(getContext(),msg);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_image:
                // The tapped banner view carries its index into bannerLists as an int tag.
                int position = (int) view.getTag();
                BannerBean.DataBean dataBean = bannerLists.get(position);
                BannerUtil.bannerItemClick(this,dataBean);
                break;
            case R.id.iv_search:
                goTo(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onScrollStoped() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; showMsg with a non-zero key rolls it back if
        // the request fails.
        currentPage++;
        beautyBuyPresenter.getGoodsList(0, "", "", currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with key 0, so showList clears the grid before adding the
        // results.
        currentPage = 1;
        beautyBuyPresenter.getGoodsList(0, "", "", currentPage, 0);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }



    @Override
    public void onScrollToLeftEdge() {

    }

    @Override
    public void onScrollToMiddle() {

    }

    @Override
    public void onScrollToRightEdge() {

    }

    @Override
    public void timeMesListener(long totalTime, long onceTime, long finishTime) {
        // Milliseconds are shown as whole seconds through integer division, e.g. 14500 gives "14
        // 秒".
        tv_time.setText(onceTime / 1000 + " 秒");
    }

    @Override
    public void timeStartListener(long totalTime) {
        tv_time.setText(totalTime / 1000 + " 秒");

    }

    @Override
    public void timeFinishListener() {
        // Hides the countdown, then reports the task only while isStart still holds; the result
        // comes back through taskEnd.
        tv_time.setVisibility(View.GONE);
        if (!isStart) return;
        new TaskPresenter(getActivity(),this, new TaskModel()).taskEnd("day_stroll_shop");
    }

}
