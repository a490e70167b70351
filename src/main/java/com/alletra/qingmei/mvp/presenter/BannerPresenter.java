/*
 * Relays banner requests to BannerModel and routes the model's callbacks to one of two views:
 * banner list results go to IBannerView and banner detail results go to IActionVIew. Every request
 * passes this presenter as the listener, along with the stored Context.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.ActionInfoBean;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.IBannerModel;
import com.alletra.qingmei.mvp.view.IActionVIew;
import com.alletra.qingmei.mvp.view.IBannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter implements IBannerModel.OnNetFinishListener {

    private Context context;
    private BannerModel bannerModel;
    private IBannerView iBannerView;

    private IActionVIew iActionVIew;

    /**
     * Leaves iActionVIew null, so a presenter built this way suits screens that call getBanner and
     * not getBannerInfo.
     */
    public BannerPresenter(Context context, BannerModel bannerModel, IBannerView iBannerView) {
        this.context = context;
        this.bannerModel = bannerModel;
        this.iBannerView = iBannerView;
    }

    /**
     * Leaves iBannerView null, so getBanner's callbacks need the other constructor.
     */
    public BannerPresenter(Context context, BannerModel bannerModel, IActionVIew iActionVIew) {
        this.context = context;
        this.bannerModel = bannerModel;
        this.iActionVIew = iActionVIew;
    }

    public void getBanner(int type) {
        bannerModel.getBanner(type, this, context);
    }

    public void getBannerInfo(int id) {
        bannerModel.getBannerInfo(id, this, context);
    }

    @Override
    public void getBannerSuccess(List<BannerBean.DataBean> list) {
        // Collects each banner's picture in list order, so imgList.get(i) matches list.get(i);
        // three beans give three strings, and an empty list gives an empty imgList.
        List<String> imgList = new ArrayList<>();
        for (BannerBean.DataBean bean : list) {
            imgList.add(bean.getPic());
        }
        iBannerView.showBanner(list, imgList);
    }

    @Override
    public void getBannerFail(String msg) {
        iBannerView.showMsg(msg);
    }

    @Override
    public void getBannerInfoFail(String msg) {
        iActionVIew.showMsg(msg);
    }

    @Override
    public void getBannerInfoSuccess(List<ActionInfoBean.DataBean> list) {
        iActionVIew.showList(list);
    }
}
