/*
 * Encodes a ride to text and builds a new ride from that text, checking that its times, distance
 * and date match. It also checks that text that is not JSON gives a ride with empty values.
 */
package com.lanbeza.active.vm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** A ride keeps its values through its text form; bad text gives an empty ride. */
public class DayActivityTest {

    private static DayActivity rideAt(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // `clear()` zeroes the seconds and milliseconds, so the time is fixed by the fields set
        // below.
        c.clear();
        // `Calendar` months are zero-based, so April is 3.
        c.set(year, month - 1, day, hour, minute);
        long ms = c.getTimeInMillis();
        // The same instant is passed twice, in milliseconds and in seconds.
        return new DayActivity("id", ms, ms / 1000, 0, DayActivity.TYPE_RIDE, "Ride", 12.5, 3600, 120, null);
    }

    @Test
    public void encodedRideReadsBackAndBadTextGivesAnEmptyRide() {
        DayActivity ride = rideAt(2024, 4, 1, 8, 0);
        DayActivity copy = new DayActivity(ride.encode());
        assertEquals(ride.time, copy.time);
        assertEquals(ride.localStartTime, copy.localStartTime);
        assertEquals(12.5, copy.distance, 0.0);
        assertTrue(copy.isSameDate(ride));

        // Unreadable text leaves the id empty and the time at zero.
        DayActivity empty = new DayActivity("not json");
        assertEquals("", empty._id);
        assertEquals(0L, empty.time);
    }
}
