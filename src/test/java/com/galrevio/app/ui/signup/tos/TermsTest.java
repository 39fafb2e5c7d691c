/*
 * Signs in and opens BookTrip, which must start the terms screen next. Back does not close it, and
 * confirm stays disabled until the box is ticked. Confirming finishes it. Its result is handed to
 * BookTrip with receiveResult, after which PREF_TOS holds the phone and the news screen follows.
 */
package com.galrevio.app.ui.signup.tos;

import android.app.Activity;

import com.galrevio.app.R;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.news.NewsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "terms on BookTrip": a phone missing from the accepted list gets the GDPR terms, then the news. */
public class TermsTest extends AccountBase {

    @Test
    public void acceptTermsThenNews() {
        String phone = signIn();
        Activity book = launch();
        assertEquals(BookTripActivity.class, book.getClass());
        Activity tos = next(book);
        assertEquals(TOSActivity.class, tos.getClass());

        // Back before accepting is ignored: the activity is not finishing.
        tos.onBackPressed();
        assertFalse(tos.isFinishing());
        assertFalse(tos.findViewById(R.id.btn_confirm).isEnabled());
        click(tos.findViewById(R.id.checkbox_tos));
        click(tos.findViewById(R.id.btn_confirm));
        assertTrue(tos.isFinishing());

        shadowOf(book).receiveResult(tos.getIntent(), shadowOf(tos).getResultCode(), null);
        assertTrue(mPrefs.getString(TOSActivity.PREF_TOS).contains(phone));
        assertEquals(NewsActivity.class, next(book).getClass());
    }
}
