/*
 * Groups three prediction lists for an address search: filtered predictions, predictions from the
 * address service, and recent addresses.
 */
package com.galrevio.app.data.model.google.google_directions;

import java.util.List;

public class InitFilteredAddressesResponse {

    /**
     * The constructor does not set this public field, so it stays null unless a caller assigns it
     * directly.
     */
    public List<GAPrediction> recentAddresses;
    public List<GAPrediction> filteredAddresses;
    public List<GAPrediction> googleAddresses;

    public InitFilteredAddressesResponse(List<GAPrediction> predictions, List<GAPrediction> googleAddressPredictions) {
        this.filteredAddresses = predictions;
        this.googleAddresses = googleAddressPredictions;
    }

    public List<GAPrediction> getFilteredAddress(){
        return filteredAddresses;
    }

    public List<GAPrediction> getRecentAddresses(){
        return recentAddresses;
    }

    public List<GAPrediction> getGoogleAddressPredictions() {
        return googleAddresses;
    }
}
