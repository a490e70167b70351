/*
 * Feeds a banner with group-buy goods, one page per GoodsBean. Each page shows a rounded image
 * loaded by Picasso, the goods name, the minimum price, and the maximum price struck through.
 * onCreateHolder builds the holders and onBindView fills them; image taps go to an
 * OnItemClickListener set with setOnItemClickListener.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SpellBannerAdapter extends BannerAdapter<BeautyBuyBean.DataBean.ActivityBean.GoodsBean, SpellBannerAdapter.BannerViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    public SpellBannerAdapter(Context context, List<BeautyBuyBean.DataBean.ActivityBean.GoodsBean> datas) {
        //设置数据
        super(datas);
        this.context = context;
    }

    //布局
    @Override
    public SpellBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout root's own layout params, so full-size params
        // are set explicitly to make the page fill the banner.
        View view = LayoutInflater.from(context).inflate(R.layout.item_beauty_buy_spell, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    //数据绑定
    @Override
    public void onBindView(SpellBannerAdapter.BannerViewHolder holder, final BeautyBuyBean.DataBean.ActivityBean.GoodsBean data, final int position, int size) {
        Picasso.with(context).load(ImgPathUtil.getFullUrl(data.getPic1()))
                .into(holder.imageView);
        holder.imageView.setCornerRadius(5);
        // The listener is read at tap time, so setting it after binding still works; the reported
        // position is the one passed to this bind call.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        holder.tv_name.setText(data.getGoods_name());
        // The current price is shown as the bare number, while the old price below gets a ¥
        // prefix.
        holder.tv_price.setText(String.valueOf(data.getMin_price()));
        holder.tv_price_old.setText("¥" + data.getMax_price());
        // OR-ing in the strike-through flag keeps whatever paint flags the text view already had.
        holder.tv_price_old.setPaintFlags(holder.tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }


    //供外部设置方法
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView tv_name;
        TextView tv_price;
        TextView tv_price_old;
        public BannerViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price_old = itemView.findViewById(R.id.tv_price_old);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
