/*
 * Shows selectable part images in a list, loading each picture by full URL and showing a check
 * overlay only on items whose selected flag is set.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PartInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BeautifySelAdapter extends BaseQuickAdapter<PartInfoBean.DataBean, BaseViewHolder> {

    public BeautifySelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartInfoBean.DataBean item) {


        ImageView iv_icon = helper.getView(R.id.iv_icon);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(iv_icon);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        // GONE rather than INVISIBLE, so recycled views clear the mark when their item is
        // unselected.
        iv_tag.setVisibility(item.isSelect()?View.VISIBLE:View.GONE);
        // Alpha 200 of 255 leaves the overlay background about 78 percent opaque.
        iv_tag.getBackground().setAlpha(200);


    }

}
