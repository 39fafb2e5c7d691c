/*
 * Holds a user's name, contact details, payment types and addresses, mapped from JSON by Gson. It
 * keeps one shared copy in a static field that is backed by an entry in stored preferences.
 * getInstance loads the stored copy on first use, setInstance replaces and stores it, and
 * clearInstance empties both the field and the stored entry.
 */
package com.galrevio.app.data.model.frogne;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.local.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * <p>
 * User Profile Information.
 * </p>
 */
public class UserProfile
{
    /**
     * Preferences key under which the shared profile is saved and loaded.
     */
    public static final String PREF_USER_PROFILE = "UserProfile";
    /**
     * Shared cached profile; null means it has not been loaded yet, nothing was stored, or it was
     * cleared.
     */
    public static UserProfile mInstance = null;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("phoneNo")
    private String phoneNo;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Starts as an empty list so getters return a list unless a setter replaces it with null.
     */
    @Expose
    @SerializedName("paymentTypes")
    private List<PaymentType> paymentTypes = new ArrayList<>();
    @Expose
    @SerializedName("addresses")
    private List<FrogneAddress> addresses = new ArrayList<>();

    public UserProfile()
    {

    }

    //<editor-fold desc="Getter">
    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getName()
    {
        // Plain concatenation with one space; a null part shows as the text null.
        return firstName + " " + lastName;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }

    public String getEmail()
    {
        return email;
    }

    public List<PaymentType> getPaymentTypes()
    {
        return paymentTypes;
    }
//</editor-fold>

    public void setAddresses(List<FrogneAddress> addresses)
    {
        this.addresses = addresses;
    }

    public void setPaymentTypes(List<PaymentType> paymentTypes)
    {
        this.paymentTypes = paymentTypes;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getFullName()
    {
        // Unlike getName, this runs the joined name through unescapeJava, so Java escape sequences
        // such as a backslash-u code become the characters they stand for.
        return StringEscapeUtils.unescapeJava(firstName + " " + lastName);
    }

    public PaymentType getDefaultPaymentType()
    {
        if (paymentTypes != null)
        {
            // A single payment type is returned even if it is not flagged as the default.
            if (paymentTypes.size() == 1)
            {
                return paymentTypes.get(0);
            }
            // With several entries, the first one flagged as default wins; an empty list, no
            // flagged entry or a null list all give null.
            for (PaymentType paymentType : paymentTypes)
            {
                if (paymentType.getDefault())
                {
                    return paymentType;
                }
            }
        }
        return null;
    }

    public List<FrogneAddress> getAddresses()
    {
        return addresses;
    }

    public static UserProfile getInstance(Context context)
    {
        if (mInstance == null)
        {
            // If nothing is stored, the field stays null and the preferences lookup runs again on
            // the next call.
            mInstance = PreferencesHelper.getInstance(context).getObject(PREF_USER_PROFILE, UserProfile.class);
        }
        return mInstance;
    }

    public static void setInstance(Context context, UserProfile userProfile)
    {
        UserProfile.mInstance = userProfile;
        // The same object that was just cached is written to preferences, so the cache and the
        // stored copy match.
        PreferencesHelper.getInstance(context).saveObject(PREF_USER_PROFILE, UserProfile.mInstance);
    }

    public static void clearInstance(Context context)
    {
        UserProfile.mInstance = null;
        // The stored entry is overwritten with null, so a later getInstance finds nothing to load.
        PreferencesHelper.getInstance(context).saveObject(PREF_USER_PROFILE, null);
    }
}
