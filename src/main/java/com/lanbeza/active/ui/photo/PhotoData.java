/*
 * Carries one cache path through an Intent as a Parcelable. writeToParcel and the Parcel
 * constructor write and read the single string in matching order, and CREATOR rebuilds instances
 * and arrays when the Android framework unparcels the result list.
 */
package com.lanbeza.active.ui.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo PhotoActivity hands back: the path of its file in the app's cache.
 */
public class PhotoData implements Parcelable {
    public String path;

    public PhotoData(String path) {
        this.path = path;
    }

    protected PhotoData(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<PhotoData> CREATOR = new Creator<PhotoData>() {
        @Override
        public PhotoData createFromParcel(Parcel in) {
            return new PhotoData(in);
        }

        @Override
        public PhotoData[] newArray(int size) {
            return new PhotoData[size];
        }
    };
}
