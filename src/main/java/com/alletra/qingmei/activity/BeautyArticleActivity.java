/*
 * Lists the articles matching the ids extra, fetched once through PersonPresenter's
 * getBeautyArticle and appended to the adapter's list in showList. Tapping a row opens
 * ArticleInfoActivity with that article's ac_id as the id extra.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.BeautyArticleAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BeautyArticeBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBeautyArticleView;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 美化前后 文章列表
 */
public class BeautyArticleActivity extends BaseUI implements View.OnClickListener, IBeautyArticleView, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_list;

    private List<BeautyArticeBean.DataBean> list;
    private BeautyArticleAdapter beautyArticleAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_beauty_article;
    }

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("文章列表");
        rv_list = bindView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        bindView(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {

        list = new ArrayList<>();
        beautyArticleAdapter = new BeautyArticleAdapter(R.layout.item_surgery_before, list);
        beautyArticleAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(beautyArticleAdapter);

        // Passed to the presenter unchanged; getStringExtra gives null when the extra is absent.
        String ids = getIntent().getStringExtra("ids");

        PersonPresenter personPresenter = new PersonPresenter(this, this, new PersonModel());
        personPresenter.getBeautyArticle(ids);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<BeautyArticeBean.DataBean> list) {
        // Appends to the list object the adapter was built with, so this one redraw shows the
        // results.
        this.list.addAll(list);
        beautyArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // ArticleInfoActivity reads this id extra with 0 as its default.
        bundle.putInt("id", list.get(position).getAc_id());
        openActivity(ArticleInfoActivity.class, bundle);
    }
}
