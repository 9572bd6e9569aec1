/*
 * Checks how mApplication.onCreate resets the stored pl value at launch. A value of 1 survives
 * only when plDate is today's yyyy-MM-dd. Values 2 to 5 always return to 0.
 */
package com.talrivik.wubidazi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class mApplicationTest {

    /** Rule: at launch pl 1 lasts only for its day (unset or other date → 0), pl 2–5 always return to 0. */
    @Test
    public void restrictedModeIsResetAtLaunch() {
        mApplication app = (mApplication) RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // This call must run first, because no plDate has been stored yet; later calls leave a
        // date behind.
        assertEquals(0, plAfterLaunch(app, 1, null));
        assertEquals(0, plAfterLaunch(app, 1, "2000-01-01"));
        assertEquals(1, plAfterLaunch(app, 1, today));
        for (int pl = 2; pl <= 5; pl++) {
            assertEquals(0, plAfterLaunch(app, pl, today));
        }
    }

    private static int plAfterLaunch(mApplication app, int pl, String date) {
        utils.setPl(pl, app);
        if (date != null) utils.setPlDate(date, app);
        // Calling onCreate again reruns the launch-time reset against the values just stored.
        app.onCreate();
        return utils.getPl(app);
    }
}
