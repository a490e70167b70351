/*
 * Shows one consultation record. initView sizes the banner area and binds the views. initData
 * reads the record id passed in the "or_id" extra and asks a PersonPresenter for it, and the
 * presenter answers through showInfo or showMsg. showInfo fills the text fields and, when the
 * record carries banner pictures, builds the carousel adapter and its dot indicator. The
 * carousel's resume and pause follow the activity's own onResume and onPause.
 */
package com.alletra.qingmei.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.RecordInfoBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IRecordInfoView;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecordInfoActivity extends BaseUI implements View.OnClickListener, IRecordInfoView {


    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_time;
    private CarouselViewPager viewPager;
    private LinearLayout ll_indicator;
    /**
     * Created by the first showInfo call that has pictures, then reused by later calls with only
     * its size updated.
     */
    private ViewPagerIndicator viewPagerIndicator;

    @Override
    protected int setLayout() {
        return R.layout.activity_record_info;
    }

    @Override
    protected void initView() {

        RelativeLayout rel_banner = bindView(R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams = rel_banner.getLayoutParams();
        // Height is width times 128/192, a 3:2 box. Multiplying before dividing keeps integer
        // precision: a 1080 px wide screen gives 1080*128/192 = 720 px.
        layoutParams.height = ScreenUtil.getScreenWidth(this) * 128 / 192;
        rel_banner.setLayoutParams(layoutParams);

        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("面诊记录");

        tv_name = bindView(R.id.tv_name);
        tv_time = bindView(R.id.tv_time);
        tv_content = bindView(R.id.tv_content);
        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);

        View ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The key must match the one RecordListActivity puts in its bundle. A missing extra yields
        // 0, which is still sent to the presenter.
        int mr_id = getIntent().getIntExtra("or_id", 0);
        PersonPresenter personPresenter = new PersonPresenter(this, this, new PersonModel());
        personPresenter.getRecordInfo(mr_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.pause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(RecordInfoBean.DataBean data) {
        // Content arrives as HTML markup, so it is parsed into styled text rather than shown raw.
        tv_content.setText(Html.fromHtml(data.getContent()));

        tv_name.setText("医师签名：" + data.getDoctor_name());
        tv_time.setText("面诊日期：" + StringUtil.getLongToStringPeriod(data.getCreate_at()));

        // Without a picture list, the carousel and the indicator are left as they were.
        if (data.getPic_banner() != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < data.getPic_banner().size(); i++) {
                list.add(data.getPic_banner().get(i).getPic());
            }

            ImagePageFirstAdapter viewPagerBaseAdapter = new ImagePageFirstAdapter(this, list, viewPager, this);
            viewPager.setAdapter(viewPagerBaseAdapter);
            // Keeps every picture page alive off screen, so swiping back and forth does not
            // rebuild them.
            viewPager.setOffscreenPageLimit(list.size());

            if (viewPagerIndicator == null) {
                // The indicator count comes from the adapter's getRealDataCount, and the same
                // value resizes an existing indicator below.
                viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator, viewPagerBaseAdapter.getRealDataCount());
            } else {
                viewPagerIndicator.setSize(viewPagerBaseAdapter.getRealDataCount());
            }

            viewPager.addOnPageChangeListener(viewPagerIndicator);
        }
    }
}
