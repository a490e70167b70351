/*
 * Shows the points exchange record for one month at a time. initData builds the adapter over a
 * list that holds at most one entry, stores the current month in currentTime and asks
 * MinePresenter for that month's record; the presenter answers through showList or showMsg.
 * Tapping the time row of an item opens a month picker whose callback updates currentTime and
 * repeats the same request, so each answer is stamped with the month most recently requested.
 */
package com.alletra.qingmei.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.IntegralAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.IntegralBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IMyIntegralRecordView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyIntegralActivity extends BaseUI implements View.OnClickListener, IMyIntegralRecordView, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rv_list;
    private List<IntegralBean.DataBean> list;
    private IntegralAdapter integralAdapter;
    private long currentTime;
    private MinePresenter minePresenter;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("兑换记录");
        rv_list = bindView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The credits count comes from the starting Intent and is 0 when the extra is absent; it
        // is given to the adapter once and is not refreshed here.
        int credits = getIntent().getIntExtra("credits", 0);
        list = new ArrayList<>();
        integralAdapter = new IntegralAdapter(R.layout.item_course_buy_record_time, list, credits);
        integralAdapter.setOnItemChildClickListener(this);
        rv_list.setAdapter(integralAdapter);
        minePresenter = new MinePresenter(this, new MineModel(), this);
        // 获取当前月份
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // The calendar is turned into a "yyyy-MM" string and parsed back, so the millisecond value
        // sent to the presenter is built from year and month alone, not from today's day or time.
        currentTime = StringUtil.strToDate1(StringUtil.clanderTodatetime(calendar, "yyyy-MM")).getTime();
        minePresenter.getIntegralRecord(currentPage, currentTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(IntegralBean.DataBean data) {
        dismissLoading();
        // Each answer replaces the list with a single entry rather than appending, and it is
        // stamped with currentTime so the row carries the month that was requested.
        list.clear();
        data.setTime(currentTime);
        list.add(data);
        integralAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the time row reacts; other child clicks on the item are ignored.
        if (view.getId() == R.id.lin_time) {
            // 选择月份
            selectMonthTime();
        }
    }

    /**
     * 选择月份
     */
    private void selectMonthTime() {
        // This calendar starts at today. The listener moves it to the first day of the chosen
        // year and month.
        Calendar calendar = Calendar.getInstance();
        // 弹出时间选择器的Dialog
        // 选择器默认显示现在的年月日
        YearPickerDialog pickerDialog = new YearPickerDialog(this, 3,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The loading shown here is dismissed by showList or showMsg when the
                        // presenter answers.
                        showLoading();
                        // The day is set to 1 before the month because Calendar otherwise keeps
                        // today's day: starting on 31 March and choosing February would give 31
                        // February, which the lenient calendar rolls into early March, and the
                        // "yyyy-MM" string would then name March.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        currentTime = StringUtil.strToDate1(StringUtil.clanderTodatetime(calendar, "yyyy-MM")).getTime();
                        minePresenter.getIntegralRecord(currentPage, currentTime);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }
}
