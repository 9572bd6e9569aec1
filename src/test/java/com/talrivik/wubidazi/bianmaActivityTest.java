/*
 * Follows the path from the home 练习 tab to bianmaActivity and checks the codes it lists for typed
 * characters. Each lookup runs on a background thread, which hands a grid to the main looper. A
 * successful lookup spends one unit of the stored free quota. Blank input only raises a toast.
 * Once the quota reaches 0, a further lookup opens buyVipDialog instead of a grid.
 */
package com.talrivik.wubidazi;

import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.buyVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** home 练习 → 编码查询 → bianmaActivity: codes in the grid, free quota counts down, then buyVipDialog. */
@RunWith(RobolectricTestRunner.class)
public class bianmaActivityTest {

    @Before
    public void reset() {
        // isVip is static and outlives a single test. Resetting it keeps the quota path active no
        // matter what earlier tests set.
        AppConstant.isVip = false;
    }

    @Test
    public void lookupShowsCodesAndSpendsFreeQuota() throws Exception {
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab1).performClick();
        views.find(home.lianxiView, "编码查询").performClick();
        bianmaActivity page = Robolectric.buildActivity(bianmaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The quota is read from storage and must start above 0, otherwise the countdown below
        // proves nothing.
        int free = utils.getCxNumber(page);
        assertTrue(free > 0);

        // The space and newline are not cells. The two characters give two grid rows, and the
        // whole lookup costs one unit.
        lookup(page, "一 二\n");
        assertEquals(free - 1, utils.getCxNumber(page));
        assertEquals(2, page.mRecyclerView.getAdapter().getItemCount());
        assertEquals("一", cell(page, 0, R.id.hanziView));
        assertEquals("g", cell(page, 0, R.id.pinyinView));
        assertEquals("二", cell(page, 1, R.id.hanziView));
        assertEquals("fgg", cell(page, 1, R.id.pinyinView));

        views.find(page.getWindow().getDecorView(), "重新输入").performClick();
        // Whitespace-only input counts as empty: a toast appears and the input stays visible.
        page.et.setText(" \n");
        page.play.performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.et.getVisibility());

        // Each lookup lowers the quota by one, so this loop ends after the remaining count of
        // lookups.
        while (utils.getCxNumber(page) > 0) {
            views.find(page.getWindow().getDecorView(), "重新输入").performClick();
            lookup(page, "一");
        }
        views.find(page.getWindow().getDecorView(), "重新输入").performClick();
        page.et.setText("一");
        page.play.performClick();
        // With the quota at 0 the tap opens the purchase dialog. The input stays visible and the
        // count does not go below 0.
        assertTrue(ShadowDialog.getLatestDialog() instanceof buyVipDialog);
        assertEquals(View.VISIBLE, page.et.getVisibility());
        assertEquals(0, utils.getCxNumber(page));
    }

    /** Types the text, taps 查询 and waits for the lookup thread to hand the grid over. */
    private static void lookup(bianmaActivity page, String text) throws InterruptedException {
        page.et.setText(text);
        page.play.performClick();
        // Polls for up to 500 × 10 ms = 5 s. Each round idles the main looper so the lookup
        // thread's posted handoff can run.
        for (int i = 0; i < 500 && page.mRecyclerView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, page.mRecyclerView.getVisibility());
        // A finished lookup swaps the input for the grid, so the next lookup first needs 重新输入.
        assertEquals(View.GONE, page.et.getVisibility());
    }

    private static String cell(bianmaActivity page, int position, int id) {
        // views.row returns the item view at a position of the RecyclerView, and id selects one of
        // its text cells.
        return ((TextView) views.row(page.mRecyclerView, position).findViewById(id)).getText().toString();
    }

}
