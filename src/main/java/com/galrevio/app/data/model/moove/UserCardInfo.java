/*
 * Wraps one payment card's details under the key "UserCardInfoModel". The nested model maps its
 * lowercase fields to capitalized JSON keys, the same keys that MooveCardInformation's field names
 * would produce.
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class UserCardInfo {
    @SerializedName("UserCardInfoModel")
    private UserCardInfoModel mUserCardInfoModel;

    public UserCardInfo(UserCardInfoModel userCardInfoModel) {
        this.mUserCardInfoModel = userCardInfoModel;
    }

    public static class UserCardInfoModel {
        @SerializedName("Profile")
        private String profile;
        @SerializedName("Name")
        private String name;
        /**
         * This is a boxed Boolean, so the default flag may be null, and then Gson's default null
         * handling leaves it out of the JSON instead of sending false.
         */
        @SerializedName("IsDefault")
        private Boolean isDefault;
        @SerializedName("CardNo")
        private String cardNo;
        @SerializedName("CardType")
        private String cardType;
        @SerializedName("PhoneNo")
        private String phoneNo;

        public UserCardInfoModel(String profile, String name, Boolean isDefault, String cardNo, String cardType, String phoneNo) {
            this.profile = profile;
            this.name = name;
            this.isDefault = isDefault;
            this.cardNo = cardNo;
            this.cardType = cardType;
            this.phoneNo = phoneNo;
        }
    }
}
