/*
 * Binds a phone number to the account identified by the "token" intent extra. The user requests an
 * SMS code, which starts a 60-second countdown on the button through TimeUtil callbacks while the
 * presenter sends the request. Submit checks the fields and calls the presenter's bindPhone. On
 * success the returned token is saved and the common OkGo headers are rebuilt. The user is then
 * sent either to profile completion or to the main screen, and in the main-screen case user info
 * is fetched and stored by showUserInfo.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BindPhoneBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.IBindPhoneView;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;

public class BindPhoneActivity extends BaseUI implements View.OnClickListener, TimeUtil.TimeMesListener, IBindPhoneView {

    private EditText et_tel;
    private EditText et_code;
    private TextView tv_get_code;
    private MsgDialog msgDialog;
    private TimeUtil timeUtil;
    private LoginPresenter loginPresenter;
    /**
     * Read from the launching intent in initData and passed unchanged to bindPhone on submit.
     */
    private String token;
    @Override
    protected int setLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        et_tel=bindView(R.id.et_tel);
        et_code=bindView(R.id.et_code);
        tv_get_code=bindView(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        bindView(R.id.tv_submit).setOnClickListener(this);
        bindView(R.id.lin_password_login).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        token=getIntent().getStringExtra("token");
        timeUtil=new TimeUtil();
        loginPresenter=new LoginPresenter(this,this,new LoginModel());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_get_code:
                // Accepts only a trimmed number of exactly 11 characters; anything else shows a
                // prompt and sends nothing.
                if(StringUtil.isEmpty(et_tel.getText().toString().trim())||et_tel.getText().toString().trim().length()!=11){
                    ToastUtil.showToast(this,"请输入手机号");
                    return;
                }
                // The countdown starts before the request is made and runs whatever the request
                // returns: a tick every 1000 ms for 60000 ms, with the button disabled until
                // timeFinishListener.
                timeUtil.excuse(1000,60*1000,this);
                loginPresenter.getCode(et_tel.getText().toString().trim());
                break;
            case R.id.tv_submit:
                String tel=et_tel.getText().toString().trim();
                String code=et_code.getText().toString().trim();
                if(isRequest(tel,code)){
                    showLoading();
                    loginPresenter.bindPhone(token,tel,code);
                }
                break;
            case R.id.lin_password_login:
                if(msgDialog==null){
                    msgDialog=new MsgDialog(this);
                }
                msgDialog.setHint(getString(R.string.not_code));
                msgDialog.setOneBtn();
                msgDialog.show();
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }
    /**
     * Checks only that both fields are non-empty; unlike the get-code branch, it does not check
     * the phone number's length.
     */
    public boolean isRequest(String phone,String code){

        if(StringUtil.isEmpty(phone)||StringUtil.isEmpty(code)){
            ToastUtil.showToast(this,"请输入手机号和验证码");
            return false;
        }
        return true;
    }
    @Override
    public void timeMesListener(long total, long countdown, long dif) {
        // Remaining milliseconds are shown as whole seconds, e.g. 45000 displays as 45s.
        tv_get_code.setText("获取验证码("+countdown/1000+"s)");
    }

    @Override
    public void timeStartListener(long time) {
        tv_get_code.setEnabled(false);
        tv_get_code.setText("获取验证码("+time/1000+"s)");
    }

    @Override
    public void timeFinishListener() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void bindPhone(BindPhoneBean.DataBean dataBean) {
        dismissLoading();
        // An empty token stops here, so nothing is saved and no navigation happens.
        if(StringUtil.isEmpty(dataBean.getToken())){
            ToastUtil.showToast(this,"token为空");
            return;
        }
        UserManager.getInstance().saveToken(dataBean.getToken());
        // Runs after saveToken, so headers rebuilt from stored user state see the new token.
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        // has_perfect 0 opens profile completion and leaves this screen open; any other value
        // replaces this screen with the main one and then fetches user info.
        if(dataBean.getHas_perfect()==0){
            openActivity(PerfectInfoActivity.class);
        }else{
            openActivityAndCloseThis(MainActivity.class);
            loginPresenter.getUserInfo();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean.DataBean dataBean) {
        dismissLoading();
        UserManager.getInstance().saveUserInfo(dataBean);
    }
}
