/*
 * Models one component of a geocoded address, namely its long and short names plus type tags read
 * from JSON by Gson. It maps the first type tag onto a small set of field keys. The constants name
 * the type tags the code recognises: getType groups them into city, street, houseLetter, houseNo,
 * zipCode or other, and contains tests for a tag by substring over all tags.
 */
package com.galrevio.app.data.model.google.address_details;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressComponent
{
    public static final String TYPE_HOUSE_NO       = "house_number";
    public static final String TYPE_HOUSE_LETTER   = "house_letter";
    public static final String TYPE_OTHER          = "other";
    public static final String TYPE_LOCALITY       = "locality";
    public static final String TYPE_SUB_LOCALITY   = "sublocality";
    public static final String TYPE_SUB_LOCALITY_1 = "sublocality_level_1";
    public static final String TYPE_COUNTRY        = "country";
    public static final String TYPE_POLITICAL      = "political";
    public static final String TYPE_ROUTE          = "route";
    public static final String TYPE_SUB_PREMISE    = "subpremise";
    public static final String TYPE_PREMISE        = "premise";
    public static final String TYPE_POSTAL_CODE    = "postal_code";
    public static final String TYPE_INTERSECTION   = "intersection";
    public static final String TYPE_POINT_OF_INTEREST   = "point_of_interest";
    public static final String TYPE_STREET_ADDRESS   = "street_address";
    public static final String TYPE_STREET_NUMBER   = "street_number";

    @Expose
    @SerializedName("long_name")
    private String longName;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    /**
     * Defaults to an empty list so the two-argument constructor can add to it straight away.
     */
    @Expose
    @SerializedName("types")
    private List<String> types = new ArrayList<>();

    public AddressComponent()
    {
    }

    /**
     * Builds a component whose long and short names are the same text, tagged with exactly one
     * type.
     */
    public AddressComponent(String name, String type)
    {
        shortName = name;
        longName = name;
        types.add(type);
    }

    //<editor-fold desc="Setter">
    public void setLongName(String longName)
    {
        this.longName = longName;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public void setTypes(List<String> types)
    {
        this.types = types;
    }
//</editor-fold>

    //<editor-fold desc="Getter">
    public String getLongName()
    {
        // Never returns null; a missing long name comes back as an empty string.
        return longName == null ? "" : longName;
    }

    public List<String> getTypes()
    {
        return types;
    }
//</editor-fold>

    public boolean contains(String type)
    {
        // Joins all tags with spaces and tests for a substring, so types of sublocality and
        // political make contains("locality") true, and so does a fragment such as
        // contains("cal").
        return TextUtils.join(" ", types).contains(type);
    }

    public String getType()
    {
        // A null or empty tag list falls through to other.
        if(types != null && types.size() > 0)
        {
            // Only the first tag decides the result: with tags political then country the answer
            // is city, because political comes first.
            String type = types.get(0);
            switch (type)
            {
                case AddressComponent.TYPE_LOCALITY:
                case AddressComponent.TYPE_SUB_LOCALITY_1:
                case AddressComponent.TYPE_POLITICAL:
                case AddressComponent.TYPE_SUB_LOCALITY:
                    // Four different tags all map to city.
                    return "city";
                case AddressComponent.TYPE_ROUTE:
                    return "street";
                case AddressComponent.TYPE_HOUSE_LETTER:
                    return "houseLetter";
                case AddressComponent.TYPE_HOUSE_NO:
                // Both house_number and street_number map to houseNo.
                case AddressComponent.TYPE_STREET_NUMBER:
                    return "houseNo";
                case AddressComponent.TYPE_POSTAL_CODE:
                    return "zipCode";
                default:
                    // Any tag not listed above, such as country, premise or intersection, maps to
                    // other.
                    return "other";
            }
        }
        else
        {
            return "other";
        }
    }
}
