/*
 * Checks the 我的 tab of homeActivity. It covers the account panel for a logged-in VIP and the guest
 * view after 退出登录. It covers the update check's three answers, driven by AppConstant.isUp and
 * upVersion against the installed versionCode. It covers sharing the download link through a
 * chooser, and hiding that item when shareUrl is "www". It also checks that the three home tabs
 * and SplashActivity.getVipData all turn the stored month, flag and expiry date into the same
 * isVip and isGuoqi. Static AppConstant fields are reset before and after each test because the
 * tabs read them directly.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class userFragmentTest {
    /**
     * Preferences written through this context are the ones the activities built below read.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Running both before and after keeps these statics at their defaults whatever order the tests
     * run in.
     */
    @Before
    @After
    public void resetStatics() {
        AppConstant.isVip = false;
        AppConstant.isGuoqi = false;
        AppConstant.isUp = null;
        AppConstant.isUpForce = null;
        AppConstant.upVersion = 0;
        AppConstant.clickValue = 0;
        AppConstant.shareUrl = "";
    }

    /** A logged-in VIP sees name, ID and 永久有效; 退出登录 returns to the guest look and VIP stays off after resume. */
    @Test
    public void accountPanelShowsVipAndLogoutLeavesAGuestWithoutVip() {
        utils.setOpenid("QQ-OPENID", ctx);
        utils.setLogin(true, ctx);
        utils.setName("字员12345678", ctx);
        utils.setId("42", ctx);
        utils.setIsVip(true, ctx);
        // All values are stored before setup, so the tab reads them when it first draws.
        ActivityController<homeActivity> controller = Robolectric.buildActivity(homeActivity.class).setup();
        homeActivity home = openUserTab(controller.get());

        assertEquals("字员12345678", text(home, R.id.nameView));
        assertEquals("ID：42", text(home, R.id.idView));
        assertEquals("会员：永久有效", text(home, R.id.tishiView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vipImageView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.dengluView).getVisibility());

        home.findViewById(R.id.tuichu).performClick();
        // The pause/resume cycle shows whether the logged-out, non-VIP state holds when the screen
        // refreshes.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();

        assertFalse(utils.getLogin(ctx));
        assertFalse(AppConstant.isVip);
        assertFalse(AppConstant.isGuoqi);
        assertEquals("未登录", text(home, R.id.nameView));
        assertEquals("立即登录", text(home, R.id.dengluView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.dengluView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.idView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vipImageView).getVisibility());
    }

    /** 检查更新 says 没有新版本 before the config loads, offers a newer version in gengxinDialog, else 已是最新版本. */
    @Test
    public void updateCheckOffersANewerVersionOrSaysUpToDate() throws Exception {
        homeActivity home = openUserTab(Robolectric.buildActivity(homeActivity.class).setup().get());
        home.findViewById(R.id.jian).performClick();
        // isUp is still null here, which stands for a config that has not loaded yet.
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());

        int installed = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionCode;
        AppConstant.isUp = true;
        AppConstant.isUpForce = false;
        AppConstant.upText = "新增词库";
        // One above the installed versionCode counts as newer. An equal value, used below, counts
        // as up to date.
        AppConstant.upVersion = installed + 1;
        home.findViewById(R.id.jian).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof gengxinDialog);
        assertTrue(dialog.isShowing());
        assertEquals("新增词库", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // but1 closes the dialog.
        dialog.findViewById(R.id.but1).performClick();
        assertFalse(dialog.isShowing());

        AppConstant.upVersion = installed;
        home.findViewById(R.id.jian).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** 分享 opens a chooser for ACTION_SEND with the download link; the item is hidden when shareUrl is "www". */
    @Test
    public void shareSendsTheDownloadLinkAndIsHiddenForWww() {
        // The URL is set before the activity is built, so the tab reads it during setup.
        AppConstant.shareUrl = "https://dl.example.com/wubi";
        homeActivity home = openUserTab(Robolectric.buildActivity(homeActivity.class).setup().get());
        home.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConstant.appName + "APP官方下载链接：https://dl.example.com/wubi", send.getStringExtra(Intent.EXTRA_TEXT));

        // A shareUrl of "www" hides the share item on a freshly built tab.
        AppConstant.shareUrl = "www";
        homeActivity other = openUserTab(Robolectric.buildActivity(homeActivity.class).setup().get());
        assertEquals(View.GONE, other.findViewById(R.id.share).getVisibility());
    }

    /** Rule: VIP as 学习, 挑战 and 我的 tabs and the splash compute it: month 100, permanent flag, future date, past date, "0". */
    @Test
    public void vipRuleIsTheSameOnEveryTabAndTheSplash() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The dates are three days either side of now, so they stay clear of today.
        String future = f.format(new Date(System.currentTimeMillis() + 3L * 86400000));
        String past = f.format(new Date(System.currentTimeMillis() - 3L * 86400000));
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        // create() is enough here, since only getVipData is called on the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        // Each row gives month, flag, date, expected isVip and expected isGuoqi. Month 100, the
        // flag or a future date each grant VIP. A past date gives expired, and "0" gives neither.
        checkRule(home, splash, 100, false, "0", true, false);
        checkRule(home, splash, 0, true, "0", true, false);
        checkRule(home, splash, 0, false, future, true, false);
        checkRule(home, splash, 0, false, past, false, true);
        checkRule(home, splash, 0, false, "0", false, false);
    }

    private void checkRule(homeActivity home, SplashActivity splash, int month, boolean flag, String date,
                           boolean vip, boolean expired) {
        utils.setExpireMonth(month, ctx);
        utils.setIsVip(flag, ctx);
        utils.setExpireDate(date, ctx);
        String where = month + "/" + flag + "/" + date + " on ";
        // Tabs 2, 3 and 0 go through showTab; -1 stands for the splash.
        for (int tab : new int[]{2, 3, 0, -1}) {
            // isVip starts at the opposite of the expected value, so a passing check shows the
            // code wrote it.
            AppConstant.isVip = !vip;
            // isGuoqi starts at true only when a real date is set but is not expected to be
            // expired. For example, the future row starts at true and must end at false.
            AppConstant.isGuoqi = month == 0 && !flag && !date.equals("0") && !expired;
            if (tab < 0) {
                splash.getVipData();
            } else {
                home.showTab(tab);
                shadowOf(getMainLooper()).idle();
            }
            // where names the inputs and the tab in the failure message, for example "0/false/0 on
            // 3".
            assertEquals(where + tab, vip, AppConstant.isVip);
            assertEquals(where + tab, expired, AppConstant.isGuoqi);
        }
    }

    private static homeActivity openUserTab(homeActivity home) {
        home.findViewById(R.id.tab3).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String text(homeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
