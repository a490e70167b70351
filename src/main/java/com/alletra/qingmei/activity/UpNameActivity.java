/*
 * Edits a nickname and a sex choice and hands them back to the caller. Both start from Intent
 * extras, with sex defaulting to 1; tapping the male or female row sets 1 or 2 and redraws the
 * check marks, and the confirm button returns the trimmed name and the sex with RESULT_OK. Back
 * finishes with no result data.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;

/**
 * @Title: UpNameActivity
 * @ProjectName qingmei
 * @Description: 修改昵称与性别
 */
public class UpNameActivity extends BaseUI implements View.OnClickListener {
    private EditText et_name;
    private ImageView iv_man, iv_woman;
    /**
     * 1 for male, 2 for female; any other value passed in leaves both marks unchecked.
     */
    private int sex;

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("修改昵称与性别");
        TextView tv_right = bindView(R.id.tv_right);
        tv_right.setText("确认");
        tv_right.setOnClickListener(this);
        et_name = bindView(R.id.et_name);
        iv_man = bindView(R.id.iv_man);
        iv_woman = bindView(R.id.iv_woman);

        bindView(R.id.ib_back).setOnClickListener(this);

        bindView(R.id.lin_man).setOnClickListener(this);

        bindView(R.id.lin_woman).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        et_name.setText(name);

        sex = getIntent().getIntExtra("sex", 1);
        initSex();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_up_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.lin_man://选择男
                sex = 1;
                initSex();
                break;
            case R.id.lin_woman://选择女
                sex = 2;
                initSex();
                break;
            case R.id.tv_right://确定
                // The name is trimmed and returned even if that leaves it empty.
                String name = et_name.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("sex", sex);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 初始化性别勾选
     */
    private void initSex() {
        // Exactly one row shows the check icon when sex is 1 or 2.
        iv_man.setImageResource(sex == 1 ? R.mipmap.check : R.mipmap.iv_location_check_not);
        iv_woman.setImageResource(sex == 2 ? R.mipmap.check : R.mipmap.iv_location_check_not);
    }
}
