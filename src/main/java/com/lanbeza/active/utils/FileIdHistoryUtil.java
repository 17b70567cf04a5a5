package com.lanbeza.active.utils;

/**
 * Types of the file id history: the third-party routes the rider deleted, kept per service so a
 * later sync from that service does not bring them back.
 */
public class FileIdHistoryUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STRAVA = 1;
    public static final int TYPE_KOMOOT = 2;
    public static final int TYPE_RIDE_WITH_GPS = 3;

    /**
     * The history type of a route provider (or a service name), TYPE_NONE for routes that are not
     * from a third-party service.
     */
    public static int getTypeBy3rdPartyProvider(String provider) {
        if (provider == null || provider.isEmpty()) {
            return TYPE_NONE;
        }
        if (provider.contains(PlanTripUtil.strava)) {
            return TYPE_STRAVA;
        } else if (provider.contains(PlanTripUtil.komoot)) {
            return TYPE_KOMOOT;
        } else if (provider.contains(PlanTripUtil.rideWithGps)) {
            return TYPE_RIDE_WITH_GPS;
        }
        return TYPE_NONE;
    }
}
