/*
 * Login screen with two modes, password and SMS code, that share one input field; nowLoginType
 * switches which controls are shown. Asking for a code starts a countdown whose TimeUtil callbacks
 * drive the code button's label and enabled state, then requests the code from LoginPresenter.
 * Logging in needs both fields filled and the agreement flag on the host LoginActivity, then calls
 * the presenter for the current mode. loginSuccess either sends a user with no member info to
 * PerfectInfoActivity or fetches user info, which showUserInfo saves before opening MainActivity.
 */
package com.alletra.qingmei.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.ForgetPasswordActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.PerfectInfoActivity;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.ILoginView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;

public class LoginFragment extends BaseFM implements View.OnClickListener, TimeUtil.TimeMesListener, ILoginView {

    private final int LOGIN_PASSWORD = 0, LOGIN_CODE = 1;
    private EditText et_tel, et_password;
    /**
     * Starts in password mode; nowLoginType is not called at start, so the first visibility comes
     * from the layout.
     */
    private int login_type = LOGIN_PASSWORD;
    private TextView tv_get_code;
    private TimeUtil timeUtil;
    private LinearLayout lin_code_login, lin_forget_password, lin_password_login;
    private RelativeLayout rel_password_hint;
    private LoginPresenter loginPresenter;
    private MsgDialog msgDialog;


    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        et_tel = bindView(view, R.id.et_tel);
        tv_get_code = bindView(view, R.id.tv_get_code);
        et_password = bindView(view, R.id.et_password);
        rel_password_hint = bindView(view, R.id.rel_password_hint);
        lin_code_login = bindView(view, R.id.lin_code_login);
        lin_forget_password = bindView(view, R.id.lin_forget_password);
        lin_password_login = bindView(view, R.id.lin_password_login);
        tv_get_code.setOnClickListener(this);
        lin_code_login.setOnClickListener(this);
        lin_forget_password.setOnClickListener(this);
        lin_password_login.setOnClickListener(this);
        bindView(view, R.id.tv_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        timeUtil = new TimeUtil();
        loginPresenter = new LoginPresenter(getContext(), this, new LoginModel());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_forget_password:
                goTo(ForgetPasswordActivity.class);
                break;
            case R.id.tv_get_code:
                // Only the trimmed length is checked: any 11 characters pass, and an empty or
                // shorter entry stops with a toast before the countdown starts.
                if (StringUtil.isEmpty(et_tel.getText().toString().trim()) || et_tel.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(getContext(), "请输入手机号");
                    return;
                }
                // 5 * 1000 * 12 is 60000ms, ticking every 1000ms; the countdown starts before the
                // code request, so the button is disabled whatever the request returns.
                timeUtil.excuse(1000, 5 * 1000 * 12, this);
                loginPresenter.getCode(et_tel.getText().toString().trim());
                break;
            case R.id.lin_code_login:
                login_type = LOGIN_CODE;
                nowLoginType(login_type);
                break;
            case R.id.lin_password_login:
                login_type = LOGIN_PASSWORD;
                nowLoginType(login_type);
                break;
            case R.id.tv_login:
                String tel = et_tel.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (isRequest(tel, password)) {
                    // Casts the host to LoginActivity, so this fragment must sit in that activity;
                    // isCheck is its agreement flag and blocks login while false.
                    if(!((LoginActivity)getActivity()).isCheck) {
                        ToastUtil.showToast(getActivity(),"请仔细阅读并同意用户协议");
                        return;
                    }
                    showLoading();
                    // In code mode the password field carries the SMS code, so one field feeds
                    // both presenter calls.
                    if (login_type == LOGIN_CODE) {
                        loginPresenter.loginCode(tel, password);
                    } else {
                        loginPresenter.loginPassword(tel, password);
                    }
                }
                break;
        }
    }

    /**
     * 密码登陆、验证码选择
     * @param login_type
     */
    private void nowLoginType(int login_type) {
        // Code mode shows the code button and the switch-back link and hides the password hint
        // row; password mode reverses all three, and the field hint changes to match.
        tv_get_code.setVisibility(login_type == LOGIN_PASSWORD?View.GONE:View.VISIBLE);
        lin_password_login.setVisibility(login_type == LOGIN_PASSWORD?View.GONE:View.VISIBLE);
        rel_password_hint.setVisibility(login_type == LOGIN_CODE?View.GONE:View.VISIBLE);
        et_password.setHint(login_type == LOGIN_PASSWORD? R.string.hint_password : R.string.hint_code);
    }


    /**
     * 检验手机号码密码是否为有效
     *
     * @param tel
     * @param password
     * @return
     */
    public boolean isRequest(String tel, String password) {

        // Only emptiness is checked here; the toast mentions the code in both modes.
        if (StringUtil.isEmpty(tel) || StringUtil.isEmpty(password)) {
            ToastUtil.showToast(getContext(), "请输入手机号和验证码");
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * 倒计时监听
     * @param elapsedTime
     * @param remainingTime
     * @param totalTime
     */
    @Override
    public void timeMesListener(long elapsedTime, long remainingTime, long totalTime) {
        // remainingTime is in milliseconds, so 59000 shows as "59s"; integer division drops the
        // fraction.
        tv_get_code.setText("获取验证码(" + remainingTime / 1000 + "s)");
    }


    /**
     * 倒计时开始监听
     * @param startTime
     */
    @Override
    public void timeStartListener(long startTime) {
        // Disabled for the whole countdown so the code cannot be requested again until
        // timeFinishListener re-enables it.
        tv_get_code.setEnabled(false);
        tv_get_code.setText("获取验证码(" + startTime / 1000 + "s)");
    }

    /**
     * 倒计时结束滴监听
     */
    @Override
    public void timeFinishListener() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
    }

    /**
     * 信息提示
     * @param msg 需要提示的信息
     */
    @Override
    public void showMsg(String msg) {
        // Every presenter callback dismisses the loading shown in onClick, so a failed request
        // does not leave it on screen.
        dismissLoading();
        ToastUtil.showToast(getContext(), msg);
    }

    /**
     * 登陆请求成功监听
     * @param member_status 1 已经有会员信息   0 没有会员信息
     */
    @Override
    public void loginSuccess(int member_status) {
        dismissLoading();
        // Any member_status other than 0 triggers a second request whose result arrives in
        // showUserInfo.
        if(member_status==0) {//没有会员信息
            goTo(PerfectInfoActivity.class);
        } else {//有会员信息
            loginPresenter.getUserInfo();
        }
    }

    /**
     * 用户信息更新
     * @param dataBean
     */
    @Override
    public void showUserInfo(UserInfoBean.DataBean dataBean) {
        dismissLoading();
        // The user info is saved through UserManager before MainActivity is opened.
        UserManager.getInstance().saveUserInfo(dataBean);
        goTo(MainActivity.class);
    }
}
