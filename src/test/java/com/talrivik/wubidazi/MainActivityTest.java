/*
 * Drives the phrase practice screen under Robolectric. One test opens it from home, types one row
 * with a mistake, leaves, checks the saved progress and its restore, finishes the lesson, and
 * follows the end dialog to the history list. The other test checks how each kind of lesson is cut
 * into lines. Static app state is reset before each test because the activities read it.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.other.saveData1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** home 练习 → 词组 → MainActivity: typing, saved progress, finish → lianxihistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        AppConstant.isVip = false;
        constant.page = 0;
        constant.lianxiVaule = 0;
    }

    @Test
    public void phraseLessonTypedSavedRestoredAndFinished() throws Exception {
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab1).performClick();
        views.find(home.lianxiView, "词组").performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("词组1", main.title.getText().toString());

        // Row 1 typed with its first character wrong: 11 of the lesson's 4 × 12 characters are right.
        String typed = "错" + main.a1.getText().toString().substring(1);
        main.e1.setText(typed);
        // Polls up to 300 times with real 10 ms sleeps, about 3 s in all, idling the main looper
        // each time so posted updates run, until the speed label leaves 0字/分.
        for (int i = 0; i < 300 && main.textView1.getText().toString().equals("0字/分"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals("0字/分", main.textView1.getText().toString());
        // Out of 48 characters, 25% fits the 12 typed, and 22% fits the 11 right, which is 22.9%
        // with the fraction dropped.
        assertEquals("25%", main.textView2.getText().toString());
        assertEquals("22%", main.textView3.getText().toString());

        views.find(main.getWindow().getDecorView(), "返回").performClick();
        assertTrue(main.isFinishing());
        // Leaving saves exactly one saveData1 row under the lesson title, holding row 1 as typed.
        List<saveData1> saved = LitePal.where("name = ?", "词组1").find(saveData1.class);
        assertEquals(1, saved.size());
        assertEquals(typed, saved.get(0).getContent());

        // This activity is built without an Intent, so the lesson comes from the static state left
        // by the first run, and row 1 is restored from the saved row.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(typed, again.e1.getText().toString());
        again.e2.setText(again.a2.getText().toString());
        again.e3.setText(again.a3.getText().toString());
        again.e4.setText(again.a4.getText().toString());

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof endDialog && end.isShowing());
        // 97% is 47 of 48 right, or 97.9% with the fraction dropped, the same rounding as the 22%
        // above.
        assertEquals("97%", ((TextView) end.findViewById(R.id.textView2)).getText().toString());
        List<lianxihistoryData> history = LitePal.where("name = ?", "词组1").find(lianxihistoryData.class);
        assertEquals(1, history.size());
        assertEquals("正确率：97%", history.get(0).getZhengquelv());
        // Finishing writes one history row and removes that lesson's saved progress.
        assertEquals(0, LitePal.where("name = ?", "词组1").find(saveData1.class).size());

        end.findViewById(R.id.lishi).performClick();
        lianxihistoryActivity list = Robolectric.buildActivity(lianxihistoryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, list.kongView.getVisibility());
        View row = views.row(list.mRecyclerView, 0);
        assertEquals("词组1", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
        assertEquals("正确率：97%", ((TextView) row.findViewById(R.id.zhengquelvView)).getText().toString());
    }

    /** Rule: phrases → 17-char lines of 6 words, idioms → 14-char lines of 3, plain texts → 13-char lines; nothing lost, leftovers included. */
    @Test
    public void lessonsAreCutIntoLinesByKind() {
        // Each entry is {lianxiVaule, line length, words per line}: 17 is 12 word characters plus
        // 5 spaces, and 14 is 12 plus 2 spaces.
        int[][] groups = {{2, 17, 6}, {3, 14, 3}};
        for (int[] g : groups) {
            constant.lianxiVaule = g[0];
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (String line : m.list) {
                assertEquals(g[1], line.length());
                assertEquals(g[2], line.split(" ").length);
            }
            // Rejoining the lines with single spaces and turning the spaces into commas must
            // rebuild constant.content, so no item is lost or moved.
            assertEquals(constant.content, join(m.list, " ").replace(" ", ","));
            assertEquals(m.list.get(1), m.a2.getText().toString());
        }
        constant.lianxiVaule = 4;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < m.list.size(); i++) {
            assertTrue(i == m.list.size() - 1 ? m.list.get(i).length() <= 13 : m.list.get(i).length() == 13);
        }
        // Plain text is cut without separators, so joining with nothing rebuilds it.
        assertEquals(constant.content, join(m.list, ""));
        assertEquals(m.list.get(0), m.a1.getText().toString());

        // Items that don't fill a last line of 6 are kept on a shorter one.
        String lesson = cizuNeiRong.cizu[0];
        // The unchanged lesson filled whole 6-word lines above, so the two added items must form a
        // last line of their own; the finally restores the shared static array for other tests.
        cizuNeiRong.cizu[0] = lesson + ",再见,你好";
        constant.lianxiVaule = 2;
        try {
            m = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("再见 你好", m.list.get(m.list.size() - 1));
        } finally {
            cizuNeiRong.cizu[0] = lesson;
        }
    }

    private static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        // A separator goes in only after something has been appended, so leading empty parts add
        // none.
        for (String p : parts) sb.append(sb.length() == 0 ? "" : sep).append(p);
        return sb.toString();
    }

}
