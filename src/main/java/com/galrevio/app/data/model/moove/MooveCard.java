/*
 * Pairs a card name with a phone number, which Gson writes as "CardName" and "PhoneNo".
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class MooveCard {
    @SerializedName("CardName")
    private String mCardName;
    @SerializedName("PhoneNo")
    private String mPhoneNo;

    public MooveCard(String cardName, String phoneNo) {
        mCardName = cardName;
        mPhoneNo = phoneNo;
    }
}
