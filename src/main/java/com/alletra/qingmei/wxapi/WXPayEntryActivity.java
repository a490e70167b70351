/*
 * Receives WeChat payment results. onCreate and onNewIntent hand the incoming intent to the WeChat
 * SDK, which calls back onResp. onResp turns the error code into a status message, posts it
 * through EventBus, then finishes the activity. onNewIntent relies on the API object that onCreate
 * creates.
 */
package com.alletra.qingmei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent returning the latest one.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // For responses that are not payments, result stays empty, but a message is still posted
        // and the activity still finishes.
        String result = "";

        if (baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes 0, -1 and -2 mean success, failure and cancellation; any other code is
            // reported as an unknown error.
            switch (baseResp.errCode) {
                case 0:
                    result = "微信支付成功";
                    break;
                case -1:
                    result = "微信支付失败";
                    break;
                case -2:
                    result = "微信支付取消";
                    break;
                default:
                    result = "微信支付未知异常";
                    break;
            }
        }
        EventBus.getDefault().post(MessageEvent.getInstance(result));
        setResult(RESULT_OK);
        finish();
    }


}
