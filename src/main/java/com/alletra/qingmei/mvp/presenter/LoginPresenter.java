/*
 * Connects the login, registration, password reset, third-party login, phone binding and profile
 * screens to LoginModel, and routes its network results back to the screen that built it. Each
 * constructor stores the context, the model and one view, so each instance serves one screen and
 * the other view fields stay null. Action methods pass their arguments to the model, along with
 * this presenter as the OnNetFinishListener and the context. The model later calls the matching
 * success or fail method. Results that carry a token save it and refresh OkGo's common headers
 * before the view is told.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.alletra.qingmei.bean.BindPhoneBean;
import com.alletra.qingmei.bean.LoginBean;
import com.alletra.qingmei.bean.LoginThirdBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.ILoginModel;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.view.IBindPhoneView;
import com.alletra.qingmei.mvp.view.IEditUserInfoView;
import com.alletra.qingmei.mvp.view.IForgetPasswordView;
import com.alletra.qingmei.mvp.view.ILoginView;
import com.alletra.qingmei.mvp.view.IRegisterView;
import com.alletra.qingmei.mvp.view.IThirdLoginView;
import com.alletra.qingmei.mvp.view.IUserInfoView;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;

public class LoginPresenter implements ILoginModel.OnNetFinishListener {
    private Context context;
    private ILoginView iLoginView;
    private IThirdLoginView iThirdLoginView;
    private IBindPhoneView iBindPhoneView;
    private IRegisterView iRegisterView;
    private IForgetPasswordView iForgetPasswordView;
    private IEditUserInfoView iEditUserInfoView;
    private LoginModel loginModel;
    private IUserInfoView iUserInfoView;

    /**
     * There are seven constructors and each sets one view. The constructor chosen decides which
     * callbacks below have a view to reach.
     */
    public LoginPresenter(Context context, IBindPhoneView iBindPhoneView, LoginModel loginModel) {
        this.context = context;
        this.iBindPhoneView = iBindPhoneView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, IThirdLoginView iThirdLoginView, LoginModel loginModel) {
        this.context = context;
        this.iThirdLoginView = iThirdLoginView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, ILoginView iLoginView, LoginModel loginModel) {
        this.context = context;
        this.iLoginView = iLoginView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, IRegisterView iRegisterView, LoginModel loginModel) {
        this.context = context;
        this.iRegisterView = iRegisterView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, IForgetPasswordView iForgetPasswordView, LoginModel loginModel) {
        this.context = context;
        this.iForgetPasswordView = iForgetPasswordView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, IEditUserInfoView iEditUserInfoView, LoginModel loginModel) {
        this.context = context;
        this.iEditUserInfoView = iEditUserInfoView;
        this.loginModel = loginModel;
    }

    public LoginPresenter(Context context, IUserInfoView iUserInfoView, LoginModel loginModel) {
        this.context = context;
        this.iUserInfoView = iUserInfoView;
        this.loginModel = loginModel;
    }

    /**
     * The result of the code request comes back through getCodeMsg, which shows it on the
     * register, login or forget-password view, whichever this instance holds.
     */
    public void getCode(String phone) {
        loginModel.getCode(phone, LoginPresenter.this, context);
    }

    public void register(String phone, String code, String password) {
        loginModel.register(phone, code, password, LoginPresenter.this, context);
    }

    public void loginPassword(String phone, String password) {
        loginModel.loginPassword(phone, password, LoginPresenter.this, context);
    }

    public void loginCode(String phone, String code) {
        loginModel.loginCode(phone, code, LoginPresenter.this, context);
    }

    public void forgetPassword(String phone, String code, String password) {
        loginModel.forgetPassword(phone, code, password, LoginPresenter.this, context);
    }

    /**
     * The model takes birthday before nickname, so the order is swapped here compared with this
     * method's own parameters.
     */
    public void editUserInfo(String avatar, int sex, String nickname, long birthday) {
        loginModel.setPersonInfo(avatar,sex,birthday,nickname,LoginPresenter.this, context);
    }

    public void getUserInfo() {
        loginModel.getUserInfo(LoginPresenter.this, context);
    }

    public void loadPushId(String pushId) {
        loginModel.loadPushId(pushId, LoginPresenter.this, context);
    }

    /**
     * This passes this rather than LoginPresenter.this; inside this class both refer to the same
     * instance.
     */
    public void thirdLogin(String openId, String type) {
        loginModel.loginThird(openId, type, this, context);
    }

    public void bindPhone(String phone, String code, String password) {
        loginModel.bindPhone(phone, code, password, this, context);
    }

    /**
     * This callback, like the others below that call one view without a null check, reaches only
     * the view set by the matching constructor.
     */
    @Override
    public void loginFail(String msg) {
        iLoginView.showMsg(msg);
    }

    @Override
    public void loginSuccess(LoginBean.DataBean bean) {
        // An empty token is treated as a failure and shown as a fixed message. The view's
        // loginSuccess therefore runs only after a token has been stored.
        if (!StringUtil.isEmpty(bean.getToken())) {
            UserManager.getInstance().saveToken(bean.getToken());
            // After the token is saved, ProjectRequest builds a header set that is added to OkGo's
            // common headers, so requests sent through OkGo afterwards carry those headers.
            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
            // The getHas_perfect value from the response is passed on to the view unchanged.
            iLoginView.loginSuccess(bean.getHas_perfect());
        } else {
            iLoginView.showMsg("Token为空");
        }
    }

    /**
     * This uses the same token check, save and header refresh as loginSuccess, but reports to the
     * register view.
     */
    @Override
    public void registerSuccess(LoginBean.DataBean bean) {
        if (!StringUtil.isEmpty(bean.getToken())) {
            UserManager.getInstance().saveToken(bean.getToken());
            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
            iRegisterView.registerSuccess(bean.getHas_perfect());
        } else {
            iRegisterView.showMsg("Token为空");
        }
    }

    @Override
    public void registerFail(String msg) {
        iRegisterView.showMsg(msg);
    }

    @Override
    public void forgetPasswordFail(String msg) {
        iForgetPasswordView.showMsg(msg);
    }

    /**
     * A password reset also returns a token. It is handled as in loginSuccess before the
     * forget-password view is told.
     */
    @Override
    public void forgetPasswordSuccess(LoginBean.DataBean bean) {
        if (!StringUtil.isEmpty(bean.getToken())) {
            UserManager.getInstance().saveToken(bean.getToken());
            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
            iForgetPasswordView.setPasswordSuccess(bean.getHas_perfect());
        } else {
            iForgetPasswordView.showMsg("Token为空");
        }
    }

    /**
     * The register, login and forget-password screens share this callback. The null checks let it
     * serve whichever of these views this instance holds; the other views never receive this
     * message.
     */
    @Override
    public void getCodeMsg(String msg) {
        if (iRegisterView != null) {
            iRegisterView.showMsg(msg);
        }
        if (iLoginView != null) {
            iLoginView.showMsg(msg);
        }
        if (iForgetPasswordView != null) {
            iForgetPasswordView.showMsg(msg);
        }
    }

    @Override
    public void setPersonInfoSuccess() {
        iEditUserInfoView.editSuccess();
    }

    @Override
    public void setPersonInfoFail(String msg) {
        iEditUserInfoView.showMsg(msg);
    }

    /**
     * The data goes only to the first non-null view in this order: user info, login, third login,
     * bind phone, register, edit user info. The forget-password view never receives it.
     */
    @Override
    public void getUserInfoSuccess(UserInfoBean.DataBean bean) {
        if (iUserInfoView != null) {
            iUserInfoView.showUserInfo(bean);
        } else if (iLoginView != null) {
            iLoginView.showUserInfo(bean);
        } else if (iThirdLoginView != null) {
            iThirdLoginView.showUserInfo(bean);
        } else if (iBindPhoneView != null) {
            iBindPhoneView.showUserInfo(bean);
        } else if (iRegisterView != null) {
            iRegisterView.showUserInfo(bean);
        } else if (iEditUserInfoView != null) {
            iEditUserInfoView.showUserInfo(bean);
        }
    }

    /**
     * Unlike the success path, this sends the message to every non-null view. With one view per
     * constructor, that still means just the one view this instance holds.
     */
    @Override
    public void getUserInfoFail(String msg) {
        if (iUserInfoView != null) iUserInfoView.showMsg(msg);
        if (iLoginView != null) iLoginView.showMsg(msg);
        if (iThirdLoginView != null) iThirdLoginView.showMsg(msg);
        if (iBindPhoneView != null) iBindPhoneView.showMsg(msg);
        if (iRegisterView != null) iRegisterView.showMsg(msg);
        if (iEditUserInfoView != null) iEditUserInfoView.showMsg(msg);
    }

    /**
     * Bind results are shown only on the bind-phone view, which only its own constructor sets.
     */
    @Override
    public void bindPhoneFail(String msg) {
        iBindPhoneView.showMsg(msg);
    }

    @Override
    public void bindPhoneSuccess(BindPhoneBean.DataBean bean) {
        iBindPhoneView.bindPhone(bean);
    }

    /**
     * Third-party login results go to the third-login view as they are, with no token handling
     * here.
     */
    @Override
    public void loginThirdFail(String msg) {
        iThirdLoginView.showMsg(msg);
    }

    @Override
    public void loginThirdSuccess(LoginThirdBean.DataBean bean) {
        iThirdLoginView.loginThird(bean);
    }
}
