/*
 * Shows a product's detail images as a vertical list, with nested scrolling off. The page does not
 * load the images itself: the owner passes them in through setData, which replaces whatever was
 * shown before.
 */
package com.alletra.qingmei.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsInfoImgAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.GoodsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFragment extends BaseFM {
    private RecyclerView rv_img;
    //商品详情图片List
    private List<GoodsInfoBean.DataBean.PicDetailBean> imgs;
    //商品详情图片Adapter
    private GoodsInfoImgAdapter goodsInfoImgAdapter;

    @Override
    protected void initView(View view) {
        rv_img = bindView(view, R.id.rv_img);
        rv_img.setNestedScrollingEnabled(false);
        rv_img.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_info;
    }


    @Override
    protected void initData() {
        imgs = new ArrayList<>();
        goodsInfoImgAdapter = new GoodsInfoImgAdapter(R.layout.item_goods_info_img, imgs);
        rv_img.setAdapter(goodsInfoImgAdapter);
    }

    /**
     * Must be called after initData, which creates the list and adapter. The list is cleared and
     * refilled in place, so the adapter's reference stays valid.
     */
    public void setData(List<GoodsInfoBean.DataBean.PicDetailBean> picDetailBeans) {
        imgs.clear();
        imgs.addAll(picDetailBeans);
        goodsInfoImgAdapter.notifyDataSetChanged();
    }
}
