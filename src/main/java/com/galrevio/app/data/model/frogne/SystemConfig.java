/*
 * Holds configuration entries keyed CY, DY and SC, each with a price from JSON, and caches one
 * instance in memory backed by preferences. getInstance loads it from preferences under
 * PREF_SYSTEM_CONFIG on first use, and setInstance replaces both the cache and the stored copy.
 * The Attributes getters fill each entry's icon, label and tag from string resources at read time,
 * because only the price comes from JSON.
 */
package com.galrevio.app.data.model.frogne;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemConfig {
    public static final String PREF_SYSTEM_CONFIG = "pref_system_config";

    @SerializedName("attributes")
    private Attributes mAttributes;

    public Attributes getAttributes() {
        return mAttributes;
    }

    public List<Config> getAttributesList(Context mContext) {
        if (mAttributes != null) {
            // Returns an empty list when attributes are missing; otherwise the list has three
            // entries in CY, DY, SC order, and any of them may be null.
            return mAttributes.getAttributes(mContext);
        }
        return new ArrayList<>();
    }

    public static class Config {
        /**
         * Icon, label and tag have no serialized name; the Attributes getters fill them from
         * resources.
         */
        private String mIcon;
        private String mLabel;
        private String mTag;

        @SerializedName("price")
        private double mPrice;

        public double getPrice() {
            return mPrice;
        }

        public String getIcon() {
            return mIcon;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getTag() {
            return mTag;
        }

        public void setIcon(String icon) {
            mIcon = icon;
        }

        public void setLabel(String label) {
            mLabel = label;
        }

        public void setTag(String tag) {
            mTag = tag;
        }
    }

    public static class Attributes {
        @SerializedName("CY")
        private Config mCY;

        @SerializedName("DY")
        private Config mDY;

        @SerializedName("SC")
        private Config mSC;

        /**
         * Changes the parsed Config in place on every call, so an object returned earlier also
         * carries the resource text; a null entry is returned as null.
         */
        public Config getCY(Context context) {
            if (mCY != null) {
                mCY.setIcon(context.getString(R.string.ic_moove_bike));
                mCY.setLabel(context.getString(R.string.label_bike));
                mCY.setTag("CY");
            }
            return mCY;
        }

        public Config getDY(Context context) {
            if (mDY != null) {
                mDY.setIcon(context.getString(R.string.ic_moove_pet));
                mDY.setLabel(context.getString(R.string.label_pet));
                mDY.setTag("DY");
            }

            return mDY;
        }

        public Config getSC(Context context) {
            if (mSC != null) {
                mSC.setIcon(context.getString(R.string.ic_moove_baggage));
                mSC.setLabel(context.getString(R.string.label_large_luggage));
                mSC.setTag("SC");
            }
            return mSC;
        }

        /**
         * Unlike the other three, SV is not read from JSON: each call builds a new Config with
         * price 0, and getAttributes does not include it.
         */
        public Config getSV(Context context) {
            Config config = new Config();
            config.setIcon(context.getString(R.string.ic_moove_large_car));
            config.setLabel(context.getString(R.string.label_request_large_car));
            config.setTag("SV");
            return config;
        }

        public List<Config> getAttributes(Context mContext) {
            List<Config> mList = new ArrayList<>();
            mList.add(getCY(mContext));
            mList.add(getDY(mContext));
            mList.add(getSC(mContext));
            return mList;
        }
    }

    /**
     * Static cache shared by all callers; once it is non-null it is returned without reading
     * preferences again.
     */
    private static SystemConfig mInstance;

    public static SystemConfig getInstance(Context context) {
        if (mInstance == null) {
            // If this gives null, the next call reads preferences again, because only a null cache
            // triggers the load.
            mInstance = PreferencesHelper.getInstance(context).getObject(PREF_SYSTEM_CONFIG, SystemConfig.class);
        }

        return mInstance;
    }

    public static void setInstance(Context context, SystemConfig systemConfig) {
        mInstance = systemConfig;
        // Stores the same object that is cached, so later getInstance calls return this instance
        // without reloading it.
        PreferencesHelper.getInstance(context).saveObject(PREF_SYSTEM_CONFIG, mInstance);
    }
}
