/*
 * Binds chapter entries into list rows, showing a running number, title, teacher and duration, an
 * optional background image, and selection styling. Each bind sets every view state it touches,
 * because a recycled row otherwise keeps the previous chapter's image, colors and visibility. The
 * selection flag drives the row background, every text color and the checkbox icon together, and
 * clicks on the checkbox go to the adapter's child-click listener.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ChapterBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseChapterAdapter extends
        BaseQuickAdapter<ChapterBean.DataBean, BaseViewHolder> {

    public CourseChapterAdapter(int layoutResId, @Nullable List<ChapterBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChapterBean.DataBean item) {

        // The number comes from the layout position, not from the data, so the first row shows 1,
        // and numbers shift when rows are inserted or removed.
        holder.setText(R.id.tv_num, String.valueOf((holder.getLayoutPosition() + 1)));
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_name, item.getTeacher());
        holder.setText(R.id.tv_time, StringUtil.toTimeTwo(item.getTime_long()));

        // 标题
        if (!StringUtil.isEmpty(item.getTitle())) {
            // With this holder, setGone takes true to show the view, so the title appears only
            // when it is not empty.
            holder.setGone(R.id.tv_title, true);
        } else {
            holder.setGone(R.id.tv_title, false);
        }

        // 图片
        if (!StringUtil.isEmpty(item.getPic())) {
            Picasso.with(mContext)
                    .load(ImgPathUtil.getFullUrl(item.getPic()))
                    .into((ImageView) holder.getView(R.id.iv_bg));
        } else {
            // Cancelling the pending load first stops an image requested for an earlier chapter
            // from landing in this recycled view after it was cleared.
            Picasso.with(mContext).cancelRequest((ImageView) holder.getView(R.id.iv_bg));
            ((ImageView) holder.getView(R.id.iv_bg)).setImageDrawable(null);
        }

        if (item.isSel()) {
            holder.setBackgroundColor(R.id.lin_item, ColorUtil.getResourceColor(mContext, R.color.cyan));
        } else {
            holder.setBackgroundColor(R.id.lin_item, ColorUtil.getResourceColor(mContext, R.color.chapter_bg));
        }

        holder.setTextColor(R.id.tv_num, item.isSel() ?
                ColorUtil.getResourceColor(mContext, R.color.white) :
                ColorUtil.getResourceColor(mContext, R.color.text_grey)
        );
        holder.setTextColor(R.id.tv_title, item.isSel() ?
                ColorUtil.getResourceColor(mContext, R.color.white) :
                ColorUtil.getResourceColor(mContext, R.color.text_grey)
        );
        holder.setTextColor(R.id.tv_name, item.isSel() ?
                ColorUtil.getResourceColor(mContext, R.color.white) :
                ColorUtil.getResourceColor(mContext, R.color.text_grey)
        );
        holder.setTextColor(R.id.tv_time, item.isSel() ?
                ColorUtil.getResourceColor(mContext, R.color.white) :
                ColorUtil.getResourceColor(mContext, R.color.text_grey)
        );

        // 选择
        holder.addOnClickListener(R.id.iv_buy);
        ImageView ivBuy = holder.getView(R.id.iv_buy);
        // The checkbox shows only for unbought, paid chapters in edit mode. For example, has_buy
        // 0, price 500 and edit on give VISIBLE, while has_buy 1 or price 0 gives GONE.
        int visible = (item.getHas_buy() != 1 && item.getPrice() != 0 && item.isEdit()) ? View.VISIBLE : View.GONE;
        ivBuy.setVisibility(visible);
        ivBuy.setImageResource(item.isSel() ? R.mipmap.check : R.mipmap.uncheck);
    }
}
