/*
 * Holds one place as parsed by Gson from a place or geocoding JSON result, and turns its address
 * components into display strings and query maps. Most lookups go through getAddressComponent,
 * which returns the long name of the first component whose space-joined types contain the
 * requested type, or "" when none does. getName, getPoi, toString and toStringForDirectionsApi are
 * built on those lookups. Static helpers pull house numbers out of free text, and the builder
 * overloads assemble an instance from an Android Address, a FrogneAddress or a GAPrediction.
 * Parceling carries only the string fields and the types list.
 */
package com.galrevio.app.data.model.google.address_details;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.frogne.FrogneAddress;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GoogleAddress implements Parcelable {

    /**
     * Starts as an empty list so addAddressComponent can append without a null check;
     * setAddressComponents may replace it with another list.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents = new ArrayList<>();
    @SerializedName("alt_ids")
    @Expose
    private List<AltId> altIds = new ArrayList<>();
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("formatted_phone_number")
    @Expose
    private String formattedPhoneNumber;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("international_phone_number")
    @Expose
    private String internationalPhoneNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("scope")
    @Expose
    private String scope;
    @SerializedName("reference")
    @Expose
    private String reference;
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = new ArrayList<>();
    @SerializedName("types")
    @Expose
    private List<String> types = new ArrayList<>();
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("vicinity")
    @Expose
    private String vicinity;
    @SerializedName("website")
    @Expose
    private String website;
    /**
     * Has no SerializedName key and is set through setContainsBridgeToll; it decides whether
     * getAddressComponentsAsMap appends the toll suffix to the poi value, the same suffix getName
     * strips.
     */
    private boolean mIsContainsBridgeToll = false;


    public GoogleAddress() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field. Components, alt ids, geometry, rating, reviews and the
     * toll flag are not in the parcel, so a parceled copy keeps their initial values: empty lists,
     * null and false.
     */
    protected GoogleAddress(Parcel in) {
        formattedAddress = in.readString();
        formattedPhoneNumber = in.readString();
        icon = in.readString();
        id = in.readString();
        internationalPhoneNumber = in.readString();
        name = in.readString();
        placeId = in.readString();
        scope = in.readString();
        reference = in.readString();
        types = in.createStringArrayList();
        url = in.readString();
        vicinity = in.readString();
        website = in.readString();
    }

    public static final Creator<GoogleAddress> CREATOR = new Creator<GoogleAddress>() {
        @Override
        public GoogleAddress createFromParcel(Parcel in) {
            return new GoogleAddress(in);
        }

        @Override
        public GoogleAddress[] newArray(int size) {
            return new GoogleAddress[size];
        }
    };

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the name only when the route does not already contain it, so a place named after its
     * own street yields "". Example: name "Main Street" with route "Main Street" gives "", while
     * name "Cafe" with the same route gives "Cafe". An empty name is first replaced and stored
     * from the point_of_interest component.
     */
    public String getPoi() {
        String route = getAddressComponent("route");
        if (TextUtils.isEmpty(name))
            name = getAddressComponent("point_of_interest");
        return !TextUtils.isEmpty(name) && !route.contains(name) ? name : "";
    }

    public String getName() {
        if (!TextUtils.isEmpty(name))
        {
            // The suffix is cut only when it starts after position 0; a name without the suffix is
            // returned whole.
            int bridgeTollPos = name.indexOf(" (Broafgift tillægges i vognen og afregnes via delbetaling)");
            return name.substring(0, bridgeTollPos>0 ? bridgeTollPos : name.length());
        }
        else
        {
            // An empty name is filled from the point_of_interest component and kept in the field,
            // so later calls return the stored value; it can still be "".
            name = getAddressComponent("point_of_interest");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getVicinity() {
        return vicinity;
    }

    /**
     * Builds query arguments keyed by the prefix plus each component's getType(); when two
     * components share a type, the later one wins. Returns null when there are no components.
     * Geometry and its location must be set. When no component produced the street key, the types
     * list must hold at least one entry, and its first value is used instead.
     */
    public Map<String, Object> getAddressComponentsAsMap(String prefix) {
        if (getAddressComponents() != null && getAddressComponents().size() > 0) {
            Map<String, Object> queryArgs = new HashMap<>();
            for (AddressComponent ac : getAddressComponents()) {
                queryArgs.put(prefix + ac.getType(), ac.getLongName());
            }
            // getName() has already removed any toll suffix, so the suffix is added back here only
            // when the flag is set.
            queryArgs.put(prefix + "poi", getName() +(mIsContainsBridgeToll?" (Broafgift tillægges i vognen og afregnes via delbetaling)" : ""));
            queryArgs.put(prefix + "CoordLat", getGeometry().getLocation().getLat());
            queryArgs.put(prefix + "CoordLon", getGeometry().getLocation().getLng());

            if(!queryArgs.containsKey(prefix + "street")) {
                queryArgs.put(prefix + "street", getTypes().get(0));
            }

            return queryArgs;
        }

        return null;
    }


    public String getAddressComponent(String compType) {
        if (getAddressComponents() != null && getAddressComponents().size() > 0) {
            for (AddressComponent ac : getAddressComponents()) {

                // Matching is by substring on the joined types, so asking for "locality" also
                // matches a component typed "sublocality"; the first match in list order wins.
                if (TextUtils.join(" ", ac.getTypes()).contains(compType))
                    return ac.getLongName();
            }
        }
        return "";
    }

    public void addAddressComponent(AddressComponent addressComponent) {
        addressComponents.add(addressComponent);
    }

    /**
     * Returns the text before the first comma, cut at its first digit when that text contains one.
     * Example: "Main Street 12B, 1000 City" keeps "Main Street 12B", finds the digit at index 12
     * and returns "Main Street " with its trailing space. "Main Street, 1000 City" returns "Main
     * Street", and input with no comma returns "". The digit search runs over the whole input, but
     * because the pattern found a digit in the prefix, the first digit lies inside it.
     */
    public static String getRoute(String streetAddress) {
        int letterPos = streetAddress.indexOf(',');
        //No comma
        if (letterPos == -1)
            return "";

        String street = streetAddress.substring(0, letterPos);
        Pattern pattern = Pattern.compile("[0-9]+[A-z]*");
        if (pattern.matcher(street).find()) {
            int digitPos = 0;
            for (int i = 0; i < streetAddress.length(); i++) {
                if (Character.isDigit(streetAddress.charAt(i))) {
                    digitPos = i;
                    break;
                }
            }

            return street.substring(0, digitPos);
        } else
            return street;
    }

    /**
     * Returns the first run of digits and an addition that is always "". Example: "12B" gives
     * {"12", ""}, "Block 4-6" gives {"4", ""}, and text with no digit gives {"1", ""}. An
     * all-digit input is returned unchanged as the number.
     */
    public static String[] getStreetAndHouse(String streetNumberGoogle) {
        String streetNumber;
        String streetNumberAddition = "";
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!TextUtils.isDigitsOnly(streetNumberGoogle)) {
            if (pattern.matcher(streetNumberGoogle).find()) {
                int startIndex = 0;
                int lastPos = streetNumberGoogle.length();

                for (int i = 0; i < streetNumberGoogle.length(); i++) {
                    if (Character.isDigit(streetNumberGoogle.charAt(i))) {
                        startIndex = i;
                        break;
                    }
                }

                for (int i = startIndex; i < streetNumberGoogle.length(); i++) {
                    if (!Character.isDigit(streetNumberGoogle.charAt(i))) {
                        lastPos = i;
                        break;
                    }
                }

                streetNumber = streetNumberGoogle.substring(startIndex, lastPos);

            } else
                streetNumber = "1";
        } else
            streetNumber = streetNumberGoogle;


        return new String[]{streetNumber,streetNumberAddition};

    }

    /**
     * Uses the same extraction as getStreetAndHouse, but text with no digit yields "" instead of
     * "1", and only the number is returned.
     */
    public static String getStreetNumber(String streetNumberGoogle) {
        String streetNumber;
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!TextUtils.isDigitsOnly(streetNumberGoogle)) {
            if (pattern.matcher(streetNumberGoogle).find()) {
                int startIndex = 0;
                int lastPos = streetNumberGoogle.length();

                for (int i = 0; i < streetNumberGoogle.length(); i++) {
                    if (Character.isDigit(streetNumberGoogle.charAt(i))) {
                        startIndex = i;
                        break;
                    }
                }

                for (int i = startIndex; i < streetNumberGoogle.length(); i++) {
                    if (!Character.isDigit(streetNumberGoogle.charAt(i))) {
                        lastPos = i;
                        break;
                    }
                }

                streetNumber = streetNumberGoogle.substring(startIndex, lastPos);

            } else
                streetNumber = "";
        } else
            streetNumber = streetNumberGoogle;


        return streetNumber;

    }

    /**
     * Guards against a null types list; the empty list returned in that case is new each time, so
     * adding to it does not change the address.
     */
    public List<String> getTypes() {
        return types == null ? new ArrayList<>() : types;
    }

    public boolean isContainsBridgeToll() {
        return mIsContainsBridgeToll;
    }

    public void setContainsBridgeToll(boolean containsBridgeToll) {
        mIsContainsBridgeToll = containsBridgeToll;
    }

    @NonNull
    @Override
    public String toString() {
        String street_name = getAddressComponent("route");
        String streetNumberGoogle = getAddressComponent("street_number");
        String streetNumber = getAddressComponent("house_number");
        String houseLetter = getAddressComponent("house_letter");
        String zipcode = getAddressComponent("postal_code");
        String city = getAddressComponent("locality");


        streetNumber = !streetNumber.isEmpty() ? streetNumber : streetNumberGoogle;
        // The number comes from house_number, else from street_number. Example: route "Main
        // Street", number "12", letter "B", postal "1000" and locality "City" give "Main Street
        // 12B, 1000 City". With no number the result is "Main Street, 1000 City", and with neither
        // route nor number it starts at the postal code.
        String streetNumAndroute = street_name + (streetNumber.isEmpty() ? street_name.isEmpty() ? "" : ", " : " " + streetNumber + houseLetter + ", ") + zipcode + (city.isEmpty() ? "" : " " + city);

        // Prefixes the name unless the address text already contains it, e.g. "Cafe, Main Street
        // 12B, 1000 City". getName() may store a point_of_interest value as a side effect.
        String poiPlusAddress = (!getName().isEmpty() && !streetNumAndroute.contains(getName()) ? getName() + ", " : "") + streetNumAndroute;
        // replaceAll removes each "null" substring, which string concatenation produces when, for
        // example, a postal code or house letter long name is null.
        return poiPlusAddress.replaceAll("null", "");


    }

    public String toStringForDirectionsApi() {
        String street_name = getAddressComponent("route");
        String streetNumberGoogle = getAddressComponent("street_number");
        String streetNumber = getAddressComponent("house_number");
        String houseLetter = getAddressComponent("house_letter");
        String zipcode = getAddressComponent("postal_code");
        String city = getAddressComponent("locality");


        streetNumber = !streetNumber.isEmpty() ? streetNumber : streetNumberGoogle;
        String streetNumAndroute = street_name + (streetNumber.isEmpty() ? street_name.isEmpty() ? "" : ", " : " " + streetNumber + houseLetter + ", ") + zipcode + (city.isEmpty() ? "" : " " + city);

        // Builds the same text as toString, except that names containing either terminal string
        // below are never prefixed, so only the street address is produced for them.
        String poiPlusAddress = !getName().isEmpty() && !streetNumAndroute.contains(getName()) && !getName().contains("CPH Terminal 2") && !getName().contains("CPH Terminal 3") ? getName() + ", " + streetNumAndroute : streetNumAndroute;
        return poiPlusAddress.replaceAll("null", "");
    }

    public boolean hasMandatoryTypes() {
        // Checks the place's own types list, not the types of its components.
        return types.contains("route") || types.contains("street_address") || types.contains("intersection");
    }

    public void resolvePoiFromAddressTypes() {
        // Sets the name from the first component whose joined types contain any listed keyword,
        // then stops. Matching is by substring, so "park" also matches a type such as "parking".
        // The name is left untouched when nothing matches.
        for (AddressComponent ac : addressComponents) {
            String acType = TextUtils.join(" ", ac.getTypes());
            if (acType.contains("point_of_interest") || acType.contains("intersection") || acType.contains("airport")
                    || acType.contains("park") || acType.contains("bus_station") || acType.contains("train_station")
                    || acType.contains("transit_station")) {
                setName(ac.getLongName());
                break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(formattedAddress);
        dest.writeString(formattedPhoneNumber);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeString(internationalPhoneNumber);
        dest.writeString(name);
        dest.writeString(placeId);
        dest.writeString(scope);
        dest.writeString(reference);
        dest.writeStringList(types);
        dest.writeString(url);
        dest.writeString(vicinity);
        dest.writeString(website);
    }

    public static boolean isValidAddress(GoogleAddress googleAddress) {
        // An address counts as valid only when a postal_code component with a non-empty long name
        // exists.
        return googleAddress != null && !googleAddress.getAddressComponent("postal_code").isEmpty();
    }

    public static GoogleAddress builder(@NonNull Address address) {
        // Returns null when the Address has no lines, that is, when its max line index is below 0.
        // With two or more lines, the formatted address joins only the first two.
        String formattedAddress = null;
        if (address.getMaxAddressLineIndex() > 0)

            formattedAddress = address.getAddressLine(0) + ", " + address.getAddressLine(1);

        else if (address.getMaxAddressLineIndex() == 0) {
            formattedAddress = address.getAddressLine(0);

            // With a single line and no postal code, a leading all-digit word is taken as the
            // postal code, e.g. "1000 City" sets "1000". This changes the Address passed in.
            if (address.getPostalCode() == null && TextUtils.isDigitsOnly(address.getAddressLine(0).split(" ")[0])) {
                address.setPostalCode(address.getAddressLine(0).split(" ")[0]);
            }
        } else
            return null;

        String thoroughfare = "";
        if (address.getThoroughfare() != null)
            thoroughfare = address.getThoroughfare();

        String houseNumber = "";
        String houseLetter = "";

        if (address.getSubThoroughfare() != null) {

            // Splits a value such as "12B" into number "12" and letter "B". A value that is
            // neither all digits nor digits followed by letters, e.g. "12-14", leaves both empty.
            Pattern pattern = Pattern.compile("^[0-9]+[A-z]+$");

            if (TextUtils.isDigitsOnly(address.getSubThoroughfare()))
                houseNumber = address.getSubThoroughfare();

            else if (pattern.matcher(address.getSubThoroughfare()).matches()) {

                int startIndex = 0;

                for (int i = 0; i < address.getSubThoroughfare().length(); i++) {
                    if (!Character.isDigit(address.getSubThoroughfare().charAt(i))) {
                        startIndex = i;
                        break;
                    }
                }

                houseNumber = address.getSubThoroughfare().substring(0, startIndex);
                houseLetter = address.getSubThoroughfare().substring(startIndex);
            }
        }

        // house_number and house_letter are always added, possibly empty, so toString finds them;
        // route is added only when a thoroughfare is known.
        List<AddressComponent> mAddressComponents = new ArrayList<>();
        mAddressComponents.add(new AddressComponent(houseNumber, "house_number"));
        mAddressComponents.add(new AddressComponent(houseLetter, "house_letter"));
        if (!thoroughfare.isEmpty())
            mAddressComponents.add(new AddressComponent(thoroughfare, "route"));
        mAddressComponents.add(new AddressComponent(address.getPostalCode() != null ? address.getPostalCode() : "", "postal_code"));
        // Falls back to sub-locality, then to "".
        mAddressComponents.add(new AddressComponent(address.getLocality() != null ? address.getLocality()
                : address.getSubLocality() != null ? address.getSubLocality() : "", "locality"));

        GoogleAddress g = new GoogleAddress();
        // A feature name equal to the sub-thoroughfare is just the house number, so no name is
        // set; nor is one when the feature name is unknown.
        g.setName(address.getFeatureName() == null || address.getFeatureName().equals(address.getSubThoroughfare()) ? "" : address.getFeatureName());
        g.setFormattedAddress(formattedAddress);
        g.setGeometry(new Geometry(address.getLatitude(), address.getLongitude()));
        g.setAddressComponents(mAddressComponents);


        return g;
    }

    public static GoogleAddress builder(@NonNull FrogneAddress address) {
        // Wraps a FrogneAddress: its poi becomes the name, its toString the formatted address, and
        // its components and location are reused.
        GoogleAddress g = new GoogleAddress();
        g.setName(address.getPoi());
        g.setFormattedAddress(address.toString());
        g.setAddressComponents(address.getAddressComponents());
        g.setGeometry(new Geometry(address.getLocation()));
        return g;
    }

    public static GoogleAddress builder(@NonNull GAPrediction prediction) {
        // Only the formatted address is filled, and components and geometry keep their initial
        // values. As a result, getAddressComponentsAsMap returns null and isValidAddress is false
        // for this instance.
        GoogleAddress g = new GoogleAddress();
        g.setFormattedAddress(prediction.getDescription());
        return g;
    }
}
