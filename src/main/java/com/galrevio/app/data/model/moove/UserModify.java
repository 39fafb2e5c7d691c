/*
 * Builds the profile update request under the key "UserModifyModel", with an explicit JSON key for
 * each field.
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.frogne.UserProfile;

public class UserModify {
    @SerializedName("UserModifyModel")
    private UserModifyModel mUserModifyModel;

    public UserModify(UserModifyModel userModifyModel) {
        this.mUserModifyModel = userModifyModel;
    }

    /**
     * Returns the inner model, not a UserModify, so callers must wrap it themselves. The profile's
     * phone number fills both PhoneNo and NewPhoneNo, which keeps the number unchanged, and the
     * password and registration code are sent empty. First and last names come separately from the
     * profile, with no splitting.
     */
    public static UserModifyModel create(UserProfile userProfile) {
        return new UserModifyModel(userProfile.getFirstName(), userProfile.getLastName(), userProfile.getPhoneNo(), userProfile.getEmail(), "", userProfile.getPhoneNo(),"");
    }

    public static class UserModifyModel {
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("PhoneNo")
        private String phoneNo;
        @SerializedName("Email")
        private String email;
        @SerializedName("Password")
        private String password;
        @SerializedName("NewPhoneNo")
        private String newPhoneNo;
        @SerializedName("Regcode")
        private String regcode;

        /**
         * The parameter order differs from MooveUserInformation's second constructor: here
         * newPhoneNo comes after password.
         */
        public UserModifyModel(String firstName, String lastName, String phoneNo, String email, String password, String newPhoneNo, String regcode) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.phoneNo = phoneNo;
            this.email = email;
            this.password = password;
            this.newPhoneNo = newPhoneNo;
            this.regcode = regcode;
        }
    }
}
