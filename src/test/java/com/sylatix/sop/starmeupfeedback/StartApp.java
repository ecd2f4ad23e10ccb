/*
 * Runs the app inside a Robolectric sandbox as a one-shot launcher. It prepares the stub backend,
 * asks the package manager which activity answers the launcher intent, and builds that activity.
 * It then keeps building whichever activity the current one started until none is started, and
 * prints the visible texts of the last screen. start drives the sequence, while the static
 * followStarted and screenText do the following and the printing.
 */
package com.sylatix.sop.starmeupfeedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start the app"): starts the stub server, launches the app's
 * launcher activity as Android would, follows the activities it starts, and prints the screen.
 * Run by name only: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the first screen's calls already go to the stub
        // server and begin signed out with an empty database.
        StubBackend.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launch intent through the manifest as the Android launcher would; if no
        // activity declares MAIN and LAUNCHER the result is null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The explicit component makes the intent the activity receives match the one Android
        // delivers on launch.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup drives the activity through create, start, resume and visible, so its onCreate has
        // run and its views exist before any started activity is looked for.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + activity.getClass().getSimpleName());
        activity = followStarted(activity);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(screenText(activity));
    }

    /** Opens each activity the current one starts, until one starts no other. */
    static Activity followStarted(Activity activity) throws Exception {
        while (true) {
            // Running the queued main-thread work first lets posted results arrive, and one of
            // them may be what starts the next activity.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Takes the oldest intent this activity started off its shadow's queue; only that one
            // is followed, and the next pass watches the new activity instead.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                return activity;
            }
            // The class is loaded by name from the intent's component, so the started intent needs
            // an explicit component.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Started " + activity.getClass().getSimpleName());
        }
    }

    /** The texts, hints and labels of the visible views, one a line. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Starting from the decor view takes in everything the window holds, not only the content
        // layout.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree, so children of an invisible
        // group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup and also matches subclasses such as Button and
        // EditText, each labelled with its own class name.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String kind = view.getClass().getSimpleName();
            // Text wins over hint: a view with text prints only its text, an empty one prints its
            // hint, and an empty one without a hint prints nothing; an empty EditText whose hint
            // is Password gives the line [EditText, hint] Password.
            if (textView.getText().length() > 0) {
                out.append("  [").append(kind).append("] ").append(textView.getText()).append('\n');
            } else if (textView.getHint() != null) {
                out.append("  [").append(kind).append(", hint] ").append(textView.getHint()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

}
