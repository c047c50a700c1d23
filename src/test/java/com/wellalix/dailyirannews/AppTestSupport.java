package com.wellalix.dailyirannews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Runs the app in Robolectric as the system would, against the local server replacement. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the local server once per JVM and points the app's setting at it; the device's
     * network has internet capability, as a phone's does; the database singleton, the view model
     * factory and the live activities of an earlier test (whose app data Robolectric has wiped)
     * are dropped, as a new process would.
     */
    public static String server() {
        try {
            Field instance = BookmarksDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // lifecycle 2.3.1 keeps the first test's Application in a static factory, which would
            // hand AndroidViewModels (and so the database) that test's data directory.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            // appcompat keeps every live activity of earlier tests; a night mode change would
            // recreate them in this test.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        return LocalServer.ensureStarted();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network answers arrive for a while, without a condition. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    public static Activity launch() throws ClassNotFoundException {
        server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts the intent's activity, then each activity it starts in turn, as the system does. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = null;
            // The newest start first; system screens (permission prompts) have no component here.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && intent == null;
                    next = shadowOf(activity).getNextStartedActivity()) {
                intent = next.getComponent() != null ? next : null;
            }
        }
        return activity;
    }
}
