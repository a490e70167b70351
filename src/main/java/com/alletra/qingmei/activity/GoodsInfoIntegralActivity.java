/*
 * Shows the detail page of a points-redeemable product and lets a logged-in user redeem it against
 * a chosen contact address. initData reads the product id and asks MinePresenter for the product;
 * the presenter answers through showGoodsInfo, goodsBuy or showMsg on this activity. The address
 * comes back from LocationsActivity through onActivityResult and is kept in a_id. The buy button
 * works only after a_id is set. The confirm dialog then calls buyIntegralGoods with id and a_id.
 * The same dialog is reused to report success.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.IntegralGoodsInfoImgAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.IntegralGoodsInfoBean;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IIntegralGoodsInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.dialog.GoodsSpecSelDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品详情
 */

public class GoodsInfoIntegralActivity extends BaseUI implements View.OnClickListener, GoodsSpecSelDialog.GoodsBuyClick, IIntegralGoodsInfoView {
    /**
     * Product id taken from the launching intent (0 when the extra is absent). It is used both to
     * load the details and to place the redemption.
     */
    private int id;

    private CarouselViewPager viewPager;
    private LinearLayout ll_indicator;
    private ViewPagerIndicator viewPagerIndicator;

    private TextView tv_middle;
    private TextView tv_name;
    private TextView tv_integral;
    private TextView tv_location;
    private TextView tv_intro;
    private RecyclerView rv_img;

    private MsgDialog msgDialog;

    /**
     * Contact phone of the product, filled only by showGoodsInfo; it stays null until the details
     * have loaded.
     */
    private String goodsTel;
    private MinePresenter minePresenter;
    /**
     * Selected address id; -1 means no address has been chosen yet, which blocks the buy action.
     */
    private int a_id = -1;

    @Override
    protected void initView() {
        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);

        tv_middle = bindView(R.id.tv_middle);

        tv_name= bindView(R.id.tv_name);
        tv_integral = bindView(R.id.tv_integral);

        tv_intro = bindView(R.id.tv_intro);
        tv_location = bindView(R.id.tv_location);
        tv_location.setOnClickListener(this);

        rv_img = bindView(R.id.rv_img);
        rv_img.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the detail-image list scrolls with the surrounding
        // page instead of on its own.
        rv_img.setNestedScrollingEnabled(false);

        bindView(R.id.ib_back).setOnClickListener(this);

        bindView(R.id.tv_buy).setOnClickListener(this);
        bindView(R.id.tv_select_spec).setOnClickListener(this);
        bindView(R.id.tv_call).setOnClickListener(this);
        bindView(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);

