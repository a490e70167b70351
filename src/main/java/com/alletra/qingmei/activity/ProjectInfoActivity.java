/*
 * Shows one order, picked by the "o_id" extra, and runs its deposit and balance payments, coupon
 * choice, appointment booking, appointment code and after-sale request. initData asks
 * PersonPresenter for the project info. showInfo then sets up the screen by order status and
 * requests the pay records and appointment records; both of their callbacks read the stored
 * projectInfo. Paying has three steps: choosing a method fetches a token, the button requests pay
 * info with that token, and getPayInfo sends the payment to balance, WeChat Pay or Alipay. A
 * successful payment reloads the order. The fields tokenStr, tokenEmpty, payType, uc_id, weiKuan
 * and codeStr carry state between clicks and these presenter callbacks.
 */
package com.alletra.qingmei.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ProjectInfoRecordAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.MessageEvent;
import com.alletra.qingmei.bean.MyProjectInfoBean;
import com.alletra.qingmei.bean.OrderCouponBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayRecordBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.bean.ProjectInfoRecordBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IProjectInfoView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.LocationUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.AfterSaleDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.alletra.qingmei.views.dialog.ShowCodeDialog;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the presenters' results through IProjectInfoView and the chosen payment method through
 * PayTypeDialog.ItemClick, so most screen updates start from those callbacks rather than from
 * clicks.
 */
public class ProjectInfoActivity extends BaseUI implements View.OnClickListener, IProjectInfoView, PayTypeDialog.ItemClick {

    /**
     * The message code the Alipay worker thread posts to the handler in zfbPay; the handler
     * ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tv_name, tv_info, tv_money, tv_hospital, tv_hospital_location, tv_subscribe_time;
    private TextView tv_number, tv_doctor, tv_status, tv_stage, tv_money_hint, tv_pay_money, tv_pay_type, tv_btn, tv_coupon;
    private TextView tv_after;
    private RecyclerView rv_record;
    private LinearLayout lin_pay, lin_yuyue_record;
    private RelativeLayout rel_hospital, rel_doctor, rel_tag_one, rel_time, rel_coupon;
    private TextView tv_info_tag_one, tv_info_tag_one_name;
    private ImageView iv_icon;
    /**
     * o_id is the order id and falls back to 0 if the extra is missing. pay_type is 1 for the
     * deposit (status 1) and 2 for the balance (status 2), and stays at its last value for other
     * statuses.
     */
    private int o_id, pay_type;
    private PersonPresenter personPresenter;
    private BeautyBuyPresenter beautyBuyPresenter;
    private PayTypeDialog payTypeDialog;
    /**
     * Stays null until the user picks a method, and the pay button refuses to start a payment
     * while it is null.
     */
    private PayTypeBean payType;//支付方式
    private AfterSaleDialog afterSaleDialog;
    /**
     * Token from beautyBuyPresenter.getToken. It is cleared after every pay info reply and in
     * showMsg, so each payment attempt uses a fresh token.
     */
    private String tokenStr;
    /**
     * Code of the first appointment record with status 0; empty means showCode has nothing to
     * display.
     */
    private String codeStr;
    private String timeStr;
    /**
     * Set when the pay button finds no token, so the getToken callback continues straight into
     * getPayInfo.
     */
    private boolean tokenEmpty;
    private MsgDialog msgDialog;
    private ShowCodeDialog showCodeDialog;
    /**
     * Filled only by getCoupon, which is requested only for status 2, so the coupon row stays
     * inert for other statuses.
     */
    private List<OrderCouponBean.DataBean> coupons;
    /**
     * Id of the chosen coupon, sent with getPayInfo; it stays 0 until a coupon passes the check in
     * onActivityResult.
     */
    private int uc_id;
    /**
     * Balance due in yuan, taken from the type 2 pay record divided by 100, and used as the base
     * for the coupon discount.
     */
    private double weiKuan;

    @Override
    protected int setLayout() {
        return R.layout.activity_project_info;
    }

