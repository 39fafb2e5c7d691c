/*
 * Deprecated holder for one payment card's profile, name, default flag, number, type and phone;
 * with no annotations, Gson would use these capitalized field names as keys.
 */
package com.galrevio.app.data.model.moove;

@Deprecated
public class MooveCardInformation {
	private String Profile;
	private String Name;
	private boolean IsDefault;
	private String CardNo;
	private String CardType;
	private String PhoneNo;

	public MooveCardInformation(String profile, String name, boolean isDefault, String cardNo, String cardType, String phoneNo) {
		Profile = profile;
		Name = name;
		IsDefault = isDefault;
		CardNo = cardNo;
		CardType = cardType;
		PhoneNo = phoneNo;
	}
}
