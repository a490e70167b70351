/*
 * Shows a physician detail screen whose lists are built in code, not loaded. Eight specialty
 * entries form one list that backs both a 4-column grid and a horizontal strip. Ten default goods
 * items fill a 2-column grid. Because both specialty adapters wrap the same list, a tap on the
 * strip moves the shared selection flag and both views redraw to match.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsListAdapter;
import com.alletra.qingmei.adapter.PhysicianBeGoodInfoAdapter;
import com.alletra.qingmei.adapter.PhysicianBeGoodItemAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.PhysicianInfoBeGoodInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生详情
 */
public class PhysicianInfoActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_be_good_info;
    private RecyclerView rv_be_good_item;
    private RecyclerView rv_goods;

    /**
     * The one list that backs both specialty adapters. Each entry carries the selection flag that
     * the two views display.
     */
    private List<PhysicianInfoBeGoodInfoBean> infoBeans;
    private PhysicianBeGoodInfoAdapter physicianBeGoodInfoAdapter;
    private PhysicianBeGoodItemAdapter physicianBeGoodItemAdapter;
    private List<GoodsListBean.DataBean> goodsListBeans;
    private GoodsListAdapter goodsListAdapter;


    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("医师详情");

        rv_be_good_info = bindView(R.id.rv_be_good_info);
        // With nested scrolling off, this grid does not scroll on its own and moves with the
        // enclosing scrolling layout, like the goods grid.
        rv_be_good_info.setNestedScrollingEnabled(false);
        rv_be_good_info.setLayoutManager(new GridLayoutManager(this, 4));

        rv_be_good_item = bindView(R.id.rv_be_good_item);
        rv_be_good_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        rv_goods = bindView(R.id.rv_goods);
        rv_goods.setNestedScrollingEnabled(false);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        bindView(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        infoBeans = new ArrayList<>();
        // Builds entries 面部填充0 to 面部填充7 and marks only the first as selected, so exactly one entry
        // is selected at start.
        for (int i = 0; i < 8; i++) {
            PhysicianInfoBeGoodInfoBean physicianInfoBeGoodInfoBean = new PhysicianInfoBeGoodInfoBean("面部填充" + i);
            physicianInfoBeGoodInfoBean.setSel(i == 0);
            infoBeans.add(physicianInfoBeGoodInfoBean);
        }
        physicianBeGoodInfoAdapter = new PhysicianBeGoodInfoAdapter(R.layout.item_physician_be_good_info, infoBeans);
        rv_be_good_info.setAdapter(physicianBeGoodInfoAdapter);

        // Uses the same item layout and the same list as the grid adapter.
        physicianBeGoodItemAdapter = new PhysicianBeGoodItemAdapter(R.layout.item_physician_be_good_info, infoBeans);
        physicianBeGoodItemAdapter.setOnItemClickListener(this);
        rv_be_good_item.setAdapter(physicianBeGoodItemAdapter);

        goodsListBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten new DataBean objects, so the goods grid shows ten items holding default field
            // values.
            goodsListBeans.add(new GoodsListBean.DataBean());
        }
        goodsListAdapter = new GoodsListAdapter(R.layout.item_collect, goodsListBeans);
        // This handler is shared with the horizontal list. onItemClick only changes the
        // selection for taps on the horizontal list.
        goodsListAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(goodsListAdapter);


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_physician_info;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that arrive from the goods adapter return here without any change.
        if (adapter != physicianBeGoodItemAdapter) {
            return;
        }
        // Every flag except the tapped position is cleared. For example, tapping position 3 leaves
        // only entry 3 selected in both views.
        for (int i = 0; i < infoBeans.size(); i++) {
            infoBeans.get(i).setSel(i == position);
        }
        // Both the horizontal list and the grid are refreshed.
        physicianBeGoodItemAdapter.notifyDataSetChanged();
        physicianBeGoodInfoAdapter.notifyDataSetChanged();
    }
}
