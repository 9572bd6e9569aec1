/*
 * Exercises the 学习 tab of homeActivity as a user would. The root chart and root practice need
 * login. Root practice spends a stored free count and then asks for VIP. The study set lets a
 * locked level ask for VIP and moves on after correct input. The notebook lists, deletes and
 * drills saved characters. open clicks a tab entry and builds the activity it started; next does
 * the same from any activity after checking the started class.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrivik.wubidazi.other.benActivity;
import com.talrivik.wubidazi.other.benContentActivity;
import com.talrivik.wubidazi.other.shengzi;
import com.talrivik.wubidazi.other.zgbActivity;
import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.tishiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 学习 tab (xuexiFragment in homeActivity): root chart, root practice, study sets
 * and notebooks.
 */
@RunWith(RobolectricTestRunner.class)
public class xuexiFragmentTest {

    private homeActivity home;

    @Before
    public void setUp() throws Exception {
        // These flags are statics shared by every test in the JVM, so they are reset before home
        // is built.
        AppConstant.isDebug = false;
        AppConstant.isVip = false;
        AppConstant.isUp = null;
        AppConstant.isUpForce = null;
        // mApplication fills the root and rhyme maps on a worker thread at start.
        for (int i = 0; i < 200 && (constant.zgMap.size() < 25 || constant.kjMap.size() < 25); i++) {
            Thread.sleep(10);
        }
        // home is built after the wait. If the maps are still short after 200 × 10 ms, the tests
        // go on anyway and fail later on the map reads.
        home = Robolectric.buildActivity(homeActivity.class).setup().get();
    }

    @Test
    public void rootChart_needsLogin_thenShowsEveryKeyWithRhymeAndRootImages() {
        home.findViewById(R.id.v1).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof tishiDialog && gate.isShowing());
        assertEquals("请您先登录账号", text(gate.findViewById(R.id.textView)));
        // Without login, only the login prompt appears and no activity starts.
        assertNull(shadowOf(home).getNextStartedActivity());

