/*
 * Signs in and stores the phone in PREF_TOS before launching, so BookTrip opens without the terms
 * screen. The test then reaches SupportActivity through the side menu. The website link must start
 * a view intent for AppConfig.WEBSITE_URL with custom-tab extras and a white toolbar. The e-mail
 * button must start a chooser wrapping a mail to the support address whose text holds the
 * profile's name, e-mail and phone.
 */
package com.galrevio.app.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.browser.customtabs.CustomTabsIntent;

import com.galrevio.app.AppConfig;
import com.galrevio.app.R;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.signup.tos.TOSActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "support": from the drawer, the website in a custom tab and an e-mail with the profile's details. */
public class SupportTest extends AccountBase {

    @Test
    public void websiteAndEmail() {
        String phone = signIn();
        mPrefs.saveString(TOSActivity.PREF_TOS, phone);
        Activity book = launch();
        click(book.findViewById(R.id.image_menu_icon));
        click(book.findViewById(R.id.view_support));
        Activity support = next(book);
        assertEquals(SupportActivity.class, support.getClass());

        click(support.findViewById(R.id.text_website));
        Intent web = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(AppConfig.WEBSITE_URL, web.getDataString());
        // A CustomTabsIntent carries EXTRA_SESSION even with no session bound, which tells a
        // custom tab apart from a plain view intent.
        assertTrue(web.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(Color.WHITE, web.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));

        click(support.findViewById(R.id.btn_send_email));
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{support.getString(R.string.info_support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Test User\nEmail: test@example.com\nPhone: " + phone + "\n"));
    }
}
