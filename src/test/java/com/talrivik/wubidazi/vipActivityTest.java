/*
 * Drives the VIP purchase from the logged-in 我的 tab into vipActivity and checks that a WeChat
 * order that cannot be placed leaves the VIP flags, the stored expiry and the status text at their
 * unpaid values. setUp puts fixed prices into the shared statics before any activity is built, and
 * tearDown puts the saved price array back.
 */
package com.talrivik.wubidazi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.vipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class vipActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds the app's own price array during a test so tearDown can restore it.
     */
    private String[] prices;

    @Before
    public void setUp() {
        prices = AppConstant.priceArray;
        // The price texts asserted below come from this array, so "12" shows as 共12元.
        AppConstant.priceArray = new String[]{"12", "30", "58"};
        AppConstant.buyFangshi = 1;
        AppConstant.isVip = false;
        AppConstant.wxVip = false;
    }

    @After
    public void tearDown() {
        AppConstant.priceArray = prices;
        // buyFangshi is set to 0, not to its value before setUp; isVip and wxVip are reset by the
        // next setUp instead.
        AppConstant.buyFangshi = 0;
    }

    /** 我的 (logged in) → 开通会员 → prices, 6-month plan, WeChat pay; the order fails offline and the user stays unpaid. */
    @Test
    public void weChatPayWithoutNetworkLeavesTheUserUnpaid() throws Exception {
        utils.setOpenid("QQ-OPENID", ctx);
        utils.setLogin(true, ctx);
        utils.setId("42", ctx);
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab3).performClick();
        // Runs the work posted by the tab click before the button text is read.
        shadowOf(getMainLooper()).idle();
        TextView open = home.findViewById(R.id.dengluView);
        assertEquals("开通会员", open.getText().toString());
        open.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(vipActivity.class.getName(), intent.getComponent().getClassName());
        vipActivity vip = Robolectric.buildActivity(vipActivity.class, intent).setup().get();

        assertEquals("共12元", vip.priceView1.getText().toString());
        assertEquals("共30元", vip.priceView2.getText().toString());
        assertEquals("共58元", vip.priceView3.getText().toString());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.weixinView).getVisibility());
        vip.findViewById(R.id.linear2).performClick();
        // The plan click stores its length in the shared expireMonth static.
        assertEquals(6, AppConstant.expireMonth);
        withText(vip.getWindow().getDecorView(), "立即开通").performClick();
        assertEquals("正在拉取微信页面...", ShadowToast.getTextOfLatestToast());

        // Polls for up to 30 s, idling the main looper every 50 ms, until another toast replaces
        // the loading one. If none comes, the loading text reaches the assertion below and fails
        // it.
        long end = System.currentTimeMillis() + 30000;
        while ("正在拉取微信页面...".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        String failure = ShadowToast.getTextOfLatestToast();
        // The last toast text is also the failure message, so a failing run shows what was
        // actually displayed.
        assertTrue(failure, failure.startsWith("网络连接失败") || failure.startsWith("下单失败"));
        assertFalse(AppConstant.isVip);
        assertFalse(AppConstant.wxVip);
        assertEquals(0, utils.getExpireMonth(ctx));
        assertEquals("0", utils.getExpireDate(ctx));
        assertEquals("未开通会员", vip.tishiView.getText().toString());
    }

    /**
     * Depth-first search in child order for the first TextView whose text matches exactly; it
     * returns null when nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
