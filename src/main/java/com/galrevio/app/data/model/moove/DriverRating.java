/*
 * Carries one rating of a driver for an order: a star count, four yes/no improvement flags, a
 * free-text comment, and the order id, driver name and driver id that tie it to the trip. Gson
 * sends it under the key "DriverRating".
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class DriverRating {
    @SerializedName("DriverRating")
    private DriverRatingModel mDriverRating;

    public DriverRating(DriverRatingModel mDriverRating) {
        this.mDriverRating = mDriverRating;
    }

    public static class DriverRatingModel {
        private int Star;
        private boolean ImproveDriving;
        private boolean ImproveCleanliness;
        private boolean ImproveAppearance;
        private boolean ImprovePunctuality;
        private String Comment;
        private String FrogneOrderId;
        private String DriverName;
        private String MooveDriverId;

        public DriverRatingModel(int star, boolean improveDriving, boolean improveCleanliness, boolean improveAppearance, boolean improvePunctuality, String comment, String frogneOrderId, String driverName, String mooveDriverId) {
            Star = star;
            ImproveDriving = improveDriving;
            ImproveCleanliness = improveCleanliness;
            ImproveAppearance = improveAppearance;
            ImprovePunctuality = improvePunctuality;
            Comment = comment;
            FrogneOrderId = frogneOrderId;
            DriverName = driverName;
            MooveDriverId = mooveDriverId;
        }
    }
}
