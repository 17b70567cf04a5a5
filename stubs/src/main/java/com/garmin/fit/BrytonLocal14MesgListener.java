/*
 * Stand-in for com.garmin.fit.BrytonLocal14MesgListener of the FIT SDK fork the app was built with
 * (not in the served com.garmin:fit): receives BrytonLocal14Mesg from MesgBroadcaster.
 */
package com.garmin.fit;

public interface BrytonLocal14MesgListener {
    void onMesg(BrytonLocal14Mesg mesg);
}
