package com.galrevio.app.util;

import android.text.TextUtils;
import android.util.Patterns;

public class TextUtil {

    /**
     * Trims the text and turns every run of whitespace into a single space.
     */
    public static String removeInvalidSpaces(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * A name needs a first and a last name.
     */
    public static boolean isValidName(String name) {
        return removeInvalidSpaces(name).split(" ").length > 1;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }
}
