// Stand-in for SingleDateAndTimePicker (served at no version): a view that shows the selected date and time and keeps it as state; no wheels to scroll.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class SingleDateAndTimePicker extends TextView {
    private Date mDate = new Date();

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectDate(mDate);
    }

    public void selectDate(Date date) {
        mDate = date;
        setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date));
    }

    public Date getDate() {
        return mDate;
    }

    /** The earliest date the picker allows is now. */
    public boolean isInPast(Date date) {
        return date.before(new Date());
    }

    /** The app sets no latest date, so no date is too far ahead. */
    public boolean isInFuture(Date date) {
        return false;
    }
}
