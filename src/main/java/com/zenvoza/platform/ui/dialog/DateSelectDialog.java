/*
 * Bottom dialog with year, month and day PickerViews limited to the dates from startCalendar,
 * parsed from showDate, to endCalendar, parsed from minDate. After construction the caller uses
 * showDateRange. It shows the dialog, which runs onCreate and its view binding, then computes the
 * bounds in initRange, fills the columns for the start date, binds the listeners and finally
 * selects the given date. Picking a year rebuilds the month and day columns, picking a month
 * rebuilds the days, and each rebuild clamps the stored selection into the new list. The header
 * line and the confirm callback both read selectedCalendar.
 */
package com.zenvoza.platform.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.ui.widgets.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期的弹出对话框
 */

public class DateSelectDialog extends Dialog {

    /**
     * Column texts with a unit suffix, created on first use by prepareLists and reused afterwards.
     */
    private ArrayList<String> years, months, days;
    private OnDateSelectListener listener;

    @BindView(R.id.year_pv)
    PickerView year_pv;
    @BindView(R.id.month_pv)
    PickerView month_pv;
    @BindView(R.id.day_pv)
    PickerView day_pv;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * selectedCalendar follows the pickers and is what confirm reports.
     */
    private Calendar startCalendar, endCalendar, selectedCalendar;
    /**
     * Bounds with months counted 1 to 12, set by initRange.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * At most one of yearDiffers and monthDiffers holds; populateColumns checks the flags in order
     * and takes the first that is true.
     */
    private boolean yearDiffers, monthDiffers, dayDiffers;

    public DateSelectDialog(Activity activity, OnDateSelectListener listener, String showDate, String minDate) {
        this(activity, R.style.AppTheme_Dialog, listener, showDate, minDate);
    }

