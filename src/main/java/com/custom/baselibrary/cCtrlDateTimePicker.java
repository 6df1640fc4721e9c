/*
 * AlertDialog whose view holds both a DatePicker and a TimePicker from one layout, with the type
 * hiding whichever is not needed. DashBoardActivity creates it, presets it with setDateTime, adds
 * the buttons, and calls getDate when OK is pressed.
 */
package com.custom.baselibrary;

import java.util.Calendar;
import java.util.Date;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

/** Dialog with a date (type 1), time (type 2) or date and time (type 3) picker. */
public class cCtrlDateTimePicker extends AlertDialog {
    public String mStrDateTimeFormat;
    public String mStrSelectedDateTime = "";
    DatePicker mDatePicker;
    TimePicker mTimePicker;

    public cCtrlDateTimePicker(Context context, String pStrFormat, int pIntType) {
        super(context);
        mStrDateTimeFormat = pStrFormat;
        View lView = getLayoutInflater().inflate(R.layout.datetimepicker, null);
        mDatePicker = (DatePicker) lView.findViewById(R.id.DatePicker);
        mTimePicker = (TimePicker) lView.findViewById(R.id.TimePicker);
        // The 24-hour view shows HOUR_OF_DAY values 0 to 23 exactly as set.
        mTimePicker.setIs24HourView(true);
        // Any type other than 1 or 2 shows both pickers.
        mDatePicker.setVisibility(pIntType == 2 ? View.GONE : View.VISIBLE);
        mTimePicker.setVisibility(pIntType == 1 ? View.GONE : View.VISIBLE);
        setView(lView);
    }

    public void setDateTime(Calendar c) {
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        // Seconds are always 0. A hidden picker still supplies its value, so a time-only dialog
        // returns the preset date and a date-only dialog returns the preset time.
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        return c.getTime();
    }
}
