/*
 * Shows product lists in a ViewPager, one page per product category, with a horizontal row of
 * category chips kept in sync with the pager. When started with id 0 and a non-empty "ids" string
 * it shows a single list for those ids and loads no categories. Otherwise BeautyBuyPresenter loads
 * the categories, and showGoodsType builds one GoodsListFragment per category filtered by
 * goodsName. It then opens the page whose gc_id equals id. Tapping a chip and swiping a page both
 * update the same select flags.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsTypeItemAdapter;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.fragment.GoodsListFragment;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IGoodsListView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */

public class GoodsListActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IGoodsListView, ViewPager.OnPageChangeListener {

    private RecyclerView rv_item;
    private ViewPager view_pager;

    /**
     * Category list shared by the chip adapter, the pager pages and the selection handlers; it is
     * only created in category mode.
     */
    private List<GoodsTypeBean.DataBean> goodsTypes;

    private int id;
    /**
     * Name filter passed to every category fragment; it is read from the intent only in category
     * mode.
     */
    private String goodsName="";
    private GoodsTypeItemAdapter goodsTypeItemAdapter;

    @Override
    protected void initView() {
        view_pager = bindView(R.id.view_pager);
        view_pager.addOnPageChangeListener(this);
        ((TextView) bindView(R.id.tv_middle)).setText("商品列表");

        rv_item = bindView(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        String ids=getIntent().getStringExtra("ids");
        // Single-list mode: no category request is made, so the chip row and goodsTypes stay
        // unset.
        if (id==0&&!StringUtil.isEmpty(ids)){
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new GoodsListFragment(ids));
            view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        }else {
            goodsName=getIntent().getStringExtra("goodsName");
            goodsTypes = new ArrayList<>();
            goodsTypeItemAdapter = new GoodsTypeItemAdapter(R.layout.item_goods_type_item, goodsTypes);
            goodsTypeItemAdapter.setOnItemClickListener(this);
            rv_item.setAdapter(goodsTypeItemAdapter);

            //获取商品分类
            BeautyBuyPresenter beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
            // Categories arrive asynchronously in showGoodsType.
            beautyBuyPresenter.getBeautyBuyType(0);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_goods_list;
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
        // Marks exactly the tapped chip as selected, then moves the pager to the same index; pages
        // and chips share indexes because both come from goodsTypes.
        for (int i = 0; i < goodsTypes.size(); i++) {
            if (i==position)
                goodsTypes.get(i).setSelect(true);
            else
                goodsTypes.get(i).setSelect(false);
        }
        goodsTypeItemAdapter.notifyDataSetChanged();
        view_pager.setCurrentItem(position);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<GoodsListBean.DataBean> list, int page) {
    }

    @Override
    public void showGoodsType(List<GoodsTypeBean.DataBean> goodsTypes) {
        List<Fragment> fragments = new ArrayList<>();
        int currentType = 0;
        // Appends into the list the chip adapter already holds, so notifyDataSetChanged below
        // makes the chips appear.
        this.goodsTypes.addAll(goodsTypes);
        for (int i = 0; i < this.goodsTypes.size(); i++) {
            fragments.add(new GoodsListFragment(this.goodsTypes.get(i).getGc_id(),goodsName));

            // A chip is selected only when its gc_id equals the requested id. If none matches,
            // page 0 is shown and no chip is marked.
            this.goodsTypes.get(i).setSelect(this.goodsTypes.get(i).getGc_id() == id);
            if (this.goodsTypes.get(i).getGc_id() == id)
                currentType = i;
        }
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // Opens the requested category; the chip row is scrolled so its chip is visible.
        view_pager.setCurrentItem(currentType);
        goodsTypeItemAdapter.notifyDataSetChanged();
        rv_item.scrollToPosition(currentType);
    }

    @Override
    public void showMsg(String msg, int code) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the chip selection equal to the current page, whether the change came from a swipe
        // or from setCurrentItem.
        for (int i = 0; i < goodsTypes.size(); i++) {
            if (i==position)
                goodsTypes.get(i).setSelect(true);
            else
                goodsTypes.get(i).setSelect(false);
        }
        goodsTypeItemAdapter.notifyDataSetChanged();
        rv_item.scrollToPosition(position);

        // Away from both ends, the row is scrolled two chips ahead in the direction of travel.
        // With 10 chips, moving from page 3 to 5 scrolls to min(7, 9)=7, while moving from 6 to 5
        // scrolls to 3. Pages 0, 1 and 9 just scroll to the page itself.
        if (position>=2 && position<=goodsTypes.size()-2){
            rv_item.scrollToPosition(nextPosition > position ? position - 2 : Math.min(position + 2, goodsTypes.size() - 1));
        }else {
            rv_item.scrollToPosition(position);
        }
        // Remembers this page as the previous one for the next direction check.
        nextPosition = position;
    }
    /**
     * Index of the last selected page, 0 at start; compared with the new page to tell forward from
     * backward swipes.
     */
    private int nextPosition;
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
