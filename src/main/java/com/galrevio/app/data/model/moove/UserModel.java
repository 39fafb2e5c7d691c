/*
 * Builds the user payload under the key "UsersModel"; both factories read the access token from
 * AccessToken for the given context.
 */
package com.galrevio.app.data.model.moove;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.UserProfile;

public class UserModel {
    @SerializedName("UsersModel")
    private MooveUserInformation mooveUserInformation;

    public void setMooveUserInformation(MooveUserInformation mooveUserInformation) {
        this.mooveUserInformation = mooveUserInformation;
    }

    /**
     * The sign-up form path: MooveUserInformation splits the full name into first and last names.
     */
    public static UserModel create(Context context, String fullName, String phoneNo, String regcode, String email, String password, String ccticket) {
        MooveUserInformation mooveUserInformation = new MooveUserInformation(context, fullName, phoneNo, regcode, email, password, ccticket, AccessToken.getAccessToken(context));
        UserModel userModel = new UserModel();
        userModel.setMooveUserInformation(mooveUserInformation);
        return userModel;
    }

    /**
     * The profile path: it uses the profile's full name, phone and email, and sends the
     * registration code, password and ticket as empty strings.
     */
    public static UserModel create(Context context, UserProfile userProfile) {
        MooveUserInformation mooveUserInformation = new MooveUserInformation(context, userProfile.getFullName(), userProfile.getPhoneNo(), "", userProfile.getEmail(), "", "", AccessToken.getAccessToken(context));
        UserModel userModel = new UserModel();
        userModel.setMooveUserInformation(mooveUserInformation);
        return userModel;
    }
}
