/*
 * Follows one article from the list into the typing screen. Partial input is saved as a saveData3
 * row when leaving and restored when the screen is reopened. Completing the text shows endDialog,
 * writes a history row at 100% accuracy and drops the saved progress, after which the history list
 * shows the article.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.other.saveData2;
import com.talrivik.wubidazi.other.saveData3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** wenzhangActivity row → wenzhangzidingyiActivity: progress in saveData3, finish → wenzhanghistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class wenzhangzidingyiActivityTest {

    private static final String NAME = "静夜思";
    private static final String TEXT = "床前明月光疑是地上霜举头望明月低头思故乡"; // 20 chars: rows of 13 and 7

    @Before
    public void reset() {
        AppConstant.isVip = false;
        // constant.page is static and outlives a test, so it is zeroed before each one.
        constant.page = 0;
    }

    @Test
    public void articleTypedSavedRestoredAndFinished() {
        wenzhangData article = new wenzhangData();
        article.setName(NAME);
        article.setContent(TEXT);
        article.save();
        wenzhangActivity wz = Robolectric.buildActivity(wenzhangActivity.class).setup().get();
        // Clicking the root of row 0 starts the typing screen for the only saved article.
        views.row(wz.mRecyclerView, 0).findViewById(R.id.root).performClick();
        wenzhangzidingyiActivity page = Robolectric.buildActivity(wenzhangzidingyiActivity.class, shadowOf(wz).getNextStartedActivity()).setup().get();
        assertEquals(NAME, page.title.getText().toString());
        assertEquals(TEXT.substring(0, 13), page.a1.getText().toString());

        page.e1.setText(TEXT.substring(0, 5));
        views.find(page.getWindow().getDecorView(), "返回").performClick();
        assertTrue(page.isFinishing());
        List<saveData3> saved = LitePal.where("name = ?", NAME).find(saveData3.class);
        assertEquals(1, saved.size());
        assertEquals(TEXT.substring(0, 5), saved.get(0).getContent());
        // Leaving mid-text writes only to saveData3; saveData2 stays empty.
        assertEquals(0, LitePal.findAll(saveData2.class).size());

        // This screen is built without an intent, and the assertion shows the five saved
        // characters are restored anyway.
        wenzhangzidingyiActivity again = Robolectric.buildActivity(wenzhangzidingyiActivity.class).setup().get();
        assertEquals(TEXT.substring(0, 5), again.e1.getText().toString());
        again.e1.setText(TEXT.substring(0, 13));
        // Filling the second row completes all 20 characters, which ends the exercise without any
        // further click.
        again.e2.setText(TEXT.substring(13));

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof endDialog && end.isShowing());
        List<wenzhanghistoryData> history = LitePal.where("name = ?", NAME).find(wenzhanghistoryData.class);
        assertEquals(1, history.size());
        assertEquals("正确率：100%", history.get(0).getZhengquelv());
        // Completing the text removes the saved progress for this article.
        assertEquals(0, LitePal.findAll(saveData3.class).size());

        end.findViewById(R.id.lishi).performClick();
        wenzhanghistoryActivity list = Robolectric.buildActivity(wenzhanghistoryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, list.kongView.getVisibility());
        assertEquals(NAME, ((TextView) views.row(list.mRecyclerView, 0).findViewById(R.id.nameView)).getText().toString());
    }

}
