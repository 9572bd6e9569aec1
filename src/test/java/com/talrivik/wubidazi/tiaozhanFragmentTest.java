/*
 * Covers the 挑战 tab of homeActivity with a logged-in user. The phrase and idiom challenges each
 * score typed entries and save one history row per round to LitePal. When a round ends, each keeps
 * the higher of the stored best and the new score. The leaderboard orders Bmob users by number1
 * from high to low and ranks the current user by stored openid. Each test builds a fresh home on
 * tab 2 after resetting the static flags. Rounds end by setting cnt to 0 and waiting on the real
 * timer.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivik.wubidazi.neirong.chengyuNeiRong;
import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.wxapi.user;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.bmob.v3.Bmob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 挑战 tab (tiaozhanFragment in homeActivity): phrase challenge, idiom challenge and
 * the leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class tiaozhanFragmentTest {

    /**
     * Home screen built in setUp; every open call clicks its entries and reads the intents it
     * starts.
     */
    private homeActivity home;

    @Before
    public void setUp() {
        // These statics survive between tests. Resetting them keeps ads, update prompts and VIP
        // state the same for every test.
        AppConstant.isDebug = false;
        AppConstant.isVip = false;
        AppConstant.hideAd = false;
        AppConstant.isUp = null;
        AppConstant.isUpForce = null;
        home = Robolectric.buildActivity(homeActivity.class).setup().get();
        // Login is stored before the tab opens, so the tab is shown as logged in.
        utils.setLogin(true, home);
        home.findViewById(R.id.tab2).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void phraseChallenge_scoresTypedPhrase_savesRoundAndNewBest_listsHistory() throws Exception {
        cizutiaozhanActivity game = open(R.id.view1, cizutiaozhanActivity.class);
        // tiaozhaoVaule is 0 for the phrase challenge and 1 for the idiom challenge.
        assertEquals(0, constant.tiaozhaoVaule);
        assertEquals("05:00", text(game.findViewById(R.id.timerView)));
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.play).performClick();
        // Each cizu entry is a comma-separated list. The first five entries joined give every
        // phrase the round may show.
        List<String> pool = Arrays.asList(join(cizuNeiRong.cizu, 5).split(","));
        String shown = text(game.findViewById(R.id.textView));
        assertTrue(shown, pool.contains(shown));
        ((EditText) game.findViewById(R.id.et)).setText(shown);
        // Advancing 300 ms lets the delayed check on the input run: it counts the phrase and draws
        // the next one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1个词组", text(game.findViewById(R.id.numberView)));
        assertTrue(pool.contains(text(game.findViewById(R.id.textView))));

        // Setting the remaining count to 0 makes the next timer tick end the round.
        game.cnt = 0; // the 5 minutes have run out
        Dialog result = awaitResult(start);
        assertEquals("00:00", text(game.findViewById(R.id.timerView)));
        assertEquals("1个词组", text(result.findViewById(R.id.textView)));
        // The stored best was 0, so this round's 1 becomes the new best.
        assertEquals(1, utils.getMostCizu(game));
        List<cizuhistoryData> rows = LitePal.findAll(cizuhistoryData.class);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getNumber());
        // The round's time is saved as yyyy-MM-dd HH:mm:ss.
        assertTrue(rows.get(0).getData().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        cizuhistoryActivity history = open(R.id.view2, cizuhistoryActivity.class);
        assertEquals("1个词组（5分钟）", text(views.row(history.findViewById(R.id.re), 0).findViewById(R.id.textView)));
    }

    @Test
    public void idiomChallenge_usesIdiomPool_ownHistory_keepsHigherBest_stopsWithItsScreen() throws Exception {
        // A stored best of 3 must survive a round that scores only 1.
        utils.setMostChengyu(3, home);
        chengyutiaozhanActivity game = open(R.id.view4, chengyutiaozhanActivity.class);
        assertEquals(1, constant.tiaozhaoVaule);
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.play).performClick();
        String shown = text(game.findViewById(R.id.textView));
        // Idioms are drawn from the first seven chengyu entries.
        assertTrue(shown, Arrays.asList(join(chengyuNeiRong.chengyu, 7).split(",")).contains(shown));
        ((EditText) game.findViewById(R.id.et)).setText(shown);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1个成语", text(game.findViewById(R.id.numberView)));

        game.cnt = 0; // the 5 minutes have run out
        assertEquals("1个成语", text(awaitResult(start).findViewById(R.id.textView)));
        assertEquals(3, utils.getMostChengyu(game));
        assertEquals("最多记录：3个成语", text(game.findViewById(R.id.recordView)));
        assertEquals(1, LitePal.findAll(chengyuhistoryData.class).size());
        // Idiom rounds write only to their own history table; the phrase table stays empty.
        assertEquals(0, LitePal.findAll(cizuhistoryData.class).size());

        chengyuhistoryActivity history = open(R.id.view5, chengyuhistoryActivity.class);
        assertEquals("1个成语（5分钟）", text(views.row(history.findViewById(R.id.re), 0).findViewById(R.id.textView)));

        // A round whose screen is destroyed (rotation, low memory) stops its countdown.
        home.findViewById(R.id.view4).performClick();
        ActivityController<chengyutiaozhanActivity> again = Robolectric.buildActivity(chengyutiaozhanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        assertNotNull(again.get().timer);
        // Destroying the screen must clear its timer field, which shows that the countdown was
        // stopped.
        again.pause().stop().destroy();
        assertNull(again.get().timer);
    }

    @Test
    public void leaderboard_listsByNumber1Descending_ownRankByOpenid_elseNoRank() {
        // Bmob needs initializing before the rows can be saved. save(null) passes no listener.
        Bmob.initialize(home, AppConstant.bmobappkey);
        String[][] users = {{"o1", "甲", "5"}, {"o2", "乙", "12"}, {"o3", "丙", "8"}};
        for (String[] u : users) {
            user row = new user();
            row.setOpenid(u[0]);
            row.setName(u[1]);
            row.setNumber1(Integer.parseInt(u[2]));
            row.save(null);
        }
        // The current user is o3 with 8. The order 12, 8, 5 puts that user at rank 2.
        utils.setOpenid("o3", home);
        utils.setName("丙", home);
        utils.setMostCizu(8, home);

        rankActivity rank = open(R.id.view3, rankActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals("词组排行榜", text(rank.findViewById(R.id.title)));
        assertEquals("8个词组（5分钟）", text(rank.findViewById(R.id.numberView)));
        assertEquals("2", text(rank.findViewById(R.id.rankView)));
        // The loading dialog must be dismissed once the query has been delivered.
        assertFalse(rank.dialog.isShowing());
        RecyclerView list = rank.findViewById(R.id.re);
        String[] expected = {"乙12", "丙8", "甲5"};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = views.row(list, i);
            assertEquals((i + 1) + "", text(row.findViewById(R.id.rankView)));
            // Joins the name and the bare number. For example, "乙" and "12个词组（5分钟）" become "乙12".
            assertEquals(expected[i], text(row.findViewById(R.id.nameView)) + text(row.findViewById(R.id.numberView)).replace("个词组（5分钟）", ""));
        }

        // o9 has no saved row, so no rank can be found.
        utils.setOpenid("o9", home);
        rankActivity outside = open(R.id.view3, rankActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals("无排名", text(outside.findViewById(R.id.rankView)));
    }

    /** Lets the countdown's (wall-clock) timer tick until the result dialog replaces {@code before}. */
    private static Dialog awaitResult(Dialog before) throws InterruptedException {
        // Polls for up to 500 × 20 ms = 10 s. The sleep lets real time pass for the timer, and the
        // idle runs what it posted.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != before && latest.isShowing()) {
                return latest;
            }
        }
        // Reached only when no other dialog is showing within the time limit. It fails if the
        // latest dialog is still before; otherwise null is returned.
        assertNotSame("no result dialog", before, ShadowDialog.getLatestDialog());
        return null;
    }

    /**
     * Joins the first count entries with commas. For example, count 2 gives lessons[0] + "," +
     * lessons[1]. count must be between 1 and lessons.length.
     */
    private static String join(String[] lessons, int count) {
        StringBuilder sb = new StringBuilder(lessons[0]);
        for (int i = 1; i < count; i++) {
            sb.append(',').append(lessons[i]);
        }
        return sb.toString();
    }

    /** Clicks an entry of the 挑战 tab and builds the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> cls) {
        home.findViewById(entry).performClick();
        // Reads the intent this click started. Since every open consumes one, successive calls
        // each see their own screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