    public DateSelectDialog(Activity activity, int themResId, OnDateSelectListener listener, String showDate, String minDate) {
        super(activity, themResId);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_date_picker);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        // If either date is not valid, listener and the calendars stay null and dismiss is called.
        if (CommonUtils.isValidDate(showDate, "yyyy-MM-dd")
                && CommonUtils.isValidDate(minDate, "yyyy-MM-dd")) {

            this.listener = listener;
            this.selectedCalendar = Calendar.getInstance();
            this.startCalendar = Calendar.getInstance();
            this.endCalendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            try {
                //开始日期
                this.startCalendar.setTime(simpleDateFormat.parse(showDate));
                //结束日期
                this.endCalendar.setTime(simpleDateFormat.parse(minDate));

            } catch (ParseException e) {
                // A parse failure is only printed, and that calendar keeps the current time from
                // Calendar.getInstance.
                e.printStackTrace();
            }
        } else {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the picker and text fields; this runs on the first show, not at construction.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                //回调选择日期
                if (listener != null) {
                    // Reports selectedCalendar as yyyy-MM-dd, e.g. "2021-05-06".
                    listener.onDateSelected(formatDate());
                }
                dismiss();
            }
            break;
            case R.id.tv_cancel: {
                //关闭窗口
                dismiss();
            }
            break;
        }
    }

    /**
     * 格式化被选中的日期
     */
    private String formatDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(selectedCalendar.getTime());
    }

    private String formatDateWithWeekday() {
        String date = formatDate();
        // Returns the date followed by CommonUtils.getZodiac's result for it in parentheses.
        return date + " (" + CommonUtils.getZodiac(date) + ")";
    }

    public void showDateRange(String showDate) {
        // An invalid date returns before the dialog is shown.
        if (!CommonUtils.isValidDate(showDate, "yyyy-MM-dd")) {
            return;
        }

        //显示对话框之后,就可以走动画了.
        show();

        // show has triggered onCreate, so the picker fields are bound from here on.
        year_pv.setIsLoop(false);
        month_pv.setIsLoop(false);
        day_pv.setIsLoop(false);

        // An empty or reversed range leaves the dialog open with unfilled pickers.
        if (startCalendar.getTime().getTime() >= endCalendar.getTime().getTime()) {//开始时间大于等于结束时间
            return;
        }
        //初始化年份与月份表
        initRange();
        //填充年月日
        populateColumns();
        //绑定监听事件
        bindSelectListeners();

        //设置选中的日期
        setSelectedDate(showDate);

    }

    private void initRange() {
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        // Example: 2020-11-20 to 2022-02-10 sets yearDiffers, and populateColumns uses that
        // branch; 2021-03-05 to 2021-06-01 sets monthDiffers.
        yearDiffers = startYear != endYear;
        monthDiffers = !yearDiffers && startMonth != endMonth;
        dayDiffers = !monthDiffers && startDay != endDay;

        // The selection starts at the start date, matching the first entry of each column that
        // updatePickers selects.
        selectedCalendar.setTime(startCalendar.getTime());
    }

    private void populateColumns() {
        prepareLists();

        // All three branches fill the columns for the start date: every year in range, months from
        // the start month, days from the start day. Example: 2020-11-20 to 2022-02-10 gives 2020年
        // to 2022年, 11月 and 12月, and 20日 to 30日.
        if (yearDiffers) {//跨年
            for (int y = startYear; y <= endYear; y++) {
                years.add(String.valueOf(y));
            }
            for (int m = startMonth; m <= 12; m++) {
                months.add(padTwoDigits(m));
            }
            int actualMaximum = startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = startDay; d <= actualMaximum; d++) {
                days.add(padTwoDigits(d));
            }
        } else if (monthDiffers) {//跨月
            years.add(String.valueOf(startYear));
            // Within the same year the months stop at endMonth, but the days still run to the end
            // of the start month.
            for (int m = startMonth; m <= endMonth; m++) {
                months.add(padTwoDigits(m));
            }
            int actualMaximum = startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = startDay; d <= actualMaximum; d++) {
                days.add(padTwoDigits(d));
            }
        } else if (dayDiffers) {//跨日
            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));
            for (int d = startDay; d <= endDay; d++) {
                days.add(padTwoDigits(d));
            }
        }
        updatePickers();
    }

    private String padTwoDigits(int m) {
        // Pads to two digits, e.g. 3 gives "03", so entries match the zero-padded parts of a
        // yyyy-MM-dd date.
        return m < 10 ? "0" + String.valueOf(m) : String.valueOf(m);
    }

    private void prepareLists() {
        if (years == null) {
            // Each list appends its unit on add, so add("03") stores "03月"; readers strip the unit
            // with replace before parsing.
            years = new ArrayList<String>() {
                @Override
                public boolean add(String item) {
                    return super.add(item + "年");
                }
            };
        }
        if (months == null) {
            months = new ArrayList<String>() {
                @Override
                public boolean add(String item) {
                    return super.add(item + "月");
                }
            };
        }
        if (days == null) {
            days = new ArrayList<String>() {
                @Override
                public boolean add(String item) {
                    return super.add(item + "日");
                }
            };
        }
        // Clearing keeps the same list objects that earlier calls handed to the pickers.
        years.clear();
        months.clear();
        days.clear();
    }

    private void updatePickers() {
        year_pv.setData(years);
        month_pv.setData(months);
        day_pv.setData(days);

        // Index 0 is the start date in each column, which initRange also put in selectedCalendar.
        year_pv.setSelected(0);
        month_pv.setSelected(0);
        day_pv.setSelected(0);
        updateScrollable();
    }

    private void bindSelectListeners() {
        year_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                int dayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH);//记住当前日期
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);//将日期设置为1号，否则切回2月时会自动跳到3月

                // The year is parsed from the entry after removing its unit.
                selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text.replace("年", "")));
                // Months come first, since the day list depends on the month that refreshMonths
                // settles on.
                refreshMonths();
                refreshDays(dayOfMonth);

                updateScrollable();
            }
        });
        month_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                int dayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH);//记住当前日期
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);//将日期设置为1号，否则切回2月时会自动跳到3月

                // Converts the picker month, 1 to 12, to Calendar's 0-based month.
                selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text.replace("月", "")) - 1);
                refreshDays(dayOfMonth);

                updateScrollable();
            }
        });
        day_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day list holds only days listed for the chosen month, so the value is used
                // as it stands.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.replace("日", "")));
                // Only the header changes; the other columns stay as they are.
                mTvDate.setText(formatDateWithWeekday());
            }
        });
    }

    private void refreshMonths() {
        // 年份改变时，刷新月份
        months.clear();
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        // The start year lists months from startMonth, the end year up to endMonth, and other
        // years all twelve.
        if (selectedYear == startYear) {
            for (int m = startMonth; m <= 12; m++) {
                months.add(padTwoDigits(m));
            }
        } else if (selectedYear == endYear) {
            for (int m = 1; m <= endMonth; m++) {
                months.add(padTwoDigits(m));
            }
        } else {
            for (int m = 1; m <= 12; m++) {
                months.add(padTwoDigits(m));
            }
        }
        month_pv.setData(months);
        int monthSize = months.size();
        // Calendar.MONTH minus the first listed month is used as a list index and kept within the
        // list. If the end year has endMonth 3 and August (7) was selected, the index is
        // min(7, 2) = 2, which gives "03月".
        int firstMonth = Integer.parseInt(months.get(0).replace("月", "")) - 1;
        int currentIndex = Math.max(0, Math.min(selectedCalendar.get(Calendar.MONTH) - firstMonth, monthSize - 1));
        String currentSelected = months.get(currentIndex);
        // Stores the month actually listed at the clamped index, so selectedCalendar matches the
        // picker.
        selectedCalendar.set(Calendar.MONTH, Integer.parseInt(currentSelected.replace("月", "")) - 1);
        month_pv.setSelected(currentIndex);
    }

    private void refreshDays(int dayOfMonth) {
        // 年或月改变时，刷新日期
        days.clear();
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        // The start month lists days from startDay to the month's end, the end month from 1 to
        // endDay, and other months the whole month. Example: 2020-11 with start day 20 gives 20日
        // to 30日.
        if (selectedYear == startYear && selectedMonth == startMonth) {
            int actualMaximum = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = startDay; d <= actualMaximum; d++) {
                days.add(padTwoDigits(d));
            }
        } else if (selectedYear == endYear && selectedMonth == endMonth) {
            for (int d = 1; d <= endDay; d++) {
                days.add(padTwoDigits(d));
            }
        } else {
            for (int d = 1; d <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                days.add(padTwoDigits(d));
            }
        }
        day_pv.setData(days);
        // Keeps the day within the listed days: day 31 on a list ending at 30 becomes 30. The picker
        // index is the day minus the first listed day.
        int firstDay = Integer.parseInt(days.get(0).replace("日", ""));
        // Also clamps upward: with days starting at 20 and a remembered day of 5, the day becomes
        // 20 and the picker index 0.
        int dayIndex = Math.max(firstDay, Math.min(dayOfMonth, firstDay + days.size() - 1));
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayIndex);
        day_pv.setSelected(dayIndex - firstDay);
        mTvDate.setText(formatDateWithWeekday());
    }

    private void pulseView(View view) {
        // Fades out and back in while growing to 1.3 times and back, over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
        );
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }


    private void updateScrollable() {
        // 根据列表Size判断是否支持滚动
        year_pv.setCanScroll(years.size() > 1);
        month_pv.setCanScroll(months.size() > 1);
        day_pv.setCanScroll(days.size() > 1);
    }

    public void setSelectedDate(String currentDay) {
        // Keeps only the part before the first space, so "2021-05-06 10:00" becomes "2021-05-06",
        // which is then split into year, month and day.
        currentDay = currentDay.split(" ")[0];
        String[] ymd = currentDay.split("-");

        // Selection by text matches only if the parts are zero-padded like the column entries,
        // e.g. "05" plus the unit.
        year_pv.setSelected(ymd[0] + "年");
        selectedCalendar.set(Calendar.YEAR, Integer.parseInt(ymd[0]));

        months.clear();
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        if (selectedYear == startYear) {
            // Same month rules as refreshMonths, except that a selected year that is both start
            // and end year stops at endMonth.
            for (int m = startMonth; m <= (selectedYear == endYear ? endMonth : 12); m++) {
                months.add(padTwoDigits(m));
            }
        } else if (selectedYear == endYear) {
            for (int m = 1; m <= endMonth; m++) {
                months.add(padTwoDigits(m));
            }
        } else {
            for (int m = 1; m <= 12; m++) {
                months.add(padTwoDigits(m));
            }
        }
        month_pv.setData(months);
        // The picker is selected by text, and the calendar is set to the same month right after.
        month_pv.setSelected(ymd[1] + "月");  //刷新选中项
        selectedCalendar.set(Calendar.MONTH, Integer.parseInt(ymd[1]) - 1);
        pulseView(month_pv);

        days.clear();
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        // A month that is both the start and end month lists startDay to endDay.
        if (selectedYear == startYear && selectedMonth == startMonth) {
            int actualMaximum = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = startDay; d <= (selectedYear == endYear && selectedMonth == endMonth ? endDay : actualMaximum); d++) {
                days.add(padTwoDigits(d));
            }
        } else if (selectedYear == endYear && selectedMonth == endMonth) {
            for (int d = 1; d <= endDay; d++) {
                days.add(padTwoDigits(d));
            }
        } else {
            for (int d = 1; d <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                days.add(padTwoDigits(d));
            }
        }
        day_pv.setData(days);
        day_pv.setSelected(ymd[2] + "日"); //刷新选中
        // The day comes straight from the string, without clamping to the listed range.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ymd[2]));
        pulseView(day_pv);

        // Header and scroll locks are refreshed after all three columns have changed.
        mTvDate.setText(formatDateWithWeekday());
        updateScrollable();
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

}
