/*
 * Stand-in for com.garmin.fit.BrytonLocal3MesgListener of the FIT SDK fork the app was built with
 * (not in the served com.garmin:fit): receives BrytonLocal3Mesg from MesgBroadcaster.
 */
package com.garmin.fit;

public interface BrytonLocal3MesgListener {
    void onMesg(BrytonLocal3Mesg mesg);
}
