/*
 * Runs the app start by hand and prints each distinct screen. The splash is created and its texts
 * printed, then it is started and resumed while the looper runs until it starts its next activity,
 * and its texts are printed again whenever they change. The menu it opens is then built and
 * printed, and the backend is stopped. Beyond the class check in AppRunner.next and the wait's
 * timeout, nothing is asserted.
 */
package com.calnevik.icci;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README; not run by `mvn test`): starts the backend stand-in, launches the app
 * from the manifest's launcher and prints what each screen shows until the main menu is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRunner.startBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only create runs at first, so the splash's first texts can be printed before start and
        // resume begin its loading.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
        Activity splash = controller.get();
        // The last printed text is kept in an array because the lambda below must update it.
        String[] shown = {screen(splash)};
        System.out.println("[" + splash.getClass().getSimpleName() + "] " + shown[0]);
        controller.start().postCreate(null).resume().visible();
        AppRunner.waitUntil("the main menu", () -> {
            String now = screen(splash);
            if (!now.equals(shown[0])) {
                System.out.println("[" + splash.getClass().getSimpleName() + "] " + now);
                shown[0] = now;
            }
            // peek, unlike get, leaves the intent queued, so AppRunner.next can still consume it.
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity menu = AppRunner.next(splash, FairMenuActivity.class);
        System.out.println("[" + menu.getClass().getSimpleName() + "] " + screen(menu));
        AppRunner.stopBackend();
    }

    /** The texts of the screen's visible views, in layout order. */
    private static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with all its children, so a GONE group hides everything under
        // it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no empty entries between the separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
