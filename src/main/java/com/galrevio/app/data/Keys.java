/*
 * Holds the string constants that code uses as keys, so each key is spelled in exactly one place.
 * Several constants share a value, so two names can stand for one key. The messaging service, for
 * example, stores the push token under PUSH and the order id of a background push under ORDER_ID.
 * Values differ in case and spelling from one constant to the next, so always use the constant
 * rather than retyping its text.
 */
package com.galrevio.app.data;

public class Keys {
    /**
     * LATITUDE and LONGITUDE ("Latitude", "Longitude") differ from LAT and LON ("lat", "lon"), so
     * pick the pair whose exact spelling and case the other side reads.
     */
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String FORMAT = "format";
    public static final String LATLNG = "latlng";
    public static final String CITY = "city";
    public static final String PHONE_NUMBER = "PhoneNumber";
    public static final String GOOGLE_API_KEY = "key";
    public static final String GOOGLE_PLACE_ID = "placeid";
    public static final String PLACE_ID = "place_id";
    public static final String LOCATION = "location";
    public static final String RANKBY = "rankby";
    public static final String REG_CODE = "regcode";
    public static final String NAME = "name";
    public static final String DESTINATION = "destination";
    public static final String ORIGIN = "origin";
    public static final String FILTER = "filter";
    public static final String POSTAL_CODE = "PostalCode";
    public static final String ACCESS_TOKEN = "AccessToken";
    public static final String RATING_STARS = "stars";
    public static final String RATING_COMMENT = "comment";
    public static final String RATING_IMPROVE_APPEARANCE = "improve_appearance";
    public static final String RATING_IMPROVE_CLEANLINESS = "improve_cleanliness";
    public static final String RATING_IMPROVE_PUNCTUALITY = "improve_punctuality";
    public static final String RATING_IMPROVE_DRIVING = "improve_driving";
    /**
     * TOLL keeps a leading and a trailing space in its value. Trimming it changes the key's text
     * wherever it is matched or joined.
     */
    public static final String TOLL = " toll ";
    public static final String COORD_LAT = "CoordLat";
    public static final String COORD_LON = "CoordLon";
    public static final String SIGNATURE = "signature";
    /**
     * LANGUAGE and GOOGLE_LANGUAGE both hold "language". They are separate names for the same
     * string, so editing one leaves the other unchanged.
     */
    public static final String LANGUAGE = "language";
    public static final String PROFILE = "profile";
    public static final String DEVICE_TYPE = "DeviceType";
    /**
     * PUSH is the preference key under which the messaging service saves the token it receives in
     * onNewToken. Code that reads the token back must use this same constant.
     */
    public static final String PUSH = "push";
    public static final String DRIVER_ID = "driverId";
    public static final String GOOGLE_INPUT = "input";
    public static final String GOOGLE_COMPONENTS = "components";
    public static final String GOOGLE_LANGUAGE = "language";
    public static final String GOOGLE_RADIUS = "radius";
    public static final String SPLASH_TO_DANTAXI = "TR_MO_SPLASH_TO_DANTAXI";

    /**
     * AUTHORIZATION and USER are capitalised values, unlike most keys here. A case-sensitive
     * lookup treats them apart from lower-case lookalikes.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String USER = "User";


    public static final String MESSAGE = "message";
    public static final String MAX = "max";
    public static final String OFFSET = "offset";
    public static final String TIME = "time";
    public static final String AVOID = "avoid";
    public static final String ALTERNATIVES = "alternatives";
    public static final String WAYPOINTS = "waypoints";
    public static final String DEPARTURE_TIME = "departure_time";
    public static final String TRAFFIC_MODEL = "traffic_model";
    public static final String HOUSE_LETTER = "houseLetter";
    public static final String HOUSE_NO = "houseNo";
    public static final String PHONE_NO = "phoneNo";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    /**
     * MOOVE_PHONE_NO's value is kept exactly as written and differs from both PHONE_NO and
     * PHONE_NUMBER. Preserve the exact text when using or editing it.
     */
    public static final String MOOVE_PHONE_NO = "PhoneNoumber";
    public static final String MOOVE_RATING_STAR = "Star";
    public static final String MOOVE_DRIVER_IMAGE = "Image";
    public static final String MOOVE_DRIVER_NAME = "DriverName";
    public static final String MOOVE_DRIVER_ID = "MooveDriverId";
    public static final String MOOVE_DRIVER_RATING_COUNT = "RatingCount";
    public static final String MOOVE_DRIVER_RATING = "Rating";