    /**
     * Null until showInfo runs; click handlers and the record callbacks return early while it is
     * null.
     */
    private MyProjectInfoBean.DataBean projectInfo;//项目信息详情

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("项目详情");
        iv_icon = bindView(R.id.iv_icon);
        tv_name = bindView(R.id.tv_name);
        tv_info = bindView(R.id.tv_info);
        tv_money = bindView(R.id.tv_money);
        tv_status = bindView(R.id.tv_status);
        tv_stage = bindView(R.id.tv_stage);
        tv_hospital = bindView(R.id.tv_hospital);
        tv_hospital_location = bindView(R.id.tv_hospital_location);
        tv_subscribe_time = bindView(R.id.tv_subscribe_time);
        tv_number = bindView(R.id.tv_number);
        tv_subscribe_time.setOnClickListener(this);
        tv_doctor = bindView(R.id.tv_doctor);
        rv_record = bindView(R.id.rv_record);
        rel_hospital = bindView(R.id.rel_hospital);
        rel_hospital.setOnClickListener(this);
        rel_doctor = bindView(R.id.rel_doctor);
        rel_doctor.setOnClickListener(this);
        tv_money_hint = bindView(R.id.tv_money_hint);
        tv_pay_money = bindView(R.id.tv_pay_money);
        tv_pay_type = bindView(R.id.tv_pay_type);
        tv_pay_type.setOnClickListener(this);
        lin_pay = bindView(R.id.lin_pay);
        tv_btn = bindView(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        rel_tag_one = bindView(R.id.rel_tag_one);
        tv_info_tag_one = bindView(R.id.tv_info_tag_one);
        tv_info_tag_one_name = bindView(R.id.tv_info_tag_one_name);
        rel_time = bindView(R.id.rel_time);
        lin_yuyue_record = bindView(R.id.lin_yuyue_record);
        // Turns off the record list's own nested scrolling and gives it a vertical linear layout.
        rv_record.setNestedScrollingEnabled(false);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rel_coupon = bindView(R.id.rel_coupon);
        tv_coupon = bindView(R.id.tv_coupon);
        tv_coupon.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.rel_location).setOnClickListener(this);
        tv_after = bindView(R.id.tv_after);
        tv_after.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        o_id = getIntent().getIntExtra("o_id", 0);
        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The reply arrives in showInfo, which then requests the pay records and appointment
        // records.
        personPresenter.getProjectInfo(o_id);
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rel_hospital:
                if (projectInfo == null) return;
                callTel(projectInfo.getShop_phone());
                break;
            case R.id.rel_doctor:
                if (projectInfo == null) return;
                callTel(projectInfo.getDoctor_phone());
                break;
            case R.id.rel_location:
                if (projectInfo == null) return;
                LocationUtil.openMap(this, 0.0, 0.0, projectInfo.getShop_address());
                break;
            case R.id.tv_after:
                if (projectInfo == null) return;
                // Only after_status 1 opens the dialog; statuses 2 to 4 (applied, rejected,
                // approved) leave the button without an action.
                if (projectInfo.getAfter_status() == 1)
                    showAfterSale();
                break;
            case R.id.tv_btn:
                if (projectInfo == null) return;
                // In status 3 the button shows the appointment code. Otherwise it pays, which
                // applies to statuses 1 and 2, because status 5 hides the button.
                if (projectInfo.getStatus() == 3) {
                    showCode();
                } else {
                    if (payType == null) {
                        ToastUtil.showToast(this, "请选择支付方式");
                        return;
                    }
                    showLoading();
                    // No token yet, for example because the earlier fetch failed or the last
                    // payment cleared it. The flag makes the getToken callback go on to request
                    // pay info.
                    if (StringUtil.isEmpty(tokenStr)) {
                        tokenEmpty = true;
                        beautyBuyPresenter.getToken();
                    } else {
                        beautyBuyPresenter.getPayInfo(o_id, pay_type, payType.payType, tokenStr, uc_id);
                    }
                }
                break;
            case R.id.tv_pay_type:
                if (projectInfo != null)
                    showBuyDialog();
                break;
            case R.id.tv_coupon:
                // coupons is null until getCoupon answers; the chosen coupon comes back in
                // onActivityResult under request code 12.
                if (coupons != null) {
                    OrderCouponBean couponBean = new OrderCouponBean();
                    couponBean.setData(coupons);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupons", couponBean);
                    openActivity(CouponSelActivity.class, bundle, 12);
                }
                break;
            case R.id.tv_subscribe_time:
                showDatePicker();
                break;
        }
    }

    private void showAfterSale() {
        if (afterSaleDialog == null)
            afterSaleDialog = new AfterSaleDialog(this);
        // The listener is set again on every show, so it always uses the current o_id.
        afterSaleDialog.setOnItemClickListener(new AfterSaleDialog.OnEnterClickListener() {
            @Override
            public void onEnsureClick(String text) {
                showLoading();
                personPresenter.afterSale(o_id, text);
            }
        });
        afterSaleDialog.show();
    }

    private void callTel(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        // Any presenter error or message lands here. Clearing the token and the pending flag stops
        // a stale token or an unfinished payment step from being reused.
        tokenStr = "";
        tokenEmpty = false;
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showInfo(MyProjectInfoBean.DataBean projectInfo) {
        dismissLoading();
        // Stored before the record requests below, because their callbacks read the status from
        // it.
        this.projectInfo = projectInfo;
        Picasso.with(this).load(ImgPathUtil.getFullUrl(projectInfo.getPic())).into(iv_icon);
        tv_name.setText(projectInfo.getTitle());
        tv_info.setText(projectInfo.getGoods_info());
        tv_money.setText("¥" + projectInfo.getReal_money());
        tv_hospital.setText(projectInfo.getShop_name());
        tv_hospital_location.setText(projectInfo.getShop_address());
        tv_doctor.setText(projectInfo.getDoctor_name());
        tv_number.setText(projectInfo.getOrder_no());
        // Status codes: 1 awaiting payment, 2 awaiting use, 3 in use, 5 completed. Any other value
        // leaves the texts as they were.
        switch (projectInfo.getStatus()) {
            case 1:
                tv_status.setText("待付款");
                rel_doctor.setVisibility(View.GONE);
                tv_money_hint.setText("预付款");
                lin_pay.setVisibility(View.VISIBLE);
                tv_btn.setText("付款");
                pay_type = 1;
                break;
            case 2:
                //请求优惠券
                beautyBuyPresenter.getCoupon(o_id);
                tv_status.setText("待使用");
                rel_doctor.setVisibility(View.GONE);
                tv_money_hint.setText("尾款");
                lin_pay.setVisibility(View.VISIBLE);
                tv_btn.setText("付尾款");
                pay_type = 2;
                break;
            case 3:
                tv_status.setText("使用中");
                tv_stage.setText(projectInfo.getUsed_times() + " /" + projectInfo.getTotal_times());
                lin_pay.setVisibility(View.GONE);
                tv_btn.setText("预约码");
                break;
            case 5:
                tv_status.setText("已完成");
                lin_pay.setVisibility(View.GONE);
                tv_btn.setVisibility(View.GONE);
                break;
        }
        // Unpaid orders (status below 2) hide the appointment records.
        lin_yuyue_record.setVisibility(projectInfo.getStatus() < 2 ? View.GONE : View.VISIBLE);
        personPresenter.getPayRecord(o_id);
        personPresenter.getYuyueRecord(o_id);
    }

    @Override
    public void getToken(String token) {
        dismissLoading();
        // The token is kept even without the flag. This covers onItemClick, which fetches the
        // token in advance so the pay button can use it directly.
        tokenStr = token;
        if (tokenEmpty) {
            showLoading();
            tokenEmpty = false;
            // payType is non-null here, because tokenEmpty is only set by the pay button after its
            // null check.
            beautyBuyPresenter.getPayInfo(o_id, pay_type, payType.payType, tokenStr, uc_id);
        }
    }

    @Override
    public void getPayInfo(PayBean.DataBean data) {
        // Cleared so that a repeated payment must fetch a new token.
        tokenStr = "";
        dismissLoading();
        // payType 5 was paid from the balance by the server. 1 goes to WeChat Pay, and every other
        // value goes to Alipay, which gets the sign field as its complete order string.
        if (payType.payType == 5) {
            ToastUtil.showToast(this, "支付成功");
            personPresenter.getProjectInfo(o_id);
        } else if (payType.payType == 1) {
            wxPay(data);
        } else
            zfbPay(data.getSign());
    }

    @Override
    public void getYuyueRecord(List<ProjectInfoRecordBean.DataBean> data) {
        ProjectInfoRecordAdapter recordAdapter = new ProjectInfoRecordAdapter(R.layout.item_project_info_record, data);
        rv_record.setAdapter(recordAdapter);
        // For each record: the first one with status 0 supplies codeStr, and any other record sets
        // isPast to false. Examples: statuses [0] keep isPast true; [0,0] set it false through the
        // second record; [1] sets it false and leaves codeStr empty.
        boolean isPast = true;
        codeStr = "";
        for (ProjectInfoRecordBean.DataBean dataBean : data) {
            if (dataBean.getStatus() == 0 && StringUtil.isEmpty(codeStr))
                codeStr = dataBean.getCode();
            else isPast = false;
        }
        if (projectInfo == null) return;
        // The after-sale entry shows for status 2, or for status 3 only while isPast is still
        // true.
        tv_after.setVisibility(projectInfo.getStatus() == 2 || (projectInfo.getStatus() == 3 && isPast) ? View.VISIBLE : View.GONE);
        switch (projectInfo.getAfter_status()) {
            case 1:
                tv_after.setText("申请售后");
                break;
            case 2:
                tv_after.setText("已申请");
                break;
            case 3:
                tv_after.setText("申请驳回");
                break;
            case 4:
                tv_after.setText("申请成功");
                break;
        }
    }

    @Override
    public void getPayRecord(List<PayRecordBean.DataBean> data) {
        // Type 1 is the deposit and type 2 the balance; a later record of the same type replaces
        // an earlier one.
        PayRecordBean.DataBean deposit = null;
        PayRecordBean.DataBean tail = null;
        for (PayRecordBean.DataBean dataBean : data) {
            if (dataBean.getType() == 1)
                deposit = dataBean;
            else if (dataBean.getType() == 2)
                tail = dataBean;
        }
        if (projectInfo == null) return;
        switch (projectInfo.getStatus()) {
            case 1:
                if (deposit != null) {
                    rel_tag_one.setVisibility(View.GONE);
                    // Amounts are in cents: 19900 is shown as ¥199.0.
                    tv_pay_money.setText("¥" + deposit.getPay_money() / 100.0);
                    tv_money_hint.setText("预付款");
                }
                break;
            case 2:
                if (tail != null) {
                    // weiKuan is set only here, so the coupon check in onActivityResult compares
                    // against 0 until this record has arrived.
                    weiKuan = tail.getPay_money() / 100.0;
                    tv_pay_money.setText("¥" + tail.getPay_money() / 100.0);
                    tv_money_hint.setText("尾款");
                    if (deposit != null) {
                        rel_tag_one.setVisibility(View.VISIBLE);
                        tv_info_tag_one.setText("预付款");
                        tv_info_tag_one_name.setText("¥" + deposit.getPay_money() / 100.0);
                    }
                }
                break;
            case 3:
                if (deposit != null) {
                    rel_tag_one.setVisibility(View.VISIBLE);
                    tv_info_tag_one.setText("支付方式");
                    // Pay method codes 1, 2 and 5 map to WeChat, Alipay and balance; any other
                    // code leaves the previous text.
                    switch (deposit.getPay_method()) {
                        case 1:
                            tv_info_tag_one_name.setText("微信");
                            break;
                        case 2:
                            tv_info_tag_one_name.setText("支付宝");
                            break;
                        case 5:
                            tv_info_tag_one_name.setText("余额支付");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void yuYueTime() {
        dismissLoading();
        // Reloading the order goes back through showInfo and getYuyueRecord, so codeStr picks up
        // the newly booked appointment.
        personPresenter.getProjectInfo(o_id);
    }

    @Override
    public void getCoupon(List<OrderCouponBean.DataBean> data) {
        // An empty list hides the coupon row but is still stored.
        rel_coupon.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
        coupons = data;
    }

    @Override
    public void afterSale() {
        dismissLoading();
        // afterSaleDialog is non-null here, because the after-sale request is only sent from that
        // dialog's listener.
        afterSaleDialog.dismissDialog();
        tv_after.setText("已申请");
        // Disabled so the order cannot be applied for twice; nothing in this class enables it
        // again.
        tv_after.setEnabled(false);
    }

    private void showBuyDialog() {
        // addType runs only when the dialog is first created; later opens reuse the same dialog.
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(PayTypeBean payType) {
        tv_pay_type.setText(payType.name);
        this.payType = payType;
        showLoading();
        // The token is fetched as soon as a method is chosen. tokenEmpty is false at this point,
        // so getToken only stores the token and does not pay yet.
        beautyBuyPresenter.getToken();
    }

    private void wxPay(PayBean.DataBean data) {
        IWXAPI api;
        // Created without an app id; the id returned by the server is registered on the next line
        // and also put into the request.
        api = WXAPIFactory.createWXAPI(this, null);
        //填入从服务器返回的appid
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        //应用ID
        req.appId = data.getAppid();
        //商户号
        req.partnerId = data.getPartnerid();
        //预支付交易会话ID
        req.prepayId = data.getPrepayid();
        //扩展字段
        req.packageValue = data.getPackageX();
        //随机字符串
        req.nonceStr = data.getNoncestr();
        //时间戳
        req.timeStamp = data.getTimestamp();
        //签名
        req.sign = data.getSign();
        // The result does not come back here. onMessageEvent reloads the order when it receives
        // the message "微信支付成功".
        api.sendReq(req);
    }

    private void zfbPay(final String orderInfo) {
        // The handler is created on the thread that calls zfbPay, so the result, the toasts and
        // the reload run there rather than on the worker thread.
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                PayResult payResult;
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        payResult = new PayResult(result);
                        // 支付宝返回此次支付结果及加签
                        String resMsg = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.showToast(ProjectInfoActivity.this, "支付成功");
                            personPresenter.getProjectInfo(o_id);
                        } else {
                            // 判断resultStatus 为非9000则代表可能支付失败
                            ToastUtil.showToast(ProjectInfoActivity.this, "支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and passes its
        // result map back through the handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ProjectInfoActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ToastUtil.showToast(this, event.message);
        // Every event message is shown as a toast, but only the WeChat success text reloads the
        // order. The null check skips the reload if the presenter does not exist yet.
        if (personPresenter != null && "微信支付成功".equals(event.message)) {
            personPresenter.getProjectInfo(o_id);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving the coupon screen without choosing, change
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 12) {
            if (data != null) {
                OrderCouponBean.DataBean coupon = (OrderCouponBean.DataBean) data.getSerializableExtra("coupon");
                //判断是否选择了优惠券
                if (coupon != null && weiKuan >= coupon.getDiscount() / 100) {
                    uc_id = coupon.getUc_id();
                    tv_coupon.setText(coupon.getName());
                    tv_pay_money.setText("¥" + (weiKuan - coupon.getDiscount() / 100));
                }
            }
        } else {
            // Any other request code reloads both the order and its appointment records.
            showLoading();
            personPresenter.getProjectInfo(o_id);
            personPresenter.getYuyueRecord(o_id);
        }
    }

    //时间选择器
    @SuppressLint("SetTextI18n")
    private void showDatePicker() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        int yearNow = java.util.Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.getInstance is called once per field, so the three values come from separate
        // calendar snapshots.
        int monthNow = java.util.Calendar.getInstance().get(Calendar.MONTH) + 1;//java的月份从0开始
        int dayNow = java.util.Calendar.getInstance().get(Calendar.DATE);
        //设置监听器
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Pads month and day to two digits: {y, 3, 7} becomes y + "-03-07", which is
                // stored, shown and then converted with StringUtil.getStringToDate for the booking
                // request.
                String timeStr = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                ProjectInfoActivity.this.timeStr = timeStr;
                tv_subscribe_time.setText(timeStr);
                showLoading();
                beautyBuyPresenter.yuYueTime(o_id, StringUtil.getStringToDate(timeStr));
            }

            @Override
            public void onCancel() {

            }
        });
        // 设置默认的日期
        builder.setSelectYear(yearNow - 1).setSelectMonth(monthNow - 1).setSelectDay(dayNow);
        // 设置最小年份
        builder.setMinYear(yearNow);
        //设置最小月(如果设置的最小年是当前年,最小月也只能是当前月,因为前面的月份已经没有了)
        builder.setMinMonth(monthNow);
        //创建对话框
        DatePickerDialog datePickerDialog = builder.create();
        //显示对话框
        datePickerDialog.show();
    }

    /**
     * 展示预约码对话框，未预约时给出提示
     */
    private void showCode() {
        // codeStr is empty until getYuyueRecord finds a record with status 0, so this hint shows
        // until an appointment is booked.
        if (StringUtil.isEmpty(codeStr)) {
            if (msgDialog == null)
                msgDialog = new MsgDialog(this);
            msgDialog.setOneBtn();
            msgDialog.setHint("您尚未预约时间");
            msgDialog.show();
        } else {
            if (showCodeDialog == null)
                showCodeDialog = new ShowCodeDialog(this);
            // Without projectInfo the code dialog has no order data, so it is not shown.
            if (projectInfo != null) {
                showCodeDialog.setData(projectInfo, codeStr);
                showCodeDialog.show();
            }
        }
    }
}
