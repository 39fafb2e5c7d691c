/*
 * Gson model keeping the "coordinates" JSON array as nested lists of doubles.
 */
package com.galrevio.app.data.model.moove

import com.google.gson.annotations.SerializedName

class AirportCoords(
    @SerializedName("coordinates")
    val coordinates: List<List<Double>>)
