/*
 * Carries a user's registration or profile data for the service, with the field names serving as
 * JSON keys. One constructor derives first and last names from a full name and fills the device,
 * OS, token and ticket fields. The other sets only the names, phone numbers, email, password and
 * registration code, and leaves the rest null.
 */
package com.galrevio.app.data.model.moove;

import android.content.Context;

import androidx.annotation.Nullable;

import com.galrevio.app.util.AndroidUtil;
import com.galrevio.app.util.TextUtil;

public class MooveUserInformation {
    @Nullable
    private String PhoneKey;
    @Nullable
    private String FirstName;
    @Nullable
    private String LastName;
    @Nullable
    private String PhoneNo;
    @Nullable
    private String Email;
    @Nullable
    private String Password;
    @Nullable
    private String Regcode;
    @Nullable
    private String PhoneOSname;
    @Nullable
    private String PhoneOSversion;
    @Nullable
    private String Language;
    @Nullable
    private String Ccticket;
    @Nullable
    private String Push;
    @Nullable
    private String AccessToken;
    @Nullable
    private String NewPhoneNo;

    public MooveUserInformation(Context context, String fullName, String phoneNo, String regcode, String email, String password, String ccticket, String accessToken) {
        // The first word is the first name, the rest the last name: "Anna Marie Berg" gives "Anna" and
        // "Marie Berg". Runs of spaces count as one.
        String[] names = TextUtil.removeInvalidSpaces(fullName).split(" ", 2);
        String firstName = names[0];
        // a single-word name has no last name part
        String lastName = names.length > 1 ? names[1] : "";

        // PhoneKey and the OS name and version come from the device through AndroidUtil; this
        // constructor always sends Language and Push as empty strings.
        this.PhoneKey = AndroidUtil.getDeviceId(context);
        this.FirstName = firstName;
        this.LastName = lastName;
        this.PhoneNo = phoneNo;
        this.Email = email;
        this.Password = password;
        this.Regcode = regcode;
        this.PhoneOSname = AndroidUtil.getOSName();
        this.PhoneOSversion = AndroidUtil.getOSVersion();
        this.Language = "";
        this.Ccticket = ccticket;
        this.Push = "";
        this.AccessToken = accessToken;
    }

    /**
     * NewPhoneNo is set only here. PhoneKey, the OS fields, Language, Ccticket, Push and
     * AccessToken stay null, and no name splitting happens, so both names are taken as given.
     */
    public MooveUserInformation(String firstName, String lastName, String phoneNo, String newPhoneNo, String email, String password, String regcode) {
        this.FirstName = firstName;
        this.LastName = lastName;
        this.PhoneNo = phoneNo;
        this.NewPhoneNo = newPhoneNo;
        this.Email = email;
        this.Password = password;
        this.Regcode = regcode;
    }
}
