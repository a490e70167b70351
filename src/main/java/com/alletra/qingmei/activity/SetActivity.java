/*
 * Settings menu whose onClick sends each tapped entry to another screen. Logout is the one entry
 * that changes state: it clears the saved login data, rebuilds OkGo's common headers from a fresh
 * ProjectRequest, opens LoginActivity and sets MainActivity's static currentItem to 0.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;

/**
 * 设置
 */
public class SetActivity extends BaseUI implements View.OnClickListener {


    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("设置");

        View ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);

        View tv_person_info = bindView(R.id.tv_person_info);
        tv_person_info.setOnClickListener(this);

        View tv_location = bindView(R.id.tv_location);
        tv_location.setOnClickListener(this);

        View tv_unLogin = bindView(R.id.tv_unLogin);
        tv_unLogin.setOnClickListener(this);

        View tv_up_password = bindView(R.id.tv_up_password);
        tv_up_password.setOnClickListener(this);

        View tv_feedback = bindView(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);

        View tv_about = bindView(R.id.tv_about);
        tv_about.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // A single bundle is created per click; only the password and about entries put anything
        // in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_person_info://个人资料
                openActivity(PersonInfoActivity.class);
                break;
            case R.id.tv_location://收货地址
                openActivity(LocationsActivity.class);
                break;
            case R.id.tv_up_password://修改密码
                // ForgetPasswordActivity is reused for the password entry, and fromType 1 is the
                // value it receives from here.
                bundle.putInt("fromType", 1);
                openActivity(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.tv_feedback://意见反馈
                openActivity(FeedbackActivity.class);
                break;
            case R.id.tv_about://关于我们
                bundle.putInt("id", 3);
                openActivity(ArticleInfoActivity.class, bundle);
                break;
            case R.id.tv_unLogin://退出登录
                // Login data is cleared first, so the common headers below are built after the
                // stored login is gone.
                UserManager.getInstance().clearLoginData();
                OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
                openActivity(LoginActivity.class);
                MainActivity.currentItem = 0;
                break;
            case R.id.ib_back://返回
                finish();
                break;
        }
    }


}
