package com.lanbeza.active.vm.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-party service of the profile's connection list: its icon, name, key ("strava",
 * "komoot", ...) and whether auto-sync to it is on.
 */
public class Sync implements Parcelable {
    public int icon;
    public String appName;
    public String serviceKey;
    public boolean isChecked;

    public Sync(int icon, String appName, String serviceKey) {
        this.icon = icon;
        this.appName = appName;
        this.serviceKey = serviceKey;
    }

    /** Sets isChecked and returns this, for building lists. */
    public Sync setChecked(boolean checked) {
        this.isChecked = checked;
        return this;
    }

    protected Sync(Parcel in) {
        icon = in.readInt();
        appName = in.readString();
        serviceKey = in.readString();
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(appName);
        dest.writeString(serviceKey);
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sync> CREATOR = new Creator<Sync>() {
        @Override
        public Sync createFromParcel(Parcel in) {
            return new Sync(in);
        }

        @Override
        public Sync[] newArray(int size) {
            return new Sync[size];
        }
    };
}
