package com.galrevio.app.data.model.google.address_details;

/**
 * Element of a place's "reviews" list. No field of it is read.
 */
public class Review {
}
