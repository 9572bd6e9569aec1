/*
 * Runs a timed typing drill over a lesson text chosen by constant.lianxiVaule, showing it five
 * lines per page in rows a1–a5, each typed into the input below it (e1–e5). Each input's
 * TextWatcher updates that row's counters and calls setChanged, which colours matches and
 * mismatches, moves focus or overflow to the next input, recomputes progress and accuracy, and
 * either turns the page through rest() or finishes through endDialog(). A one-second Timer
 * advances cnt and sends handler message 0 to refresh speed, and message 1 refreshes the
 * next-character hint. Progress is stored in a LitePal saveData1 record keyed by the title text
 * and restored by setData when the timer state vaule is 0.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.talrivik.wubidazi.neirong.chengyuNeiRong;
import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.neirong.gushiNeiRong;
import com.talrivik.wubidazi.neirong.mingyanNeiRong;
import com.talrivik.wubidazi.neirong.wenyanwenNeiRong;
import com.talrivik.wubidazi.neirong.wenzhangNeiRong;
import com.talrivik.wubidazi.other.saveData1;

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

public class MainActivity extends AppCompatActivity {

    public ImageView imageView;
    public TextView  tishiView, title, a1, a2, a3, a4, a5, textView1, textView2, textView3;
    public LastInputEditText e1, e2, e3, e4, e5;
    public ScrollView scrollView;
    public Switch switchView;
    public boolean b = false, c = false;
    public TextView     textView;
    public Timer        timer;
    public TimerTask    timerTask;
    public Activity     context;
    /**
     * vaule is the timer state that onClick2 switches on: 0 not started or stopped, 1 running, 2
     * paused. cnt is the elapsed seconds, advanced by each timer tick and saved with the progress
     * record.
     */
    public int          vaule = 0, cnt = 0;
    public StringBuffer sb    = new StringBuffer();
    /**
     * list holds every display line, and listc0–listc4 hold the lines for rows 1–5, so
     * listcK.get(p) is row K+1 of page p.
     */
    public List<String> list   = new ArrayList<>();
    public List<String> listc0 = new ArrayList<>();
    public List<String> listc1 = new ArrayList<>();
    public List<String> listc2 = new ArrayList<>();
    public List<String> listc3 = new ArrayList<>();
    public List<String> listc4 = new ArrayList<>();
    /**
     * Set by playTimer and cleared only by stopTimer, so after pauseTimer typing in e1 does not
     * start a second timer.
     */
    public boolean isPlay = false;
    public int     num1   = 0, num2 = 0, num3 = 0;   //速度，进度，正确率
    /**
     * Index n of jnum, snum and znum refers to row n and input en, and all three are set by the
     * watcher or setChanged for that row.
     */
    public int     jnum1  = 0, jnum2 = 0, jnum3 = 0, jnum4 = 0, jnum5 = 0;  //输入的总数量
    public int     snum1  = 0, snum2 = 0, snum3 = 0, snum4 = 0, snum5 = 0;  //输入的非空格字数
    public int     znum1  = 0, znum2 = 0, znum3 = 0, znum4 = 0, znum5 = 0;  //输入正确的字数
    /**
     * Copied from zhengqueNumber when a page is completed, so accuracy keeps the correct count
     * from earlier pages after rest() clears the per-row counters.
     */
    public int     pnum   = 0;  //前几页输入正确的总数量
    /**
     * Row number (1–5) of the watcher that fired last; setChanged uses it to pick which znum field
     * to write and to test whether the current row is the last filled row of the final page.
     */
    public int     aVaule = 0;
    /**
     * Totals rebuilt on every checked keystroke in setChanged; suduNumber is also read by the
     * handler to compute characters per minute.
     */
    public int     suduNumber = 0, jinduNumber = 0, zhengqueNumber = 0;
    public String titleText = "";
    public int    gs        = 0;//词组的个数
    public int    hg        = 0;//行高
    public int    kg        = 0;//空格
    public int    position  = 0;//当前课程所在位置
    public int    endPage   = 0;
    /**
     * -1 until setText first meets an empty row; it then holds that row's zero-based index, which
     * equals the number of filled rows on that page. Only stopTimer sets it back to -1.
     */
    public int    endA      = -1;
    /**
     * Length of the last non-empty row that setText filled on the current page; setChanged
     * compares it with input length to detect the end of a short final page.
     */
    public int    endMax    = 0;
    /**
     * True while this class changes input text itself (clearing in rest, trimming overflow in
     * setChanged), so the watchers update counters but skip setChanged.
     */
    public boolean isRest = false;
    public String[] items;
    /**
     * Total characters typed across all five inputs, used as an index into the concatenated text
     * of the five rows.
     */
    public int tishiIndex = 0;
    public boolean isTishi = true;
    public RecyclerView fuhaoRecyclerView;
    public fuhaolanAdapter fhlAdapter;
    public TextView fuhaolanTextView;
    public char[] fuhaoArray;
    /**
     * Each char of this string becomes one entry of fuhaoArray, which is handed to the symbol-bar
     * adapter.
     */
    public String fuhaoString = "\uff0c\u3002\uff01\uff1f\uff1a\uff1b\u201c\u201d\u300a\u300b\uff08\uff09\u3001\u00b7\uff5e-\u2026\u2026\u2018\u2019\u2014\u2014*&_^\u3008\u3009\u3014\u3015\uff3b\uff3d\u3010\u3011\uff40#\uffe5%\u02c7\u2022+=\uff5b\uff5d\u02c9\u00a8\uff0e\uff5c\u3003\u2016\u3005\u300c\u300d\u300e\u300f\u3016\u3017\u2236\uff07\uff02\uff0f\uff0a\uff06\uff3c\uff03\uff04\uff05\ufe3f\uff3f\uff0b\uff0d\uff1d\uff1c.@";
    public pauseDialog  dialog;
    public endDialog    dialog2;
    public kechengDialog dialog1;

    /**
     * Binds the views and watchers, sets up the horizontal symbol bar, then loads the lesson with
     * setData and fills the hint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        constant.ActivityVaule = 0;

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

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fuhaoRecyclerView.setLayoutManager(manager);
        fhlAdapter = new fuhaolanAdapter(this, fuhaoArray);
        fuhaoRecyclerView.setAdapter(fhlAdapter);

        // Symbol-bar visibility and its button label come from the stored preference, so the bar
        // opens in the state it was left in.
        if (utils.getFuhaolan(context)){
            fuhaoRecyclerView.setVisibility(View.VISIBLE);
            fuhaolanTextView.setText("关闭符号栏");
        }else{
            fuhaoRecyclerView.setVisibility(View.GONE);
            fuhaolanTextView.setText("打开符号栏");
        }

        // setData must run first because tishi reads the row text that setData puts on screen.
        setData();
        tishi();

        // The switch only shows or hides the hint view; tishi keeps updating its text either way.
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
     * Flips the stored preference and applies it at once, keeping visibility and the button label
     * in step with what is stored.
     */
    public void fuhaolanClick(View v){
        if (utils.getFuhaolan(context)){
            utils.setFuhaolan(false,context);
            fuhaoRecyclerView.setVisibility(View.GONE);
            fuhaolanTextView.setText("打开符号栏");
        } else {
            utils.setFuhaolan(true,context);
            fuhaoRecyclerView.setVisibility(View.VISIBLE);
            fuhaolanTextView.setText("关闭符号栏");
        }
    }

    /**
     * Loads the lesson for the current mode and position, resets paging and inputs, restores saved
     * counters, splits the text into lines, distributes them over the five rows, and finally
     * replays any saved typed text. Modes 4–7 leave gs unchanged because gs is used only when
     * splitting 词组 and 成语 lists.
     */
    public void setData() {
        if (constant.lianxiVaule == 2) {
            titleText = "词组";
            gs = 6;//词组的个数
            hg = 17;//行高
            kg = 5;//空格
            position = utils.getCzi(context);
            constant.content = cizuNeiRong.cizu[position];
        } else if (constant.lianxiVaule == 3) {
            titleText = "成语";
            gs = 3;//词组的个数
            hg = 14;//行高
            kg = 2;//空格
            position = utils.getCyi(context);
            constant.content = chengyuNeiRong.chengyu[position];
        } else if (constant.lianxiVaule == 4) {
            titleText = "名言";
            hg = 13;//行高
            kg = 0;//空格
            position = utils.getMyi(context);
            constant.content = mingyanNeiRong.mingyan[position];
        } else if (constant.lianxiVaule == 5) {
            titleText = "古诗";
            hg = 13;//行高
            kg = 0;//空格
            position = utils.getGsi(context);
            constant.content = gushiNeiRong.gushi[position];
        } else if (constant.lianxiVaule == 6) {
            titleText = "文言文";
            hg = 13;//行高
            kg = 0;//空格
            position = utils.getWyi(context);
            constant.content = wenyanwenNeiRong.wenyanwen[position];
        } else if (constant.lianxiVaule == 7) {
            titleText = "文章";
            hg = 13;//行高
            kg = 0;//空格
            position = utils.getWzi(context);
            constant.content = wenzhangNeiRong.wenzhang[position];
        }

        constant.page = 0;
        sb.delete(0, sb.length());
        list.clear();
        listc0.clear();
        listc1.clear();
        listc2.clear();
        listc3.clear();
        listc4.clear();
        e1.requestFocus();
        e2.setEnabled(false);
        e3.setEnabled(false);
        e4.setEnabled(false);
        e5.setEnabled(false);

        // Position 0 in mode 2 gives "词组1"; this title is the key for the saved progress record
        // and for the history records.
        title.setText(titleText + (position + 1));
        String nrin1 = "";

        int snum11=0, snum22=0, snum33=0, snum44=0, snum55=0;
        int jnum11=0, jnum22=0, jnum33=0, jnum44=0, jnum55=0;
        int znum11=0, znum22=0, znum33=0, znum44=0, znum55=0;
        int pnum1=0,page1=0;

        // Saved progress is read only while the timer has not started; otherwise the locals stay
        // 0, so every counter, pnum and the page are cleared below.
        if (vaule == 0) {
            // Only the first record with this title is read; setSaveData deletes older ones before
            // saving, so normally there is at most one.
            List<saveData1> saveDataList = LitePal.where("name = ?", title.getText().toString()).find(saveData1.class);
            if (saveDataList.size() != 0) {
                nrin1 = saveDataList.get(0).getContent();
                snum11 = saveDataList.get(0).getSnum1();
                snum22 = saveDataList.get(0).getSnum2();
                snum33 = saveDataList.get(0).getSnum3();
                snum44 = saveDataList.get(0).getSnum4();
                snum55 = saveDataList.get(0).getSnum5();
                jnum11 = saveDataList.get(0).getJnum1();
                jnum22 = saveDataList.get(0).getJnum2();
                jnum33 = saveDataList.get(0).getJnum3();
                jnum44 = saveDataList.get(0).getJnum4();
                jnum55 = saveDataList.get(0).getJnum5();
                znum11 = saveDataList.get(0).getZnum1();
                znum22 = saveDataList.get(0).getZnum2();
                znum33 = saveDataList.get(0).getZnum3();
                znum44 = saveDataList.get(0).getZnum4();
                znum55 = saveDataList.get(0).getZnum5();
                pnum1 = saveDataList.get(0).getPnum();
                cnt = saveDataList.get(0).getCnt();
                page1 = saveDataList.get(0).getPage();
            }
        }

        snum1 = snum11;
        snum2 = snum22;
        snum3 = snum33;
        snum4 = snum44;
        snum5 = snum55;
        jnum1 = jnum11;
        jnum2 = jnum22;
        jnum3 = jnum33;
        jnum4 = jnum44;
        jnum5 = jnum55;
        znum1 = znum11;
        znum2 = znum22;
        znum3 = znum33;
        znum4 = znum44;
        znum5 = znum55;
        pnum = pnum1;
        // Restores the index of the page that was on screen; setSaveData stored page-1, and
        // setText below shows that page and increments again. For example, with page index 2 on
        // screen, constant.page is 3, 2 is stored and restored, and setText shows listcK.get(2)
        // and leaves constant.page at 3.
        constant.page = page1;



        // 词组 and 成语 content is a comma-separated list, built into lines of gs entries each.
        if (constant.lianxiVaule == 2 || constant.lianxiVaule == 3) {
            items = constant.content.split(",");
            for (int i = 0; i < items.length; i++) {
                // Closes a line after every gs items: the condition holds when i equals gs-1 plus
                // gs times the lines already built. With gs = 6, items 0–5 form line 0 and items
                // 6–11 form line 1. Items in a line are joined by single spaces, and the last item
                // of a line has no trailing space. Leftover items form a shorter last line.
                if (gs - 1 + list.size() * gs - (i) == 0) {
                    sb.append(items[i]);
                    list.add(sb.toString());
                    sb.delete(0, sb.length());
                } else {
                    sb.append(items[i] + " ");
                }
            }
            // A partial last line is trimmed of its trailing space; with 14 items and gs = 6 the
            // lines hold 6, 6 and 2 items.
            if (sb.length() > 0) {
                list.add(sb.toString().trim());
            }
            //5行输出  0，5，10
            for (int i = 0; i < list.size(); i++) {
                if (i % 5 == 0) {
                    listc0.add(list.get(i));
                } else if ((i - 1) % 5 == 0) {
                    listc1.add(list.get(i));
                } else if ((i - 2) % 5 == 0) {
                    listc2.add(list.get(i));
                } else if ((i - 3) % 5 == 0) {
                    listc3.add(list.get(i));
                } else if ((i - 4) % 5 == 0) {
                    listc4.add(list.get(i));
                }
            }
        } else {
            // Other modes cut the text into fixed chunks of 13 characters, with lsize rounded up:
            // a 30-character text gives 30 / 13 = 2 plus one for the remainder 4, so 3 lines of
            // 13, 13 and 4.
            hg = 13;//行高
            int lsize = constant.content.length() / hg;
            if (constant.content.length() % hg != 0) {
                lsize++;
            }

            for (int i = 0; i < lsize; ++i) {
                // Only the last chunk can be shorter, so its end index is clamped to the content
                // length.
                if (hg * (i + 1) <= constant.content.length()) {
                    list.add(constant.content.substring(i * hg, hg * (i + 1)));
                } else {
                    list.add(constant.content.substring(i * hg, constant.content.length()));
                }
            }

            // Same round-robin distribution as above, so page p row k is again list.get(5p + k).
            for (int i = 0; i < list.size(); i++) {
                if (i % 5 == 0) {
                    listc0.add(list.get(i));
                } else if ((i - 1) % 5 == 0) {
                    listc1.add(list.get(i));
                } else if ((i - 2) % 5 == 0) {
                    listc2.add(list.get(i));
                } else if ((i - 3) % 5 == 0) {
                    listc3.add(list.get(i));
                } else if ((i - 4) % 5 == 0) {
                    listc4.add(list.get(i));
                }
            }
        }


        // setText shows the restored page before the saved text is replayed, so the watcher
        // compares against the right rows. Setting e1 fires its watcher: unless the last character
        // is a Latin letter, this starts the timer, and setChanged passes any text beyond row 1 on
        // to e2, which cascades through later inputs.
        setText();
        if (!nrin1.equals("")) {
            e1.setText(nrin1);
        }

    }

    /**
     * Saves current progress before opening the lesson dialog; the dialog's close listener does
     * nothing here.
     */
    public void kecheng(View v) {
        setSaveData();
        dialog1 = new kechengDialog(this, R.style.dialog, new kechengDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
            }
        });
            dialog1.show();
    }

    /**
     * Picks the next character to type and shows it with its code from constant.bianmaMap. With
     * rows "ab" and "cd" and three characters typed, the index is 3 and the hint shows "d".
     * String.valueOf of a missing mapping gives "null", which is shown as a space; once the index
     * passes the end of the page, ch stays empty.
     */
    public void tishi(){
        tishiIndex = e1.getText().toString().length() + e2.getText().toString().length() + e3.getText().toString().length() + e4.getText().toString().length() + e5.getText().toString().length();
        String lineFive = a1.getText().toString() + a2.getText().toString() + a3.getText().toString() + a4.getText().toString() + a5.getText().toString();
        String ch = "";
        String bianma = "";
        if (tishiIndex + 1 <= lineFive.length()) {
            ch = lineFive.substring(tishiIndex, tishiIndex + 1);
        }
        bianma = String.valueOf(constant.bianmaMap.get(ch));
        if (bianma.equals("null")){
            bianma = " ";
        }
        tishiView.setText(ch + "：" + bianma);
    }

    /**
     * Splits a seconds count into hours, minutes and seconds: 3725 gives 1, 2 and 5, formatted as
     * "01:02:05".
     */
    public String getStringTime(int cnt) {
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    /**
     * Starts a one-second Timer with no initial delay. Each tick runs on the UI thread, shows cnt
     * and then increments it, and sends message 0 so speed is recomputed with the new elapsed
     * time.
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
                        //网线程发送消息，根cnt变化实时更新
                        mhandler.sendEmptyMessage(0);

                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels the timer but keeps cnt and isPlay, so resumeTimer continues from the same elapsed
     * time.
     */
    public void pauseTimer() {

        vaule = 2;
        imageView.setImageResource(R.mipmap.kaishi);

        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * Same tick as playTimer, but leaves isPlay untouched because resuming follows an earlier
     * start.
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
     * Full reset used on restart, leave and finish: clears the timer state, elapsed time, every
     * counter, the stored end row and the three stat labels, then cancels any running timer.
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
        textView1.setText("0字/分");
        textView2.setText("0%");
        textView3.setText("0%");
        imageView.setImageResource(R.mipmap.kaishi);
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }

    }

    /**
     * Restart: drops the saved record and the page index, lets rest() clear the inputs and show
     * page 0, then stops the timer and zeroes every counter.
     */
    public void onClick1(View v) {
        LitePal.deleteAll(saveData1.class, "name = ?", title.getText().toString());
        constant.page = 0;
        rest();
        stopTimer();

    }

    /**
     * The start/pause button follows vaule: 0 starts, 1 pauses and shows a dialog whose close
     * resumes the timer and dismisses itself, 2 resumes directly.
     */
    public void onClick2(View v) {
        if (vaule == 0) {
            playTimer();
        } else if (vaule == 1) {
            pauseTimer();
            dialog = new pauseDialog(this, R.style.dialog, new pauseDialog.OnCloseListener() {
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

    /**
     * Passes the lesson title through constant.kechengVaule so the history screen can select this
     * lesson's records.
     */
    public void onClick3(View v) {
        constant.kechengVaule = title.getText().toString();
        Intent intent = new Intent(context, lianxihistoryActivity.class);
        startActivity(intent);
    }

    public void setText() {
        if (constant.page < listc0.size()) {
            String nrline1 = listc0.get(constant.page);
            endMax = nrline1.length();
            a1.setText(nrline1);
        }
        if (constant.page < listc1.size()) {
            String nrline2 = listc1.get(constant.page);
            endMax = nrline2.length();
            a2.setText(nrline2);
        } else {
            a2.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 1;
            }
        }
        if (constant.page < listc2.size()) {
            String nrline3 = listc2.get(constant.page);
            endMax = nrline3.length();
            a3.setText(nrline3);
        } else {
            a3.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 2;
            }
        }
        if (constant.page < listc3.size()) {
            String nrline4 = listc3.get(constant.page);
            endMax = nrline4.length();
            a4.setText(nrline4);
        } else {
            a4.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 3;
            }
        }
        if (constant.page < listc4.size()) {
            String nrline5 = listc4.get(constant.page);
            endMax = nrline5.length();
            a5.setText(nrline5);
        } else {
            a5.setText("");
            endPage = constant.page;
            if (endA == -1) {
                endA = 4;
            }
        }
        constant.page++;
    }


    /**
     * Prepares a fresh page: scrolls to the top, clears per-row counters (not pnum or cnt), clears
     * all inputs with isRest set so the watchers skip setChanged, leaves only e1 enabled, and
     * shows the next page through setText.
     */
    public void rest() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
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
        // onEvaluateInputViewShown is false only when a hardware keyboard is present and not
        // hidden; only then is the soft keyboard hidden.
        if(!onEvaluateInputViewShown()){
            //is qwerty keyboard showing
            hideSoftKeyBoard(e1);
        }
    }

    /**
     * Watcher for row 1; the other four repeat it with their own row, counters and neighbouring
     * inputs.
     */
    TextWatcher mTextWatcher1 = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The last character typed is taken from the end of the whole input, not from the
            // cursor position.
            String st = s.toString();
            String ch = "";
            if (st.length() != 0) {
                ch = st.substring(st.length() - 1, st.length());
            }

            aVaule = 1;
            // snum counts characters without spaces and feeds speed; jnum counts all characters
            // and feeds progress.
            snum1 = s.toString().replace(" ", "").length();
            jnum1 = s.toString().length();
            // Text ending in a single Latin letter updates the counters but is not compared or
            // coloured. Only row 1 can start the timer, on its first checked change.
            if (!isRest && !isZimu(ch)) {
                if (!isPlay) {
                    playTimer();
                }
                setChanged(s, a1, null, e2);
            }
            // Sent on every change, including resets, so the hint always follows the current
            // typing position.
            mhandler.sendEmptyMessage(1);

        }
    };

    TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String st = s.toString();
            String ch = "";
            if (st.length() != 0) {
                ch = st.substring(st.length() - 1, st.length());
            }

            aVaule = 2;
            snum2 = s.toString().replace(" ", "").length();
            jnum2 = s.toString().length();
            if (!isRest && !isZimu(ch)) {
                // Row 2 sits between e1, which it locks while it holds text, and e3, which
                // receives its overflow.
                setChanged(s, a2, e1, e3);
            }
            mhandler.sendEmptyMessage(1);

        }
    };

    TextWatcher mTextWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String st = s.toString();
            String ch = "";
            if (st.length() != 0) {
                ch = st.substring(st.length() - 1, st.length());
            }

            aVaule = 3;
            snum3 = s.toString().replace(" ", "").length();
            jnum3 = s.toString().length();
            if (!isRest && !isZimu(ch)) {
                setChanged(s, a3, e2, e4);
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher4 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String st = s.toString();
            String ch = "";
            if (st.length() != 0) {
                ch = st.substring(st.length() - 1, st.length());
            }

            aVaule = 4;
            snum4 = s.toString().replace(" ", "").length();
            jnum4 = s.toString().length();
            if (!isRest && !isZimu(ch)) {
                setChanged(s, a4, e3, e5);
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    TextWatcher mTextWatcher5 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String st = s.toString();
            String ch = "";
            if (st.length() != 0) {
                ch = st.substring(st.length() - 1, st.length());
            }

            aVaule = 5;
            snum5 = s.toString().replace(" ", "").length();
            jnum5 = s.toString().length();
            if (!isRest && !isZimu(ch)) {
                // Row 5 has no next input, so setChanged trims its overflow and decides between
                // turning the page and finishing.
                setChanged(s, a5, e4, null);
            }
            mhandler.sendEmptyMessage(1);
        }
    };

    /**
     * Handles both message kinds on the UI thread: 0 recomputes speed from suduNumber and cnt, 1
     * refreshes the hint.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Guards the division below; a zero cnt is replaced by 1 in the field itself.
                if (cnt == 0) {
                    cnt = 1;
                }
                // Characters per minute from characters counted and seconds elapsed: 120
                // characters after 60 seconds gives 120 * 60 / 60 = 120.
                num1 = suduNumber * 60 / (cnt);
                if (textView1 != null) {
                    textView1.setText(num1 + "字/分");
                }
            } else if(msg.what == 1){
                tishi();
            }
        }
    };

    /**
     * Core check for one row: plays the key sound, colours each typed character against the row
     * text, handles overflow and row or page changes, and updates progress and accuracy.
     */
    public void setChanged(Editable s, TextView rowView, EditText prevInput, EditText nextInput) {
        try {
            // A sound failure is only printed so the keystroke is still checked.
            mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String str = rowView.getText().toString();//源串
        String input = s.toString();
        // The previous input is locked while this one holds any text and unlocked when it is
        // empty, so the user can only move back once the current row is cleared.
        if (prevInput != null) {
            if (input.length() > 0) {
                prevInput.setEnabled(false);
            } else {
                prevInput.setEnabled(true);
            }
        }
        SpannableString spstr = new SpannableString(str);


        // Clearing the input zeroes this row's correct count and turns the whole row black again.
        if (input.length() == 0) {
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
                spstr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rowView.setText(spstr);
        } else {

            int zhengqueCount = 0;
            // Compares position by position, only up to the row length: matches are grey and
            // mismatches red, in both the input and the row. Spaces that match are coloured but
            // not counted as correct.
            for (int i = 0; i < input.length(); i++) {
                if (i < rowView.length()) {
                    String word1 = str.substring(i, i + 1);
                    String word2 = input.substring(i, i + 1);
                    if (word1.equals(word2)) {

                        if (!str.substring(i, i + 1).equals(" ")) {
                            zhengqueCount++;
                        }
                        try {
                            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            spstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            spstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    rowView.setText(spstr);

                }
            }

            // maxpage is the page count rounded up and rem is the number of filled rows on the
            // last page: 12 lines give maxpage 3 and rem 2, while 10 lines give 2 and 0.
            int maxpage = list.size() / 5;
            int rem = 0;
            if (list.size() % 5 != 0) {
                maxpage++;
                rem = list.size() % 5;
            }
            // Text longer than the row is cut back to the row length with isRest set, so this
            // deletion does not re-enter setChanged through the watcher.
            if(input.length() > rowView.length()) {
                isRest = true;
                s.delete(rowView.length(), input.length());//关键代码
                isRest = false;
                // constant.page equals maxpage on the final page because it sits one past the page
                // index, and aVaule equal to rem means this row is the last filled row there, so
                // the lesson ends.
                if (constant.page == maxpage && rem == aVaule) {
                    Log.i("dddd","g");
                    endDialog();
                    return;
                }else{
                    if(nextInput != null){
                        Log.i("dddd","f");
                        nextInput.setEnabled(true);
                        nextInput.requestFocus();
                        // The overflow is sent to the next input, whose watcher runs its own check
                        // and may pass text on again; this return skips the rest of the work for
                        // the current row.
                        nextInput.setText(input.substring(rowView.length(), input.length()));

                        if(!onEvaluateInputViewShown()){
                            //is qwerty keyboard showing
                            hideSoftKeyBoard(nextInput);
                        }
                        return;
                    }else {
                        Log.i("dddd","e");
                        // Row 5 cannot pass overflow on, so work continues with the trimmed text.
                        input = s.toString();
                    }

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

            // Characters on the current page plus an estimate of hg * 5 for each earlier page:
            // with hg = 13 on the second page (constant.page = 2) that adds 65.
            suduNumber = snum1 + snum2 + snum3 + snum4 + snum5 + ((constant.page - 1) * (hg*5));  //构造速度计算
            jinduNumber = jnum1 + jnum2 + jnum3 + jnum4 + jnum5 + ((constant.page - 1) * (hg*5));
            // Correct characters use pnum, the count carried from earlier pages, rather than an
            // estimate.
            zhengqueNumber = znum1 + znum2 + znum3 + znum4 + znum5 + pnum;

            // For 词组 and 成语 the totals are estimates: progress uses lines * hg and accuracy uses
            // lines * (hg - kg), the spaces removed. With 10 词组 lines that is 170 and 120. Both
            // results are integer percentages.
            if (constant.lianxiVaule == 2 || constant.lianxiVaule == 3) {
                int zishu = list.size() * (hg);
                int lzishu = list.size() * (hg-kg);
                if (zishu != 0) {
                    num2 = jinduNumber * 100 / zishu;
                }
                if (lzishu != 0) {
                    num3 = zhengqueNumber * 100 / lzishu;
                }
            } else {
                // Other modes use the real content length for both percentages.
                int zishu = constant.content.length();
                if (zishu != 0) {
                    num2 = jinduNumber * 100 / zishu;
                    num3 = zhengqueNumber * 100 / zishu;

                }
            }


            textView2.setText(num2 + "%");
            textView3.setText(num3 + "%");


            // The lesson ends when row 5 is full on the final page, or when the current row
            // reaches endMax on the final page and is its last filled row.
            if ((input.length() == rowView.length() && nextInput == null && constant.page == maxpage) || (input.length() == endMax && constant.page == maxpage && rem == aVaule)) {
                Log.i("dddd","d");
                endDialog();
            } else if (input.length() == rowView.length() && nextInput == null && constant.page != maxpage) {
                Log.i("dddd","c");
                pnum = zhengqueNumber;
                rest();
            } else if (input.length() == rowView.length() && nextInput != null) {
                Log.i("dddd","b");
                nextInput.setEnabled(true);
                nextInput.requestFocus();
                if(!onEvaluateInputViewShown()){
                    //is qwerty keyboard showing
                    hideSoftKeyBoard(nextInput);
                }
            }
        }
    }

    /**
     * Timestamp in local time, stored with each history record.
     */
    public String getData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Finishes the lesson: shows 100%, pauses the timer, saves a history record with the current
     * speed and accuracy, then shows the result dialog. Choice 0 restarts the lesson, 1 opens the
     * history screen, and 2 stops the timer and closes the activity. The saved progress record is
     * deleted so the lesson starts fresh next time.
     */
    public void endDialog() {
        textView2.setText("100%");
        pauseTimer();
        constant.sudu = textView1.getText().toString();
        constant.zheng = textView3.getText().toString();
        lianxihistoryData data = new lianxihistoryData();
        data.setSudu("速度：" + constant.sudu);
        data.setZhengquelv("正确率：" + constant.zheng);
        data.setName(title.getText().toString());
        data.setData(getData());
        data.save();
        dialog2 = new endDialog(this, R.style.dialog, new endDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int id) {
                if (id == 0) {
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

                } else if (id == 1) {
                    constant.kechengVaule = title.getText().toString();
                    Intent intent = new Intent(context, lianxihistoryActivity.class);
                    startActivity(intent);
                }else if(id == 2){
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

        LitePal.deleteAll(saveData1.class, "name = ?", title.getText().toString());
    }

    /**
     * matches() requires the whole string to be one ASCII letter, so "a" gives true while "", "ab"
     * and any non-Latin character give false.
     */
    public boolean isZimu(String str) {
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Replaces the progress record for this title. Page is stored as constant.page - 1, the index
     * on screen, and all five inputs are saved as one string for setData to spread over the rows
     * again.
     */
    public void setSaveData() {
        String name = title.getText().toString();
        LitePal.deleteAll(saveData1.class, "name = ?", name);
        saveData1 data1 = new saveData1();
        data1.setName(name);
        data1.setPage(constant.page-1);
        data1.setContent(e1.getText().toString() + e2.getText().toString() + e3.getText().toString() + e4.getText().toString() + e5.getText().toString());
        data1.setSnum1(snum1);
        data1.setSnum2(snum2);
        data1.setSnum3(snum3);
        data1.setSnum4(snum4);
        data1.setSnum5(snum5);
        data1.setJnum1(jnum1);
        data1.setJnum2(jnum2);
        data1.setJnum3(jnum3);
        data1.setJnum4(jnum4);
        data1.setJnum5(jnum5);
        data1.setZnum1(znum1);
        data1.setZnum2(znum2);
        data1.setZnum3(znum3);
        data1.setZnum4(znum4);
        data1.setZnum5(znum5);
        data1.setPnum(pnum);
        data1.setCnt(cnt);
        data1.save();
    }

    public void goBack(View v) {
        setSaveData();
        stopTimer();
        finish();
    }

    /**
     * The first Back press saves progress, stops the timer and closes, returning false without
     * passing the key to the superclass; repeats and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setSaveData();
            stopTimer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels a running timer so its ticks stop posting work to this activity once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * True when the device has no hardware keys or its hardware keyboard is hidden, the cases
     * where the soft keyboard is needed.
     */
    public boolean onEvaluateInputViewShown() {
        Configuration config = getResources().getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_NOKEYS ||
                config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * A null view is ignored; otherwise the soft keyboard is hidden for the window holding that
     * view.
     */
    public void hideSoftKeyBoard(final View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
