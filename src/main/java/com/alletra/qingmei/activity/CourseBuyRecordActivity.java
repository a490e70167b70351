/*
 * Shows one month of purchase records, or recharge records when the type extra is 3, paged through
 * PersonPresenter with pull-to-refresh and load-more. currentTime holds the selected month and is
 * sent with every request, so refresh, load-more and a month change all query that month. The
 * presenter answers with showRecord or showMsg. Both close the loading dialog and end the refresh
 * state, and a failed load-more also rolls currentPage back.
 */
package com.alletra.qingmei.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CourseBuyRecordInfoAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConsumeRecordBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IConsumeRecordView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.YearPickerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseBuyRecordActivity extends BaseUI implements View.OnClickListener,
        IConsumeRecordView, OnRefreshLoadMoreListener
{
    private TextView tv_middle, tv_info, tv_time;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_record;
    /**
     * This is the record type from the intent, with a default of 5. A value of 3 switches the
     * title and the total label to recharge wording, and the type is passed unchanged to every
     * request.
     */
    private int type;
    private PersonPresenter personPresenter;
    private CourseBuyRecordInfoAdapter recordInfoAdapter;
    private List<ConsumeRecordBean.DataBean.LogsBean> list;
    /**
     * The selected month in millis, taken from its yyyy-MM text as parsed by
     * StringUtil.strToDate1. Only the year and month survive that format.
     */
    private long currentTime;

    @Override
    protected void initView()
    {
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("购买记录");
        tv_time = bindView(R.id.tv_time);
        tv_time.setOnClickListener(this);

        tv_info = bindView(R.id.tv_info);
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_record = bindView(R.id.rv_record);
        rv_record.setLayoutManager(new LinearLayoutManager(this));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        type = getIntent().getIntExtra("type", 5);
        if (type == 3)
            tv_middle.setText("充值记录");

        list = new ArrayList<>();
        recordInfoAdapter = new CourseBuyRecordInfoAdapter(R.layout.item_course_buy_record_info, list);
        rv_record.setAdapter(recordInfoAdapter);

        // Formatting today as yyyy-MM and parsing it back drops the day and the time, so the first
        // request carries only the current month.
        currentTime = StringUtil.strToDate1(StringUtil.clanderTodatetime(Calendar.getInstance(),
                "yyyy-MM")).getTime();
        tv_time.setText(StringUtil.getLongToString3(Calendar.getInstance().getTime().getTime()));

        personPresenter = new PersonPresenter(this, this, new PersonModel());
        personPresenter.getConsumeRecord(type, currentPage, currentTime, 0);
    }

    @Override
    protected int setLayout()
    {
        return R.layout.activity_course_buy_record;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_time:
                selectMonthTime();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        currentPage++;
        personPresenter.getConsumeRecord(type, currentPage, currentTime, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        currentPage = 1;
        personPresenter.getConsumeRecord(type, currentPage, currentTime, 0);
    }

    @Override
    public void showRecord(ConsumeRecordBean.DataBean recordBean, int loadType)
    {
        dismissLoading();
        // The total label reads recharge for type 3 and spending for any other type. Every
        // response updates it, load-more pages included.
        if (type == 3)
            tv_info.setText("充值：￥" + recordBean.getTotal_money());
        else
            tv_info.setText("支出：￥" + recordBean.getTotal_money());
        // loadType 0 (first load, refresh or month change) replaces the list, and any other value
        // appends the page.
        if (loadType == 0)
        {
            list.clear();
            refresh.finishRefresh();
        } else
            refresh.finishLoadMore();
        list.addAll(recordBean.getLogs());
        recordInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg, int loadType)
    {
        dismissLoading();
        if (loadType == 0)
            refresh.finishRefresh();
        else
        {
            // A failed load-more undoes the increase made in onLoadMore, so the same page is
            // requested next time.
            currentPage--;
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(this, msg);
    }

    //只能选择月份的对话框
    private void selectMonthTime()
    {
        Calendar calendar = Calendar.getInstance();
        YearPickerDialog pickerDialog = new YearPickerDialog(this, 3,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2)
                    {
                        // The loading dialog is shown only here, and both showRecord and showMsg
                        // dismiss it.
                        showLoading();
                        // The day is set to 1 so the chosen month cannot roll over. For example,
                        // picking February while the calendar is on the 31st would otherwise
                        // resolve to early March and format as the next month.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, i);
                        // i1 is the picker's 0-based month, the same base that Calendar.MONTH
                        // uses, so it is set without conversion. The day argument i2 is ignored.
                        calendar.set(Calendar.MONTH, i1);
                        String time = StringUtil.clanderTodatetime(calendar, "yyyy-MM");
                        currentTime = StringUtil.strToDate1(time).getTime();
                        tv_time.setText(time);
                        // A new month restarts paging at page 1 with loadType 0, which replaces
                        // the current list.
                        currentPage = 1;
                        personPresenter.getConsumeRecord(type, currentPage, currentTime, 0);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }
}
