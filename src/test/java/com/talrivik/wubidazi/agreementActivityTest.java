/*
 * Opens each policy link and checks that it starts agreementActivity with the matching bundled
 * HTML page in its WebView. The four links come from the dialog on SplashActivity's first run, and
 * the fifth from vipActivity's 《会员服务协议》 text. Each page must also exist among the assets and have
 * at least one byte.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.talrivik.wubidazi.wxapi.vipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class agreementActivityTest {

    /** First-run dialog a/b/c/d and vipActivity's 《会员服务协议》 open the five bundled policy pages. */
    @Test
    public void policyLinksOpenTheirBundledPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // links and pages are paired by index, so R.id.c must open q1.html; both arrays must keep
        // the same order and length.
        int[] links = {R.id.a, R.id.b, R.id.c, R.id.d};
        String[] pages = {"yinsi.html", "user.html", "q1.html", "q2.html"};
        for (int i = 0; i < links.length; i++) {
            dialog.findViewById(links[i]).performClick();
            assertPage(splash, pages[i]);
        }

        vipActivity vip = Robolectric.buildActivity(vipActivity.class).setup().get();
        // withText is a helper on vipActivityTest that finds the view showing that exact text.
        vipActivityTest.withText(vip.getWindow().getDecorView(), "《会员服务协议》").performClick();
        assertPage(vip, "vip.html");
    }

    private static void assertPage(Activity opener, String asset) throws Exception {
        // Takes the intent the opener started most recently, so each assertPage call must follow
        // exactly one click.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(agreementActivity.class.getName(), intent.getComponent().getClassName());
        agreementActivity page = Robolectric.buildActivity(agreementActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/" + asset, shadowOf(page.mWebView).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // read() returns -1 on an empty file, so this fails for a zero-length page as well as
            // for a missing one.
            assertTrue(asset, in.read() != -1);
        }
    }
}
