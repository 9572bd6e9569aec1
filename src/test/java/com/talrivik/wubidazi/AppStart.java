package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
 * The app's start, with Robolectric as its host: starts the launcher activity named in the
 * manifest, taps 同意 where the first-run agreement shows, lets the splash delay pass and prints
 * the screen that then shows with its texts. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so this run follows whichever
        // activity is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launch);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // A click is made only while a dialog is showing; R.id.pay2 is the button taken as 同意.
        if (agreement != null && agreement.isShowing()) {
            System.out.println("同意 on the agreement dialog: " + texts(agreement.getWindow().getDecorView()));
            agreement.findViewById(R.id.pay2).performClick();
        }
        // Moves the main looper's clock 3 s ahead so the splash's delayed start runs. A longer
        // splash delay would leave getNextStartedActivity null, and show would then fail.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so an intent without a
        // component fails here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println(cls.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static String texts(View view) {
        // Views that are not visible are skipped together with their children. A TextView, and so
        // any Button, ends the walk for its branch.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
