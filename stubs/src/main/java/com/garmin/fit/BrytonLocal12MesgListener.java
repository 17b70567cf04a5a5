/*
 * Stand-in for com.garmin.fit.BrytonLocal12MesgListener of the FIT SDK fork the app was built with
 * (not in the served com.garmin:fit): receives BrytonLocal12Mesg from MesgBroadcaster.
 */
package com.garmin.fit;

public interface BrytonLocal12MesgListener {
    void onMesg(BrytonLocal12Mesg mesg);
}
