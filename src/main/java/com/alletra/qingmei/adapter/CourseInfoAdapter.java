package com.alletra.qingmei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CourseInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseInfoAdapter extends
        BaseQuickAdapter<CourseInfoBean.DataBean.PicDetailBean, BaseViewHolder> {

    public CourseInfoAdapter(int layoutResId, @Nullable List<CourseInfoBean.DataBean.PicDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseInfoBean.DataBean.PicDetailBean item) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic()))
                .into(imageView);

        // The cast assumes iv_icon sits directly in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (imageView.getTag(R.id.iv_icon) == null) {
            imageView.setTag(R.id.iv_icon, layoutParams.height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // This scales the height so the image fills the screen width at its own aspect ratio. For
        // example, screen 1080, width 750 and height 1500 give 2160, with the result truncated. A
        // zero width keeps the layout's own height.
        if (item.getWidth() != 0) {
            layoutParams.height = (screenWidth * item.getHeight()) / item.getWidth();
        } else {
            layoutParams.height = (Integer) imageView.getTag(R.id.iv_icon);
        }
        imageView.setLayoutParams(layoutParams);
    }
}
