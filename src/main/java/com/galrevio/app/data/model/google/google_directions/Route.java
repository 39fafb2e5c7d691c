/*
 * Parcelable model of one route, holding bounds, legs and the overview polyline. add() merges
 * another route into this one by merging the first legs, the polylines and the bounds in place.
 * getLeg() gives callers and Routes the first leg.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route implements Parcelable {

    @SerializedName("bounds")
    private Bounds mBounds;

    @SerializedName("legs")
    private List<Leg> legs = null;


    @SerializedName("overview_polyline")
    private GooglePolyline googlePolyline;


    public Route() {
    }

    public Bounds getBounds() {
        return mBounds;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public GooglePolyline getGooglePolyline() {
        return googlePolyline;
    }

    public Leg getLeg() {
        // Returns null for a missing or empty legs list. Only the first leg is ever returned, even
        // when there are several.
        if (legs != null && legs.size() > 0) {
            return legs.get(0);
        }
        return null;
    }

    public void add(Route route) {
        // Only the first legs are merged. This route needs a first leg, a polyline and bounds, and
        // the other route needs a polyline and bounds, or a NullPointerException follows. A null
        // first leg in the other route is skipped by Leg.add.
        this.getLeg().add(route.getLeg());
        this.googlePolyline.add(route.getGooglePolyline());
        this.mBounds.add(route.getBounds());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBounds, flags);
        // The typed list write pairs with createTypedArrayList(Leg.CREATOR) in the Parcel
        // constructor. The field order must stay bounds, legs, polyline.
        dest.writeTypedList(this.legs);
        dest.writeParcelable(this.googlePolyline, flags);
    }


    protected Route(Parcel in) {
        this.mBounds = in.readParcelable(Bounds.class.getClassLoader());
        this.legs = in.createTypedArrayList(Leg.CREATOR);
        this.googlePolyline = in.readParcelable(GooglePolyline.class.getClassLoader());
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return new Route(source);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
