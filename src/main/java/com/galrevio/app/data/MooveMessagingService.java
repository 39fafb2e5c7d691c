package com.galrevio.app.data;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.PushPayload;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.util.NotificationUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import timber.log.Timber;

/**
 * Custom {@link FirebaseMessagingService} used to handle push notifications from Firebase Messaging
 */
public class MooveMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MooveMsgService";

    /**
     * This is called whenever the device token is updated or refreshed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.i("Push: %s", token);

        // Save the generated firebase push id to preferences storage
        PreferencesHelper.getInstance(getApplicationContext()).saveString(Keys.PUSH, token);
    }

    /**
     * Called when message is received. Only data messages are handled.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String, String> data = message.getData();

        // Messages whose data map is empty are ignored here.
        if (data.size() > 0) {
            // Data message with user defined key-value pairs
            handleDataMessage(message);
        }
    }

    /**
     * Parses the payload of a data message and either posts it to the event bus
     * or, if the app is in the background, shows a notification.
     */
    private void handleDataMessage(RemoteMessage message) {
        try {
            // Null if the message has no "title" entry. The value is passed to the notification
            // unchanged.
            String title = message.getData().get("title");

            // A missing "STATUS_MESSAGES" entry or text that is not a JSON object fails here, and
            // nothing below runs.
            JSONObject jsonObject = new JSONObject(message.getData().get("STATUS_MESSAGES"));

            PushPayload payload = new Gson().fromJson(jsonObject.toString(), PushPayload.class);

            // Clear all notifications
            NotificationUtil.clearNotifications(getApplicationContext());

            if (!NotificationUtil.isAppInBackground(getApplicationContext())) {

                // The application is in the foreground: send the payload to the bus
                EventBus.getDefault().post(payload);
            } else {

                // Save the order id of the incoming push payload to the preferences
                PreferencesHelper.getInstance(getApplicationContext()).saveString(Keys.ORDER_ID, payload.getOrderId());

                // Send a notification as the application is in the background
                sendNotification(title, payload);
            }
        } catch (JSONException e) {
            // Only JSON parse errors are recorded in Crashlytics. All other exceptions are just
            // logged.
            Timber.e("MooveMsgService Json Exception: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            Timber.e("MooveMsgService Exception: " + e.getMessage());
        }
    }

    /**
     * Show a notification that opens the {@link MonitorTripActivity}.
     *
     * @param title   title of the notification
     * @param payload that was send by firebase
     */
    private void sendNotification(String title, PushPayload payload) {
        Intent intent = new Intent(this, MonitorTripActivity.class);

        // Adding the flags
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // We send with intent the push payload
        intent.putExtra("PUSH_PAYLOAD", payload);

        // FLAG_ONE_SHOT makes this PendingIntent usable only once, so the first tap uses it up;
        // FLAG_UPDATE_CURRENT gives an unused one left from an earlier push this payload.
        PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = NotificationUtil.createTripUpdatesNotificationChannel(this);

        // Show the notification
        NotificationUtil.showNotification(this, title,
                notificationIntent, channelId, Integer.parseInt(payload.getOrderId()));
    }
}
