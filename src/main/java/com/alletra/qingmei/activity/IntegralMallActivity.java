/*
 * Builds the points mall home screen from three loads started in initData: the mall layout
 * (categories, sectioned lists and hot items) from getIntegralMall, a paged goods grid from
 * getIntegralGoodsList, and a top carousel from getBanner(3). Replies arrive through
 * showIntegralMall, showBanner, showList and showMsg. The goods grid pages with type 0 for a fresh
 * load that replaces items and type 1 for a load-more that appends; currentPage is rolled back
 * when a load-more fails. Tapping a category opens that category's goods list, and tapping goods,
 * section items or hot items opens the goods detail screen by c_id.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageBannerAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.IntegralGoodsAdapter;
import com.alletra.qingmei.adapter.IntegralMallListAdapter;
import com.alletra.qingmei.adapter.IntegralMallTypeAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.bean.IntrgralGoodsBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IIntegralMallView;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallActivity extends BaseUI implements View.OnClickListener, IIntegralMallView, BaseQuickAdapter.OnItemClickListener, IBannerView, OnRefreshLoadMoreListener {

    private CarouselViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private LinearLayout ll_indicator;

    private RecyclerView rv_item;
    private RecyclerView rv_list;
    private RecyclerView rv_goods;

    private MinePresenter minePresenter;
    private BannerPresenter bannerPresenter;

    /**
     * Filled by showIntegralMall and read by the click handlers to map a position to a category's
     * name and cc_id.
     */
    private List<IntegralMallBean.DataBean.CatBean> catBeans;
    private IntegralMallTypeAdapter integralMallTypeAdapter;

    /**
     * Kept from showBanner so onClick can turn a tapped page's position back into its banner
     * record; it is null until the banner reply arrives.
     */
    private List<BannerBean.DataBean> bannerLists;

    private Banner banner;

    /**
     * Sent with every goods-grid request; it stays 0 because no code here changes it.
     */
    private int goodsId = 0;

    /**
     * Shared with integralGoodsAdapter and changed in place by showList, which then notifies the
     * adapter.
     */
    private List<IntrgralGoodsBean.DataBean> goods;
    private IntegralGoodsAdapter integralGoodsAdapter;

    private SmartRefreshLayout refresh;

    @Override
    protected int setLayout() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initView() {
        RelativeLayout relImage = bindView(R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams = relImage.getLayoutParams();
        // Sizes the banner box to 13/35 of the screen width less 30dp. For example, a 1080px width
        // at 3x density gives (1080 - 90) * 13 / 35 = 367px after integer division.
        int height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30, this)) * 13 / 35;
        layoutParams.height = height;
        relImage.setLayoutParams(layoutParams);

        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);

        TextView tvMiddle = bindView(R.id.tv_middle);
        tvMiddle.setText("积分商城");
        bindView(R.id.ib_back).setOnClickListener(this);

        rv_item = bindView(R.id.rv_item);
        rv_item.setNestedScrollingEnabled(false);
        rv_item.setLayoutManager(new GridLayoutManager(this, 5));

        banner = bindView(R.id.banner);
        // Each gallery item is the screen width less 80dp, split three ways. For example, (1080 -
        // 240) / 3 = 280px, which is converted to dp before being passed with a value of 10.
        int bannerWidth = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(80, this)) / 3;
        banner.setBannerGalleryEffect(ScreenUtil.px2dip(this, bannerWidth), 10);

        rv_list = bindView(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        rv_goods = bindView(R.id.rv_goods);
        rv_goods.setNestedScrollingEnabled(false);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {
        catBeans = new ArrayList<>();
        integralMallTypeAdapter = new IntegralMallTypeAdapter(R.layout.item_integral_mall_type, catBeans);
        // The type adapter is not attached to rv_item until showIntegralMall has category data.
        integralMallTypeAdapter.setOnItemClickListener(this);

        goods = new ArrayList<>();
        integralGoodsAdapter = new IntegralGoodsAdapter(R.layout.item_good_integral, goods);
        integralGoodsAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(integralGoodsAdapter);

        minePresenter = new MinePresenter(this, new MineModel(), this);
        // Both requests go out together, and their replies may arrive in either order, since each
        // fills its own views.
        minePresenter.getIntegralMall();

        minePresenter.getIntegralGoodsList(goodsId, currentPage, 0);

        bannerPresenter = new BannerPresenter(this, new BannerModel(), this);
        bannerPresenter.getBanner(3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while the screen is hidden; onResume restarts it.
        viewPager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.resume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_image:
                // The tapped view's tag holds its position and is used to index bannerLists.
                int pos = (int) v.getTag();
                BannerBean.DataBean dataBean = bannerLists.get(pos);
                BannerUtil.bannerItemClick(this, dataBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> bannerList, List<String> list) {
        bannerLists = bannerList;
        ImagePageFirstAdapter imageAdapter = new ImagePageFirstAdapter(this, list, viewPager, this);
        viewPager.setAdapter(imageAdapter);
        viewPager.setOffscreenPageLimit(list.size());

        // The indicator is created on the first reply and only resized on later ones, using the
        // adapter's real data count.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator, imageAdapter.getRealDataCount());
        } else {
            viewPagerIndicator.setSize(imageAdapter.getRealDataCount());
        }
        viewPager.addOnPageChangeListener(viewPagerIndicator);
    }

    @Override
    public void showIntegralMall(IntegralMallBean.DataBean dataBean) {
        if (dataBean.getCat() != null) {
            // Categories are appended, not replaced, so the list grows if this reply arrives
            // again.
            catBeans.addAll(dataBean.getCat());
            rv_item.setAdapter(integralMallTypeAdapter);
        }

        if (dataBean.getTypecredit() != null) {
            IntegralMallListAdapter integralMallListAdapter = new IntegralMallListAdapter(R.layout.item_integral_mall_list, dataBean.getTypecredit());
            integralMallListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleStr", catBeans.get(position).getName());
                    bundle.putInt("id", catBeans.get(position).getCc_id());
                    openActivity(IntegralGoodsListActivity.class, bundle);
                }
            });
            integralMallListAdapter.setOnViewClick(new IntegralMallListAdapter.OnViewClick() {
                @Override
                public void onViewClick(int supPos, int pos) {
                    // supPos picks the section in typecredit, and pos picks the item within that
                    // section's creditLi.
                    IntegralMallBean.DataBean.TypecreditBean.CreditLiBean creditLiBean =
                            dataBean.getTypecredit().get(supPos).getCreditLi().get(pos);

                    Bundle bundle = new Bundle();
                    bundle.putInt("id", creditLiBean.getC_id());
                    openActivity(GoodsInfoIntegralActivity.class, bundle);
                }
            });
            rv_list.setAdapter(integralMallListAdapter);
        }

        if (dataBean.getCredit_hot() != null) {
            List<String> imgList = new ArrayList<>();
            for (IntegralMallBean.DataBean.CreditHotBean creditHotBean : dataBean.getCredit_hot()) {
                imgList.add(creditHotBean.getPic());
            }
            // When there are no hot items, the banner gets no adapter at all.
            if (imgList.size() > 0) {
                // a single image is duplicated so the gallery banner can scroll
                if (imgList.size() == 1) {
                    imgList.add(imgList.get(0));
                }
                ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(this, imgList);
                imageBannerAdapter.setOnItemClickListener(new ImageBannerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // With one hot item the banner shows it twice, so both positions map back
                        // to index 0. Otherwise pos indexes credit_hot directly; for example, two
                        // items give positions 0 and 1.
                        int p = dataBean.getCredit_hot().size() == 1 ? 0 : pos;
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", dataBean.getCredit_hot().get(p).getC_id());
                        openActivity(GoodsInfoIntegralActivity.class, bundle);
                    }
                });
                banner.setAdapter(imageBannerAdapter);
            }
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 1 is a failed load-more: it stops that spinner and undoes the page increment made
        // in onLoadMore. Any other type stops the refresh spinner.
        if (type == 1) {
            refresh.finishLoadMore();
            currentPage--;
        } else {
            refresh.finishRefresh();
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<IntrgralGoodsBean.DataBean> list, int type) {
        // Type 0 replaces the grid contents; type 1 appends the next page.
        if (type == 0) {
            goods.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        goods.addAll(list);
        integralGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One handler serves both adapters, so the source is found by identity. The goods grid
        // opens a detail screen; any other adapter is the category grid and opens that category's
        // goods list.
        if (integralGoodsAdapter == adapter) {
            IntrgralGoodsBean.DataBean goodBean = goods.get(position);

            Bundle bundle = new Bundle();
            bundle.putInt("id", goodBean.getC_id());
            openActivity(GoodsInfoIntegralActivity.class, bundle);
        } else {
            IntegralMallBean.DataBean.CatBean catBean = catBeans.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", catBean.getName());
            bundle.putInt("id", catBean.getCc_id());
            openActivity(IntegralGoodsListActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request and restored by showMsg if it fails.
        currentPage++;
        minePresenter.getIntegralGoodsList(goodsId, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page; the type 0 reply clears the old goods.
        currentPage = 1;
        minePresenter.getIntegralGoodsList(goodsId, currentPage, 0);
    }
}
