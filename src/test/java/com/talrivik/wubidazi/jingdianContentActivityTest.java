/*
 * Walks from the home 练习 tab into the 西游记 chapter list. For a non-VIP, the second chapter is
 * locked and opens buyVipDialog without navigating. The first chapter opens
 * jingdianContentActivity, which shows the chapter text line by line. Copying each shown line into
 * its editor completes the page. That shows endDialog, saves one jingdianhistoryData row at 100%
 * and leaves saveData2 empty. The dialog's 历史 button then lists the chapter in
 * jingdianhistoryActivity.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.jingdianRes.xiyouji;
import com.talrivik.wubidazi.other.saveData2;
import com.talrivik.wubidazi.wxapi.buyVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** home 练习 → 西游记 → jingdianMuluActivity → chapter → jingdianContentActivity → history. */
@RunWith(RobolectricTestRunner.class)
public class jingdianContentActivityTest {

    @Before
    public void reset() {
        // isVip is static, and it decides whether later chapters are locked.
        AppConstant.isVip = false;
        // constant.page is static, and the content page reads it to pick where the chapter text
        // starts, so it is set back to 0.
        constant.page = 0;
    }

    @Test
    public void firstChapterTypedToHistory_lockedChapterNeedsVip() {
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab1).performClick();
        views.find(home.lianxiView, "西游记").performClick();
        jingdianMuluActivity mulu = Robolectric.buildActivity(jingdianMuluActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("西游记", mulu.title.getText().toString());

        // Row 1 is the second chapter. It shows the VIP badge when isVip is false.
        View locked = views.row(mulu.mRecyclerView, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.vipView).getVisibility());
        locked.findViewById(R.id.root).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof buyVipDialog);
        // A locked chapter only opens the dialog, so no activity must have been started.
        assertNull(shadowOf(mulu).getNextStartedActivity());

        views.row(mulu.mRecyclerView, 0).findViewById(R.id.root).performClick();
        jingdianContentActivity page = Robolectric.buildActivity(jingdianContentActivity.class, shadowOf(mulu).getNextStartedActivity()).setup().get();
        String chapter = xiyouji.nameArray[0];
        assertEquals(chapter, page.title.getText().toString());
        // The first line shown is the first 13 characters of the chapter's content.
        assertEquals(xiyouji.contentArray[0].substring(0, 13), page.a1.getText().toString());
        // Each editor gets exactly the text shown above it. The fourth one completes the page,
        // which then shows endDialog.
        page.e1.setText(page.a1.getText().toString());
        page.e2.setText(page.a2.getText().toString());
        page.e3.setText(page.a3.getText().toString());
        page.e4.setText(page.a4.getText().toString());

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof endDialog && end.isShowing());
        // History rows are keyed by chapter name, and exactly one row must exist after one
        // completed page.
        List<jingdianhistoryData> history = LitePal.where("name = ?", chapter).find(jingdianhistoryData.class);
        assertEquals(1, history.size());
        assertEquals("正确率：100%", history.get(0).getZhengquelv());
        // A completed page leaves no saveData2 rows behind.
        assertEquals(0, LitePal.findAll(saveData2.class).size());

        end.findViewById(R.id.lishi).performClick();
        jingdianhistoryActivity list = Robolectric.buildActivity(jingdianhistoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // kongView is the empty-list view, and it is hidden once a history row exists.
        assertEquals(View.GONE, list.kongView.getVisibility());
        assertEquals(chapter, ((TextView) views.row(list.mRecyclerView, 0).findViewById(R.id.nameView)).getText().toString());
    }

}
