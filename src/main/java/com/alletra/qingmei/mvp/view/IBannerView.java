/*
 * Receives banner entries together with a separate list of image strings, or a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BannerBean;

import java.util.List;

public interface IBannerView {

    void showBanner(List<BannerBean.DataBean> data,List<String> images);

    void showMsg(String msg);
}
