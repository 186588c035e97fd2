package com.calnevik.icci;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calnevik.backend.FairBackend;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.SplashActivity;
import com.calnevik.icci.manager.LoginManager;
import com.linkedin.platform.LISessionManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the backend stand-in on the settings' port and the app as Android starts it
 * (the manifest's launcher), and follows the screens it opens.
 */
public final class AppRunner {
    private static FairBackend backend;

    private AppRunner() {
    }

    /** A fresh backend (seed data only) and no login left over from an earlier test. */
    public static void startBackend() {
        stopBackend();
        Uri root = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.backend_root_url));
        backend = FairBackend.start(root.getPort());
        LoginManager.user = null;
        setStatic(LoginManager.class, "loggedIn", false);
        setStatic(LoginManager.class, "userId", null);
        setStatic(LoginManager.class, "loginType", LoginManager.LoginType.NONE);
        FairMenuActivity.mFairMenuCurrentInstance = null;
        LISessionManager.setTestProfile(null);
    }

    /** As a test's @Rule: a fresh backend before each test, stopped after it. */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startBackend();
            }

            @Override
            protected void after() {
                stopBackend();
            }
        };
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Runs the main looper (and its clock) until done, for at most 20 s. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity the manifest names, started with the given extras, up to the main menu. */
    public static FairMenuActivity startApp(Intent extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        if (extras != null) {
            launch.putExtras(extras);
        }
        return next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get(), FairMenuActivity.class);
    }

    public static FairMenuActivity startApp() {
        return startApp(null);
    }

    /** Waits until the activity starts one of the given class, and starts that one as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs a visitor in by passcode from a screen, as the app's login screen does. */
    public static void login(Activity activity, String passcode, String firstName) {
        login(activity, firstName, manager -> manager.loginPasscode(passcode));
    }

    /** Logs a visitor in from a screen by the given LoginManager call, as the app's login screens do. */
    public static void login(Activity activity, String firstName, Consumer<LoginManager> call) {
        call.accept(manager(activity));
        waitUntil("login", () -> LoginManager.getUser() != null
                && firstName.equals(LoginManager.getUser().getFirstName()));
    }

    /** A LoginManager on a screen whose login failures fail the test. */
    public static LoginManager manager(Activity activity) {
        return new LoginManager(new LoginManager.Listener() {
            public void onLoginSuccess() {
            }

            public void onLoginFail(String msg) {
                throw new AssertionError("login failed: " + msg);
            }

            public void onLogoutSuccess() {
            }

            public void onLogoutFail() {
            }
        }, activity);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
