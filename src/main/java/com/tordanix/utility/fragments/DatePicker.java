/*
 * Lays out three NumberPickers side by side. Every change on any of them builds a Calendar from
 * the three values, clamps the day range to the chosen month, and passes the date to the watcher
 * with isExit set to false. The getters read the pickers directly as strings.
 */
package com.tordanix.utility.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A day, month and year picker that starts on today and reports each change to its DateWatcher.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface DateWatcher {
        void onDateChanged(Calendar calendarSelected, boolean isExit);
    }

    /**
     * English short month names, indexed like Calendar.MONTH. Only the first 12 are used below,
     * because NumberPicker needs exactly max - min + 1 = 12 displayed values.
     */
    private static final String[] MONTHS = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();

    private final NumberPicker day, month, year;
    private DateWatcher dateWatcher;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        // The day range starts at the length of today's month, for example 1 to 30 in April.
        day = add(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The month is 0-based like Calendar.MONTH: 0 is January and 11 is December.
        month = add(0, 11, today.get(Calendar.MONTH));
        month.setDisplayedValues(java.util.Arrays.copyOf(MONTHS, 12));
        year = add(1900, 2200, today.get(Calendar.YEAR));
    }

    private NumberPicker add(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        // A width of 0 with weight 1 gives each of the three pickers an equal third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setDateChangedListener(DateWatcher listener) {
        dateWatcher = listener;
    }

    public void setStartYear(int startYear) {
        year.setMinValue(startYear);
    }

    public void setEndYear(int endYear) {
        year.setMaxValue(endYear);
    }

    /**
     * The month's English abbreviation, e.g. "Mar".
     */
    public String getMonth() {
        // The picker value 0 to 11 is used directly as the array index.
        return MONTHS[month.getValue()];
    }

    public String getYear() {
        return String.valueOf(year.getValue());
    }

    public String getDay() {
        return String.valueOf(day.getValue());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar selected = Calendar.getInstance();
        // clear removes the time fields. Setting day 1 before asking for the month length avoids a
        // rollover: a stale day 31 with February would move the date into March.
        selected.clear();
        selected.set(year.getValue(), month.getValue(), 1);
        // Keeps the day within the chosen month, e.g. 31 becomes 28 for a February.
        day.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(Calendar.DAY_OF_MONTH, day.getValue());
        if (dateWatcher != null) {
            // isExit is always false from this method.
            dateWatcher.onDateChanged(selected, false);
        }
    }
}
