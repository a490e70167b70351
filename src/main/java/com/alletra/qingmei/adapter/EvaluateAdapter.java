/*
 * Binds product reviews into list rows: avatar, nickname, time and text, then a horizontal row of
 * star items and an optional three-column grid of review images. Both nested lists get a fresh
 * adapter on every bind, built from the current review. Their nested scrolling is turned off so
 * that they move with the outer list.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsEvaluateBean;
import com.alletra.qingmei.bean.SelectBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter extends
        BaseQuickAdapter<GoodsEvaluateBean.DataBean, BaseViewHolder> {

    public EvaluateAdapter(int layoutResId, @Nullable List<GoodsEvaluateBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsEvaluateBean.DataBean item) {

        // 头像
        Glide.with(mContext)
                .load(ImgPathUtil.getFullUrl(item.getAvatar()))
                .into((ImageView) holder.getView(R.id.iv_icon));
        // 名字
        holder.setText(R.id.tv_name, item.getNickname());
        // 时间
        holder.setText(R.id.tv_time,  StringUtil.getDateToString(item.getCreate_at()));
        // 内容
        holder.setText(R.id.tv_content,  item.getContent());

        // 分数
        RecyclerView rvScore = holder.getView(R.id.rv_score);
        rvScore.setNestedScrollingEnabled(false);
        rvScore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        List<SelectBean> selectOneBeans = new ArrayList<>();
        // One selected item is added per star, so goods_star 4 shows four filled stars, and 0 or a
        // negative count shows none.
        for (int i = 0; i < item.getGoods_star(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelect(true);
            selectOneBeans.add(selectBean);
        }
        SelectAdapter selectAdapter = new SelectAdapter(R.layout.item_select, selectOneBeans);
        rvScore.setAdapter(selectAdapter);

        ((RecyclerView) holder.getView(R.id.rv_img)).setAdapter(null);
        // The image grid is cleared before this check, so a recycled row whose review has no
        // pictures shows no images left over from an earlier review.
        if (!StringUtil.isEmpty(item.getPic())) {
            List<String> list = Arrays.asList(item.getPic().split(","));
            // split drops trailing empty strings, so a value such as "," yields an empty list and
            // the grid stays empty.
            if (list == null || list.size() == 0) {
                return;
            }
            // 图片
            RecyclerView rvImg = holder.getView(R.id.rv_img);
            rvImg.setNestedScrollingEnabled(false);
            rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));

            ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_community_image,list);
            rvImg.setAdapter(imageAdapter);
        }
    }
}
