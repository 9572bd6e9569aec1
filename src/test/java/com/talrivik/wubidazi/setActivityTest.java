/*
 * From the home 我的 tab, checks that choosing key sound 3 in setActivity is stored and heard. The
 * sound pool must then play R.raw.v3, not v1, when a character is typed in MainActivity. It also
 * checks that setContentActivity shows the help texts and, with linkShow "1", the WeChat and QQ
 * contacts split from linkText.
 */
package com.talrivik.wubidazi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class setActivityTest {

    @After
    public void resetStatics() {
        // These statics outlive the test. The @After restores their defaults so other tests see
        // the usual help page.
        AppConstant.wentiText1 = "";
        AppConstant.wentiText2 = "";
        AppConstant.linkShow = "0";
        AppConstant.linkText = "暂无;暂无";
    }

    /** 设置 → key sound 3 is stored and played while typing; 联系 → help texts and the contacts. */
    @Test
    public void keySoundChoiceDrivesTypingAndHelpPageShowsTextsAndContacts() throws Exception {
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab3).performClick();
        shadowOf(getMainLooper()).idle();

        home.findViewById(R.id.guan).performClick();
        setActivity set = Robolectric.buildActivity(setActivity.class, next(home, setActivity.class)).setup().get();
        set.findViewById(R.id.v3).performClick();
        // The choice is stored at once, so MainActivity reads 3 later without setActivity staying
        // open.
        assertEquals(3, utils.getVoice(set));

        AppConstant.wentiText1 = "怎样打出词组？";
        AppConstant.wentiText2 = "怎样保存进度？";
        AppConstant.linkShow = "1";
        // linkText holds two parts separated by ';'. The first becomes the 微信 line and the second
        // the QQ line.
        AppConstant.linkText = "wubi_wx;12345";
        home.findViewById(R.id.lian).performClick();
        setContentActivity page = Robolectric.buildActivity(setContentActivity.class, next(home, setContentActivity.class)).setup().get();
        assertEquals("怎样打出词组？", ((TextView) page.findViewById(R.id.text1)).getText().toString());
        assertEquals("怎样保存进度？", ((TextView) page.findViewById(R.id.text2)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linkView).getVisibility());
        assertEquals("微信：wubi_wx", ((TextView) page.findViewById(R.id.wxView)).getText().toString());
        assertEquals("QQ：12345", ((TextView) page.findViewById(R.id.qqView)).getText().toString());

        long end = System.currentTimeMillis() + 10000;
        while (mApplication.soundID.size() < 5 && System.currentTimeMillis() < end) Thread.sleep(20);
        ShadowSoundPool pool = shadowOf(mApplication.mSoundPool);
        // Clearing the pool's record leaves only sounds played after this point.
        pool.clearPlayed();
        home.findViewById(R.id.tab1).performClick();
        // The practice entry with tag "2" starts MainActivity.
        home.lianxiView.findViewWithTag("2").performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(home, MainActivity.class)).setup().get();
        // One appended character triggers one key sound, which must come from the stored choice 3.
        main.e1.append("的");
        assertTrue(pool.wasResourcePlayed(R.raw.v3));
        assertFalse(pool.wasResourcePlayed(R.raw.v1));
    }

    private static Intent next(homeActivity home, Class<?> expected) {
        // Checks the target class before the intent is used, so a wrong navigation fails here with
        // a clear message.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
