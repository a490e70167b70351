/*
 * Callbacks for a project detail screen, each delivering one result: the detail bean, a token
 * string, coupon, booking-record and pay-record lists, payment info as PayBean.DataBean, a text
 * message, and two no-argument signals (yuYueTime and afterSale).
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.MyProjectInfoBean;
import com.alletra.qingmei.bean.OrderCouponBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayRecordBean;
import com.alletra.qingmei.bean.ProjectInfoRecordBean;

import java.util.List;

public interface IProjectInfoView {
    void showInfo(MyProjectInfoBean.DataBean data);

    void getToken(String data);

    void showMsg(String msg);

    void yuYueTime();

    void afterSale();

    void getCoupon(List<OrderCouponBean.DataBean> data);//获取优惠券

    void getYuyueRecord(List<ProjectInfoRecordBean.DataBean> data);//预约记录

    void getPayRecord(List<PayRecordBean.DataBean> data);//支付记录

    void getPayInfo(PayBean.DataBean data);//获取支付信息
}
