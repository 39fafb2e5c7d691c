/*
 * Holds one trip as read from JSON through its Gson field names, and carries it between Android
 * components as a Parcelable, with the pickup time giving its natural order. The Parcel
 * constructor and writeToParcel must stay in step: they read and write the same fields in the same
 * order, so a field added to one must go into the other at the same position. Besides the trip
 * data, each instance carries boolean flags, a header title and a section start position, which
 * have no serialized names and are set through setters or the parcel.
 */
package com.galrevio.app.data.model.frogne;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galrevio.app.util.DateTimeUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class Trip implements Parcelable, Comparable<Trip>
{
    @Expose
    @SerializedName("id")
    private Integer mId;
    @Expose
    @SerializedName("pickupTime")
    private String mPickupTime;
    @Expose
    @SerializedName("estDuration")
    private Integer mEstDuration;
    @Expose
    @SerializedName("estDistance")
    private Integer mEstDistance;
    @Expose
    @SerializedName("rating")
    private Float mRating;
    @Expose
    @SerializedName("price")
    private Price mPrice;
    @Expose
    @SerializedName("fare")
    private Fare mFare;
    @Expose
    @SerializedName("addresses")
    private TripAddress mTripAddresses;
    @SerializedName("attributes")
    private ArrayList<String> mAttributes;
    @Expose
    @SerializedName("company")
    public Company mCompany;
    @Expose
    @SerializedName("payment")
    private PaymentType mPayment;
    @Expose
    @SerializedName("vehicle")
    private Vehicle mVehicle;
    @Expose
    @SerializedName("driver")
    private Driver mDriver;
    /**
     * Has no serialized name, so it is filled through setRoute or the parcel rather than from the
     * JSON mapping.
     */
    private Route mRoute;

    /**
     * All flags start false, so a plain trip built by the no-argument constructor is none of
     * upcoming, header, load-more or ongoing.
     */
    private boolean mIsUpcoming = false;

    private boolean    mIsHeader      = false;
    private boolean    mIsLoadMore    = false;
    private boolean    mIsOnGoing     = false;
    private String     mHeaderTitle;
    /**
     * Starts at 0 until setSectionFirstPosition changes it.
     */
    private int        sectionFirstPosition = 0;

    public Trip()
    {
    }

    protected Trip(Parcel in)
    {
        // readValue restores a null that writeValue wrote, so an absent id, duration, distance or
        // rating stays null after the round trip instead of becoming 0.
        mId = (Integer) in.readValue(Integer.class.getClassLoader());
        mPickupTime = in.readString();
        mEstDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        mEstDistance = (Integer) in.readValue(Integer.class.getClassLoader());
        mRating = (Float) in.readValue(Float.class.getClassLoader());
        mPrice = in.readParcelable(Price.class.getClassLoader());
        mFare = in.readParcelable(Fare.class.getClassLoader());
        mTripAddresses = in.readParcelable(TripAddress.class.getClassLoader());
        // createStringArrayList gives back null when writeStringList was handed a null list.
        mAttributes = in.createStringArrayList();
        mCompany = in.readParcelable(Company.class.getClassLoader());
        mPayment = in.readParcelable(PaymentType.class.getClassLoader());
        mVehicle = in.readParcelable(Vehicle.class.getClassLoader());
        mDriver = in.readParcelable(Driver.class.getClassLoader());
        mRoute = in.readParcelable(Route.class.getClassLoader());
        // Each boolean travels as one byte; any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        mIsUpcoming = in.readByte() != 0;
        mIsHeader = in.readByte() != 0;
        mHeaderTitle = in.readString();
        sectionFirstPosition = in.readInt();
    }

    public Integer getId()
    {
        return mId;
    }

    public String getPickupTime()
    {
        return mPickupTime;
    }

    public Integer getEstDuration()
    {
        return mEstDuration;
    }

    public Integer getEstDistance()
    {
        return mEstDistance;
    }

    public Float getRating()
    {
        // Never returns null: a missing rating comes back as 0, and a present one is unboxed and
        // reboxed through the conditional.
        return mRating != null ? mRating : 0;
    }

    public void setRating(float rating)
    {
        mRating = rating;
    }

    public Price getPrice()
    {
        return mPrice;
    }

    public Fare getFare()
    {
        return mFare;
    }

    public TripAddress getTripAddresses()
    {
        return mTripAddresses;
    }

    public ArrayList<String> getAttributes()
    {
        return mAttributes;
    }

    public Company getCompany()
    {
        return mCompany;
    }

    public PaymentType getPayment()
    {
        return mPayment;
    }

    public Vehicle getVehicle()
    {
        return mVehicle;
    }

    public Driver getDriver()
    {
        return mDriver;
    }

    public void setDriver(Driver driver)
    {
        mDriver = driver;
    }

    public Route getRoute()
    {
        return mRoute;
    }

    public void setRoute(Route route) { mRoute = route; }

    public boolean isUpcoming()
    {
        return mIsUpcoming;
    }

    public void setIsUpcoming(boolean upcoming)
    {
        mIsUpcoming = upcoming;
    }

    public boolean isOnGoing()
    {
        return mIsOnGoing;
    }

    public void setIsOnGoing(boolean onGoing)
    {
        mIsOnGoing = onGoing;
    }

    public boolean isHeader()
    {
        return mIsHeader;
    }

    public void setIsHeader(boolean header)
    {
        mIsHeader = header;
    }

    public boolean isLoadMore()
    {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean loadMore)
    {
        mIsLoadMore = loadMore;
    }

    public String getHeaderTitle()
    {
        return mHeaderTitle;
    }

    public void setHeaderTitle(String headerTitle)
    {
        mHeaderTitle = headerTitle;
    }

    public int getSectionFirstPosition()
    {
        return sectionFirstPosition;
    }

    public void setSectionFirstPosition(int sectionFirstPosition)
    {
        this.sectionFirstPosition = sectionFirstPosition;
    }

    /**
     * Parcel uses this creator to rebuild a Trip through the protected Parcel constructor, and to
     * size arrays of them.
     */
    public static final Creator<Trip> CREATOR = new Creator<Trip>()
    {
        @Override
        public Trip createFromParcel(Parcel in)
        {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size)
        {
            return new Trip[size];
        }
    };

    @Override
    public int compareTo(@NonNull Trip trip)
    {
        try
        {
            // Both pickup times are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, which has no
            // zone, and the sign of the result comes from DateTimeUtil.compareDate.
            return DateTimeUtil.compareDate(getPickupTime(), trip.getPickupTime(), "yyyy-MM-dd'T'HH:mm:ss");
        }
        catch (ParseException e)
        {
            // If either time fails to parse, the two trips count as equal rather than the
            // comparison throwing.
            return 0;
        }
    }

    @Override
    public int describeContents()
    {
        // 0 because none of the written fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // writeValue tags each value with its type, so null boxed fields can be written and read
        // back.
        parcel.writeValue(mId);
        parcel.writeString(mPickupTime);
        parcel.writeValue(mEstDuration);
        parcel.writeValue(mEstDistance);
        parcel.writeValue(mRating);
        // writeParcelable writes a null marker for a missing object, which readParcelable turns
        // back into null.
        parcel.writeParcelable(mPrice, i);
        parcel.writeParcelable(mFare, i);
        parcel.writeParcelable(mTripAddresses, i);
        parcel.writeStringList(mAttributes);
        parcel.writeParcelable(mCompany, i);
        parcel.writeParcelable(mPayment, i);
        parcel.writeParcelable(mVehicle, i);
        parcel.writeParcelable(mDriver, i);
        parcel.writeParcelable(mRoute, i);
        // Booleans are stored as 1 or 0, read back as any non-zero byte being true.
        parcel.writeByte((byte) (mIsUpcoming ? 1 : 0));
        parcel.writeByte((byte) (mIsHeader ? 1 : 0));
        parcel.writeString(mHeaderTitle);
        parcel.writeInt(sectionFirstPosition);
    }
}
