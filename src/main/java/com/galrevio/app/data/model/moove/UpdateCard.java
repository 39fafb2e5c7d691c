/*
 * A request to rename a saved card: the user's phone number, the new label and the current card
 * name, sent under the keys "PhoneNo", "NewCardLabelName" and "OldCardName".
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class UpdateCard {
    @SerializedName("PhoneNo")
    private String mPhoneNo;
    @SerializedName("NewCardLabelName")
    private String mNewCardName;
    @SerializedName("OldCardName")
    private String mOldCardName;

    public UpdateCard(String phoneNo, String newCardName, String oldCardName) {
        this.mPhoneNo = phoneNo;
        this.mNewCardName = newCardName;
        this.mOldCardName = oldCardName;
    }
}
