/*
 * Builds a `CalendarView` for one month and reads where each day's cell lands in the grid, with
 * Sunday-first and then Monday-first weeks. It also sets a sticker on a day and taps a cell to
 * check the date handed to the listener.
 */
package com.lanbeza.active.views.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/** The month grid: days fall under their weekday, Sunday or Monday first, and a tap gives the day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {

    /**
     * The cell's index inside its parent row is its weekday column.
     */
    private static int column(CalendarView view, int day) {
        StickerDateView cell = view.getDayView(day);
        return ((ViewGroup) cell.getParent()).indexOfChild(cell);
    }

    @Test
    public void daysSitUnderTheirWeekdayAndCarryStickers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity);
        // March 2024 starts on a Friday and has 31 days.
        view.setMonth(2024, 3);
        // Sunday first: Friday is column 5, and the 3rd, a Sunday, starts the next row at column
        // 0.
        assertEquals(5, column(view, 1));
        assertEquals(0, column(view, 3));
        // Days 1–2 fill the first row, 28 more fill four rows, and day 31 needs a sixth.
        assertEquals(6, view.binding.dateLayout.getChildCount());
        // There is no 32nd, so no cell.
        assertNull(view.getDayView(32));

        view.setFirstDayMonday(true);
        view.setMonth(2024, 3);
        // Monday first: Friday is column 4 and Sunday the 3rd is column 6. Days 1–3 fill the first
        // row, and 4–31 fill exactly four more, giving five rows.
        assertEquals(4, column(view, 1));
        assertEquals(6, column(view, 3));
        assertEquals(5, view.binding.dateLayout.getChildCount());

        view.setSticker(12, android.R.drawable.star_on);
        assertEquals(android.R.drawable.star_on, view.getDayView(12).getSticker());
        // A day with no sticker reports 0.
        assertEquals(0, view.getSticker(13));

        // A one-slot array lets the lambda store the date it is given.
        Date[] clicked = new Date[1];
        view.setOnDateClickListener(date -> clicked[0] = date);
        view.getDayView(12).performClick();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clicked[0]);
        // `Calendar.MONTH` is zero-based, hence the comparison with `Calendar.MARCH` rather than
        // 3.
        assertTrue(calendar.get(Calendar.YEAR) == 2024 && calendar.get(Calendar.MONTH) == Calendar.MARCH
                && calendar.get(Calendar.DAY_OF_MONTH) == 12);
    }
}