        utils.setLogin(true, home);
        LinearLayout linear = open(R.id.v1, zgbActivity.class).findViewById(R.id.linear);
        // Two children per key over 25 keys: the rhyme text at 2k and the root image grid at 2k+1.
        // So G (k = 6) sits at child 12.
        assertEquals(50, linear.getChildCount());
        assertEquals("G  王旁青头戋（兼）五一", text(linear.getChildAt(2 * ('g' - 'a'))));
        int images = 0;
        for (int k = 0; k < 25; k++) {
            String key = String.valueOf((char) ('a' + k));
            String rhyme = text(linear.getChildAt(2 * k));
            // Catches a key whose rhyme lookup failed, which would end the text with null.
            assertTrue(rhyme, rhyme.startsWith(key.toUpperCase() + "  ") && !rhyme.endsWith("null"));
            GridLayout grid = (GridLayout) linear.getChildAt(2 * k + 1);
            // Each grid holds one image per comma-separated entry of that key's zgMap value.
            assertEquals(key, constant.zgMap.get(key).split(",").length, grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++, images++) {
                assertTrue(key + i, ((ImageView) grid.getChildAt(i)).getDrawable() != null);
            }
        }
        // 201 is the sum of those per-key counts over all 25 keys.
        assertEquals(201, images);
    }

    @Test
    public void rootPractice_refusesNoRow_drillsChosenCount_countsAnswers_spendsFreeQuota() {
        utils.setLogin(true, home);
        zglianxiActivity zg = open(R.id.v2, zglianxiActivity.class);
        View gfdsa = views.find(zg.getWindow().getDecorView(), "横区 GFDSA");
        View play = views.find(zg.getWindow().getDecorView(), "开始");
        gfdsa.performClick();
        play.performClick();
        // One click unticks GFDSA and leaves no row chosen, so play is refused with a toast.
        assertEquals("至少要选择一个选项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(zg).getNextStartedActivity());
        // A refused play does not spend a use.
        assertEquals(3, utils.getZgNumber(zg));

        gfdsa.performClick();
        ((SeekBar) zg.findViewById(R.id.seekbar)).setProgress(5);
        assertEquals("25", text(zg.findViewById(R.id.numberView)));
        play.performClick();
        // Each accepted play takes one from the free count: 3 becomes 2.
        assertEquals(2, utils.getZgNumber(zg));
        seezgActivity drill = next(zg, seezgActivity.class);
        assertEquals("1/25", text(drill.findViewById(R.id.numberView)));
        EditText et = drill.findViewById(R.id.et);
        for (int i = 0; i < 25; i++) {
            // The drilled key is read from the drawable's resource name, whose first letter must
            // be one of the chosen GFDSA keys.
            int res = shadowOf(((ImageView) drill.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
            String key = drill.getResources().getResourceEntryName(res).substring(0, 1);
            assertTrue(key, "gfdsa".contains(key));
            // The first answer is 'z', which is never a GFDSA key, so the run ends with 24 right
            // and 1 wrong.
            et.append(i == 0 ? "z" : key);
            if (i == 0) {
                assertEquals("错误，正确键位是 " + key.toUpperCase(), ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("练习结束", text(drill.findViewById(R.id.numberView)));
        assertEquals("正确 24  错误 1", text(drill.findViewById(R.id.textView)));
        assertFalse(et.isEnabled());

        // A second play drills the same chosen count; the third spends the last free use.
        play.performClick();
        // The count chosen before, 25, is kept for the next play.
        assertEquals("1/25", text(next(zg, seezgActivity.class).findViewById(R.id.numberView)));
        play.performClick();
        assertEquals(0, utils.getZgNumber(zg));
        // Drains the intent of the third play so the null check below sees only what the fourth
        // click started.
        shadowOf(zg).getNextStartedActivity();
        play.performClick();
        // With the count at 0, play opens the buy dialog instead of a drill.
        assertTrue(ShadowDialog.getLatestDialog() instanceof buyVipDialog);
        assertNull(shadowOf(zg).getNextStartedActivity());
        assertEquals(0, utils.getZgNumber(zg));
    }

    @Test
    public void studySet_typingMovesOn_notebookToggles_lockedLevelAsksForVip() {
        utils.setLogin(true, home);
        guanqiaActivity levels = open(R.id.view1, guanqiaActivity.class);
        assertEquals("常用汉字", text(levels.findViewById(R.id.title)));
        RecyclerView grid = levels.findViewById(R.id.re);
        // The second cell, level 1, is locked for a non-VIP user; cell 0 opens.
        views.row(grid, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof buyVipDialog);
        assertNull(shadowOf(levels).getNextStartedActivity());

        views.row(grid, 0).performClick();
        xuexiContentActivity study = next(levels, xuexiContentActivity.class);
        String first = re.hanzi.substring(0, 1);
        assertEquals(first, text(study.findViewById(R.id.textView)));
        assertEquals(constant.bianmaMap.get(first), text(study.findViewById(R.id.pinyinView)));

        CheckBox inBook = study.findViewById(R.id.checkbox);
        // The click goes to the checkbox's parent, which toggles both a shengzi row and the check
        // mark: the first click adds, the second removes.
        View add = (View) inBook.getParent();
        add.performClick();
        List<shengzi> rows = LitePal.findAll(shengzi.class);
        assertEquals(1, rows.size());
        assertEquals(first, rows.get(0).getName());
        assertEquals(constant.bianmaMap.get(first), rows.get(0).getBianma());
        assertTrue(inBook.isChecked());
        add.performClick();
        assertEquals(0, LitePal.findAll(shengzi.class).size());
        assertFalse(inBook.isChecked());

        ((EditText) study.findViewById(R.id.et)).setText(first);
        // The move to the next character is posted on the main looper, so its clock is advanced by
        // 300 ms before checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(re.hanzi.substring(1, 2), text(study.findViewById(R.id.textView)));
        assertEquals("第2个", text(study.findViewById(R.id.numberView)));
    }

    @Test
    public void notebook_deletesRows_refusesEmptyPlay_drillsRows() {
        utils.setLogin(true, home);
        // Two rows are saved straight to LitePal before the screens are built; the notebook lists
        // them in save order.
        for (String name : new String[]{"我", "们"}) {
            shengzi row = new shengzi();
            row.setName(name);
            row.setBianma(constant.bianmaMap.get(name));
            row.save();
        }
        guanqiaActivity levels = open(R.id.view1, guanqiaActivity.class);
        levels.findViewById(R.id.benView).performClick();
        benActivity book = next(levels, benActivity.class);
        assertEquals("汉字本", text(book.findViewById(R.id.title)));
        RecyclerView list = book.findViewById(R.id.re);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("我", text(views.row(list, 0).findViewById(R.id.name)));

        // Clicking detele on row 0 removes both the LitePal row and the list row, so 们 moves up to
        // position 0.
        views.row(list, 0).findViewById(R.id.detele).performClick();
        assertEquals("们", LitePal.findAll(shengzi.class).get(0).getName());
        assertEquals("们", text(views.row(list, 0).findViewById(R.id.name)));
        View play = views.find(book.getWindow().getDecorView(), "开始练习");
        play.performClick();
        benContentActivity drill = next(book, benContentActivity.class);
        assertEquals("们", text(drill.findViewById(R.id.textView)));
        ((EditText) drill.findViewById(R.id.et)).setText("们");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Typing the only remaining character completes the drill, and xuexiDialog appears after
        // the posted delay.
        assertTrue(ShadowDialog.getLatestDialog() instanceof xuexiDialog);

        // Deleting the last row leaves the empty view and no stale row; play is refused.
        views.row(list, 0).findViewById(R.id.detele).performClick();
        assertEquals(0, LitePal.findAll(shengzi.class).size());
        assertEquals(View.VISIBLE, book.findViewById(R.id.kongView).getVisibility());
        // The adapter is removed rather than emptied, as in the article list.
        assertNull(list.getAdapter());
        play.performClick();
        assertEquals("本子里还没有内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    /** Clicks an entry of the 学习 tab and builds the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> cls) {
        home.findViewById(entry).performClick();
        return next(home, cls);
    }

    /**
     * Takes the next recorded intent of from, checks that it targets cls, then builds and sets up
     * that activity. If the click started nothing, the intent is null and getComponent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Casts without a check, so it is only for views known to be TextViews.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
