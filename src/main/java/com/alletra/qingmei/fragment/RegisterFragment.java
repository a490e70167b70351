/*
 * Handles phone-number registration. The user requests an SMS code, which starts a countdown that
 * locks the code button, then submits phone, code and password through LoginPresenter. Submission
 * needs the host LoginActivity's agreement flag and non-empty fields, and it shows a loading
 * indicator that each presenter callback here dismisses. On success, the server's flag decides
 * between opening the profile-completion screen and fetching user info, which UserManager saves
 * before MainActivity opens.
 */
package com.alletra.qingmei.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.PerfectInfoActivity;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.IRegisterView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;

public class RegisterFragment extends BaseFM implements View.OnClickListener, TimeUtil.TimeMesListener, IRegisterView {


    private EditText et_tel, et_code, et_password;
    private TextView tv_get_code;
    private TimeUtil timeUtil;
    private LoginPresenter loginPresenter;
    private MsgDialog msgDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        et_tel = bindView(view, R.id.et_tel);
        et_code = bindView(view, R.id.et_code);
        et_password = bindView(view, R.id.et_password);
        tv_get_code = bindView(view, R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        bindView(view, R.id.tv_submit).setOnClickListener(this);
        bindView(view, R.id.lin_password_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        timeUtil = new TimeUtil();
        // This fragment is passed as the IRegisterView, so the presenter's results come back to
        // showMsg, registerSuccess and showUserInfo.
        loginPresenter = new LoginPresenter(getContext(), this, new LoginModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String tel = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The agreement check runs before field validation, so with the flag unset no
                // field message appears. The cast assumes the host activity is LoginActivity and
                // throws ClassCastException otherwise.
                if (!((LoginActivity) getActivity()).isCheck) {
                    ToastUtil.showToast(getActivity(), "请仔细阅读并同意用户协议");
                    return;
                }
                // Loading is shown only after validation passes. Note that register takes password
                // before code, unlike isRequest.
                if (isRequest(tel, code, password)) {
                    showLoading();
                    loginPresenter.register(tel, password, code);
                }
                break;
            case R.id.lin_password_login:
                // The dialog is built once and reused on later taps, with its hint and
                // single-button mode reapplied each time.
                if (msgDialog == null)
                    msgDialog = new MsgDialog(getContext());
                msgDialog.setHint(getString(R.string.not_code));
                msgDialog.setOneBtn();
                msgDialog.show();
                break;
            case R.id.tv_get_code:
                // Requires exactly 11 characters after trimming. Any other length, including
                // empty, gets the same prompt and sends no request.
                if (StringUtil.isEmpty(et_tel.getText().toString().trim()) || et_tel.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(getContext(), "请输入手机号");
                } else {
                    // The countdown (arguments 1000 and 60000 ms) starts before the code request,
                    // so the button locks whatever the request's outcome.
                    timeUtil.excuse(1000, 1000 * 60, this);
                    loginPresenter.getCode(et_tel.getText().toString().trim());
                }
                break;

        }
    }

    /**
     * 是否可以请求
     * 通过调用各种方法验证是否能够发送请求
     */
    public boolean isRequest(String tel, String code, String password) {
        // Phone and code are checked together before the password, so only the first failing
        // message is shown. Only emptiness is tested here, not the 11-character length.
        if (StringUtil.isEmpty(tel) || StringUtil.isEmpty(code)) {
            ToastUtil.showToast(getContext(), "请输入手机号和验证码");
            return false;
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void timeMesListener(long millisUntilFinished, long totalTime, long countTime) {
        // The label shows totalTime in whole seconds by integer division, e.g. 59000 gives 59s.
        // millisUntilFinished is not used.
        tv_get_code.setText("获取验证码(" + totalTime / 1000 + "s)");
    }

    @Override
    public void timeStartListener(long millisInFuture) {
        // Disabling the button blocks repeat code requests until timeFinishListener re-enables it.
        tv_get_code.setEnabled(false);
        tv_get_code.setText("获取验证码(" + millisInFuture / 1000 + "s)");
    }

    @Override
    public void timeFinishListener() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void registerSuccess(int see) {
        dismissLoading();
        // A value of 0 goes to profile completion. Any other value loads user info, and navigation
        // then continues in showUserInfo.
        if (see == 0) {
            goTo(PerfectInfoActivity.class);
        } else {
            loginPresenter.getUserInfo();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean.DataBean bean) {
        dismissLoading();
        // The user info is saved before MainActivity is opened.
        UserManager.getInstance().saveUserInfo(bean);
        goTo(MainActivity.class);
    }
}
