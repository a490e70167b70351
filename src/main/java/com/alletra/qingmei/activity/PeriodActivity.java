/*
 * Shows a month calendar marked with cycle phases, plus the cycle length, the period duration and
 * the last period date. initData limits the calendar to the month before through the month after
 * the current one. It marks every day of the current month as "security" and then asks
 * PersonPresenter for period info. showInfo rebuilds all marks from the returned ranges, labelling
 * each day security, yiyun, period or ovulation. The add button opens PhysiologicalActivity, and
 * any result from it reloads the info.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.PeriodBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IPeroidInfoView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PeriodActivity extends BaseUI implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener, IPeroidInfoView , View.OnClickListener {

    private CalendarView mCalendarView;

    private TextView tvMonth;

    /**
     * Set once in initData from the calendar's current date; month swipes change only the title,
     * so showInfo always marks the months around this starting month.
     */
    private int curYear, curMonth;

    private TextView tv_time_one,tv_time_two,tv_time_there;

    private PersonPresenter personPresenter;

    @Override
    protected void initView() {
        bindView(R.id.ib_back).setOnClickListener(this);
        ImageButton ib_right=bindView(R.id.ib_right);
        ib_right.setOnClickListener(this);
        ib_right.setImageResource(R.mipmap.iv_img_add_tag);

        tv_time_one=bindView(R.id.tv_time_one);
        tv_time_two=bindView(R.id.tv_time_two);
        tv_time_there=bindView(R.id.tv_time_there);

        // The shared title bar's middle text serves as the month label.
        tvMonth = findViewById(R.id.tv_middle);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);

    }

    @Override
    protected void initData() {

        curYear = mCalendarView.getCurYear();
        curMonth = mCalendarView.getCurMonth();
        tvMonth.setText(curYear + "年" + curMonth + "月");
        // For January of year Y the range is December 1 of Y-1 through February of Y, and for
        // December it rolls forward into January of Y+1; the end day is always passed as 31.
        mCalendarView.setRange(
                curMonth == 1 ? curYear - 1 : curYear,
                curMonth == 1 ? 12 : curMonth - 1, 1,
                curMonth == 12 ? curYear + 1 : curYear,
                curMonth == 12 ? 1 : curMonth + 1, 31);
        mCalendarView.scrollToCurrent();
        // These placeholder marks cover the current month until showInfo replaces them.
        setDatas(curYear,curMonth);

        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The date is not zero-padded, so March sends "Y-3-1".
        personPresenter.getPeriodInfo(curYear+"-"+curMonth+"-1");
    }

    /**
     * 标记计划的模式
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String msg) {
        // setSchemeDate takes a map keyed by the Calendar's toString, so callers build one
        // Calendar for the key and an equal one as the value.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(msg);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        Toast.makeText(this, "超出日期选择范围", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }

    private void setDatas(int year, int month) {
        Map<String, Calendar> map = new HashMap<>();
        // getSize returns the day count plus one, so i runs over every day of the month; for
        // example, a 30-day month gives getSize 31 and i from 1 to 30.
        for (int i = 1; i < getSize(year, month); i++) {
            map.put(getSchemeCalendar(year, month,  i, "security").toString(), getSchemeCalendar(year, month,  i, "security"));
        }

        mCalendarView.setSchemeDate(map);
    }

    /**
     * 返回该月天数加一
     */
    private int getSize(int year, int month) {
        int day;
        switch (month) {
            case 1:
                day = 31;
                break;
            case 2:
                // The leap rule is: divisible by 4 but not by 100, or divisible by 400; a year
                // divisible by 100 but not by 400 gets 28 days.
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
            case 3:
            case 5:
            case 10:
            case 12:
            case 7:
            case 8:
                // The 31-day months; April, June, September and November fall through to 30.
                day = 31;
                break;
            default:
                day = 30;
                break;
        }
        return day + 1;
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only the title follows the swipe; curYear, curMonth and the marks stay as they were.
        tvMonth.setText(year + "年" + month + "月");

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(PeriodBean.DataBean bean) {
        //经期周期
        tv_time_one.setText(bean.getCycle()+"天");
        //月经持续天数
        tv_time_two.setText(bean.getDuration()+"天");
        //上次月经时间
        tv_time_there.setText(StringUtil.getLongToStringPeriod(bean.getPrev_time()));
        if(bean.getConception()!=null&&bean.getForecast()!=null&&bean.getOvulation()!=null){
            StringUtil.getDateToString(bean.getConception().getStarttime());
            StringUtil.getDateToString(bean.getConception().getEndtime());
            StringUtil.getDateToString(bean.getForecast().getStarttime());
            StringUtil.getDateToString(bean.getForecast().getEndtime());
            StringUtil.getDateToString(bean.getOvulation().getStarttime());
            StringUtil.getDateToString(bean.getOvulation().getEndtime());
        }
        // A fresh map is used, so the final setSchemeDate discards the placeholder marks from
        // setDatas.
        Map<String, Calendar> map = new HashMap<>();

        // Current-month marks are written only when the conception, forecast and ovulation ranges
        // are all present; otherwise those days get no mark.
        if(bean.getConception()!=null&&bean.getForecast()!=null&&bean.getOvulation()!=null){
            for (int i = 1; i < getSize(curYear, curMonth); i++) {
                String dateStrNow=curYear+"-"+(curMonth>10?curMonth:"0"+curMonth)+"-"+(i>10?i:"0"+i);
                // Milliseconds are divided by 1000, so each day's midnight is compared in seconds
                // against the range start and end values.
                long dataTime=StringUtil.strToDate(dateStrNow).getTime()/1000;
                StringUtil.getDateToString(dataTime);
                // Later checks overwrite earlier ones, so ovulation beats period, which beats
                // yiyun, which beats security; a day inside both the conception and ovulation
                // ranges ends up as "ovulation".
                String str="security";
                if(dataTime>=bean.getConception().getStarttime()&&dataTime<=bean.getConception().getEndtime()){
                    str="yiyun";
                }
                // Besides the current forecast range, a day before the end of the previous month's
                // forecast (getForecast1) also counts as period when that forecast exists.
                if((bean.getForecast1()!=null&&dataTime<bean.getForecast1().getEndtime())||(dataTime>=bean.getForecast().getStarttime()&&dataTime<=bean.getForecast().getEndtime())){
                    str="period";
                }
                if(dataTime>=bean.getOvulation().getStarttime()&&dataTime<=bean.getOvulation().getEndtime()){
                    str="ovulation";
                }
                map.put(getSchemeCalendar(curYear, curMonth, i, str).toString(), getSchemeCalendar(curYear, curMonth, i, str));

            }
        }
        // The fields ending in 1 apply to the month before curMonth, and those ending in 2 to the
        // month after (the year rolls at January and December).
        int py = curMonth == 1 ? curYear - 1 : curYear, pm = curMonth == 1 ? 12 : curMonth - 1;
        int ny = curMonth == 12 ? curYear + 1 : curYear, nm = curMonth == 12 ? 1 : curMonth + 1;
        // Previous-month marks need all three of its ranges; they are added to the same map as the
        // current month's.
        if(bean.getConception1()!=null&&bean.getForecast1()!=null&&bean.getOvulation1()!=null){
            for (int i = 1; i < getSize(py, pm); i++) {
                String dateStrNow=py+"-"+(pm>10?pm:"0"+pm)+"-"+(i>10?i:"0"+i);
                long dataTime=StringUtil.strToDate(dateStrNow).getTime()/1000;
                String str="security";
                if(dataTime>=bean.getConception1().getStarttime()&&dataTime<=bean.getConception1().getEndtime()){
                    str="yiyun";
                }
                if(dataTime>=bean.getForecast1().getStarttime()&&dataTime<=bean.getForecast1().getEndtime()){
                    str="period";
                }
                if(dataTime>=bean.getOvulation1().getStarttime()&&dataTime<=bean.getOvulation1().getEndtime()){
                    str="ovulation";
                }
                map.put(getSchemeCalendar(py, pm, i, str).toString(), getSchemeCalendar(py, pm, i, str));
            }
        }

        // Next-month marks also need all three of their ranges and use the same order of
        // precedence.
        if(bean.getConception2()!=null&&bean.getForecast2()!=null&&bean.getOvulation2()!=null){
            for (int i = 1; i < getSize(ny, nm); i++) {
                String dateStrNow=ny+"-"+(nm>10?nm:"0"+nm)+"-"+(i>10?i:"0"+i);
                long dataTime=StringUtil.strToDate(dateStrNow).getTime()/1000;
                String str="security";
                if(dataTime>=bean.getConception2().getStarttime()&&dataTime<=bean.getConception2().getEndtime()){
                    str="yiyun";
                }
                if(dataTime<bean.getForecast().getEndtime()||(dataTime>=bean.getForecast2().getStarttime()&&dataTime<=bean.getForecast2().getEndtime())){
                    str="period";
                }
                if(dataTime>=bean.getOvulation2().getStarttime()&&dataTime<=bean.getOvulation2().getEndtime()){
                    str="ovulation";
                }
                map.put(getSchemeCalendar(ny, nm, i, str).toString(), getSchemeCalendar(ny, nm, i, str));
            }
        }

        // One call replaces every mark shown in the calendar.
        mCalendarView.setSchemeDate(map);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_period;
    }

    int count=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_right:
                // Request code 1; onActivityResult reloads the info whatever the request or result
                // code was.
                openActivity(PhysiologicalActivity.class,null,1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is created in initData, so the null check covers a result arriving before
        // that has run.
        if(personPresenter!=null){
            personPresenter.getPeriodInfo(curYear+"-"+curMonth+"-1");
        }
    }
}
