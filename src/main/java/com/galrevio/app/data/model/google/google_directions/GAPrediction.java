/*
 * Holds one row of the address search in a single shape, whether Gson read it from a Google
 * autocomplete response or from local JSON, or one of the two builders filled it from a recent or
 * favourite address. Google rows fill the id, place, terms, types and formatting fields; local
 * rows fill type and the address parts, leaving the Google fields at their defaults. hasTypeForPOI
 * reads the types list to tell places from plain addresses.
 */
package com.galrevio.app.data.model.google.google_directions;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.frogne.FrogneAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.address_details.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of the address search: a Google autocomplete prediction, or a local address (favourite,
 * recent, airport) that carries a type and its own address parts.
 */
public class GAPrediction {

    @SerializedName("id")
    private String id;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("description")
    private String description;
    @SerializedName("terms")
    private List<Term> terms = new ArrayList<>();
    @SerializedName("types")
    private List<String> types = new ArrayList<>();
    /**
     * Gson uses the implicit no-arg constructor, so terms, types, coord and this formatting keep
     * their non-null defaults when the JSON lacks those keys.
     */
    @SerializedName("structured_formatting")
    private GAStructuredFormatting structuredFormatting = new GAStructuredFormatting("");

    // Local addresses only
    @SerializedName("type")
    private String type;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("poi")
    private String poi;
    @SerializedName("street")
    private String street;
    @SerializedName("houseNo")
    private String houseNo;
    @SerializedName("houseLetter")
    private String houseLetter;
    @SerializedName("zipCode")
    private String zipCode;
    @SerializedName("city")
    private String city;
    @SerializedName("coord")
    private List<Double> coord = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }

    public List<Term> getTerms() {
        return terms;
    }

    public GAStructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }

    public String getType() {
        return type;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPoi() {
        return poi;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getHouseLetter() {
        return houseLetter;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public List<Double> getCoord() {
        return coord;
    }

    /**
     * A place (not a plain street address), so its first term is taken as the POI name.
     */
    public boolean hasTypeForPOI() {
        // Either type is enough; an empty types list, as on every row built by the builders, gives
        // false.
        return types.contains("establishment") || types.contains("point_of_interest");
    }

    /**
     * A recent address, stored as a GoogleAddressDetail.
     */
    public static GAPrediction builder(GoogleAddressDetail addressDetail) {
        // Expects the detail to carry an address with geometry.
        GoogleAddress address = addressDetail.getAddress();
        Location location = address.getGeometry().getLocation();
        GAPrediction p = new GAPrediction();
        p.type = FrogneAddress.TYPE_RECENT;
        p.placeId = address.getPlaceId();
        // The recent row's label is the address's own toString.
        p.description = address.toString();
        p.poi = address.getPoi();
        p.street = address.getAddressComponent("route");
        String houseNo = address.getAddressComponent("house_number");
        // house_number wins; only when it is empty does street_number fill in, so an address with
        // only street_number "12" gets houseNo "12".
        p.houseNo = houseNo.isEmpty() ? address.getAddressComponent("street_number") : houseNo;
        p.houseLetter = address.getAddressComponent("house_letter");
        p.zipCode = address.getAddressComponent("postal_code");
        p.city = address.getAddressComponent("locality");
        // Stored as [lat, lng] in a fixed-size list.
        p.coord = Arrays.asList(location.getLat(), location.getLng());
        return p;
    }

    /**
     * A favourite address of the profile.
     */
    public static GAPrediction builder(FrogneAddress address) {
        // placeId, terms and types stay at their defaults, so a favourite row carries no place id.
        GAPrediction p = new GAPrediction();
        p.type = address.getType();
        p.description = address.toString();
        p.poi = address.getPoi();
        p.street = address.getStreet();
        p.houseNo = address.getNo();
        p.houseLetter = address.getLetter();
        p.zipCode = address.getZipCode();
        p.city = address.getCity();
        p.coord = address.getCoord();
        return p;
    }

    /**
     * One piece of a prediction's text; hasTypeForPOI's rows take the first term as the POI name.
     */
    public static class Term {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }
}
