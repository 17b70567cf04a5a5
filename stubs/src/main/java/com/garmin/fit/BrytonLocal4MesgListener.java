/*
 * Stand-in for com.garmin.fit.BrytonLocal4MesgListener of the FIT SDK fork the app was built with
 * (not in the served com.garmin:fit): receives BrytonLocal4Mesg from MesgBroadcaster.
 */
package com.garmin.fit;

public interface BrytonLocal4MesgListener {
    void onMesg(BrytonLocal4Mesg mesg);
}
