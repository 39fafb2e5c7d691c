/*
 * Carries the predictions Gson reads from the response. The list starts empty, so a response
 * without that key gives an empty list rather than null.
 */
package com.galrevio.app.data.model.google.google_directions;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of an autocomplete response.
 */
public class GoogleAddresses {

    @SerializedName("predictions")
    private List<GAPrediction> predictions = new ArrayList<>();

    public List<GAPrediction> getPredictions() {
        return predictions;
    }
}
