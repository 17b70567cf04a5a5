package com.lanbeza.active.vm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** Date parts are read in the phone's time zone: months from 1, Sunday as day 1. */
public class DayActivityTest {

    private static DayActivity rideAt(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        long ms = c.getTimeInMillis();
        return new DayActivity("id", ms, ms / 1000, 0, DayActivity.TYPE_RIDE, "Ride", 12.5, 3600, 120, null);
    }

    @Test
    public void datePartsAndComparisons() {
        DayActivity sunday = rideAt(2024, 3, 31, 23, 50);
        DayActivity monday = rideAt(2024, 4, 1, 0, 10);
        DayActivity mondayEvening = rideAt(2024, 4, 1, 20, 0);

        assertEquals(2024, sunday.getYear());
        assertEquals(3, sunday.getMonth());
        assertEquals(31, sunday.getDateByMonth());
        assertEquals(1, sunday.getDayOfWeek());
        assertEquals(2, monday.getDayOfWeek());

        assertFalse(sunday.isSameDate(monday));
        assertFalse(sunday.isSameMonth(monday));
        assertTrue(monday.isSameDate(mondayEvening));
        assertFalse(monday.isSameDate(null));
    }

    @Test
    public void encodedRideReadsBackAndBadTextGivesAnEmptyRide() {
        DayActivity ride = rideAt(2024, 4, 1, 8, 0);
        DayActivity copy = new DayActivity(ride.encode());
        assertEquals(ride.time, copy.time);
        assertEquals(ride.localStartTime, copy.localStartTime);
        assertEquals(12.5, copy.distance, 0.0);
        assertTrue(copy.isSameDate(ride));

        DayActivity empty = new DayActivity("not json");
        assertEquals("", empty._id);
        assertEquals(0L, empty.time);
    }
}
