/*
 * Drives the app's startup in a single Robolectric test. The package manager's launch intent is
 * built into an activity through its whole lifecycle, and its visible texts are printed. After
 * each screen the main looper is idled so posted work and delays can run. The next started intent
 * is then taken first from the last shown activity and otherwise from the application. The loop
 * ends when nothing more was started or MAX_SCREENS is reached, and the latest dialog still
 * showing is printed last.
 */
package com.ue.game.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android starts it, under Robolectric. The manifest's Application is
 * created, then its launcher activity; each activity that one opens is followed and every screen
 * it reaches is printed, until the app waits for a person.
 * Run it with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Bounds the loop, so two activities that keep starting each other can't run forever; after 10
     * rounds it stops even if an intent is still pending.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application created: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // shown keeps the last activity actually built, so a round whose intent names no component
        // still lets next look at the previous screen's started activities.
        for (int screens = 0; intent != null && screens < MAX_SCREENS; screens++) {
            Activity activity = launch(intent);
            if (activity != null) {
                shown = activity;
                print(activity);
            }
            // Runs the main-looper tasks due within the next 10 seconds, so splash delays and
            // handler posts that start the next activity fire before next is asked.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // When no activity was started, next returns null and the loop ends.
            intent = next(app, shown);
        }
        // Only the most recently created dialog is checked, so older dialogs that are still open
        // are not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog on screen: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("[start] waiting for a person on "
                + (shown == null ? "no screen" : shown.getClass().getName()));
    }

    private static Activity launch(Intent intent) {
        // An implicit intent names no class to build, so it is only printed and null is returned;
        // the caller then keeps its previous screen.
        if (intent.getComponent() == null) {
            System.out.println("[start] intent handed to the system: " + intent);
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and makes the activity visible, so
            // its layout exists before print walks it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component naming a class that isn't on the classpath ends the test instead of
            // being skipped.
            throw new IllegalStateException(e);
        }
    }

    private static Intent next(Application app, Activity shown) {
        // The shown activity's own started intents are checked first, and the application's
        // second, which catches startActivity called on the application context.
        Intent next = shown == null ? null : shadowOf(shown).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    private static void print(Activity activity) {
        System.out.println("[start] on screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped with its whole subtree, since a GONE or INVISIBLE parent hides
        // its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit texts count as well; views with empty text
        // print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]" + indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent is passed on unchanged, so every text prints at one level, whatever
                // its depth in the tree.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
