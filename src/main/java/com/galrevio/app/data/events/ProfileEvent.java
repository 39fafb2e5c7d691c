/*
 * Holds one profile event: a main string value, an optional second string and an EventType tag
 * from the nested enum. All three fields are set only by the constructors and read back through
 * getters, with no setters.
 */
package com.galrevio.app.data.events;

public class ProfileEvent {
    private String mValue;
    private String mSecondValue;
    private EventType mEventType;

    /**
     * Leaves the second value null, so getSecondValue() returns null for events built here.
     */
    public ProfileEvent(String value, EventType eventType){
        this.mValue = value;
        this.mEventType = eventType;
    }

    /**
     * Stores all three arguments as given, with no null or format checks.
     */
    public ProfileEvent(String value, String secondValue, EventType eventType){
        this.mValue = value;
        this.mSecondValue = secondValue;
        this.mEventType = eventType;
    }

    public String getValue(){
        return this.mValue;
    }

    public String getSecondValue() {
        return this.mSecondValue;
    }

    public EventType getEventType(){
        return mEventType;
    }

    public enum EventType{
        EVENT_NAME,
        EVENT_PHONE,
        EVENT_PIN,
        EVENT_EMAIL,
        EVENT_PASSWORD,
        EVENT_OLD_PASSWORD,
        EVENT_CREDIT_CARD,
        EVENT_DELETE_ACCOUNT,
        EVENT_UNKNOWN
    }
}
