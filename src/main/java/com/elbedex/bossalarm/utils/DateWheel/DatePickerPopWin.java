/*
 * Date picking is set up through the nested Builder, which collects texts, colours, sizes, the
 * year range and the starting date before build() hands itself to the constructor. The constructor
 * inflates the layout, styles the buttons, and sets the wheel ranges and starting values. It then
 * registers this class as listener for the year and month wheels and both buttons. Changing the
 * year or month resizes the day wheel. Confirm reports the picked date to the
 * OnDatePickedListener, and both buttons close the popup.
 */
package com.elbedex.bossalarm.utils.DateWheel;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.elbedex.bossalarm.R;

import java.util.Calendar;
import java.util.Locale;

// Year, month and day wheels in a popup at the bottom of the window
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface OnDatePickedListener {
        /**
         * month runs from 1 to 12, and dateDesc is the same date zero-padded, e.g. 1990, 2, 1
         * gives "1990-02-01".
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        Context context;
        OnDatePickedListener listener;
        String textConfirm, textCancel, dateChose;
        /**
         * Fields never set stay 0 or null: a colour of 0 is fully transparent text, and minYear
         * and maxYear both 0 leave a year wheel holding only 0.
         */
        int btnTextSize, viewTextSize, colorCancel, colorConfirm, minYear, maxYear;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        // "yyyy-M-d"
        public Builder dateChose(String dateChose) {
            // This is required: the constructor splits it on "-" and parses three parts, so null
            // or fewer than three parts makes it throw; zero-padded parts parse too, so a dateDesc
            // from the listener can be passed back in.
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    Button btnCancel, btnConfirm;
    NumberPicker npYear, npMonth, npDay;
    OnDatePickedListener listener;

    DatePickerPopWin(Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(R.layout.layout_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listener = builder.listener;
        View view = getContentView();
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        npYear = (NumberPicker) view.findViewById(R.id.npYear);
        npMonth = (NumberPicker) view.findViewById(R.id.npMonth);
        npDay = (NumberPicker) view.findViewById(R.id.npDay);

        btnCancel.setText(builder.textCancel);
        btnConfirm.setText(builder.textConfirm);
        btnCancel.setTextColor(builder.colorCancel);
        btnConfirm.setTextColor(builder.colorConfirm);
        // TextView.setTextSize(float) reads the number as sp.
        btnCancel.setTextSize(builder.btnTextSize);
        btnConfirm.setTextSize(builder.btnTextSize);
        // NumberPicker.setTextSize exists from Android Q and takes pixels, hence the sp
        // conversion; on older versions the wheels keep the layout's text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize, view.getResources().getDisplayMetrics());
            npYear.setTextSize(size);
            npMonth.setTextSize(size);
            npDay.setTextSize(size);
        }

        String[] date = builder.dateChose.split("-");
        npYear.setMinValue(builder.minYear);
        npYear.setMaxValue(builder.maxYear);
        // The range is set before the value, so the starting year is placed within this builder's
        // years and not the picker's default 0..0 range.
        npYear.setValue(Integer.valueOf(date[0]));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(Integer.valueOf(date[1]));
        npDay.setMinValue(1);
        // setDays sizes the day range for the chosen year and month before the day is set, so a
        // starting day like 31 fits its month's range.
        setDays();
        npDay.setValue(Integer.valueOf(date[2]));

        npYear.setOnValueChangedListener(this);
        npMonth.setOnValueChangedListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    // The day wheel follows the month
    void setDays() {
        Calendar cal = Calendar.getInstance();
        // The day is fixed at 1 so the date cannot roll into the next month; e.g. 2024 and month 2
        // give 1 Feb 2024, whose actual maximum is 29, while 2023 gives 28.
        cal.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // Lowering the maximum also pulls a larger picked day down to it, so 31 becomes 30 when
        // the month moves to April.
        npDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setDays();
    }

    public void showPopWin(Activity activity) {
        // With MATCH_PARENT width from the constructor, this places the popup across the foot of
        // the activity's window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the callback and only dismisses.
        if (v == btnConfirm) {
            int year = npYear.getValue(), month = npMonth.getValue(), day = npDay.getValue();
            listener.onDatePickCompleted(year, month, day, String.format(Locale.US, "%d-%02d-%02d", year, month, day));
        }
        dismiss();
    }
}
