/*
 * Describes one payment method of a profile: id, name, default flag, card number and type. It is
 * read from JSON and passed between components as a Parcelable. mIsSelected is a local selection
 * flag that is neither serialized to JSON nor written to the Parcel.
 */
package com.galrevio.app.data.model.frogne;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentType implements Cloneable, Parcelable {

    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("default")
    private Boolean isDefault;
    @Expose
    @SerializedName("cardNo")
    private String cardNo;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Has no Expose annotation and no Parcel entry, so it is false after construction, parsing or
     * unparceling, and only setSelected changes it.
     */
    private boolean mIsSelected;

    public PaymentType(String profile, Integer id, String name, Boolean isDefault, String cardNo, String type) {
        mIsSelected = false;
        this.profile = profile;
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.cardNo = cardNo;
        this.type = type;
    }

    public String getProfile() {
        return profile;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shallow copy through Object.clone; mIsSelected is copied too, unlike on the Parcel path,
     * where it is lost.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.profile);
        // writeValue stores a type tag with the value, so a null id or isDefault survives the
        // round trip, which writeInt or writeByte could not do.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.isDefault);
        dest.writeString(this.cardNo);
        dest.writeString(this.type);
    }

    /**
     * Reads in writeToParcel's order; readValue returns the boxed value or null, which is then
     * cast back to Integer or Boolean.
     */
    protected PaymentType(Parcel in) {
        this.profile = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.isDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cardNo = in.readString();
        this.type = in.readString();
    }

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel source) {
            return new PaymentType(source);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
