/*
 * Wraps a place response parsed by Gson: the status, the attributions, and either one "result" or
 * a "results" list, plus a type string that callers set. getAddress prefers the first entry of the
 * list over the single result, so setAddress has no visible effect once a non-empty list was
 * parsed. The builders create a wrapper around a new address made from a GAPrediction, or around a
 * given address.
 */
package com.galrevio.app.data.model.google.address_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;

import java.util.ArrayList;
import java.util.List;

public class GoogleAddressDetail {

    @SerializedName("html_attributions")
    @Expose
    private List<Object> htmlAttributions = new ArrayList<>();

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private GoogleAddress mAddress;

    @SerializedName("results")
    @Expose
    private List<GoogleAddress> mAddresses;

    /**
     * Has no SerializedName or Expose annotation; it is set through the constructor, setType or
     * the builder.
     */
    private String type;


    public GoogleAddressDetail() {

    }

    public GoogleAddressDetail(GoogleAddress address, String type) {
        mAddress = address;
        this.type = type;

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Object> getHtmlAttributions() {
        return htmlAttributions;
    }

    public String getStatus() {
        return status;
    }

    public void setAddress(GoogleAddress address) {
        mAddress = address;
    }

    public GoogleAddress getAddress() {
        // Returns the first of "results" when that list is non-empty; otherwise it returns the
        // single "result", which may be null.
        if (mAddresses != null && mAddresses.size() > 0)
            return mAddresses.get(0);

        return mAddress;
    }

    public List<GoogleAddress> getAddresses() {
        return mAddresses;
    }

    /**
     * getCoord() must hold at least two values; they are passed to Location in list order.
     */
    public static GoogleAddressDetail builder(GAPrediction prediction) {
        GoogleAddressDetail g = new GoogleAddressDetail();
        GoogleAddress ga = new GoogleAddress();
        ga.setFormattedAddress(prediction.getDescription());
        ga.setName(prediction.getPoi());
        ga.setGeometry(new Geometry(new Location(prediction.getCoord().get(0), prediction.getCoord().get(1))));

        List<AddressComponent> addressComponentList = new ArrayList<>();
        // Components use the type names GoogleAddress looks up, so its getAddressComponent,
        // toString and isValidAddress find them.
        addressComponentList.add(new AddressComponent(prediction.getCity(), "locality"));
        addressComponentList.add(new AddressComponent(prediction.getStreet(), "route"));
        addressComponentList.add(new AddressComponent(prediction.getZipCode(), "postal_code"));
        // Appending "" turns the values into text; a null value becomes the text "null", which
        // GoogleAddress.toString strips again.
        addressComponentList.add(new AddressComponent(prediction.getHouseNo()+"", "house_number"));
        addressComponentList.add(new AddressComponent(prediction.getHouseLetter()+"", "house_letter"));
        ga.setAddressComponents(addressComponentList);
        g.setAddress(ga);
        return g;
    }

    public static GoogleAddressDetail builder(GoogleAddress address, String type) {
        GoogleAddressDetail g = new GoogleAddressDetail();
        g.setType(type);
        g.setAddress(address);
        return g;
    }
}
