package com.galrevio.app.data.model.google.address_details;

/**
 * Element of a place's "alt_ids" list. No field of it is read.
 */
public class AltId {
}
