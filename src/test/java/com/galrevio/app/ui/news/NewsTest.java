package com.galrevio.app.ui.news;

import android.app.Activity;
import android.content.Intent;

import com.galrevio.app.R;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.signup.tos.TOSActivity;
import com.galrevio.app.util.AndroidUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "news": shown once on BookTrip; its button opens the store, and the event reaches the backend. */
public class NewsTest extends AccountBase {

    @Test
    public void newsButtonOpensStoreAndTracks() {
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
        String device = AndroidUtil.getDeviceId(news);
        waitFor(() -> SERVER.received("TrackLink").stream().anyMatch(b -> b.contains("TR_MO_SPLASH_TO_DANTAXI") && b.contains(device)));
    }
}
