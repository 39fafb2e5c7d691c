/*
 * Holds a driver's id, name, rating and rating count, wrapped by Gson under the JSON key "Driver".
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class DriverInfo {
    @SerializedName("Driver")
    private DriverInfoModel mDriverInfo;

    public DriverInfo(DriverInfoModel mDriverInfo) {
        this.mDriverInfo = mDriverInfo;
    }

    public static class DriverInfoModel {
        private String MooveDriverId;
        private String Name;
        private String Rating;
        private String RatingCount;

        public DriverInfoModel(String mooveDriverId, String name, String rating, String ratingCount) {
            MooveDriverId = mooveDriverId;
            Name = name;
            Rating = rating;
            RatingCount = ratingCount;
        }
    }
}
