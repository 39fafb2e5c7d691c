package com.galrevio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.stub.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one stand-in server for the whole run (AppConfig reads its address once),
 * and the host's part of running the app: starting activities as Android would and letting the main
 * looper run while the app talks to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = server();

    private static StubServer server() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("galrevio.server", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Frames come with the clock that the tests advance; otherwise each frame of an endless
     * animation (a progress view while a request is out) moves the clock on and idling never ends.
     * A process holds one application; the tests' sandbox holds many in turn. What the app keeps in
     * statics (the preferences helper, the profile, the last click, the event bus, ButterKnife's
     * click flag) starts each test afresh: earlier tests' activities are never stopped and would stay
     * on the bus, taking this test's events.
     */
    @Before
    public void freshProcess() {
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "mPrefHelperLegacy", null);
        UserProfile.mInstance = null;
        ReflectionHelpers.setStaticField(DebouncedOnClickListener.class, "sLastClickTime", -500L);
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object o : new ArrayList<>(subscribers.keySet())) EventBus.getDefault().unregister(o);
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static final AtomicInteger PHONES = new AtomicInteger(20000000);

    /** A new account on the server, signed in as the app keeps it (its token stored); returns its phone. */
    protected static String signIn() {
        String phone = "+45" + PHONES.incrementAndGet();
        String token = SERVER.addAccount(phone, "1234", "Test", "User", "test@example.com");
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("AccessToken", token);
        return phone;
    }

    /** Runs the main looper (its clock and real time) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Runs the main looper for the given time of its clock, letting server answers arrive. */
    protected static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /**
     * Runs the steps and fails if one of the app's callbacks threw meanwhile: RxJava hands such an
     * error to the thread, which on a device ends the app.
     */
    protected static void noCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        if (!crashes.isEmpty()) throw new AssertionError(crashes.get(0));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * The end of a run ends its activities, as the end of a process would, so that the answers
     * still on their way to them don't reach the next test.
     */
    @After
    public void endActivities() {
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // An activity the test already finished or ended is past these steps.
            }
        }
        STARTED.clear();
    }

    /** Ends the activity as Android does when the user leaves it. */
    protected static void destroy(Activity a) {
        for (ActivityController<?> controller : STARTED) if (controller.get() == a) controller.pause().stop().destroy();
    }

    /** Waits until the activity starts another, then starts that one as Android would. */
    protected static Activity next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName());
            return start(type, intent[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
