/*
 * authV2 builds a query string and runs AuthTask on a new thread. It pulls auth_code out of the
 * result and hands it back on the UI thread. The listener is read only in that last UI-thread
 * step, so it must be set by then. AuthTask is given the Activity passed to the constructor.
 */
package com.alletra.qingmei.utils;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * Alipay sign-in through the Alipay SDK's AuthTask; the auth code goes to OnAuthSuccess, a
 * failure is shown as a toast.
 */
public class ALiLoginUtils {
    private static final String APP_ID = "YOUR_ALI_APP_ID";
    private static final String PID = "YOUR_ALI_PID";
    private Activity activity;
    private OnAuthSuccess onAuthSuccess;

    public ALiLoginUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnAuthSuccess(OnAuthSuccess onAuthSuccess) {
        this.onAuthSuccess = onAuthSuccess;
    }

    public void authV2() {
        // target_id takes the current time in milliseconds, so each request string differs.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + PID
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + System.currentTimeMillis();
        // AuthTask blocks, so it runs on a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless every check below passes, and null leads to the failure toast.
                String authCode = null;
                try {
                    Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                    String info = result.get("result");
                    // The code is read only when resultStatus is "9000" and the result text
                    // contains "result_code=200".
                    if ("9000".equals(result.get("resultStatus")) && info != null && info.contains("result_code=200")) {
                        for (String part : info.split("&")) {
                            // For example, "result_code=200&auth_code=abc&user_id=1" splits on
                            // "&", and the part "auth_code=abc" yields "abc". If several parts
                            // match, the last one wins.
                            if (part.startsWith("auth_code=")) authCode = part.substring("auth_code=".length());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from AuthTask or the parsing leaves authCode null.
                    e.printStackTrace();
                }
                // Copied into a final local so the UI-thread Runnable can capture it.
                final String code = authCode;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure toast replaces the callback whenever StringUtil reports the
                        // code empty.
                        if (StringUtil.isEmpty(code)) {
                            ToastUtil.showToast(activity, "支付宝授权失败");
                        } else if (onAuthSuccess != null) {
                            onAuthSuccess.authSuccess(code);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnAuthSuccess {
        void authSuccess(String authCode);
    }
}
