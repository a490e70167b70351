/*
 * Sends each account request (SMS code, password or code login, registration, password reset,
 * profile edit, user info, push id upload, phone binding, third-party login) as an OkGo POST, and
 * for all but the push id upload turns the reply into one success or fail call on the
 * OnNetFinishListener passed in. Most callbacks follow the same ladder: a null response or body
 * gives the fixed text "数据异常", a failing server code or missing data gives the server's msg, and a
 * transport error gives "网络异常" after JsonCallBack's own onError has run. Replies are parsed into
 * the bean class handed to JsonCallBack; most beans expose getCode() as a boolean pass flag, while
 * UserInfoBean's code is compared to numbers. The model keeps no fields, so calls are independent
 * and each anonymous callback holds its own listener reference. getUserInfo is the one path that
 * changes shared state, clearing UserManager's login data and re-adding OkGo's common headers when
 * the server answers 888.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.BindPhoneBean;
import com.alletra.qingmei.bean.LoginBean;
import com.alletra.qingmei.bean.LoginThirdBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.net.JsonCallBack;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;

public class LoginModel implements ILoginModel {

    @Override
    public void getCode(String phone, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // The listener only ever receives a message string through getCodeMsg, so a server refusal
        // and a successful send look the same to the caller apart from the msg text itself.
        OkGo.<BaseBean>post("https://server.example/mess/code")
                .params("phone", phone)
                .tag("获取验证码")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Both checks are needed because body() is read twice below; without them
                        // a reply that failed to parse would throw inside the callback instead of
                        // reaching the listener.
                        if (null != response && null != response.body()) {
                            onNetFinishListener.getCodeMsg(response.body().getMsg());
                        } else {
                            onNetFinishListener.getCodeMsg("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        // The parent handler runs first, so JsonCallBack's default error handling
                        // happens before the listener is told about the failure.
                        super.onError(response);
                        onNetFinishListener.getCodeMsg("网络异常");
                    }
                });
    }

    @Override
    public void loginPassword(String phone, String password, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // The pwd parameter carries StringUtil.md5(password), not the password argument itself;
        // the tag string lets pending requests be cancelled as a group through OkGo's cancelTag
        // with the same text.
        OkGo.<LoginBean>post("https://server.example/login")
                .params("phone", phone)
                .params("pwd", StringUtil.md5(password))
                .tag("登录")
                .execute(new JsonCallBack<LoginBean>(LoginBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        if (null != response && null != response.body()) {
                            // Success needs both the pass flag and a non-null data object; a
                            // passing code with null data falls to loginFail with the server's
                            // msg, which may then be whatever text the server sent alongside.
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.loginSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.loginFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.loginFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        onNetFinishListener.loginFail("网络异常");
                    }
                });
    }

    @Override
    public void loginCode(String phone, String code, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // Same shape as loginPassword, but the code is sent exactly as given and success reaches
        // the same loginSuccess callback, so the listener cannot tell which login path produced
        // the data.
        OkGo.<LoginBean>post("https://server.example/login/code")
                .params("phone", phone)
                .params("code", code)
                .tag("验证码登录")
                .execute(new JsonCallBack<LoginBean>(LoginBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.loginSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.loginFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.loginFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        onNetFinishListener.loginFail("网络异常");
                    }
                });
    }

    @Override
    public void register(String phone, String password, String code, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // Sends phone, the StringUtil.md5 form of the password, and the code; a passing reply is
        // parsed as LoginBean, so registerSuccess receives the same kind of data object a login
        // returns.
        OkGo.<LoginBean>post("https://server.example/register")
                .params("phone", phone)
                .params("pwd", StringUtil.md5(password))
                .params("code", code)
                .tag("注册")
                .execute(new JsonCallBack<LoginBean>(LoginBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.registerSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.registerFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.registerFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        onNetFinishListener.registerFail("网络异常");
                    }
                });
    }

    @Override
    public void forgetPassword(String phone, String password, String code, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // Posts the same three fields as register to a different endpoint and also parses the
        // reply as LoginBean, so forgetPasswordSuccess is handed login data rather than a bare
        // acknowledgement.
        OkGo.<LoginBean>post("https://server.example/forget")
                .params("phone", phone)
                .params("pwd", StringUtil.md5(password))
                .params("code", code)
                .tag("忘记密码")
                .execute(new JsonCallBack<LoginBean>(LoginBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.forgetPasswordSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.forgetPasswordFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.forgetPasswordFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        onNetFinishListener.forgetPasswordFail("网络异常");
                    }
                });
    }

    @Override
    public void setPersonInfo(String nikeName, int sex, long birthday, String country, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // The country argument is sent under the key address and birthday goes out as a long; the
        // reply is a plain BaseBean with no data, so only the pass flag decides the outcome.
        OkGo.<BaseBean>post("https://server.example/user/info/edit")
                .params("nickname", nikeName)
                .params("sex", sex)
                .params("birthday", birthday)
                .params("address", country)
                .tag("完善用户信息")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (null != response && null != response.body()) {
                            // No data check here, unlike the login calls: a passing code alone is
                            // enough for setPersonInfoSuccess.
                            if (response.body().getCode()) {
                                onNetFinishListener.setPersonInfoSuccess();
                            } else {
                                onNetFinishListener.setPersonInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.setPersonInfoFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.setPersonInfoFail("网络异常");
                    }
                });
    }

    @Override
    public void getUserInfo(final OnNetFinishListener onNetFinishListener, Context mContext) {
        // Sends no parameters of its own, so only the common headers and params already registered
        // on OkGo go with this request.
        OkGo.<UserInfoBean>post("https://server.example/user/info")
                .tag("获取用户信息")
                .execute(new JsonCallBack<UserInfoBean>(UserInfoBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (null != response && null != response.body()) {
                            // The code is numeric here: 0 with data means success, 888 triggers
                            // the session reset below, and any other value, for example 1, reports
                            // the server's msg as a plain failure; 0 with null data also lands in
                            // that last branch.
                            if (response.body().getCode() == 0 && null != response.body().getData()) {
                                onNetFinishListener.getUserInfoSuccess(response.body().getData());
                            } else if (response.body().getCode() == 888) {
                                // Session no longer valid: drop the stored login and reset the common headers
                                UserManager.getInstance().clearLoginData();
                                // The listener is called only after the stored login is cleared
                                // and the headers are re-added, so code reacting to
                                // getUserInfoFail already sees the reset state.
                                OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
                                onNetFinishListener.getUserInfoFail(response.body().getMsg());
                            } else {
                                onNetFinishListener.getUserInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getUserInfoFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<UserInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getUserInfoFail("网络异常");
                    }
                });
    }

    @Override
    public void loadPushId(String registerId, OnNetFinishListener onNetFinishListener, Context mContext) {
        // Neither handler calls the listener, so a caller gets no signal when this upload finishes
        // or fails.
        OkGo.<BaseBean>post("https://server.example/bind/registration")
                .params("registration_id", registerId)
                .tag("上传极光推送id")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void bindPhone(String token, String phone, String code, final OnNetFinishListener onNetFinishListener, Context context) {
        // Token, phone and code are sent as given; a passing reply with data reaches
        // bindPhoneSuccess as a BindPhoneBean payload.
        OkGo.<BindPhoneBean>post("https://server.example/bind/phone")
                .params("token", token)
                .params("phone", phone)
                .params("code", code)
                .tag("第三方登录绑定手机号")
                .execute(new JsonCallBack<BindPhoneBean>(BindPhoneBean.class, context) {
                    @Override
                    public void onSuccess(Response<BindPhoneBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.bindPhoneSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.bindPhoneFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.bindPhoneFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BindPhoneBean> response) {
                        super.onError(response);
                        onNetFinishListener.bindPhoneFail("网络异常");
                    }
                });
    }

    @Override
    public void loginThird(String token, String type, final OnNetFinishListener onNetFinishListener, Context context) {
        // The token argument is sent under the key openid and type under source; the tag text
        // matches bindPhone's, so cancelling by that tag stops both kinds of request.
        OkGo.<LoginThirdBean>post("https://server.example/login/third")
                .params("openid", token)
                .params("source", type)
                .tag("第三方登录绑定手机号")
                .execute(new JsonCallBack<LoginThirdBean>(LoginThirdBean.class, context) {
                    @Override
                    public void onSuccess(Response<LoginThirdBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() && null != response.body().getData()) {
                                onNetFinishListener.loginThirdSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.loginThirdFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.loginThirdFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<LoginThirdBean> response) {
                        super.onError(response);
                        onNetFinishListener.loginThirdFail("网络异常");
                    }
                });
    }
}
