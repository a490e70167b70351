/*
 * Shows the account-safety screen, titled in initView, with two click targets: back closes the
 * activity and the password row opens ForgetPasswordActivity. initData does nothing, since the
 * screen loads no data.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;

public class AccountSafetyActivity extends BaseUI implements View.OnClickListener {
    @Override
    protected int setLayout() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("账户安全");
        bindView(R.id.tv_up_password).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_up_password:
                Bundle bundle = new Bundle();
                // fromType 1 is the only extra sent; ForgetPasswordActivity must read the same key
                // to tell this entry point apart.
                bundle.putInt("fromType", 1);
                openActivity(ForgetPasswordActivity.class, bundle);
                break;
        }
    }
}
