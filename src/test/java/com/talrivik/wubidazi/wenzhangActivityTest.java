/*
 * Walks the custom-article screen opened from the 练习 tab. For a non-VIP user, 添加 opens the buy
 * dialog that leads to vipActivity. For a VIP user, an article is added, viewed, edited, renamed
 * and deleted through the per-row settings dialog, with toasts, LitePal rows and the list checked
 * at each step. A second test covers the refusals on save and on naming. The name and shezhi
 * helpers act on the latest dialog, so each must follow the click that opens it.
 */
package com.talrivik.wubidazi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivik.wubidazi.other.saveData3;
import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** home 练习 → 自定义文章 → wenzhangActivity: add (VIP) via wenzhangContentActivity + wenzhangDialog, then shezhiDialog actions. */
@RunWith(RobolectricTestRunner.class)
public class wenzhangActivityTest {

    /**
     * Two lines of ten characters each; the stored content is expected as 20 characters, without
     * the newline.
     */
    private static final String TEXT = "春眠不觉晓处处闻啼鸟\n夜来风雨声花落知多少";

    @Before
    public void reset() {
        // isVip is static and the second test never sets it, so it is cleared here rather than
        // left true by the first.
        AppConstant.isVip = false;
    }

    @Test
    public void addViewEditRenameDelete() {
        homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
        home.findViewById(R.id.tab1).performClick();
        views.find(home.lianxiView, "自定义文章").performClick();
        // Keeps the controller so this same activity can be paused and resumed later.
        ActivityController<wenzhangActivity> controller = Robolectric.buildActivity(wenzhangActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        wenzhangActivity wz = controller.get();
        assertEquals(View.VISIBLE, wz.kongView.getVisibility());

        views.find(wz.getWindow().getDecorView(), "添加").performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof buyVipDialog);
        // For a non-VIP user, 添加 opens this dialog instead of the editor, so no activity starts
        // until play is pressed.
        assertNull(shadowOf(wz).getNextStartedActivity());
        buy.findViewById(R.id.play).performClick();
        assertEquals(vipActivity.class.getName(), shadowOf(wz).getNextStartedActivity().getComponent().getClassName());

        AppConstant.isVip = true;
        views.find(wz.getWindow().getDecorView(), "添加").performClick();
        wenzhangContentActivity add = Robolectric.buildActivity(wenzhangContentActivity.class, shadowOf(wz).getNextStartedActivity()).setup().get();
        add.et.setText(TEXT);
        add.saveView.performClick();
        // A valid save does not store anything yet; it opens wenzhangDialog, and the add completes
        // only when a name is confirmed.
        name("文章一");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<wenzhangData> rows = LitePal.findAll(wenzhangData.class);
        assertEquals(1, rows.size());
        assertEquals(TEXT.replace("\n", ""), rows.get(0).getContent());

        // The new row is read only after a pause and resume of the same screen, so this check
        // relies on the list being reloaded on resume.
        controller.pause().resume();
        assertEquals("文章一", ((TextView) views.row(wz.mRecyclerView, 0).findViewById(R.id.name)).getText().toString());

        shezhi(wz, R.id.textView1); // 查看
        wenzhangContentActivity view = Robolectric.buildActivity(wenzhangContentActivity.class, shadowOf(wz).getNextStartedActivity()).setup().get();
        assertEquals(TEXT.replace("\n", ""), view.et.getText().toString());
        assertEquals(View.GONE, view.saveView.getVisibility());

        shezhi(wz, R.id.textView2); // 编辑
        wenzhangContentActivity edit = Robolectric.buildActivity(wenzhangContentActivity.class, shadowOf(wz).getNextStartedActivity()).setup().get();
        edit.et.setText("白日依山尽黄河入海流\n欲穷千里目更上一层楼");
        edit.saveView.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("白日依山尽黄河入海流欲穷千里目更上一层楼", LitePal.findAll(wenzhangData.class).get(0).getContent());

        // A saveData3 row under the old name is saved first, so the check after the rename shows
        // that renaming removes it.
        saveData3 progress = new saveData3();
        progress.setName("文章一");
        progress.save();
        shezhi(wz, R.id.textView3); // 重命名
        name("文章二");
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("文章二", LitePal.findAll(wenzhangData.class).get(0).getName());
        assertEquals(0, LitePal.findAll(saveData3.class).size());
        assertEquals("文章二", ((TextView) views.row(wz.mRecyclerView, 0).findViewById(R.id.name)).getText().toString());

        shezhi(wz, R.id.textView4); // 删除
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.findAll(wenzhangData.class).size());
        assertEquals(View.VISIBLE, wz.kongView.getVisibility());
        // After the last delete, the adapter is removed rather than emptied, and the empty view
        // shows again.
        assertNull(wz.mRecyclerView.getAdapter());
    }

    /** Error paths: blank or short text; blank, too long or duplicate name. */
    @Test
    public void addRefusesShortTextAndBadNames() {
        wenzhangData old = new wenzhangData();
        old.setName("旧文");
        old.setContent(TEXT);
        old.save();
        // With this static at 0 and no intent, the editor acts as in the add flow above: a valid
        // save opens the name dialog.
        constant.wenzhangVaule = 0;
        wenzhangContentActivity add = Robolectric.buildActivity(wenzhangContentActivity.class).setup().get();
        add.et.setText(" \n ");
        add.saveView.performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        add.et.setText("十二个字还是不够长的啊啊");
        add.saveView.performClick();
        assertEquals("必须超过13个字才行", ShadowToast.getTextOfLatestToast());
        // Neither blank text nor twelve-character text opens a name dialog.
        assertNull(ShadowDialog.getLatestDialog());

        add.et.setText(TEXT);
        add.saveView.performClick();
        // Each pair holds a typed name and its expected toast: blank, 16 characters against the
        // 15-character limit, and the name already saved above.
        String[][] cases = {{" ", "名称不能为空"}, {"一二三四五六七八九十一二三四五六", "名称不能超过15个字符，请重填"}, {"旧文", "名称已存在，请重填"}};
        for (String[] c : cases) {
            name(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // The dialog stays open after each refusal, so the next case types into that same
            // dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Only the pre-saved 旧文 row exists, so none of the refused names stored anything.
        assertEquals(1, LitePal.findAll(wenzhangData.class).size());
    }

    /** Types a name into the showing wenzhangDialog and confirms. */
    private static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof wenzhangDialog);
        ((EditText) dialog.findViewById(R.id.et)).setText(name);
        dialog.findViewById(R.id.enterView).performClick();
    }

    /**
     * Always acts on row 0. That suffices here because the list never holds more than one article.
     */
    private static void shezhi(wenzhangActivity wz, int item) {
        views.row(wz.mRecyclerView, 0).findViewById(R.id.shezhi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof shezhiDialog);
        dialog.findViewById(item).performClick();
    }

}
