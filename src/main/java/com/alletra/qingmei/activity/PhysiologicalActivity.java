/*
 * Collects a cycle length, a period length and the start date of the last period, then submits
 * them through PersonPresenter.addPeriod. The date comes from a picker that writes strDateTime as
 * a zero-padded year-month-day string. Submission goes ahead only when all three values are
 * present. The presenter answers through showMsg, or through addSuccess, which returns RESULT_OK
 * and closes the screen.
 */
package com.alletra.qingmei.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IPeriodAddView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;

import java.util.Calendar;

/**
 * 生理周期
 */
public class PhysiologicalActivity extends BaseUI implements View.OnClickListener, IPeriodAddView {

    private EditText et_time_one;
    private EditText et_time_two;
    private TextView tv_sel_time;
    /**
     * Stays null until a date is picked, and the submit check rejects that case.
     */
    private String strDateTime;

    private PersonPresenter personPresenter;

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("生理周期");
        et_time_one = bindView(R.id.et_time_one);
        et_time_two = bindView(R.id.et_time_two);
        tv_sel_time = bindView(R.id.tv_sel_time);
        tv_sel_time.setOnClickListener(this);
        bindView(R.id.tv_submit).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        personPresenter = new PersonPresenter(this, this, new PersonModel());

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_physiological;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_sel_time:
                showDatePicker();
                break;
            case R.id.tv_submit:
                // Both values are trimmed and sent as strings. No numeric check happens here, so
                // any non-empty text passes.
                String cycle = et_time_one.getText().toString().trim();
                String mingle = et_time_two.getText().toString().trim();
                if(StringUtil.isEmpty(cycle)){
                    ToastUtil.showToast(this,"请填写周期时长");
                    return;
                }
                if(StringUtil.isEmpty(mingle)){
                    ToastUtil.showToast(this,"请填写经期时长");
                    return;
                }
                if(StringUtil.isEmpty(strDateTime)){
                    ToastUtil.showToast(this,"请选择上次经期日期");
                    return;
                }
                // The loading indicator is dismissed in showMsg or addSuccess, depending on how
                // the presenter answers.
                showLoading();
                personPresenter.addPeriod(cycle, mingle, strDateTime);

                break;
        }
    }


    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void addSuccess() {
        // RESULT_OK tells the opener that a period record was added.
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 显示时间选择器
     **/
    private void showDatePicker() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // Today's date is the upper limit of the picker. The preselected date is one year and one
        // month earlier, on the same day of the month.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Pads single-digit months and days with a leading zero, the same way the profile
                // screen's picker does.
                strDateTime = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                tv_sel_time.setText(strDateTime);
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(year - 1).setSelectMonth(month - 1).setSelectDay(day);
        builder.setMaxYear(year);
        builder.setMaxMonth(month);
        builder.setMaxDay(day);
        Dialog dialog = builder.create();
        dialog.show();
    }
}
