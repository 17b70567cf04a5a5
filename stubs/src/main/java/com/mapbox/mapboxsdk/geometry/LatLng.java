// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// a latitude/longitude pair, validated as the SDK does.
package com.mapbox.mapboxsdk.geometry;

/**
 * Unlike the SDK's LatLng, this stub does not implement Parcelable and has no distanceTo, so code
 * that measures between points or passes a LatLng through a Bundle needs the real class.
 */
public class LatLng {
    private double latitude;
    private double longitude;
    private double altitude = 0.0;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public LatLng(double latitude, double longitude, double altitude) {
        this(latitude, longitude);
        this.altitude = altitude;
    }

    public LatLng(android.location.Location location) {
        this(location.getLatitude(), location.getLongitude(), location.getAltitude());
    }

    public LatLng(LatLng latLng) {
        this(latLng.latitude, latLng.longitude, latLng.altitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        if (Double.isNaN(latitude)) throw new IllegalArgumentException("latitude must not be NaN");
        if (Math.abs(latitude) > 90.0) throw new IllegalArgumentException("latitude must be between -90 and 90");
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (Double.isNaN(longitude)) throw new IllegalArgumentException("longitude must not be NaN");
        if (Double.isInfinite(longitude)) throw new IllegalArgumentException("longitude must not be infinite");
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public LatLng wrap() {
        double lng = ((longitude + 180) % 360 + 360) % 360 - 180;
        return new LatLng(latitude, lng);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng l = (LatLng) o;
        return Double.compare(l.altitude, altitude) == 0 && Double.compare(l.latitude, latitude) == 0
                && Double.compare(l.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        long t = Double.doubleToLongBits(latitude);
        int result = (int) (t ^ (t >>> 32));
        t = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (t ^ (t >>> 32));
        t = Double.doubleToLongBits(altitude);
        return 31 * result + (int) (t ^ (t >>> 32));
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + "]";
    }
}
