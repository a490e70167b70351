/*
 * Declares account operations: code requests, login by code, password or third-party openid,
 * registration, password reset, profile read and write, phone binding and push id upload. Each
 * method returns void and takes a listener and a Context, so results reach the caller only through
 * OnNetFinishListener.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.BindPhoneBean;
import com.alletra.qingmei.bean.LoginBean;
import com.alletra.qingmei.bean.LoginThirdBean;
import com.alletra.qingmei.bean.UserInfoBean;

public interface ILoginModel {
    interface OnNetFinishListener{
        /**
         * The code request gets a single message callback, not a success and fail pair.
         */
        void getCodeMsg(String msg);
        void loginSuccess(LoginBean.DataBean dataBean);
        void loginFail(String msg);
        void registerSuccess(LoginBean.DataBean dataBean);
        void registerFail(String msg);
        void forgetPasswordSuccess(LoginBean.DataBean dataBean);
        void forgetPasswordFail(String msg);
        void getUserInfoSuccess(UserInfoBean.DataBean dataBean);
        void getUserInfoFail(String msg);
        void setPersonInfoFail(String msg);
        void setPersonInfoSuccess();
        void loginThirdSuccess(LoginThirdBean.DataBean dataBean);
        void loginThirdFail(String msg);
        void bindPhoneSuccess(BindPhoneBean.DataBean dataBean);
        void bindPhoneFail(String msg);



    }


    void getCode(String phone, OnNetFinishListener listener, Context context);
    /**
     * No callback in the listener is named for loadPushId.
     */
    void loadPushId(String regId, OnNetFinishListener listener, Context context);
    void loginCode(String phone, String code, OnNetFinishListener listener, Context context);
    void loginPassword(String phone,String password, OnNetFinishListener listener, Context context);
    void register(String phone,String code, String password, OnNetFinishListener listener, Context context);
    void forgetPassword(String phone,String code, String password, OnNetFinishListener listener, Context context);
    void getUserInfo(OnNetFinishListener listener, Context context);
    /**
     * Sex is an int and birthday a long; unlike IMineModel.upPersonInfo, no brief string is sent
     * here.
     */
    void setPersonInfo(String nickname, int sex,long birthday,String headpic,OnNetFinishListener listener, Context context);
    void loginThird(String openid,String type, OnNetFinishListener listener, Context context);
    /**
     * bindPhone takes the same openid value as loginThird, plus a phone and code, and returns its
     * own BindPhoneBean.DataBean.
     */
    void bindPhone(String phone,String code,String openid, OnNetFinishListener listener, Context context);

}