        // The presenter reports back to this activity through the IIntegralGoodsInfoView
        // callbacks.
        minePresenter = new MinePresenter(this, new MineModel(), this);
        minePresenter.getIntegralGoodsInfo(id);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_goods_info_integral;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回按钮
                finish();
                break;
            case R.id.tv_buy:
                // Redemption needs a logged-in user, so a guest is sent to the login screen and
                // nothing else happens.
                if (!UserManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // a_id is only changed by onActivityResult, so the user must first pick an address
                // via tv_location.
                if (a_id == -1) {
                    ToastUtil.showToast(this, "请选择联系方式");
                    return;
                }
                // One MsgDialog instance serves both the confirmation here and the success message
                // in goodsBuy; each use resets its hint, button text and listener.
                if (msgDialog==null)
                    msgDialog=new MsgDialog(this);
                msgDialog.setHint("确定兑换该商品");
                msgDialog.setEnsureText("确定", R.color.text_cyan);
                msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
                    @Override
                    public void onEnsureClick() {
                        msgDialog.dismissDialog();
                        // The loading indicator shown here is cleared by goodsBuy on success or by
                        // showMsg on any message from the presenter.
                        showLoading();
                        minePresenter.buyIntegralGoods(id,a_id);
                    }
                });
                msgDialog.show();
                break;
            case R.id.tv_call://拨打电话
                // With no phone loaded the dialer opens with an empty "tel:" number rather than
                // failing.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (goodsTel == null ? "" : goodsTel)));
                startActivity(dialIntent);
                break;
            case R.id.tv_location://选择地点
                if (!UserManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putInt("fromType",0);
                // Opens the address picker with request code 1; the chosen address is read back in
                // onActivityResult.
                openActivity(LocationsActivity.class,bundle,1);
                break;
            case R.id.tv_share://分享
                new UMShareUtil(this, "http://download.app.example", getString(R.string.app_name),tv_name.getText().toString(),true);
                break;
        }
    }

    /**
     * Success callback for the redemption: it clears the loading state and turns the shared dialog
     * into a prompt that opens the order list.
     */
    @Override
    public void goodsBuy() {
        dismissLoading();
        if (msgDialog==null)
            msgDialog=new MsgDialog(this);
        msgDialog.setHint("商品兑换成功");
        msgDialog.setEnsureText("查看订单", R.color.text_cyan);
        msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
            @Override
            public void onEnsureClick() {
                msgDialog.dismissDialog();
                openActivity(OrderListActivity.class);
            }
        });
        msgDialog.show();
    }

    @Override
    public void showMsg(String msg) {
        // Also clears loading because the presenter may report an error through this method after
        // buyIntegralGoods.
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showGoodsInfo(IntegralGoodsInfoBean.DataBean data) {
        // Each part of the response is applied only when present, so a missing goods, banner or
        // detail list leaves that area unchanged.
        if (data.getGoods()!=null){
            IntegralGoodsInfoBean.DataBean.GoodsBean goods=data.getGoods();
            goodsTel=goods.getPhone();
            tv_middle.setText(goods.getName());
            tv_name.setText(goods.getName());
            tv_integral.setText(String.valueOf(goods.getCredits()));
            tv_intro.setText(goods.getIntro());
        }
        if (data.getPic_banner()!=null){//轮播
            showBanner(data.getPic_banner());
        }
        if (data.getPic_detail()!=null){
            IntegralGoodsInfoImgAdapter infoImgAdapter=new IntegralGoodsInfoImgAdapter(R.layout.item_goods_info_img_integral,data.getPic_detail());
            rv_img.setAdapter(infoImgAdapter);
        }
    }

    /**
     * Flattens the banner beans to their image URLs and binds them to the carousel. The indicator
     * is created on the first call and only resized on later calls.
     */
    public void showBanner(List<IntegralGoodsInfoBean.DataBean.PicBannerBean> banner) {//设置轮播图
        List<String>mData=new ArrayList<>();
        for (IntegralGoodsInfoBean.DataBean.PicBannerBean bean : banner) {
            mData.add(bean.getPic());
        }
        ImagePageFirstAdapter viewPageAdapter = new ImagePageFirstAdapter(this, mData, viewPager, this);
        viewPager.setAdapter(viewPageAdapter);
        // Keeping as many offscreen pages as there are images keeps every banner page alive once
        // loaded.
        viewPager.setOffscreenPageLimit(mData.size());
        if (viewPagerIndicator==null)
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(),
                    viewPager, ll_indicator, viewPageAdapter.getRealDataCount());
        else
            viewPagerIndicator.setSize(viewPageAdapter.getRealDataCount());
        viewPager.addOnPageChangeListener(viewPagerIndicator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so a share started from tv_share can complete its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any result whose data carries an "addressBean" extra updates the address, whatever the
        // request code. a_id is parsed from ua_id, and the label is province, city, area and
        // detail joined with no separator.
        if (data!=null){
            LocationsBean.DataBean addressBean = (LocationsBean.DataBean) data.getSerializableExtra("addressBean");
            if (addressBean!=null){
                a_id=Integer.valueOf(addressBean.getUa_id());
                tv_location.setText(addressBean.getP_name()+addressBean.getC_name()+addressBean.getA_name()+addressBean.getAddress_detail());
            }
        }
    }
}
