/*
 * Logs in through QQ twice from the 我的 tab. Each login goes through loginActivity, a ticked
 * agreement and the QQ button. The auth result is fed back from a Robolectric-built AuthActivity.
 * The first login shows "登录成功，新注册" and stores openid, oid and a generated name. After 退出登录, a
 * second login shows "登录成功" and must restore the same oid and name. A Bmob query then confirms
 * there is still one user row for that openid.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.content.Intent;

import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.user;
import com.tencent.tauth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class loginActivityTest {

    /** 我的 → 立即登录 → tick agreement → QQ; first login registers, a second one restores the same user. */
    @Test
    public void qqLoginRegistersOnceAndRestoresTheUserOnTheNextLogin() {
        homeActivity home = startAppOnUserTab();

        loginWithQq(home, "登录成功，新注册");
        String openid = utils.getOpenid(home);
        String oid = utils.getOid(home);
        String name = utils.getName(home);
        assertTrue(utils.getLogin(home));
        assertNotNull(openid);
        assertNotNull(oid);
        // Generated names are 字员 followed by exactly eight digits.
        assertTrue(name.matches("字员\\d{8}"));

        home.findViewById(R.id.tuichu).performClick();
        assertFalse(utils.getLogin(home));
        // The expected toast has no 新注册, so this login found the existing user instead of
        // registering one.
        loginWithQq(home, "登录成功");
        assertTrue(utils.getLogin(home));
        assertEquals(oid, utils.getOid(home));
        assertEquals(name, utils.getName(home));
        // A single row for the openid shows that the second login did not create a duplicate.
        assertEquals(1, usersWithOpenid(openid).size());
    }

    private static homeActivity startAppOnUserTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Accepting the first-run agreement lets the splash go on to home.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay2).performClick();
        // Three seconds of looper time covers the splash delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        homeActivity home = Robolectric.buildActivity(homeActivity.class, next).setup().get();
        home.findViewById(R.id.tab3).performClick();
        // Idling lets work posted by the tab switch run before the test reads the tab's views.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static void loginWithQq(homeActivity home, String expectedToast) {
        home.findViewById(R.id.dengluView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(loginActivity.class.getName(), intent.getComponent().getClassName());
        loginActivity login = Robolectric.buildActivity(loginActivity.class, intent).setup().get();
        // R.id.image is the agreement tick. The QQ button that follows depends on it being ticked.
        login.findViewById(R.id.image).performClick();
        login.findViewById(R.id.qql).performClick();

        ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        // The QQ button must start the auth screen for a result with request code 11101.
        assertEquals(11101, auth.requestCode);
        Activity authActivity = Robolectric.buildActivity(AuthActivity.class, auth.intent).setup().get();
        // Builds the auth screen from the intent that was started, then hands its result code and
        // data back to loginActivity as if it had returned.
        shadowOf(login).receiveResult(auth.intent, shadowOf(authActivity).getResultCode(), shadowOf(authActivity).getResultIntent());
        // Idling runs the login callbacks, which show the toast and finish the screen.
        shadowOf(getMainLooper()).idle();

        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    private static List<user> usersWithOpenid(String openid) {
        // The anonymous listener can only capture effectively final locals, so it stores the list
        // in slot 0 of this array.
        final Object[] found = new Object[1];
        BmobQuery<user> query = new BmobQuery<>();
        query.addWhereEqualTo("openid", openid);
        query.findObjects(new FindListener<user>() {
            @Override
            public void done(List<user> list, BmobException e) {
                found[0] = list;
            }
        });
        // Idling the main looper lets done run, so found[0] is filled before it is read.
        shadowOf(getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        List<user> list = (List<user>) found[0];
        return list;
    }
}
