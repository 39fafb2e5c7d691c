/*
 * Pairs a step's HTML instruction text with its GooglePolyline, both filled by Gson. A step can
 * pass between components as a Parcelable, with the polyline nested inside it as its own
 * Parcelable.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a Directions leg: its instructions and its encoded polyline.
 */
public class Step implements Parcelable {

    @SerializedName("html_instructions")
    private String mHtmlInstructions;

    @SerializedName("polyline")
    private GooglePolyline mPolyline;

    public String getHtmlInstructions() {
        return mHtmlInstructions;
    }

    public GooglePolyline getPolyline() {
        return mPolyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first and the polyline second, and the Parcel constructor reads them in
        // that order. writeParcelable also records the polyline's class so it can be rebuilt, and
        // a null polyline comes back as null.
        dest.writeString(this.mHtmlInstructions);
        dest.writeParcelable(this.mPolyline, flags);
    }

    public Step() {
    }

    protected Step(Parcel in) {
        this.mHtmlInstructions = in.readString();
        // The class loader of GooglePolyline lets readParcelable find the class named in the
        // parcel.
        this.mPolyline = in.readParcelable(GooglePolyline.class.getClassLoader());
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
