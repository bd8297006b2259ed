package com.galtalin.renyi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra PostHomeworkActivity.getMoment reads back from an intent. Nothing puts one there, so
 * it carries no data of its own.
 */
public class Moment implements Parcelable {

    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel source) {
            return new Moment();
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
