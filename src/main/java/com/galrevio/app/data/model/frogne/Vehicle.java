/*
 * Holds a vehicle's identifier, registration and position, parsed from JSON and passed between
 * components as a Parcelable. The position array is read as latitude at index 0 and longitude at
 * index 1. It is turned into a new Location or LatLng on each call.
 */
package com.galrevio.app.data.model.frogne;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable
{

    @SerializedName("id")
    public String mId;

    @SerializedName("regNo")
    public String mRegNo;

    /**
     * Must hold at least two values before any location method runs; a null or shorter array makes
     * those methods throw.
     */
    @SerializedName("location")
    public float[] mLocation;

    public Vehicle()
    {

    }

    public String getId()
    {
        return mId;
    }

    public String getRegNo()
    {
        return mRegNo;
    }

    public Location getLocation()
    {
        // Built with an empty provider name, since only the coordinates are used.
        Location l = new Location("");
        l.setLatitude(mLocation[0]);
        l.setLongitude(mLocation[1]);
        return l;
    }

    public LatLng getLocationLatLng()
    {
        return new LatLng(mLocation[0], mLocation[1]);
    }

    public boolean compare(Location l)
    {
        // Returns true when either coordinate differs and false only when both match exactly; the
        // stored floats are widened to double, so a match needs values that equal the
        // float-rounded coordinates.
        return l.getLatitude() != getLocation().getLatitude() || l.getLongitude() != getLocation().getLongitude();
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>()
    {
        @Override
        public Vehicle createFromParcel(Parcel in)
        {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size)
        {
            return new Vehicle[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(mId);
        parcel.writeString(mRegNo);
        // writeFloatArray accepts null, and createFloatArray reads it back as null.
        parcel.writeFloatArray(mLocation);
    }

    protected Vehicle(Parcel in)
    {
        mId = in.readString();
        mRegNo = in.readString();
        mLocation = in.createFloatArray();
    }

}
