package com.galrevio.app.data.model.google.google_directions;

/**
 * Element of a prediction's "main_text_matched_substrings" list. No field of it is read.
 */
public class GAMatchedSubstring {
}
