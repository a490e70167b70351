/*
 * Shows product specification groups, one row per group with its name and a flow layout of option
 * chips. Binding a row clears the flow layout and inflates one chip per option, choosing the cyan
 * or grey layout from the option's check flag. A chip click reports the group position and the
 * option index to the registered listener. The adapter never changes check flags itself, so a
 * chip's look updates only when its row is bound again, for example after setData.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsSpecBean;
import com.alletra.qingmei.views.FlowLayout;

import java.util.List;

public class GoodsSpecAdapter extends RecyclerView.Adapter<GoodsSpecAdapter.MyViewHolder> {

    private Context context;
    private List<GoodsSpecBean.DataBean> goodsSpecBeans;
    private GoodsSpecAdapter.OnItemClickListenre onItemClickListener;

    public GoodsSpecAdapter(Context context, List<GoodsSpecBean.DataBean> list) {
        this.context = context;
        this.goodsSpecBeans = list;
    }

    @Override
    public GoodsSpecAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodsSpecAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_spec, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GoodsSpecAdapter.MyViewHolder myViewHolder, final int i) {

        myViewHolder.tv_name.setText(goodsSpecBeans.get(i).getName());

        // Rows are recycled, so without clearing first, the chips of every group bound to this row
        // would pile up.
        myViewHolder.flowLayout.deleteAllView();
        initGoodType(goodsSpecBeans.get(i).getItems(), myViewHolder.flowLayout, i);
    }

    @Override
    public int getItemCount() {
        return goodsSpecBeans.size();
    }

    /**
     * 商品属性
     */
    private void initGoodType(List<GoodsSpecBean.DataBean.ItemsBean> defaultStart,
                              final FlowLayout flowLayout, final int onePositon) {

        for (int i = 0; i < defaultStart.size(); i++) {
            GoodsSpecBean.DataBean.ItemsBean typeBean = defaultStart.get(i);
            TextView rb = null;
            if (typeBean.isCheck()) {
                rb = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_spec_item_cyan_circle, flowLayout, false);
            } else {
                rb = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_spec_item_grey, flowLayout, false);
            }
            rb.setEnabled(true);
            rb.setText(typeBean.getName());

            // The loop index is copied into a final local so that each click listener keeps its
            // own option index. For example, with options A, B and C, clicking B reports the group
            // position and 1.
            final int id = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that happen before a listener is set are dropped.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(onePositon, id);
                    }
                }
            });
            flowLayout.addView(rb);
        }
    }

    public List<GoodsSpecBean.DataBean> getData() {

        // This returns the stored list itself, so edits to it show only after the adapter is
        // notified.
        return goodsSpecBeans;
    }

    public void setData(List<GoodsSpecBean.DataBean> list) {
        // The new list replaces the old reference and every row is bound again, which refreshes
        // the chip styles and the group positions captured by the click listeners.
        this.goodsSpecBeans = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        FlowLayout flowLayout;

        public MyViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            flowLayout = view.findViewById(R.id.fl_layout);

        }

    }

    public interface OnItemClickListenre {
        void onItemClick(int onePostion, int twoPostion);
    }

    public void setOnItemClickListener(OnItemClickListenre onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
