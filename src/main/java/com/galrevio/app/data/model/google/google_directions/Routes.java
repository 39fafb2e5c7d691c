/*
 * Top-level Gson model of a directions response, holding the route list and status string.
 * getRoute() picks the route whose first leg has the smallest distance value.
 */
package com.galrevio.app.data.model.google.google_directions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Routes {

    @SerializedName("routes")
    private List<Route> mRoutes = null;

    @SerializedName("status")
    private String status;

    public List<Route> getRoutes() {
        return mRoutes;
    }

    public String getStatus() {
        return status;
    }

    /*
    This method will return the route with the shortest distance.
     */
    public Route getRoute(){
        // Returns null for a null or empty list. Otherwise it scans once, comparing each route's
        // first-leg distance with the best so far. Strict "<" keeps the earlier route on ties, so
        // distances [5000, 3000, 3000] return index 1. Each route needs a first leg with a
        // distance value.
        if(mRoutes != null && mRoutes.size() > 0) {

                Integer shortestDistanceIndex = 0;

                for(int i = 1; i <  mRoutes.size(); i++){
                    if(mRoutes.get(i).getLeg().getDistance().getValue() < mRoutes.get(shortestDistanceIndex).getLeg().getDistance().getValue()){
                        shortestDistanceIndex = i;
                    }
                }

                return mRoutes.get(shortestDistanceIndex);
        }
        return null;
    }
}
