/*
 * Feeds image URLs to the banner. Each URL is turned into a full address by ImgPathUtil.getFullUrl
 * and loaded by Glide into the holder's ImageView. Taps go to an optional listener.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alletra.qingmei.utils.ImgPathUtil;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner of image URLs; a tap reports the real (unlooped) position.
 */
public class ImageBannerAdapter extends BannerImageAdapter<String> {
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ImageBannerAdapter(Context context, List<String> urls) {
        super(urls);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, final int position, int size) {
        // Center-cropped, so every image fills its holder whatever its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ImgPathUtil.getFullUrl(data)).into(holder.imageView);
        // The tap reports the position passed into onBindView. The listener is looked up at tap
        // time, so it may be set after binding.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
