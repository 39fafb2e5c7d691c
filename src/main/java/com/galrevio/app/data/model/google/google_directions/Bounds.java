/*
 * Parcelable holder for a rectangular area given by two corner Positions, "northeast" and
 * "southwest", as read by Gson. add() widens the area in place with another Bounds, and the parcel
 * methods write and read both corners in the same order.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Bounds implements Parcelable {

    @SerializedName("northeast")
    private Position mNorthEast;

    @SerializedName("southwest")
    private Position mSouthWest;

    public Position getNorthEast() {
        return mNorthEast;
    }

    public Position getSouthWest() {
        return mSouthWest;
    }

    /**
     * Append other bounds to this instance
     *
     * @param bounds bounds to be appended
     */
    public void add(Bounds bounds) {

        // The corners are replaced one at a time, and only when the other Bounds' corner lies
        // farther from the opposite corner. Both Bounds need their corners set, or the location
        // calls fail.
        float distance = mNorthEast.getLocation().distanceTo(mSouthWest.getLocation());
        float distanceAux;

        distanceAux = mNorthEast.getLocation().distanceTo(bounds.getSouthWest().getLocation());
        if (distanceAux > distance) {
            mSouthWest = bounds.getSouthWest();
        }

        // This is recomputed because mSouthWest may have just been replaced, so the northeast
        // check uses the updated span.
        distance = mSouthWest.getLocation().distanceTo(mNorthEast.getLocation());
        distanceAux = mSouthWest.getLocation().distanceTo(bounds.getNorthEast().getLocation());

        if (distanceAux > distance) {
            mNorthEast = bounds.getNorthEast();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, northeast then southwest, must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.mNorthEast, flags);
        dest.writeParcelable(this.mSouthWest, flags);
    }

    public Bounds() {
    }

    protected Bounds(Parcel in) {
        this.mNorthEast = in.readParcelable(Position.class.getClassLoader());
        this.mSouthWest = in.readParcelable(Position.class.getClassLoader());
    }

    public static final Creator<Bounds> CREATOR = new Creator<Bounds>() {
        @Override
        public Bounds createFromParcel(Parcel source) {
            return new Bounds(source);
        }

        @Override
        public Bounds[] newArray(int size) {
            return new Bounds[size];
        }
    };
}
