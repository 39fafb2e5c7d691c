/*
 * Holds a text and integer value pair from the JSON "text" and "value" keys, which Leg uses for
 * both distance and durations. The value can be summed in place or combined into a new instance.
 * The peak flag has no effect on the value here; it is only stored and carried through the parcel.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Distance implements Parcelable {

    @SerializedName("text")
    private String mText;

    @SerializedName("value")
    private Integer mValue;

    /**
     * Set by Leg.applyPeakFactor; it is kept only through the setter and the parcel, and no getter
     * is shown.
     */
    private boolean isPeakFactorApplied = false;

    public Distance() {
    }

    public Distance(String text, Integer value) {
        this.mText = text;
        this.mValue = value;
    }

    public String getText() {
        return mText;
    }

    public Integer getValue() {
        return mValue;
    }

    public Integer getTrafficValue(int peakValue){
        return mValue;
    }

    public void setValue(Integer value) {
        this.mValue = value;
    }

    public void add(Distance distance) {
        // The text is left unchanged. Unboxing throws if either value is null.
        mValue += distance.getValue();
    }

    public void setPeakFactorApplied(boolean peakFactorApplied) {
        isPeakFactorApplied = peakFactorApplied;
    }

    /**
     * Returns a new instance rather than mutating either argument, e.g. values 5000 and 3000 give
     * 8000. Any exception, such as a null argument or null value, yields an empty Distance whose
     * fields are null.
     */
    public static Distance add(Distance d1, Distance d2) {

        try {
            return new Distance(d1.mText + d2.mText, d1.mValue + d2.mValue);
        }catch (Exception e){
            return new Distance();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        // writeValue is used because mValue is a boxed Integer that may be null. readValue
        // restores it, including null.
        dest.writeValue(this.mValue);
        // The boolean travels as one byte; any nonzero byte reads back as true.
        dest.writeByte(this.isPeakFactorApplied ? (byte) 1 : (byte) 0);
    }

    protected Distance(Parcel in) {
        this.mText = in.readString();
        this.mValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPeakFactorApplied = in.readByte() != 0;
    }

    public static final Creator<Distance> CREATOR = new Creator<Distance>() {
        @Override
        public Distance createFromParcel(Parcel source) {
            return new Distance(source);
        }

        @Override
        public Distance[] newArray(int size) {
            return new Distance[size];
        }
    };
}
