/*
 * Shows goods detail pictures at the full screen width, scaling each item's height to keep its own
 * width-to-height ratio. An item whose width is zero falls back to the height the layout had when
 * it was inflated. That original height is remembered in a tag on each view.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralGoodsInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;

import java.util.List;

public class IntegralGoodsInfoImgAdapter extends BaseQuickAdapter<IntegralGoodsInfoBean.DataBean.PicDetailBean,BaseViewHolder>{
    public IntegralGoodsInfoImgAdapter(int layoutResId, List<IntegralGoodsInfoBean.DataBean.PicDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGoodsInfoBean.DataBean.PicDetailBean item) {
        ImageView imgCourseImage=helper.getView(R.id.iv_img);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(imgCourseImage);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)imgCourseImage.getLayoutParams();
        // The first bind of a view stores its inflated height; recycled views keep it, so the
        // fallback restores that height and not one scaled for an earlier item.
        if (imgCourseImage.getTag(R.id.iv_img)==null){
            imgCourseImage.setTag(R.id.iv_img,linearParams.height);
        }
        int height=ScreenUtil.getScreenWidth(mContext);
        // A zero width would divide by zero, so that case uses the stored height instead.
        if (item.getWidth()!=0){
            // Multiplies before dividing to keep integer precision; for example, 1080 * 1000 / 750
            // = 1440 px for a 750x1000 picture.
            linearParams.height=height*item.getHeight()/item.getWidth();
        }else {
            linearParams.height=(Integer) imgCourseImage.getTag(R.id.iv_img);
        }
        imgCourseImage.setLayoutParams(linearParams);

    }
}
