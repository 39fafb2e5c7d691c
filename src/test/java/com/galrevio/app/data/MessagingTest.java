/*
 * Drives MooveMessagingService directly, with no Firebase involved. A token handed to onNewToken
 * must reach the server when the user logs in. Data messages built like Firebase's drive the two
 * push tests: one in the foreground, where a dispatch push opens a dialog over the current
 * activity, and one in the background, where the process list is faked so that this app's only
 * process is cached and a notification is expected. Both push tests also check that the pushed
 * order id is stored in preferences under Keys.ORDER_ID.
 */
package com.galrevio.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galrevio.app.AppTest;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.PushPayload;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job "push message": the token kept for sign-in, and a trip push in the foreground and the background. */
public class MessagingTest extends AppTest {
    /**
     * The application context is the same one the app uses, so preferences read through it are the
     * app's own.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** What Firebase hands the service: a data message with the title and the trip payload as JSON. */
    private static void push(String type, String orderId) {
        // "title" becomes the notification title, and STATUS_MESSAGES holds the order id, the push
        // type and a date of 0 as JSON.
        Bundle data = new Bundle();
        data.putString("title", "Trip " + orderId);
        data.putString("STATUS_MESSAGES", "{\"id\":\"" + orderId + "\",\"type\":\"" + type + "\",\"date\":0}");
        // Each push goes to a newly created service, so nothing is carried over in the service
        // between pushes.
        Robolectric.setupService(MooveMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void newTokenIsSentAtSignIn() {
        // signIn creates the account and stores its token; the phone number returned is needed for
        // the login below.
        String phone = signIn();
        // The token arrives before login, and the assertion below shows that it is sent with the
        // login request.
        Robolectric.setupService(MooveMessagingService.class).onNewToken("device-token-1");
        // An array, so that the lambda can set the flag.
        boolean[] done = {false};
        GalreVioApplication.get(mContext).getComponent().dataManager().login(phone, "1234")
                .subscribe(t -> done[0] = true);
        // Login completes asynchronously, so the looper runs until the subscriber fires.
        waitFor(() -> done[0]);
        assertEquals("device-token-1", SERVER.pushId(phone));
    }

    @Test
    public void foregroundPushOffersToFollowTheOrder() {
        IntroActivity intro = start(IntroActivity.class, new Intent());
        push(PushPayload.PUSH_TYPE_PAYMENT_FAILED, "41");
        // A payment-failed push must not open a dialog in the foreground.
        assertNull(ShadowDialog.getLatestDialog());
        push(PushPayload.PUSH_TYPE_DISPATCH, "42");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the dialog button run on the main looper before the started
        // activity is read.
        settle(100);
        Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(MonitorTripActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(MonitorTripActivity.PARAM_ORDER_ID));
        assertEquals("42", PreferencesHelper.getInstance(mContext).getString(Keys.ORDER_ID));
    }

    @Test
    public void backgroundPushShowsNotificationOpeningMonitorTrip() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                mContext.getPackageName(), 1, null);
        // Not foreground, so NotificationUtil.isAppInBackground finds no foreground process named
        // like the package and returns true.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        push(PushPayload.PUSH_TYPE_RATING, "43");
        push(PushPayload.PUSH_TYPE_RATING, "44");
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // After two rating pushes only one notification remains, and it is the one with id 44,
        // from the later push.
        assertEquals(1, Shadows.shadowOf(manager).size());
        Notification notification = Shadows.shadowOf(manager).getNotification(44);
        // The channel id that createTripUpdatesNotificationChannel returns.
        assertEquals("trip_updates", notification.getChannelId());
        assertEquals("Trip 44", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the Intent wrapped in the PendingIntent, that is, what a tap would
        // start.
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MonitorTripActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("44", ((PushPayload) tap.getParcelableExtra(PushPayload.EXTRA_PUSH_PAYLOAD)).getOrderId());
        assertEquals("44", PreferencesHelper.getInstance(mContext).getString(Keys.ORDER_ID));
    }
}
