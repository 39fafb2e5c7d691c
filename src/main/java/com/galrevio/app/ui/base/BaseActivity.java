/*
 * Supplies the shared lifecycle for activities: a dependency component that survives configuration
 * changes, screen tracking, event-bus registration, and redirects to trip monitoring. Each
 * activity gets a numeric id, saved in its state bundle, that keys a static map of components.
 * onCreate reuses the map entry after a rotation, and onDestroy removes it only when no
 * configuration change is under way. While started, the activity listens for push payloads on the
 * event bus and may switch to the trip monitor, as onStart also does when an order id is stored.
 */
package com.galrevio.app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.adform.adformtrackingsdk.AdformTrackingSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.PushPayload;
import com.galrevio.app.injection.component.ActivityComponent;
import com.galrevio.app.injection.component.ConfigPersistentComponent;
import com.galrevio.app.injection.component.DaggerConfigPersistentComponent;
import com.galrevio.app.injection.module.ActivityModule;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.util.NotificationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Abstract activity that every other Activity in this application must implement. It provides the
 * following functionality:
 * - Caches created components and manages their scope using the Activity's retained state
 * - Requires subclasses to implement getScreenName() to provide screen names for views.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    /**
     * Each fresh activity draws the next value of this process-wide counter, which starts at 0.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Static, so components outlive the activity instances that are torn down and rebuilt on
     * rotation; entries are keyed by activity id.
     */
    private static final Map<Long, ConfigPersistentComponent> sComponentsMap = new HashMap<>();

    private ActivityComponent mActivityComponent;
    private long mActivityId;
    protected boolean isAppInForeground = false;

    protected abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this);

        // A recreated activity restores its old id, so it finds the same component below; a new
        // one draws the next counter value, so the third new activity gets id 2.
        mActivityId = savedInstanceState != null
                ? savedInstanceState.getLong(KEY_ACTIVITY_ID)
                : NEXT_ID.getAndIncrement();

        ConfigPersistentComponent configPersistentComponent;
        if (!sComponentsMap.containsKey(mActivityId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(GalreVioApplication.get(this).getComponent())
                    .build();
            sComponentsMap.put(mActivityId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = sComponentsMap.get(mActivityId);
        }
        // The activity component is built fresh for each instance, because its module holds this
        // activity, while the parent component is shared.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
        Analytics.INSTANCE.trackEvent(
                EventsKt.trackScreen(getScreenName()));

        NotificationUtil.clearNotifications(this);

        // No check in launch activity or monitor activity
        if (!(this instanceof LaunchActivity) && !(this instanceof MonitorTripActivity)) {
            // A non-empty, all-digit order id saved in preferences sends the user to the trip
            // monitor and closes this activity.
            String orderIdString = PreferencesHelper.getInstance(this)
                    .getString("orderId");
            if (orderIdString != null && !orderIdString.isEmpty() && TextUtils.isDigitsOnly(orderIdString)) {
                startActivity(MonitorTripActivity.getStartIntent(this, orderIdString));
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppInForeground = true;
        AdformTrackingSdk.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
    }

    @Override
    protected void onPause() {
        isAppInForeground = false;
        AdformTrackingSdk.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with registering in onStart, so push payloads reach only
        // started activities.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // On rotation the entry stays for the recreated instance; otherwise it is dropped so the
        // static map does not keep it.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", mActivityId);
            sComponentsMap.remove(mActivityId);
        }
        super.onDestroy();
    }

    public ActivityComponent activityComponent() {
        return mActivityComponent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNotification(PushPayload pushPayload) {

        // If Activity is MonitorActivity
        if (this instanceof MonitorTripActivity)
            return;

        if (pushPayload != null) {
            String pushType = pushPayload.getPushType();
            // Only these two push types bring up the follow prompt; any other type is ignored.
            if (pushType.equals("10")
                || pushType.equals("4")) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.text_want_to_follow_notification))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.label_no), (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(getString(R.string.label_yes), (dialog, which) -> {
                            // The order id is saved first, so later onStart calls in other
                            // activities also redirect to the monitor.
                            PreferencesHelper.getInstance(getApplicationContext())
                                    .saveString("orderId",
                                            pushPayload.getOrderId());
                            startActivity(
                                    MonitorTripActivity.getStartIntent(this, pushPayload.getOrderId()));
                            finish();
                        }).show();
            }
        }
    }

    @Override
    public ProgressView getProgressViewImpl() {
        // Null until onCreate has built the component; the default progress methods then do
        // nothing.
        if (mActivityComponent != null)
            return mActivityComponent.mooveProgressViewImpl();
        return null;
    }
}
