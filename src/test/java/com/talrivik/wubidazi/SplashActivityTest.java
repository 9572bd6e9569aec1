/*
 * Drives the app's launcher intent through SplashActivity with Robolectric. On a first run it
 * checks that agreementDialog appears, and that agreeing stores 1 in the "agree" preferences. It
 * then checks that homeActivity starts only after the main looper has passed the splash delay. A
 * second launch, with the flag already set, must open no new dialog and still reach home.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** launcher → SplashActivity → (first run) agreementDialog → homeActivity after the delay. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunAsksAgreementThenHome_laterRunGoesStraightOn() {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to SplashActivity, so the same intent is
        // reused for both launches below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof agreementDialog);
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.pay2).performClick(); // 同意
        assertFalse(agreement.isShowing());
        // The agree button writes the flag to the "agree" preferences file, and the later launch
        // reads it there.
        assertEquals(1, utils.getAgree(app.getSharedPreferences("agree", Context.MODE_PRIVATE)));

        // The first second of looper time is not enough, so the delay is longer than 1 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("home only after the splash delay", shadowOf(splash).getNextStartedActivity());
        // Together with the first idle this makes 3 s, so the home intent is posted at some point
        // between 1 s and 3 s after setup.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(homeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later launch (flag already 1): no dialog, straight on to home.
        Activity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The latest dialog is still the first launch's instance, which shows that the second
        // launch created none.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        // Three seconds covers the whole splash delay found above.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(homeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
