/*
 * Resets or changes a password using phone number, SMS code and new password. The fromType intent
 * extra picks the mode: the default -1 is the forgot-password flow, and 1 pre-fills and locks the
 * signed-in user's phone. Requesting a code starts a 60-second TimeUtil countdown whose callbacks
 * disable and relabel the code button. Submission goes through LoginPresenter, and success arrives
 * in setPasswordSuccess.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.IForgetPasswordView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;

/**
 * 忘记密码 / 修改密码界面，通过 fromType 区分。
 * <p>
 * 都是输入手机号，验证码，和新密码。
 */
public class ForgetPasswordActivity extends BaseUI implements View.OnClickListener, TimeUtil.TimeMesListener, IForgetPasswordView {

    private TextView tv_get_code;
    private EditText et_tel, et_code, et_password;
    private TimeUtil timeUtil;
    private LoginPresenter loginPresenter;
    private MsgDialog msgDialog;
    /**
     * Phone of the signed-in user, set only when fromType is 1 and user info exists. When it is
     * set, submit refuses any other number.
     */
    private String phone;
    private TextView tv_title;
    /**
     * Is -1 when the extra is absent. Any other value titles the screen as a password change, but
     * only 1 pre-fills the phone.
     */
    private int fromType;

    @Override
    protected void initView() {
        et_tel = bindView(R.id.et_tel);
        et_code = bindView(R.id.et_code);
        et_password = bindView(R.id.et_password);
        tv_get_code = bindView(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);

        tv_title = bindView(R.id.tv_title);
        bindView(R.id.tv_submit).setOnClickListener(this);

        bindView(R.id.lin_password_login).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra("fromType", -1);
        tv_title.setText(fromType == -1 ? "忘记密码" : "修改密码");
        if (fromType == 1) {
            // 获取用户信息
            UserInfoBean.DataBean userInfoBean = UserManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                phone = userInfoBean.getPhone();
                et_tel.setText(userInfoBean.getPhone());
            }
        }
        timeUtil = new TimeUtil();
        loginPresenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back: // 返回
                finish();
                break;
            case R.id.tv_get_code: // 获取验证码
                // Only the length is checked: exactly 11 characters after trimming. A 10-character
                // entry is rejected with the same prompt as an empty one.
                if (StringUtil.isEmpty(et_tel.getText().toString().trim()) || et_tel.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                // Ticks every second for 60 seconds. It starts before the code request, so the
                // button locks even if sending fails.
                timeUtil.excuse(1 * 1000, 60 * 1000, this);
                loginPresenter.getCode(et_tel.getText().toString().trim());
                break;
            case R.id.tv_submit: // 提交
                String account = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Compares against the trimmed input. With no stored phone the check is skipped
                // and any number may be submitted.
                if (!StringUtil.isEmpty(phone) && !phone.equals(account)) {
                    ToastUtil.showToast(this, "手机号不可以进行修改");
                } else {
                    if (isRequest(account, code, password)) {
                        showLoading();
                        loginPresenter.forgetPassword(account, password, code); // 提交密码修改请求
                    }
                }
                break;
            case R.id.lin_password_login:
                // The dialog is created once and reused on later taps.
                if (msgDialog == null) {
                    msgDialog = new MsgDialog(this);
                }
                msgDialog.setHint(getString(R.string.not_code));
                msgDialog.setOneBtn();
                msgDialog.show();
                break;
        }
    }

    //判断是否可以请求
    public boolean isRequest(String account, String code, String password) {
        // Checks run in order, phone and code together first and then the password, so only the
        // first missing field is reported.
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入手机号和验证码");
            return false;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void timeMesListener(long totalTime, long countDownTime, long elapsedTime) {
        // Shows the remaining whole seconds; for example, 42,500 ms remaining gives "42s" through
        // integer division.
        tv_get_code.setText("获取验证码(" + countDownTime / 1000 + "s)");
    }

    @Override
    public void timeStartListener(long totalTime) {
        tv_get_code.setEnabled(false);
        tv_get_code.setText("获取验证码(" + totalTime / 1000 + "s)");
    }

    @Override
    public void timeFinishListener() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
    }

    @Override
    public void showMsg(String msg) {
        // Dismisses the loading indicator shown on submit before the toast, so a message that ends
        // a request also clears the indicator.
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void setPasswordSuccess(int setPassword) {
        dismissLoading();
        // In the forgot flow, a setPassword of 0 leads to profile completion and any other value
        // opens the main screen and closes this one. In change mode it shows a toast and finishes.
        if (fromType == -1) {
            if (setPassword == 0) {
                openActivity(PerfectInfoActivity.class); // 去完善资料
            } else {
                openActivityAndCloseThis(MainActivity.class);
            }
        } else {
            ToastUtil.showToast(this, "修改密码成功");
            finish();
        }
    }
}
