// Stand-in for ccp's PhoneNumberFormatUtil (the ccp 2.5.1 artifact lacks it): formats a phone number for display with libphonenumber.
package com.hbb20;

import android.content.Context;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

public final class PhoneNumberFormatUtil {
    private PhoneNumberFormatUtil() {}

    /**
     * A number without "+" is read in the country of the context's locale. A number that isn't
     * valid there comes back unchanged.
     */
    public static String formatNumber(Context context, String number) {
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(context);
        try {
            Phonenumber.PhoneNumber parsed = util.parse(number,
                    context.getResources().getConfiguration().locale.getCountry());
            return util.isValidNumber(parsed)
                    ? util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) : number;
        } catch (NumberParseException e) {
            return number;
        }
    }
}
