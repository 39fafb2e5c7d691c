/*
 * Represents an address made of a type, point of interest, street parts, zip, city and a
 * coordinate pair. It is read from JSON, rebuilt from a key-value map by builder, and passed
 * between components as a Parcelable. Conversion methods turn coord into LatLng, Location or text,
 * and turn the street parts into component lists, prefixed maps and display strings. toString and
 * getFormattedAddress build the same street line, and toString also adds the point of interest in
 * front. The coordinate methods expect coord to hold latitude first, then longitude.
 */
package com.galrevio.app.data.model.frogne;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.google.address_details.AddressComponent;
import com.galrevio.app.data.model.google.address_details.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrogneAddress implements Parcelable, Cloneable {

    /**
     * Allowed values for the type field.
     */
    public static final String TYPE_HOME = "home";
    public static final String TYPE_WORK = "work";
    public static final String TYPE_AIRPORT = "airport";
    public static final String TYPE_RECENT = "recent";
    public static final String TYPE_ALT = "alt";

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("poi")
    private String poi;
    @Expose
    @SerializedName("street")
    private String street;
    @Expose
    @SerializedName("no")
    private String no;
    @Expose
    @SerializedName("letter")
    public String letter;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * Holds latitude at index 0 and longitude at index 1, the order used by builder and the
     * coordinate getters. It starts empty, so getLatLng, getLocation and getLocationString throw
     * IndexOutOfBoundsException until two values are set.
     */
    @Expose
    @SerializedName("coord")
    private List<Double> coord = new ArrayList<>();

    public FrogneAddress() {
    }

    public FrogneAddress(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public String getPoi() {
        // Removes one fixed suffix text from the stored point of interest before returning it.
        // When no point of interest is set it returns an empty string, so toString and isShowPoi
        // can call isEmpty and contains without a null check.
        if (null != poi)
        return poi.replace(" (Broafgift till\u00e6gges i vognen og afregnes via delbetaling)", "");
        return "";
    }

    public String getStreet() {
        return this.street;
    }

    public String getNo() {
        return this.no;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setPoi(final String poi) {
        this.poi = poi;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCoord(final List<Double> coord) {
        this.coord = coord;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public String getCity() {
        return this.city;
    }

    public List<Double> getCoord() {
        return this.coord;
    }

    public LatLng getLatLng() {
        return new LatLng(this.coord.get(0), this.coord.get(1));
    }

    public Location getLocation() {
        return new Location(this.coord.get(0), this.coord.get(1));
    }

    /**
     * Example: coord [55.6, 12.5] gives 55.6,12.5.
     */
    public String getLocationString() {
        return String.valueOf(coord.get(0)) + "," + String.valueOf(coord.get(1));
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same coord list. Calling setCoord
     * on one copy leaves the other alone, but changing the list contents affects both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<AddressComponent> getAddressComponents() {
        List<AddressComponent> addressComponents = new ArrayList<>();
        // String.valueOf turns a null house number into the text null, while the other components
        // pass null through unchanged.
        addressComponents.add(new AddressComponent(String.valueOf(no), "house_number"));
        addressComponents.add(new AddressComponent(letter, "house_letter"));
        addressComponents.add(new AddressComponent(street, "route"));
        addressComponents.add(new AddressComponent(city, "locality"));
        addressComponents.add(new AddressComponent(zipCode, "postal_code"));
        return addressComponents;
    }

    /**
     * Each key is the prefix followed by a field name, so one map can hold several addresses; for
     * example, the prefix from gives fromstreet and fromcity. The type, point of interest and
     * coordinates are not included.
     */
    public Map<String, Object> getAddressComponentsAsMap(String prefix) {
        Map<String, Object> addressComponents = new HashMap<>();
        addressComponents.put(prefix + "street", street);
        addressComponents.put(prefix + "houseNo", no);
        addressComponents.put(prefix + "houseLetter", letter);
        addressComponents.put(prefix + "zipCode", zipCode);
        addressComponents.put(prefix + "city", city);
        return addressComponents;
    }

    /**
     * Reads the unprefixed keys type, city, poi, zipCode, street, houseNo, houseLetter, lat and
     * lon. Each value must be a String, or a Double for lat and lon, or the cast throws
     * ClassCastException. A missing lat or lon leaves a null entry in coord.
     */
    public static FrogneAddress builder(Map<String, Object> addressComponents) {
        FrogneAddress frogneAddress = new FrogneAddress();
        frogneAddress.setType((String) addressComponents.get("type"));
        frogneAddress.setCity((String) addressComponents.get("city"));
        frogneAddress.setPoi((String) addressComponents.get("poi"));
        // String.valueOf accepts any value type here: a numeric zip 8000 becomes the text 8000,
        // and a missing key becomes the text null, which toString and getFormattedAddress later
        // strip.
        frogneAddress.setZipCode(String.valueOf(addressComponents.get("zipCode")));
        frogneAddress.setStreet((String) addressComponents.get("street"));
        frogneAddress.setNo((String) addressComponents.get("houseNo"));
        frogneAddress.setLetter((String) addressComponents.get("houseLetter"));
        List<Double> coord = new ArrayList<>();
        coord.add((Double) addressComponents.get("lat"));
        coord.add((Double) addressComponents.get("lon"));
        frogneAddress.setCoord(coord);
        return frogneAddress;
    }

    @Override
    public String toString() {
        // Example: street Elm St, no 12, letter null, zip 8000 and city Aarhus build Elm St
        // 12null, 8000 Aarhus, and the final replaceAll turns that into Elm St 12, 8000 Aarhus.
        String result = "";
        result += street;
        if (null != no && !no.isEmpty()) {
            result += " " + no + letter + ", ";
        } else {
            result += ", ";
        }
        result += zipCode;
        if (null != city && !city.isEmpty()) {
            result += " " + city;
        } else {
            result += "";
        }

        // The point of interest goes in front only when it is not already part of the text; for
        // example, poi Station gives Station, Elm St 12, 8000 Aarhus.
        if (!getPoi().isEmpty() && !result.contains(getPoi())) {
            result = getPoi() + ", " + result;
        }

        // Removes every occurrence of the text null, which is what string concatenation leaves for
        // null fields.
        return result.replaceAll("null", "");
    }

    /**
     * Builds the same street line as toString but without the point-of-interest prefix; isShowPoi
     * checks the point of interest against this text.
     */
    public String getFormattedAddress() {
        String result = "";
        result += street;
        if (null != no && !no.isEmpty()) {
            result += " " + no + letter + ", ";
        } else {
            result += ", ";
        }
        result += zipCode;
        if (null != city && !city.isEmpty()) {
            result += " " + city;
        } else {
            result += "";
        }
        return result.replaceAll("null", "");
    }

    /**
     *
     * @return true if POI does not equal to empty string and poi does not present in the result of formatted address
     */
    public boolean isShowPoi() {
        return !getPoi().equals("") && !getFormattedAddress().contains(getPoi());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; coord is written as a list after the
     * seven strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.poi);
        dest.writeString(this.street);
        dest.writeString(this.no);
        dest.writeString(this.letter);
        dest.writeString(this.zipCode);
        dest.writeString(this.city);
        dest.writeList(this.coord);
    }

    protected FrogneAddress(Parcel in) {
        this.type = in.readString();
        this.poi = in.readString();
        this.street = in.readString();
        this.no = in.readString();
        this.letter = in.readString();
        this.zipCode = in.readString();
        this.city = in.readString();
        // A new list is created for readList to fill, and Double's class loader resolves the boxed
        // values.
        this.coord = new ArrayList<>();
        in.readList(this.coord, Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<FrogneAddress> CREATOR = new Parcelable.Creator<FrogneAddress>() {
        @Override
        public FrogneAddress createFromParcel(Parcel source) {
            return new FrogneAddress(source);
        }

        @Override
        public FrogneAddress[] newArray(int size) {
            return new FrogneAddress[size];
        }
    };
}
