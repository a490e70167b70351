/*
 * Binds each prize record: its name, its icon loaded with Glide, the formatted create_at time, and
 * the quantity prefixed with x. The tv_go label is shown only for types 2 and 4. It reads 去使用 when
 * status is 0 and 已使用 for any other status.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.LuckRecordBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class LuckRecordAdapter extends BaseQuickAdapter<LuckRecordBean.DataBean, BaseViewHolder> {

    public LuckRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckRecordBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getPrize_name());
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(ImgPathUtil.getFullUrl(item.getPrize_pic()))).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));
        helper.setText(R.id.tv_num, "x" + item.getNum());
        // setGone uses GONE, so for other types the label takes no space.
        helper.setGone(R.id.tv_go, item.getType()==2||item.getType()==4);
        helper.setText(R.id.tv_go, item.getStatus()==0?"去使用":"已使用");
    }
}
