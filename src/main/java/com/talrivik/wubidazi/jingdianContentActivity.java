/*
 * Runs a typing drill on constant.content: the text is cut into rows of 13 characters and shown
 * five rows per page, each row matched with its own LastInputEditText below it. Each field's
 * TextWatcher passes its text to setChanged, which colours matching characters gray and mismatches
 * red, spills overflow into the next row, and flips to the next page or opens the end dialog. A
 * Timer ticks once a second on the UI thread and sends message 0 to mhandler, which recomputes
 * speed. Progress is saved per title through LitePal when leaving and reloaded in setData. The
 * counters, page and timer state live in shared fields, and the global page number lives in
 * constant.page.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.talrivik.wubidazi.other.saveData2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

public class jingdianContentActivity extends AppCompatActivity {
    public Activity context;
    public ImageView imageView;
    public LastInputEditText e1;
    public LastInputEditText e2;
    public LastInputEditText e3;
    public LastInputEditText e4;
    public LastInputEditText e5;
    public TextView a1;
    public TextView a2;
    public TextView a3;
    public TextView a4;
    public TextView a5;
    public TextView textView;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView title;
    public ScrollView scrollView;
    public RecyclerView fuhaoRecyclerView;
    public TextView fuhaolanTextView;
    /**
     * Characters shown by the symbol bar, taken from fuhaoString in onCreate and handed to
     * fuhaolanAdapter.
     */
    public char[] fuhaoArray;


    public boolean b = false;
    public boolean c = false;
    /**
     * Timer state: 0 stopped, 1 running, 2 paused. onClick2 switches on it, and setData only loads
     * saved progress while it is 0.
     */
    public int vaule = 0;
    /**
     * Elapsed seconds. Each tick displays the current value and then increments it, and the count
     * is saved and restored with the progress.
     */
    public int cnt = 0;
    public StringBuffer sb = new StringBuffer();
    /**
     * Every row of the text in order; listc0 to listc4 hold rows 0, 1, 2, 3, 4 of each page, so
     * page p shows listcN.get(p).
     */
    public List<String> list = new ArrayList<>();
    public List<String> listc0 = new ArrayList<>();
    public List<String> listc1 = new ArrayList<>();
    public List<String> listc2 = new ArrayList<>();
    public List<String> listc3 = new ArrayList<>();
    public List<String> listc4 = new ArrayList<>();
    public Timer timer;
    public TimerTask timerTask;
    public String [] s;
    /**
     * Set once the timer is first started, so the first typed character starts it only once;
     * stopTimer clears it.
     */
    public boolean isPlay = false;
    public int num1 = 0;
    public int num2 = 0;
    public int num3 = 0;
    /**
     * Per-row lengths of the typed text including spaces; their sum gives the progress figure.
     */
    public int jnum1 = 0;
    public int jnum2 = 0;
    public int jnum3 = 0;
    public int jnum4 = 0;
    public int jnum5 = 0;
    /**
     * Per-row lengths of the typed text with spaces removed; their sum gives the speed figure.
     */
    public int snum1 = 0;
    public int snum2 = 0;
    public int snum3 = 0;
    public int snum4 = 0;
    public int snum5 = 0;
    /**
     * Per-row counts of characters that match the row and are not spaces.
     */
    public int znum1 = 0;
    public int znum2 = 0;
    public int znum3 = 0;
    public int znum4 = 0;
    public int znum5 = 0;
    /**
     * Correct-character total carried over from pages already finished, so the per-row counts can
     * be cleared on each new page.
     */
    public int pnum = 0;
    /**
     * Which row, from 1 to 5, changed last; set by each watcher before setChanged runs and reset
     * to 0 by rest.
     */
    public int aVaule = 0;
    /**
     * Characters typed without spaces on the whole text: the current page's rows plus 65 for each
     * earlier page.
     */
    public int suduNumber = 0;
    public int jinduNumber = 0;
    public int zhengqueNumber = 0;
    /**
     * Characters per row, set to 13 in setData before the text is split.
     */
    public int hg = 0;
    public int kg = 0;
    public int position = 0;
    /**
     * Last page on which a row was found past the end of the text.
     */
    public int endPage = 0;
    /**
     * The first row index (1 to 4) found empty by setText, kept until stopTimer puts it back to
     * -1.
     */
    public int endA = -1;
    /**
     * Length of the last non-empty row on the current page. setChanged uses it to spot the end of
     * the text when the last page is only partly filled.
     */
    public int endMax = 0;
    public Switch switchView;
    public TextView tishiView;
    /**
     * While true, the watchers still update their counts but skip setChanged, so text changes made
     * by code are not scored or moved again.
     */
    public boolean isRest = false;
    public int tishiIndex = 0;
    public fuhaolanAdapter fhlAdapter;
    public pauseDialog dialog;
    public endDialog dialog2;
    public boolean isTishi = true;
    /**
     * Source of the symbol bar, split into single chars; each char becomes one bar entry.
     */
    public String fuhaoString = "\uff0c\u3002\uff01\uff1f\uff1a\uff1b\u201c\u201d\u300a\u300b\uff08\uff09\u3001\u00b7\uff5e-\u2026\u2026\u2018\u2019\u2014\u2014*&_^\u3008\u3009\u3014\u3015\uff3b\uff3d\u3010\u3011\uff40#\uffe5%\u02c7\u2022+=\uff5b\uff5d\u02c9\u00a8\uff0e\uff5c\u3003\u2016\u3005\u300c\u300d\u300e\u300f\u3016\u3017\u2236\uff07\uff02\uff0f\uff0a\uff06\uff3c\uff03\uff04\uff05\ufe3f\uff3f\uff0b\uff0d\uff1d\uff1c.@";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires up the views, applies the saved symbol bar choice, and loads the text. setData
        // must run after the watchers are attached, because restoring saved input goes through
        // e1's watcher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdian_content);
        context = jingdianContentActivity.this;
        // Sets the shared constant.ActivityVaule flag to 1 while this screen is created.
        constant.ActivityVaule = 1;
        fuhaoArray = fuhaoString.toCharArray();
        fuhaoRecyclerView = (RecyclerView) findViewById(R.id.fuhaoRecyclerView);
        fuhaolanTextView = (TextView) findViewById(R.id.fuhaolanTextView);
        switchView = (Switch) findViewById(R.id.switchView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        textView = (TextView) findViewById(R.id.timer);
        imageView = (ImageView) findViewById(R.id.imgeView);
        tishiView = (TextView) findViewById(R.id.tishiView);
        title = (TextView) findViewById(R.id.title);
        a1 = (TextView) findViewById(R.id.a1);
        a2 = (TextView) findViewById(R.id.a2);
        a3 = (TextView) findViewById(R.id.a3);
        a4 = (TextView) findViewById(R.id.a4);
        a5 = (TextView) findViewById(R.id.a5);
        e1 = (LastInputEditText) findViewById(R.id.e1);
        e2 = (LastInputEditText) findViewById(R.id.e2);
        e3 = (LastInputEditText) findViewById(R.id.e3);
        e4 = (LastInputEditText) findViewById(R.id.e4);
        e5 = (LastInputEditText) findViewById(R.id.e5);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        e1.addTextChangedListener(mTextWatcher1);
        e2.addTextChangedListener(mTextWatcher2);
        e3.addTextChangedListener(mTextWatcher3);
        e4.addTextChangedListener(mTextWatcher4);
        e5.addTextChangedListener(mTextWatcher5);
        a1.setTag(1);
        a2.setTag(2);
        a3.setTag(3);
        a4.setTag(4);
        a5.setTag(5);
        // Symbol bar scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(jingdianContentActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fuhaoRecyclerView.setLayoutManager(layoutManager);
        fhlAdapter = new fuhaolanAdapter(jingdianContentActivity.this,fuhaoArray);
        fuhaoRecyclerView.setAdapter(fhlAdapter);
        if (utils.getFuhaolan(context)) {
            fuhaoRecyclerView.setVisibility(View.VISIBLE);
            fuhaolanTextView.setText("关闭符号栏");
        } else {
            fuhaoRecyclerView.setVisibility(View.GONE);
            fuhaolanTextView.setText("打开符号栏");
        }
        title.setText(titleName() + "");
        // tishi runs after setData so the hint reflects any restored input.
        setData();
        tishi();
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tishiView.setVisibility(View.VISIBLE);
                } else {
                    tishiView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Flips the stored symbol bar preference and applies it at once, keeping the bar and its label
     * in step with what onCreate shows next time.
     */
    public void fuhaolanClick(View v) {
        if (utils.getFuhaolan(context)) {
            utils.setFuhaolan(false, context);
            fuhaoRecyclerView.setVisibility(View.GONE);
            fuhaolanTextView.setText("打开符号栏");
        } else {
            utils.setFuhaolan(true, context);
            fuhaoRecyclerView.setVisibility(View.VISIBLE);
            fuhaolanTextView.setText("关闭符号栏");
        }
    }

    /**
     * The hint points to the character after everything typed so far, across all five rows. When
     * the typing has reached the end, ch stays empty.
     */
    public void tishi() {
        tishiIndex = e1.getText().toString().length() + e2.getText().toString().length() +
            e3.getText().toString().length() + e4.getText().toString().length() + e5.getText().toString().length();
        String lineFive = a1.getText().toString() + a2.getText().toString() + a3.getText().toString() +
                a4.getText().toString() + a5.getText().toString();
        String ch = "";
        if ((tishiIndex + 1) <= lineFive.length()) {
            ch = lineFive.substring(tishiIndex, tishiIndex + 1);
        }
        // String.valueOf turns a missing map entry into "null", which is then shown as a blank
        // code.
        String bianma = String.valueOf(constant.bianmaMap.get(ch));
        if (bianma.equals("null")) {
            bianma = " ";
        }
        tishiView.setText(ch + "：" + bianma);
    }

    /**
     * Resets the rows, loads saved progress for this title if any, splits the text into rows and
     * pages, and shows the current page. The counters are read into locals and then copied to the
     * fields, so with no saved record they all become 0.
     */
    public void setData() {
        int snum1 = 0;
        int snum2 = 0;
        int snum3 = 0;
        int snum4 = 0;
        int snum5 = 0;
        int jnum1 = 0;
        int jnum2 = 0;
        int jnum3 = 0;
        int jnum4 = 0;
        int jnum5 = 0;
        int znum1 = 0;
        int znum2 = 0;
        int znum3 = 0;
        int znum4 = 0;
        int znum5 = 0;
        int pnum = 0;
        int page = 0;
        // 13 characters per row, so a page holds 65.
        hg = 13;
        kg = 0;
        constant.page = 0;
        sb.delete(0,sb.length());
        list.clear();
        listc0.clear();
        listc1.clear();
        listc2.clear();
        listc3.clear();
        listc4.clear();
        // Only the first row starts editable; each later row is enabled when the row above is
        // full.
        e1.requestFocus();
        e2.setEnabled(false);
        e3.setEnabled(false);
        e4.setEnabled(false);
        e5.setEnabled(false);
        String savedContent = "";
        if (vaule == 0) {
            List<saveData2> data = findSaveData(title.getText().toString());
            if (data.size() != 0) {
                savedContent = data.get(0).getContent();
                snum1 = data.get(0).getSnum1();
                snum2 = data.get(0).getSnum2();
                snum3 = data.get(0).getSnum3();
                snum4 = data.get(0).getSnum4();
                snum5 = data.get(0).getSnum5();
                jnum1 = data.get(0).getJnum1();
                jnum2 = data.get(0).getJnum2();
                jnum3 = data.get(0).getJnum3();
                jnum4 = data.get(0).getJnum4();
                jnum5 = data.get(0).getJnum5();
                znum1 = data.get(0).getZnum1();
                znum2 = data.get(0).getZnum2();
                znum3 = data.get(0).getZnum3();
                znum4 = data.get(0).getZnum4();
                znum5 = data.get(0).getZnum5();
                pnum = data.get(0).getPnum();
                cnt = data.get(0).getCnt();
                page = data.get(0).getPage();
            }
        }
        this.snum1 = snum1;
        this.snum2 = snum2;
        this.snum3 = snum3;
        this.snum4 = snum4;
        this.snum5 = snum5;
        this.jnum1 = jnum1;
        this.jnum2 = jnum2;
        this.jnum3 = jnum3;
        this.jnum4 = jnum4;
        this.jnum5 = jnum5;
        this.znum1= znum1;
        this.znum2 = znum2;
        this.znum3 = znum3;
        this.znum4 = znum4;
        this.znum5 = znum5;
        this.pnum = pnum;
        // The saved page is the one on screen when progress was saved; setText shows it and moves
        // constant.page one past it.
        constant.page = page;
        // Row count rounds up: 70 characters give 70 / 13 = 5 with 5 left over, so 6 rows.
        int linecount = constant.content.length() / hg;
        if (constant.content.length() % hg != 0) {
            linecount+=1;
        }
        for (int i = 0; i < linecount; i++) {
            if (hg * (i + 1) <= constant.content.length()) {
                list.add(constant.content.substring(i * hg,hg * (i + 1)));
            } else {
                list.add(constant.content.substring(i * hg,constant.content.length()));
            }
        }
        // Row i goes to column list i % 5. With 6 rows, listc0 gets rows 0 and 5 and the others
        // get one each, so page 1 shows rows 0–4 and page 2 shows row 5 alone.
        for (int i = 0; i < list.size(); i++) {
            if (i % 5 == 0) {
                listc0.add(list.get(i));
            } else if ((i - 1)  % 5 == 0) {
                listc1.add(list.get(i));
            } else if ((i - 2)  % 5 == 0) {
                listc2.add(list.get(i));
            } else if ((i - 3)  % 5 == 0) {
                listc3.add(list.get(i));
            } else if ((i - 4)  % 5 == 0) {
                listc4.add(list.get(i));
            }
        }
        setText();
        // All saved input goes into the first field; setChanged then cuts anything past the row
        // length and pushes it into the next field, rebuilding all five rows.
        if (!savedContent.equals("")) {
            e1.setText(savedContent);
        }
    }

    /**
     * Back to the chapter list that opened this screen, saving and stopping as the back button
     * does, so no hidden screen keeps its timer running under a second one.
     */
    public void kecheng(View v) {
        goBack(v);
    }

    /**
     * Formats seconds as hh:mm:ss. For 3725: 1 hour, 62 minutes mod 60 = 2, 5 seconds, giving
     * 01:02:05.
     */
    public String getStringTime(int cnt) {
        int hour = cnt/3600;
        int min = cnt%3600/60;
        int second = cnt%60;
        return String.format(Locale.CHINA,"%02d:%02d:%02d", hour, min, second);
    }

    /**
     * Starts ticking at once and then every second. Each tick runs on the UI thread, shows the
     * time, and sends message 0 so the speed is recomputed with the new second count.
     */
    public void playTimer() {
        isPlay = true;
        vaule = 1;
        imageView.setImageResource(R.mipmap.zanting);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(getStringTime(cnt++));
                        mhandler.sendEmptyMessage(0);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and drops the task and timer so resumeTimer can create fresh ones, since a cancelled
     * Timer cannot be scheduled again.
     */
    public void pauseTimer() {
        vaule = 2;
        imageView.setImageResource(R.mipmap.kaishi);
        if (timerTask != null) {
            if (timer != null) {
                timerTask.cancel();
                timer.cancel();
                timerTask = null;
                timer = null;
            }
        }
    }

    /**
     * Same as playTimer but leaves isPlay alone, continuing from the current cnt.
     */
    public void resumeTimer() {
        vaule = 1;
        imageView.setImageResource(R.mipmap.zanting);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(getStringTime(cnt++));
                        mhandler.sendEmptyMessage(0);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Clears the timer, all counters and the three figures, and puts the play icon back. The rows
     * and saved data are left alone, so callers pair it with rest or finish.
     */
    public void stopTimer() {
        endA = -1;
        vaule = 0;
        cnt = 0;
        isPlay = false;
        suduNumber = 0;
        jinduNumber = 0;
        zhengqueNumber = 0;
        pnum = 0;
        num1 = 0;
        num2 = 0;
        num3 = 0;
        jnum1 = 0;
        jnum2 = 0;
        jnum3 = 0;
        jnum4 = 0;
        jnum5 = 0;
        snum1 = 0;
        snum2 = 0;
        snum3 = 0;
        snum4 = 0;
        snum5 = 0;
        znum1 = 0;
        znum2 = 0;
        znum3 = 0;
        znum4 = 0;
        znum5 = 0;
        textView.setText("00:00:00");
        textView1.setText(num1 + "字/分");
        textView2.setText("0%");
        textView3.setText("0%");
        imageView.setImageResource(R.mipmap.kaishi);
        if (timerTask != null) {
            if (timer != null) {
                timerTask.cancel();
                timer.cancel();
                timerTask = null;
                timer = null;
            }
        }
    }

    /**
     * Restarts the text: drops saved progress, goes back to page 0 so rest shows the first page,
     * clears the rows, then stops and zeroes the timer.
     */
    public void onClick1(View v) {
        deleteSaveData(title.getText().toString());
        constant.page = 0;
        rest();
        stopTimer();
    }

    /**
     * Play button: starts when stopped, pauses when running, and resumes when paused. Pausing
     * shows a dialog whose close action resumes the timer.
     */
    public void onClick2(View v) {
        if (vaule == 0) {
            playTimer();
        } else if (vaule == 1) {
            pauseTimer();
            dialog = new pauseDialog(jingdianContentActivity.this, R.style.dialog, new pauseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    resumeTimer();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.show();
        } else if (vaule == 2) {
            resumeTimer();
        }
    }

    public void onClick3(View v) {
        startActivity(new Intent(context, historyActivity()));
    }

    /**
     * Fills the five rows for constant.page, blanks rows past the end of the text, then advances
     * constant.page. After it runs, constant.page is the 1-based number of the page on screen.
     */
    public void setText() {
        // Row 1 is never blanked: it is only skipped when no row exists for this page.
        if (constant.page < listc0.size()) {
            String listcc = listc0.get(constant.page);
            endMax = listcc.length();
            a1.setText(listcc);
        }
        if (constant.page < listc1.size()) {
            String listcc = listc1.get(constant.page);
            endMax = listcc.length();
            a2.setText(listcc);
        } else {
            a2.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 1;
            }
        }
        if (constant.page < listc2.size()) {
            String listcc = listc2.get(constant.page);
            endMax = listcc.length();
            a3.setText(listcc);
        } else {
            a3.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 2;
            }
        }
        if (constant.page < listc3.size()) {
            String listcc = listc3.get(constant.page);
            endMax = listcc.length();
            a4.setText(listcc);
        } else {
            a4.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 3;
            }
        }
        if (constant.page < listc4.size()) {
            String listcc = listc4.get(constant.page);
            endMax = listcc.length();
            a5.setText(listcc);
        } else {
            a5.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 4;
            }
        }
        constant.page+=1;
    }

    /**
     * Clears all five fields and per-row counts and shows the next page through setText. isRest is
     * held during the clears so the watchers skip scoring. The caller sets constant.page first to
     * choose which page appears.
     */
    public void rest() {
        if (scrollView != null) {
            scrollView.scrollTo(0,0);
        }
        isRest = true;
        jnum1 = 0;
        jnum2 = 0;
        jnum3 = 0;
        jnum4 = 0;
        jnum5 = 0;
        snum1 = 0;
        snum2 = 0;
        snum3 = 0;
        snum4 = 0;
        snum5 = 0;
        znum1 = 0;
        znum2 = 0;
        znum3 = 0;
        znum4 = 0;
        znum5 = 0;
        e1.setEnabled(true);
        e1.requestFocus();
        e1.setText("");
        e2.setText("");
        e3.setText("");
        e4.setText("");
        e5.setText("");
        isRest = false;
        e2.setEnabled(false);
        e3.setEnabled(false);
        e4.setEnabled(false);
        e5.setEnabled(false);
        setText();
        aVaule = 0;
        // The soft keyboard is hidden only when a hardware keyboard is present and open.
        if (!onEvaluateInputViewShown()) {
            hideSoftKeyBoard(e1);
        }
    }

    /**
     * Scores one row: s1 is the typed text, tView1 the row it must match, inputEd1 the row above
     * and inputEd2 the row below (null at the ends). It plays the key sound, colours both texts
     * per character, moves overflow down, updates the totals, then chooses among the end dialog,
     * the next page and focus on the next row.
     */
    public void setChanged(Editable s1, TextView tView1, EditText inputEd1, EditText inputEd2) {
        try {
            // Sound failures are caught and printed, so typing goes on without the key sound.
            mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s2 = tView1.getText().toString();
        String text = s1.toString();
        int zhengqueCount = 0;
        // The row above is locked while this row holds text and unlocked when it is empty again.
        if (inputEd1 != null) {
            if (text.length() > 0) {
                inputEd1.setEnabled(false);
            } else {
                inputEd1.setEnabled(true);
            }
        }
        SpannableString sp = new SpannableString(s2);
        // An empty row drops its correct count and loses all colouring.
        if (text.length() == 0) {
            if (aVaule == 1) {
                znum1 = 0;
            } else if (aVaule == 2) {
                znum2 = 0;
            } else if (aVaule == 3) {
                znum3 = 0;
            } else if (aVaule == 4) {
                znum4 = 0;
            } else if (aVaule == 5) {
                znum5 = 0;
            }
            try {
                sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tView1.setText(sp);
        } else {
            // Compares character by character up to the shorter of input and row. A matching space
            // is coloured gray but not counted as correct.
            for (int i = 0; i < text.length() && i < tView1.length(); i++) {
                if (s2.substring(i, i + 1).equals(text.substring(i, i + 1))) {
                    if (!s2.substring(i, i + 1).equals(" ")) {
                        zhengqueCount+=1;
                    }
                    try {
                        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)),i,i+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),i,i+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),i,i+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tView1.setText(sp);
            }
            // maxpage is the number of pages and rem is the number of rows on the last page; rem
            // stays 0 when the rows divide evenly. With 6 rows: maxpage = 2, rem = 1.
            int maxpage = list.size() / 5;
            int rem = 0;
            if (list.size() % 5 != 0) {
                maxpage+=1;
                rem = list.size() % 5;
            }
            // Too much input for this row: the extra is cut from this field, with isRest held so
            // the cut is not scored again. It then ends the text, is moved into the next field
            // (whose watcher scores it), or stays cut when this is the fifth row.
            if (text.length() > tView1.length()) {
                isRest = true;
                s1.delete(tView1.length(), text.length());
                isRest = false;
                // On the last page, with the text ending on this row, overflow means the text is
                // done.
                if (constant.page == maxpage && rem == aVaule) {
                    Log.i("dddd", "g");
                    endDialog();
                    return;
                }
                if (inputEd2 != null) {
                    Log.i("dddd", "f");
                    inputEd2.setEnabled(true);
                    inputEd2.requestFocus();
                    inputEd2.setText(text.substring(tView1.length(),text.length()));
                    if (!onEvaluateInputViewShown()) {
                        hideSoftKeyBoard(inputEd2);
                    }
                    return;
                } else {
                    Log.i("dddd", "e");
                    text = s1.toString();
                }
            }
            if (aVaule == 1) {
                znum1 = zhengqueCount;
            } else if (aVaule == 2) {
                znum2 = zhengqueCount;
            } else if (aVaule == 3) {
                znum3 = zhengqueCount;
            } else if (aVaule == 4) {
                znum4 = zhengqueCount;
            } else if (aVaule == 5) {
                znum5 = zhengqueCount;
            }
            // Earlier pages add 65 each. On page 2 with 10 characters typed, suduNumber = 10 + 1 *
            // 65 = 75.
            suduNumber = snum1 + snum2 + snum3 + snum4 + snum5 + (constant.page - 1) * (hg * 5);
            jinduNumber = jnum1 + jnum2 + jnum3 + jnum4 + jnum5 + (constant.page - 1) * (hg * 5);
            zhengqueNumber = znum1 + znum2 + znum3 + znum4 + znum5 + pnum;
            int zishu = constant.content.length();
            if (zishu != 0) {
                // Integer percent of the whole text. With 70 characters and 35 typed, num2 = 35 *
                // 100 / 70 = 50.
                num2 = jinduNumber * 100 / zishu;
                num3 = zhengqueNumber * 100 / zishu;
            }
            textView2.setText(num2 + "%");
            textView3.setText(num3 + "%");
            // Ends when the fifth row of the last page is full, or when the row typed equals
            // endMax on the last page and is its last row. With 6 rows, page 2 ends once row 1
            // reaches its length.
            if (text.length() == tView1.length() && inputEd2 == null && constant.page == maxpage || text.length() == endMax && constant.page == maxpage && rem == aVaule) {
                Log.i("dddd", "d");
                endDialog();
            } else if (text.length() == tView1.length() && inputEd2 == null && constant.page != maxpage) {
                Log.i("dddd", "c");
                // A full fifth row on an earlier page stores the correct total in pnum before rest
                // clears the per-row counts and shows the next page.
                pnum = zhengqueNumber;
                rest();
                return;
            } else if (text.length() == tView1.length() && inputEd2 != null) {
                Log.i("dddd", "b");
                inputEd2.setEnabled(true);
                inputEd2.requestFocus();
                if (!onEvaluateInputViewShown()) {
                    hideSoftKeyBoard(inputEd2);
                }
                return;
            }
        }
    }

    public String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * Records the result and offers the next step. The timer is paused, the speed and accuracy
     * labels are copied to constant and stored as a history record with the current time, and
     * saved progress is deleted. Choice 0 restarts the text, 1 opens the history screen, and 2
     * stops and closes the screen.
     */
    public void endDialog() {
        textView2.setText("100%");
        pauseTimer();
        constant.sudu = textView1.getText().toString();
        constant.zheng = textView3.getText().toString();
        jingdianhistoryData history = new jingdianhistoryData();
        history.setSudu("速度：" + constant.sudu);
        history.setZhengquelv("正确率：" + constant.zheng);
        history.setName(title.getText().toString());
        history.setDate(getDate());
        saveHistory(history);
        dialog2 = new endDialog(jingdianContentActivity.this, R.style.dialog, new endDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int i) {
                if (i == 0) {
                    constant.page = 0;
                    rest();
                    stopTimer();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (i == 1) {
                    startActivity(new Intent(context, historyActivity()));
                } else if (i == 2) {
                    constant.page = 0;
                    stopTimer();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    context.finish();
                }
            }
        });
        dialog2.show();
        deleteSaveData(title.getText().toString());
    }

    /**
     * True only when the whole string is one Latin letter; the watchers pass just the last
     * character typed.
     */
    public boolean isZimu(String str) {
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Replaces this title's saved record with the current page, the five rows' text joined
     * together, every counter and the elapsed seconds. The page saved is constant.page - 1 because
     * setText has already moved past the page on screen.
     */
    public void setSaveData() {
        deleteSaveData(title.getText().toString());
        saveData2 saveData = new saveData2();
        saveData.setName(title.getText().toString());
        saveData.setPage(constant.page - 1);
        saveData.setContent(e1.getText().toString() + e2.getText().toString() + e3.getText().toString() + e4.getText().toString() + e5.getText().toString());
        saveData.setSnum1(snum1);
        saveData.setSnum2(snum2);
        saveData.setSnum3(snum3);
        saveData.setSnum4(snum4);
        saveData.setSnum5(snum5);
        saveData.setJnum1(jnum1);
        saveData.setJnum2(jnum2);
        saveData.setJnum3(jnum3);
        saveData.setJnum4(jnum4);
        saveData.setJnum5(jnum5);
        saveData.setZnum1(znum1);
        saveData.setZnum2(znum2);
        saveData.setZnum3(znum3);
        saveData.setZnum4(znum4);
        saveData.setZnum5(znum5);
        saveData.setPnum(pnum);
        saveData.setCnt(cnt);
        saveSaveData(saveData);
    }

    /*
     * Where this screen keeps its title, progress and history. wenzhangzidingyiActivity overrides
     * these to type a custom article with the same mechanics.
     */
    public String titleName() {
        return constant.jingdianName;
    }

    /**
     * Saved records for a title; setData reads only the first.
     */
    public List<saveData2> findSaveData(String name) {
        return LitePal.where("name = ?", name).find(saveData2.class);
    }

    public void saveSaveData(saveData2 saveData) {
        saveData.save();
    }

    /**
     * Removes every saved record with this name, so each title keeps at most one.
     */
    public void deleteSaveData(String name) {
        LitePal.deleteAll(saveData2.class, "name = ?", name);
    }

    public void saveHistory(jingdianhistoryData history) {
        history.save();
    }

    public Class<?> historyActivity() {
        return jingdianhistoryActivity.class;
    }

    /**
     * Message 0 from the timer updates the speed label, and message 1 from the watchers refreshes
     * the hint after the change.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Guards the division in case cnt is 0.
                if (cnt == 0) {
                    cnt = 1;
                }
                // Characters per minute: 120 characters at cnt 60 give 120 * 60 / 60 = 120.
                num1 = (suduNumber * 60) / cnt;
                if (textView1 != null) {
                    textView1.setText(num1 + "字/分");
                }
            } else if (msg.what == 1) {
                tishi();
            }
        }
    };

    TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s2, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s2, int start, int before, int count) {

        }

        // Row 1 updates its counts on every change. It scores only when the last character is not
        // a Latin letter, and it starts the timer on the first scored input. The hint is refreshed
        // through the handler in every case.
        @Override
        public void afterTextChanged(Editable s1) {
            String str1 = s1.toString();
            String ch = "";
            if (str1.length() != 0) {
                ch = str1.substring(str1.length() - 1, str1.length());
            }
            aVaule = 1;
            snum1 = s1.toString().replace(" ", "").length();
            jnum1 = s1.toString().length();
            if (!isRest) {
                if (!isZimu(ch)) {
                    if (!isPlay) {
                        playTimer();
                    }
                    // Row 1 has no row above, so null leaves nothing to lock.
                    setChanged(s1,a1,null,e2);
                }
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher2  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Row 2 works like row 1 but never starts the timer; it locks e1 while it holds text and
        // moves overflow to e3.
        @Override
        public void afterTextChanged(Editable s) {
            String str1 = s.toString();
            String ch = "";
            if (str1.length() != 0) {
                ch = str1.substring(str1.length() - 1, str1.length());
            }
            aVaule = 2;
            snum2 = s.toString().replace(" ", "").length();
            jnum2 = s.toString().length();
            if (!isRest) {
                if (!isZimu(ch)) {
                    setChanged(s,a2,e1,e3);
                }
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher3  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Row 3: same steps, with e2 above and e4 below.
        @Override
        public void afterTextChanged(Editable s) {
            String str1 = s.toString();
            String ch = "";
            if (str1.length() != 0) {
                ch = str1.substring(str1.length() - 1, str1.length());
            }
            aVaule = 3;
            snum3 = s.toString().replace(" ", "").length();
            jnum3 = s.toString().length();
            if (!isRest) {
                if (!isZimu(ch)) {
                    setChanged(s,a3,e2,e4);
                }
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher4  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Row 4: same steps, with e3 above and e5 below.
        @Override
        public void afterTextChanged(Editable s) {
            String str1 = s.toString();
            String ch = "";
            if (str1.length() != 0) {
                ch = str1.substring(str1.length() - 1, str1.length());
            }
            aVaule = 4;
            snum4 = s.toString().replace(" ", "").length();
            jnum4 = s.toString().length();
            if (!isRest) {
                if (!isZimu(ch)) {
                    setChanged(s,a4,e3,e5);
                }
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher5  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Row 5: same steps with no row below, so a full row here turns the page or ends the text
        // in setChanged.
        @Override
        public void afterTextChanged(Editable s) {
            String str1 = s.toString();
            String ch = "";
            if (str1.length() != 0) {
                ch = str1.substring(str1.length() - 1, str1.length());
            }
            aVaule = 5;
            snum5 = s.toString().replace(" ", "").length();
            jnum5 = s.toString().length();
            if (!isRest) {
                if (!isZimu(ch)) {
                    setChanged(s,a5,e4,null);
                }
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    /**
     * Saves progress before stopTimer clears the counters; the reverse order would save zeros.
     */
    public void goBack(View v) {
        setSaveData();
        stopTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event saves and closes; repeats from holding the key go to the
            // default handling.
            if (event.getRepeatCount() == 0) {
                setSaveData();
                stopTimer();
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the ticking if the screen is destroyed some other way than through goBack or the back
     * key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * True when the device has no hardware keyboard or it is hidden. The soft keyboard is hidden
     * only in the opposite case.
     */
    public boolean onEvaluateInputViewShown() {
        Configuration config = context.getResources().getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_NOKEYS || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * Hides the soft keyboard using the window token of the given view; a null view does nothing.
     */
    public void hideSoftKeyBoard(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
