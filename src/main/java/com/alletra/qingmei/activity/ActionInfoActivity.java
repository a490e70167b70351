/*
 * Shows an activity's intro as a vertical list of images. initData reads the id extra and asks
 * BannerPresenter for the banner details. The presenter calls back showList with the entries, or
 * showMsg with a message, which is toasted. ImageAdapter is built on urls, so showList fills that
 * list and then notifies the adapter.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ActionInfoBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.view.IActionVIew;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionInfoActivity extends BaseUI implements View.OnClickListener, IActionVIew {
    private RecyclerView rv_img;
    private List<String> urls;
    private ImageAdapter imageAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_action_info;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("活动介绍");
        rv_img = bindView(R.id.rv_img);
        rv_img.setLayoutManager(new LinearLayoutManager(this));
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        urls = new ArrayList<>();
        imageAdapter = new ImageAdapter(R.layout.item_action,urls);
        rv_img.setAdapter(imageAdapter);
        BannerPresenter bannerPresenter = new BannerPresenter(this,new BannerModel(),this);
        int id = getIntent().getIntExtra("id", 0);
        // id defaults to 0 when the intent has no id extra, and that 0 is still sent to the
        // presenter.
        bannerPresenter.getBannerInfo(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<ActionInfoBean.DataBean> list) {
        // Only each entry's picture URL is kept. Each call adds to urls without clearing it, and
        // an empty list leaves it as it was.
        for (int i = 0; i < list.size(); i++) {
            urls.add(list.get(i).getPic());
        }
        imageAdapter.notifyDataSetChanged();
    }
}
