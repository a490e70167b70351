/*
 * Date picker built through its Builder. create() passes the builder to the private constructor,
 * which fills the year wheel and then calls initMonth, which rebuilds the month wheel and calls
 * initDay. Each wheel's listener writes the picked value into year, month or day and rebuilds the
 * wheels below it, so the three fields hold the current choice that is read on confirm. Bounds are
 * kept by clamping: each time a lower wheel is rebuilt, a value out of range moves to the nearest
 * allowed one.
 */
package com.alletra.qingmei.views.dialog.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alletra.qingmei.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet with year, month and day wheels. Months are 1-12. The min/max bounds limit the
 * months of the first/last year and the days of the last month. The listener gets
 * {year, month, day} on 确定, or onCancel on 取消.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Builder builder;
    private LoopView loop_year, loop_month, loop_day;
    /**
     * These hold the current choice as shown on the wheels (month 1-12, day from 1), not wheel
     * indices.
     */
    private int year, month, day;
    /**
     * The month of the month wheel's first entry, needed to turn a wheel index back into a month.
     */
    private int minMonth;

    private DatePickerDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        this.builder = builder;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.bottomDialog);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ensure).setOnClickListener(this);
        loop_year = view.findViewById(R.id.loop_year);
        loop_month = view.findViewById(R.id.loop_month);
        loop_day = view.findViewById(R.id.loop_day);
        loop_year.setNotLoop();
        loop_month.setNotLoop();
        loop_day.setNotLoop();

        // selectYear is clamped into the range, so 2200 with the default maxYear 2100 becomes
        // 2100, at wheel index 200.
        year = Math.max(builder.minYear, Math.min(builder.maxYear, builder.selectYear));
        // Month and day are clamped later, in initMonth and initDay.
        month = builder.selectMonth;
        day = builder.selectDay;
        List<String> years = new ArrayList<>();
        for (int i = builder.minYear; i <= builder.maxYear; i++) {
            years.add(i + "年");
        }
        loop_year.setArrayList(years);
        loop_year.setInitPosition(year - builder.minYear);
        loop_year.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                // A new year can change the month range, so the month wheel is rebuilt, and
                // through it the day wheel.
                year = builder.minYear + position;
                initMonth();
            }
        });
        loop_month.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                // With minMonth 5, index 2 is month 7.
                month = minMonth + position;
                initDay();
            }
        });
        loop_day.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int position) {
                // The day wheel always starts at 1, so index 0 is day 1.
                day = position + 1;
            }
        });
        // Builds the month and day wheels for the first time, once year, month and day are set.
        initMonth();
    }

    private void initMonth() {
        // Only the first and last years are cut. With minYear 2020 and minMonth 5, choosing 2020
        // lists months 5 to 12.
        minMonth = year == builder.minYear ? builder.minMonth : 1;
        int maxMonth = year == builder.maxYear ? builder.maxMonth : 12;
        // A month kept from the previous year is pulled into range, so 3 becomes 5 in that case.
        month = Math.max(minMonth, Math.min(maxMonth, month));
        List<String> months = new ArrayList<>();
        for (int i = minMonth; i <= maxMonth; i++) {
            months.add(i + "月");
        }
        loop_month.setArrayList(months);
        loop_month.setInitPosition(month - minMonth);
        initDay();
    }

    private void initDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields before the month is set. Calendar months are
        // 0-based, hence month - 1.
        calendar.set(year, month - 1, 1);
        // Gives the length of that month with leap years included, so February of a leap year
        // gives 29.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == builder.maxYear && month == builder.maxMonth) {
            maxDay = Math.min(maxDay, builder.maxDay);
        }
        // A day kept from a longer month is cut, so 31 becomes 30 for April.
        day = Math.max(1, Math.min(maxDay, day));
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            days.add(i + "日");
        }
        loop_day.setArrayList(days);
        loop_day.setInitPosition(day - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The dialog is dismissed before the listener runs, on both buttons.
                dismiss();
                if (builder.onDateSelectedListener != null) builder.onDateSelectedListener.onCancel();
                break;
            case R.id.tv_ensure:
                dismiss();
                if (builder.onDateSelectedListener != null)
                    builder.onDateSelectedListener.onDateSelected(new int[]{year, month, day});
                break;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    /**
     * Starts with today selected and a range from year 1900 month 1 to year 2100 month 12 day 31.
     * Each setter returns the builder so calls chain.
     */
    public static class Builder {
        private Context context;
        private OnDateSelectedListener onDateSelectedListener;
        private int selectYear, selectMonth, selectDay;
        private int minYear = 1900, minMonth = 1;
        private int maxYear = 2100, maxMonth = 12, maxDay = 31;

        public Builder(Context context) {
            this.context = context;
            Calendar now = Calendar.getInstance();
            selectYear = now.get(Calendar.YEAR);
            // Calendar months are 0-based; the value is stored 1-based like the wheel.
            selectMonth = now.get(Calendar.MONTH) + 1;
            selectDay = now.get(Calendar.DAY_OF_MONTH);
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            this.onDateSelectedListener = onDateSelectedListener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(context, this);
        }
    }
}
