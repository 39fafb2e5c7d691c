/*
 * Maps a campaign response made of a success flag, error fields and a nested ActiveCampaign. It
 * also keeps one process-wide Campaign in a static field: getInstance returns null until
 * setInstance is called and after that returns whatever was last set. Nothing here persists that
 * value, so it is lost when the process ends.
 */
package com.galrevio.app.data.model.frogne;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    @SerializedName("IsSuccess")
    private boolean mIsSuccess;

    @SerializedName("CampaignModel")
    private ActiveCampaign mActiveCampaign;

    @SerializedName("ErrorCode")
    private String mErrorCode;

    @SerializedName("ErrorText")
    private String mErrorText;

    @SerializedName("ErrorDetail")
    private String mErrorDetail;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public ActiveCampaign getActiveCampaign() {
        return mActiveCampaign;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public String getErrorDetail() {
        return mErrorDetail;
    }

    public static class ActiveCampaign {

        /**
         * Boxed Integer, so it stays null when the Id key is missing, rather than becoming 0.
         */
        @SerializedName("Id")
        private Integer mId;

        @SerializedName("Name")
        private String mName;

        @SerializedName("Description")
        private String mDescription;

        /**
         * Kept as the text received; nothing in this class parses it into a number.
         */
        @SerializedName("Discount")
        private String mDiscount;

        /**
         * The key is Startdate with a lower-case d, unlike EndDate; Gson matches keys exactly, so
         * the spelling must stay as the server sends it.
         */
        @SerializedName("Startdate")
        private String mStartDate;

        @SerializedName("EndDate")
        private String mEndDate;

        /**
         * The key is spelled IsCompaignActive, and Gson only fills this field when the JSON key is
         * written that way.
         */
        @SerializedName("IsCompaignActive")
        private boolean mIsCampaignActive;

        @SerializedName("FilePath")
        private String mFilePath;

        @SerializedName("IsPercentageAmount")
        private boolean mIsPercentageAmount;

        public Integer getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getDiscount() {
            return mDiscount;
        }

        public String getStartDate() {
            return mStartDate;
        }

        public String getEndDate() {
            return mEndDate;
        }

        public boolean isCampaignActive() {
            return mIsCampaignActive;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public boolean isPercentageAmount() {
            return mIsPercentageAmount;
        }
    }

    /**
     * Shared across the process and changed only through setInstance.
     */
    private static Campaign mInstance;

    public static Campaign getInstance() {
        return mInstance;
    }

    public static void setInstance(Campaign instance) {
        mInstance = instance;
    }
}
