package com.galrevio.app.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.galrevio.app.R;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.signup.tos.TOSActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "news": shown once on BookTrip; its button opens the store, and the event reaches the backend. */
public class NewsTest extends AccountBase {

    @Test
    public void newsButtonOpensStoreAndTracks() {
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a7c3b2d4e6f");
        mPrefs.saveString(TOSActivity.PREF_TOS, signIn());
        Activity book = launch();
        // What BookTrip does at the end of its entry transition, which Robolectric does not play.
        NewsActivity.Companion.displayFor(book, NewsActivity.PREF_DANTAXI_NEWS);
        Activity news = next(book);
        assertEquals(NewsActivity.class, news.getClass());
        settle(1000);
        assertNull(shadowOf(book).getNextStartedActivity());

        click(news.findViewById(R.id.btn_action));
        Intent store = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(NewsActivity.DANTAXI_APP_URI, store.getDataString());
        assertTrue(news.isFinishing());
        waitFor(() -> SERVER.received("TrackLink").stream().anyMatch(b -> b.contains("TR_MO_SPLASH_TO_DANTAXI") && b.contains("5e1f0a7c3b2d4e6f")));
    }
}
