/*
 * Bottom dialog for choosing product specs before buying. A RecyclerView lists the spec data
 * through GoodsSpecAdapter. Item taps reach SpecSelClick with group and item positions, and the
 * buy button reaches GoodsBuyClick. The price shown is changed only by setGoodsInfo or setPrice,
 * so callers update it after a selection.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsSpecAdapter;
import com.alletra.qingmei.bean.GoodsSpecBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecSelDialog extends Dialog implements View.OnClickListener, GoodsSpecAdapter.OnItemClickListenre {
    private Context context;

    private ImageView iv_icon;
    private TextView tv_name, tv_price;
    private RecyclerView rv_spec;

    private GoodsSpecAdapter goodsSpecAdapter;
    /**
     * Created once in initView and passed to the adapter; setData changes its contents instead of
     * replacing it.
     */
    private List<GoodsSpecBean.DataBean> specs;

    private SpecSelClick specSelClick;
    private GoodsBuyClick goodsBuyClick;

    public GoodsSpecSelDialog(Context context) {
        this(context, R.style.dialogNoBg);
    }

    public GoodsSpecSelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_spec, null);
        setContentView(view);
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(mLayoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_buy).setOnClickListener(this);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        rv_spec = view.findViewById(R.id.rv_spec);
        rv_spec.setNestedScrollingEnabled(false);
        rv_spec.setLayoutManager(new LinearLayoutManager(context));

        // The list and adapter are built here, so setData is usable as soon as the dialog is
        // constructed.
        specs = new ArrayList<>();
        goodsSpecAdapter = new GoodsSpecAdapter(context, specs);
        goodsSpecAdapter.setOnItemClickListener(this);
        rv_spec.setAdapter(goodsSpecAdapter);
    }

    /**
     * Clears and refills the same list instance the adapter received, then tells the adapter to
     * redraw everything; a null argument throws after the list is already cleared.
     */
    public void setData(List<GoodsSpecBean.DataBean> data) {
        specs.clear();
        specs.addAll(data);
        goodsSpecAdapter.notifyDataSetChanged();
    }

    public void setGoodsInfo(String url, String name, double price) {
        Picasso.with(context)
                .load(ImgPathUtil.getFullUrl(url))
                .into(iv_icon);
        tv_name.setText(name);
        // Concatenating a double gives "¥12.5" for 12.5 but "¥10.0" for 10.
        tv_price.setText("¥" + price);
    }

    /**
     * Only the price text changes; name and image stay as set by setGoodsInfo.
     */
    public void setPrice(double price) {
        tv_price.setText("¥" + price);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Buy notifies the listener but leaves the dialog open.
            case R.id.tv_buy:
                if (goodsBuyClick != null)
                    goodsBuyClick.goodsBuy();
                break;

            // The close icon and the cancel button both land here and dismiss.
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(int groupPosition, int itemPosition) {
        if (specSelClick != null) {
            specSelClick.specSel(groupPosition, itemPosition);
        }
    }

    public void setSpecSelClick(SpecSelClick specSelClick) {
        this.specSelClick = specSelClick;
    }

    public void setGoodsBuyClick(GoodsBuyClick goodsBuyClick) {
        this.goodsBuyClick = goodsBuyClick;
    }

    public interface SpecSelClick {
        void specSel(int parent, int children);
    }

    public interface GoodsBuyClick {
        void goodsBuy();
    }
}
