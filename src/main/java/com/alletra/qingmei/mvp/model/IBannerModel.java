/*
 * Contract for loading banners by type and the detail list behind one banner id. Each request
 * method has a success callback that receives the parsed data list and a failure callback that
 * receives a message.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.ActionInfoBean;
import com.alletra.qingmei.bean.BannerBean;

import java.util.List;

public interface IBannerModel {
    interface OnNetFinishListener {
        void getBannerSuccess(List<BannerBean.DataBean> dataBeans);

        void getBannerFail(String msg);

        void getBannerInfoSuccess(List<ActionInfoBean.DataBean> dataBeans);

        void getBannerInfoFail(String msg);
    }

    void getBanner(int type, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * bId picks the banner, and its results come back as ActionInfoBean entries, not BannerBean
     * entries.
     */
    void getBannerInfo(int bId, final OnNetFinishListener onNetFinishListener, Context context);
}
