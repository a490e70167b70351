/*
 * Feeds the course banner carousel. onCreateHolder inflates the item layout for each page.
 * onBindView loads the picture with rounded corners, sets the title, and forwards picture taps to
 * OnItemClickListener with the position the banner passes in. The listener can be set at any time,
 * because the click handler checks it only when tapped.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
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

/**
 * 美课banner
 */
public class CourseBannerAdapter extends BannerAdapter<BeautyBuyBean.DataBean.CoursesBean, CourseBannerAdapter.BannerViewHolder> {

    /**
     * Read inside the click handler at tap time, so setting it after binding still takes effect.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;

    public CourseBannerAdapter(Context context, List<BeautyBuyBean.DataBean.CoursesBean> datas) {
        super(datas);
        this.context = context;
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's layout params, so the next line sets them
        // explicitly to -1 for both width and height (match parent).
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_flow_course, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    //绑定ViewHolder
    @Override
    public void onBindView(BannerViewHolder holder, final BeautyBuyBean.DataBean.CoursesBean data, final int position, int size) {
        // The corner radius is set on the view after the load starts, so the rounded shape applies
        // whenever the image arrives.
        Picasso.with(context).load(ImgPathUtil.getFullUrl(data.getPic())).into(holder.imageView);
        holder.imageView.setCornerRadius(5);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position the banner library gave to onBindView, not the holder's
                    // adapter position.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.tv_name.setText(data.getTitle());
    }

    //自定义ViewHolder
    class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once in the constructor and reused on each bind.
         */
        RoundedImageView imageView;
        TextView tv_name;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * The single callback receives the banner position of the tapped picture.
     */
    public interface OnItemClickListener{
        /**
         * 点击事件
         * @param pos 轮播图位置
         */
        void onItemClick(int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
