/*
 * Binds article pictures into a list, loading each by its full URL and sizing the image view to
 * the picture's aspect ratio at full screen width. The layout's own height is saved on the view
 * the first time it is bound, so reused views can return to it for pictures without a known width.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ArticleInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleInfoImgAdapter extends BaseQuickAdapter<ArticleInfoBean.DataBean.PicsBean, BaseViewHolder> {

    public ArticleInfoImgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoBean.DataBean.PicsBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(iv_img);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
        // The tag keeps the height from the layout; later binds of the recycled view never
        // overwrite it.
        if (iv_img.getTag(R.id.iv_img) == null) {
            iv_img.setTag(R.id.iv_img, layoutParams.height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        if (item.getWidth() != 0) {
            // Multiplying before dividing keeps integer precision: 1080 * 800 / 600 = 1440.
            layoutParams.height = screenWidth * item.getHeight() / item.getWidth();
        } else {
            // A zero width would divide by zero, so the saved original height is used instead.
            layoutParams.height = (Integer) iv_img.getTag(R.id.iv_img);
        }
        iv_img.setLayoutParams(layoutParams);
    }

}
