/*
 * Shows recommendation images in a RecyclerView that seems endless. getItemCount reports
 * Integer.MAX_VALUE, and each bind maps its adapter position back into the data list with a
 * modulo. Tiles are a third of the screen width less 80 dp. Taps pass the wrapped data index to an
 * optional OnItemClickListener.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HomeRecommendBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.MyViewHolder> {
    private Context context;
    private List<HomeRecommendBean.DataBean> dataBeans;

    public HomeRecommendAdapter(Context context, List<HomeRecommendBean.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public HomeRecommendAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent, false);
        return new HomeRecommendAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The modulo wraps the position. For example, with 4 beans, position 9 binds bean 1. An
        // empty list never gets here because the count is then 0.
        final HomeRecommendBean.DataBean bean = dataBeans.get(position % dataBeans.size());
        Glide.with(context).load(ImgPathUtil.getFullUrl(bean.getPic1())).into(holder.iv_icon);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener receives the data index rather than the adapter position, so
                    // callers can index dataBeans directly.
                    onItemClickListener.onItemClick(position % dataBeans.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // endless scrolling: positions wrap around the data list
        return dataBeans.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            // Corner radius and width are set once per holder rather than per bind, since neither
            // depends on the item.
            iv_icon.setCornerRadius(5);
            ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
            // For example, a 1080 px screen at 3x density gives (1080 - 240) / 3 = 280 px per
            // tile.
            params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(80f, context)) /3;
            iv_icon.setLayoutParams(params);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
