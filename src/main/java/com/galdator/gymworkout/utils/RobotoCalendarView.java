/*
 * Builds its whole view tree in code: a header row, a weekday row and six rows of seven day cells.
 * render rewrites those 42 cells from two calendars: month, the first day of the month shown, and
 * current, the remembered day. The previous/next buttons shift month, a tap moves current, and
 * setDate and setDaySelected set the two from outside. Every change calls render before any
 * listener callback, so the listener always sees the grid already updated.
 */
package com.galdator.gymworkout.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdator.gymworkout.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A plain month calendar: a header with the month and previous/next buttons, the weekday names, and
 * six weeks of day cells. A tapped day is reported as a Date at the start of that local day.
 * The previous/next buttons carry the tags "left" and "right"; each shown day cell is tagged with
 * its day of month (Integer).
 */
public class RobotoCalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    /**
     * May be null; every callback is guarded.
     */
    private RobotoCalendarListener listener;
    /** First day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    /** The day set by setDate or a tap; highlighted when daySelected is true. */
    private final Calendar current = Calendar.getInstance();
    /**
     * False at start, so the first render highlights nothing until setDaySelected(true) or a tap.
     */
    private boolean daySelected = false;
    private final TextView txtMonth;
    /**
     * 6 weeks × 7 days; enough for any month, since the largest offset 6 plus 31 days is 37.
     */
    private final TextView[] cells = new TextView[42];

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8 dp in pixels, for example 16 px at density 2.0.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = headerButton(context, "\u2039", "left", pad);
        txtMonth = new TextView(context);
        txtMonth.setGravity(Gravity.CENTER);
        txtMonth.setTypeface(Typeface.DEFAULT_BOLD);
        txtMonth.setTextSize(16);
        TextView right = headerButton(context, "\u203A", "right", pad);
        header.addView(left);
        // Width 0 with weight 1 gives the month title all the space between the two buttons.
        header.addView(txtMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(right);
        addView(header);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // month stays on day 1, so the day never overflows into the next month; for
                // example, Jan 1 becomes Dec 1 of the previous year.
                month.add(Calendar.MONTH, -1);
                render();
                if (listener != null) listener.onLeftButtonClick();
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                render();
                if (listener != null) listener.onRightButtonClick();
            }
        });

        // The array has an empty index 0; indexes 1 to 7 are Sunday to Saturday.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int first = month.getFirstDayOfWeek();
        // The weekday row must be the second child, because row computes each week's cell index
        // from getChildCount.
        addView(row(context, pad, names, first, true));
        for (int w = 0; w < 6; w++) {
            addView(row(context, pad, null, first, false));
        }
        // Must come last: render touches all 42 cells, which exist only after the six week rows
        // are built.
        setDate(new Date());
    }

    private TextView headerButton(Context context, String text, String tag, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextSize(24);
        button.setPadding(2 * pad, 0, 2 * pad, 0);
        button.setClickable(true);
        return button;
    }

    private LinearLayout row(Context context, int pad, String[] names, int first, boolean isHeader) {
        LinearLayout row = new LinearLayout(context);
        for (int d = 0; d < 7; d++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            if (isHeader) {
                // Rotates the names to start at the locale's first weekday. With first = 2
                // (Monday), d = 0 gives index 2 (Monday) and d = 6 gives (7 % 7) + 1 = 1 (Sunday).
                cell.setText(names[(first - 1 + d) % 7 + 1]);
                cell.setTextColor(ContextCompat.getColor(context, R.color.colorDarkGray));
            } else {
                // Read before the row is added. For the first week the header and weekday rows
                // make the count 2, giving 0–6; for the sixth week the count is 7, giving 35–41.
                int index = (getChildCount() - 2) * 7 + d;
                cells[index] = cell;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only cells showing a day carry an Integer tag, and the other cells are
                        // disabled, so they never reach this handler.
                        Date date = dayOf(v);
                        current.setTime(date);
                        daySelected = true;
                        render();
                        if (listener != null) listener.onDayClick(date);
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onDayLongClick(dayOf(v));
                        // Returning true consumes the long press, so a normal click does not also
                        // fire for the same touch.
                        return true;
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private Date dayOf(View cell) {
        // Cloned so month is not changed. Because month is at midnight on day 1, the result is the
        // start of the tapped day.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, (Integer) cell.getTag());
        return day.getTime();
    }

    private void render() {
        txtMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        // Number of blank cells before day 1. For example, a month starting on Wednesday (4) with
        // Monday (2) as first weekday gives (4 − 2 + 7) % 7 = 2, so cell 2 shows day 1.
        int offset = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The highlight is drawn only when current falls in the month shown; any other month shows
        // none.
        boolean sameMonth = daySelected && current.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            boolean shown = day >= 1 && day <= days;
            cell.setText(shown ? String.valueOf(day) : "");
            // Cells outside the month get no text, a null tag and are disabled, so taps on them
            // are ignored.
            cell.setTag(shown ? Integer.valueOf(day) : null);
            cell.setEnabled(shown);
            boolean selected = shown && sameMonth && current.get(Calendar.DAY_OF_MONTH) == day;
            // Colours are reset on every cell because the same cells are reused for every month.
            cell.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.TRANSPARENT);
            cell.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorWhite : R.color.colorBlack));
        }
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        this.listener = listener;
    }

    /** Shows the month of date and makes date the day that setDaySelected highlights. */
    public void setDate(Date date) {
        // current keeps the time of day of date, but render compares only its year, month and day.
        current.setTime(date);
        month.setTime(date);
        // Normalises month to midnight on day 1, which the month arithmetic and dayOf rely on.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        render();
    }

    /** Highlights (or not) the day last given to setDate. */
    public void setDaySelected(boolean selected) {
        daySelected = selected;
        render();
    }
}