    public static final String MOOVE_USER_MODEL = "UsersModel";
    public static final String MOOVE_USER_MODIFY_MODEL = "UserModifyModel";
    public static final String MOOVE_OLD_CARD_NAME = "OldCardName";
    public static final String MOOVE_NEW_CARD_NAME = "NewCardLabelName";
    public static final String MOOVE_CARD_NAME = "CardName";
    public static final String MOOVE_ImproveDriving = "ImproveDriving";
    public static final String MOOVE_ImproveCleanliness = "ImproveCleanliness";
    public static final String MOOVE_ImproveAppearance = "ImproveAppearance";
    public static final String MOOVE_ImprovePunctuality = "ImprovePunctuality";
    public static final String MOOVE_Comment = "Comment";
    public static final String MOOVE_ORDER_MODEL = "OrderModel";
    /**
     * MOOVE_ORDER_ID holds "FrogneOrderId" while ORDER_ID holds "orderId". They are distinct keys
     * despite their similar names.
     */
    public static final String MOOVE_ORDER_ID = "FrogneOrderId";
    public static final String STREET = "street";
    public static final String STREET_NO = "Street_no";
    public static final String ZIP_CODE = "zipCode";
    public static final String EST_DURATION = "estDuration";
    public static final String EST_DURATION_RUSH = "estDurationRush";
    public static final String EST_DISTANCE = "estDistance";
    public static final String PHONE_OS_NAME = "phoneOSname";
    public static final String TIME_TYPE = "timeType";
    public static final String PHONE_OS_VERSION = "phoneOSversion";
    public static final String MOOVE_LINK_KEY = "LinkKey";
    public static final String ATTRIBUTES = "attributes";
    public static final String PRICE = "price";
    /**
     * PAYMENT_TYPE has the same value as NAME. A map filled using both constants therefore keeps
     * only one entry, and the later put overwrites the earlier.
     */
    public static final String PAYMENT_TYPE = "name";
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String NEW_PAYMENT_TYPE = "newName";
    public static final String PAYMENT_NAME = "paymentName";
    public static final String ADDRESS_TYPE = "type";
    /**
     * ORDER_ID is also the preference key where the messaging service stores the order id of a
     * push that arrived while the app was in the background.
     */
    public static final String ORDER_ID = "orderId";
    public static final String DISCOUNT_PERCENT = "discountPercent";
    public static final String POI = "poi";
    public static final String PHONE_ID = "phoneId";
    public static final String FROM_LAT = "fromLat";
    public static final String FROM_LONG = "fromLong";
    public static final String TO_LAT = "toLat";
    public static final String TO_LONG = "toLong";
    public static final String DISCOUNT_AMOUNT = "discountAmount";
    /**
     * UUID is an upper-case key. A case-sensitive map treats it apart from any lower-case
     * spelling.
     */
    public static final String UUID = "UUID";
    public static final String IS_REJSEPLAN_CAMPAIGN = "IsRejsePlanCampaign";

    public static final String
            CLIENT = "client";

    public static final String CCTICKET = "ccticket";

    /**
     * These terminal values contain spaces and capitals and read as plain text rather than
     * parameter-style keys. Any equality check against them must match that text exactly.
     */
    public static final String
            CPH_TERMINAL_2 = "CPH Terminal 2";
    public static final String
            CPH_TERMINAL_3 = "CPH Terminal 3";


}
