/*
 * Lists the coupons passed in as a Serializable "coupons" extra. The tapped coupon goes back to
 * the caller as the "coupon" extra with RESULT_OK. The back button finishes without setting a
 * result.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CouponSelAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.OrderCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponSelActivity extends BaseUI implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener
{
    private RecyclerView rv_coupon;
    private List<OrderCouponBean.DataBean> couponBeans;
    private CouponSelAdapter couponAdapter;

    @Override
    protected void initView()
    {
        ((TextView) bindView(R.id.tv_middle)).setText("选择优惠券");
        rv_coupon = bindView(R.id.rv_list);
        rv_coupon.setLayoutManager(new LinearLayoutManager(this));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // When the extra is absent, no adapter is attached and couponBeans stays null. The list
        // then shows nothing and no item click can reach onItemClick.
        OrderCouponBean orderCouponBean = (OrderCouponBean) getIntent().getSerializableExtra("coupons");
        if (orderCouponBean != null)
        {
            couponBeans = new ArrayList<>();
            couponAdapter = new CouponSelAdapter(R.layout.item_coupon, couponBeans);
            couponAdapter.setOnItemClickListener(this);
            rv_coupon.setAdapter(couponAdapter);
            // The adapter was built on couponBeans, so items added after construction appear once
            // notifyDataSetChanged runs.
            couponBeans.addAll(orderCouponBean.getData());
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int setLayout()
    {
        return R.layout.activity_coupon_sel;
    }

    @Override
    public void onClick(View view)
    {
        // ib_back is the only view registered with this listener, so every click here means back.
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        Intent intent = new Intent();
        // position indexes couponBeans directly, which matches the adapter rows because the
        // adapter shows this same list.
        intent.putExtra("coupon", couponBeans.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
