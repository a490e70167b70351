/*
 * Daily sign-in popup shown at 80% of the screen width. It shows the previous day's reward, a
 * paged carousel of every reward entry, a three-column grid of the last three entries, and a sign
 * button. setData must be called before the sign button is tapped, because onClick passes the
 * stored current entry to the SignIn callback registered with setSignIn. The gift button casts the
 * context to MainActivity, so the dialog only works when created with that activity.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyGiftActivity;
import com.alletra.qingmei.adapter.SignInGoodsAdapter;
import com.alletra.qingmei.adapter.SignViewpagerAdapter;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicatorCyan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends Dialog implements View.OnClickListener {
    private CarouselViewPager viewPager;
    private ViewPagerIndicatorCyan viewPagerIndicator;
    private LinearLayout ll_indicator;
    private RecyclerView rv_goods;
    Context context;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_sign;
    private TextView tv_hint;
    private TextView my_gift;

    /**
     * Callback invoked by the sign button, which passes it signBean.
     */
    private SignIn signIn;
    /**
     * Entry at index curPos from the last setData call.
     */
    private SignInGoodsBean.DataBean signBean;
    /**
     * Blocks the sign callback once true. It only changes through setData, so the caller must call
     * setData again to update it.
     */
    private boolean isSign;

    public SignInDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    protected SignInDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected SignInDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_sign_in);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_sign = findViewById(R.id.tv_sign);
        tv_hint = findViewById(R.id.tv_hint);
        my_gift = findViewById(R.id.my_gift);
        viewPager = findViewById(R.id.viewPager);
        ll_indicator = findViewById(R.id.ll_indicator);
        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setNestedScrollingEnabled(false);
        // Three columns match the three entries that setData builds for this grid.
        rv_goods.setLayoutManager(new GridLayoutManager(context, 3));

        tv_sign.setOnClickListener(this);
        my_gift.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * curPos counts the days already signed and is used as the index of today's entry, so it must
     * be below goodsBean.size(). The image and title show entry curPos-1, or entry 0 when curPos
     * is 0. For example, curPos 3 shows index 2, signBean is index 3, and the hint reads 已签到3天.
     */
    public void setData(List<SignInGoodsBean.DataBean> goodsBean, final int curPos, boolean isSign){
        this.isSign = isSign;
        signBean = goodsBean.get(curPos);
        tv_sign.setText(isSign?"已签到":"立即签到");
        Picasso.with(context).load(ImgPathUtil.getFullUrl(goodsBean.get(curPos==0?curPos:curPos -1).getPic())).into(iv_icon);
        tv_name.setText(goodsBean.get(curPos==0?curPos:curPos -1).getTitle());
        tv_hint.setText("已签到"+curPos+"天,连续签到赢大奖");

        SignViewpagerAdapter adapter = new SignViewpagerAdapter(context, goodsBean, viewPager);
        viewPager.setAdapter(adapter);
        // Integer division: 21 entries give a limit of 3, and fewer than 7 give 0.
        viewPager.setOffscreenPageLimit(goodsBean.size()/7);
        // The indicator is built only once, so later setData calls keep the data count from the
        // first call.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicatorCyan(App.getInstance(),
                    viewPager, ll_indicator, adapter.getRealDataCount());
        }
        // Removing the listener before adding it keeps repeated setData calls from registering it
        // twice.
        viewPager.removeOnPageChangeListener(viewPagerIndicator);
        viewPager.addOnPageChangeListener(viewPagerIndicator);

        List<SignInGoodsBean.DataBean> dataBeans = new ArrayList<>();
        // Takes the last three entries and numbers them from 1. With 7 entries, indices 4, 5 and 6
        // get positions 5, 6 and 7. With three or fewer entries the grid is empty. setPosition
        // changes the beans held in the caller's list.
        if(goodsBean.size() > 3){
            for(int i = 3; i > 0; i--){
                SignInGoodsBean.DataBean dataBean = goodsBean.get(goodsBean.size() - i);
                dataBean.setPosition(goodsBean.size() - i + 1);
                dataBeans.add(dataBean);
            }
        }
        SignInGoodsAdapter goodsAdapter = new SignInGoodsAdapter(R.layout.item_sign_goods, dataBeans);
        rv_goods.setAdapter(goodsAdapter);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the screen width, truncated: 1080 px gives 864 px.
        params.width = (int)(0.8*ScreenUtil.instance(context).getScreenWidth());
        window.setAttributes(params);
    }

    public void dismissDialog(){
        if(isShowing()){
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismissDialog();
                break;
            // Throws ClassCastException if the dialog's context is not a MainActivity.
            case R.id.my_gift:
                ((MainActivity)context).openActivity(MyGiftActivity.class);
                break;
            case R.id.tv_sign:
                // Ignored once signed in, or when no callback is set.
                if(!isSign && this.signIn!=null){
                    this.signIn.signIn(signBean);
                }
                break;
        }
    }

    public void setSignIn(SignIn signIn){
        this.signIn = signIn;
    }

    public interface SignIn{
        void signIn(SignInGoodsBean.DataBean signBean);
    }

}
