/*
 * Marks a fixed set of calendar days with a colored dot. The calendar calls shouldDecorate for
 * each day, and decorate styles the days that are in the set.
 */
package com.galdator.gymworkout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> dates;

    public EventDecorator(int color,  Collection<CalendarDay> dates) {
        this.color = color;
        // Copied into a HashSet so lookups go by hash, and later changes to the caller's
        // collection don't change which days are marked.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5.0F, color)); // 5 is the dot radius
    }


}
