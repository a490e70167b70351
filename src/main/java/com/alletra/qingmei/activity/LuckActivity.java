/*
 * Runs a lottery screen. At startup the presenter is asked for the prize list and the winners
 * banner, and its callbacks fill the lottery grid and a scrolling record list. When the grid asks
 * for a draw, the presenter performs it. A single returned result stores the prize id and tells
 * the grid where to land. When the grid reports the win, the matching prize is announced in a
 * dialog, while a handler scrolls the banner every three seconds until the screen is destroyed.
 */
package com.alletra.qingmei.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.LuckRecordAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.LuckBean;
import com.alletra.qingmei.bean.LuckGoodsBean;
import com.alletra.qingmei.bean.LuckRecordBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILuckView;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.lottery.LotteryAdapter;
import com.alletra.qingmei.views.lottery.LotteryRecyclerView;

import java.util.List;

public class LuckActivity extends BaseUI implements View.OnClickListener, ILuckView {
    private RecyclerView rv_banner;
    private LotteryRecyclerView lrv_get_prize;
    private MinePresenter minePresenter;
    /**
     * Prize id from the latest single-result draw, read later by the win callback; it stays 0
     * until a draw succeeds.
     */
    private int lp_id;
    /**
     * Created on the first win and reused for later wins.
     */
    private MsgDialog msgDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_luck;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("抽奖");
        bindView(R.id.ib_back).setOnClickListener(this);
        TextView tv_right = bindView(R.id.tv_right);
        tv_right.setText("我的中奖");
        tv_right.setOnClickListener(this);
        lrv_get_prize = bindView(R.id.lrv_get_prize);
        rv_banner = bindView(R.id.rv_banner);
    }

    @Override
    protected void initData() {
        minePresenter = new MinePresenter(this, new MineModel(), this);
        // The two requests are independent, and their answers arrive through showLuckGoods and
        // showBannerRecord.
        minePresenter.getLuckGoods();
        minePresenter.getLuckBanner();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right:
                openActivity(LuckRecordActivity.class);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLuckGoods(List<LuckGoodsBean.DataBean> dataBeans) {
        lrv_get_prize.setPrizeList(dataBeans);
        lrv_get_prize.setOnBtnClickListener(new LotteryAdapter.OnItemClickListener() {
            @Override
            public void onDrawItem() {
                // The draw result comes back through luckSuccess, not from this call.
                minePresenter.luck(0);
            }

            @Override
            public void onWinPrizeItem(Object obj) {
                //与中奖id对应的奖品
                LuckGoodsBean.DataBean dataBean = null;
                // The loop does not stop at the first match, so if several prizes share the id the
                // last one is shown; with no match no dialog appears.
                for (LuckGoodsBean.DataBean data : dataBeans) {
                    if (data.getLp_id() == lp_id) dataBean = data;
                }
                if (dataBean != null) {
                    if (msgDialog == null) msgDialog = new MsgDialog(LuckActivity.this);
                    msgDialog.setHint("恭喜您抽到" + dataBean.getPrize_name() + "奖品");
                    msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
                        @Override
                        public void onEnsureClick() {
                            msgDialog.dismissDialog();
                        }
                    });
                    msgDialog.show();
                }

            }
        });
    }

    @Override
    public void luckSuccess(List<LuckBean.DataBean> baseBeans) {
        dismissLoading();
        // Results of any other size leave lp_id and the grid unchanged, though the loading
        // indicator is still dismissed.
        if (baseBeans.size() == 1) {
            lp_id = baseBeans.get(0).getLp_id();
            lrv_get_prize.setWin(lp_id);
        }
    }

    @Override
    public void showBannerRecord(List<LuckRecordBean.DataBean> bannerList) {
        rv_banner.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        LuckRecordAdapter newsAdapter = new LuckRecordAdapter(R.layout.item_luck_record, bannerList);
        rv_banner.setAdapter(newsAdapter);
        //设置消息
        Message msg = new Message();
        // Each call queues its own first message, and each message requeues itself, so every call
        // starts another scroll loop.
        sHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Each message scrolls the banner by 55 dp and posts the next after 3000 ms, so the loop runs
     * until its messages are removed.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /**
             * 自动轮播
             */
            rv_banner.smoothScrollBy(0, ScreenUtil.dp2px(55, getApplicationContext()));
            Message msg1 = new Message();
            sHandler.sendMessageDelayed(msg1, 3000);
        }
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending message of this handler, ending the loop so it never
        // scrolls rv_banner after destruction.
        sHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
