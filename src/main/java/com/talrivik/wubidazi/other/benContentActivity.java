/*
 * Runs a typing drill over one of three LitePal tables, picked by constant.xuexiVaule (0 shengzi,
 * 1 cizu, 2 chengyu). The current item's text is shown with its codes from constant.bianmaMap, and
 * a horizontal RecyclerView lists every item. Each edit of et passes through mTextWatcher, which
 * colours matching characters gray and wrong ones red and, on an exact match, advances number and
 * calls setData after 300 ms. setData shows the item at number, or xuexiDialog once number passes
 * the end. benContentAdapter reads number to highlight a row and sets it on tap, so number is
 * state shared between the two classes.
 */
package com.talrivik.wubidazi.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrivik.wubidazi.LastInputEditText;
import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.constant;
import com.talrivik.wubidazi.mApplication;
import com.talrivik.wubidazi.utils;
import com.talrivik.wubidazi.xuexiDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

public class benContentActivity extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public benContentAdapter mAdapter;
    public Activity context;
    public TextView pinyinView, textView, titleView, tishiView, numberView;
    public LastInputEditText et;
    /**
     * Index of the current item in whichever list is active. The adapter reads it to highlight a
     * row and writes it when a row is tapped.
     */
    public int number = 0;
    /**
     * Gate for mTextWatcher: while false, edits are ignored. setData clears it around
     * et.setText(""), and a full match clears it until the delayed setData runs.
     */
    public boolean isChanged = true;
    /**
     * text is the target string the user must type; bianma is its space-separated codes, as shown
     * in pinyinView.
     */
    public String text = "", bianma = "";
    /**
     * Whether pinyinView is visible; tishiClick flips it.
     */
    public boolean isTishi = true;

    /**
     * Only the list that matches constant.xuexiVaule is loaded; the other two stay null. All three
     * are handed to the adapter, which reads only the active one.
     */
    public List<shengzi> shengziList;
    public List<cizu> cizuList;
    public List<chengyu> chengyuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben_content);
        context = this;
        tishiView = findViewById(R.id.tishiView);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        titleView = findViewById(R.id.titleView);
        numberView = findViewById(R.id.numberView);
        pinyinView = findViewById(R.id.pinyinView);
        textView = findViewById(R.id.textView);

        et = findViewById(R.id.et);
        et.requestFocus();
        et.addTextChangedListener(mTextWatcher);

        // The first row of the chosen table becomes the target, so an empty table makes get(0)
        // throw. Any value other than 0, 1 or 2 leaves mAdapter null and text "".
        if (constant.xuexiVaule == 0) {
            titleView.setText("汉字本练习");
            shengziList = LitePal.findAll(shengzi.class);
            text = shengziList.get(0).getName();
            mAdapter = new benContentAdapter(context, shengziList, cizuList, chengyuList);
        } else if (constant.xuexiVaule == 1) {
            titleView.setText("词组本练习");
            cizuList = LitePal.findAll(cizu.class);
            text = cizuList.get(0).getName();
            mAdapter = new benContentAdapter(context, shengziList, cizuList, chengyuList);
        } else if (constant.xuexiVaule == 2) {
            titleView.setText("成语本练习");
            chengyuList = LitePal.findAll(chengyu.class);
            text = chengyuList.get(0).getName();
            mAdapter = new benContentAdapter(context, shengziList, cizuList, chengyuList);
        }

        // The GridLayoutManager set here is replaced at the setLayoutManager call below, so only
        // the horizontal LinearLayoutManager takes effect.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // numberView is not filled here; it first gets a value when setData runs.
        textView.setText(text);
        bianma = getBianma(text);
        pinyinView.setText(bianma);
    }


    /**
     * Takes a View so it can serve as a layout onClick handler. INVISIBLE keeps the hint's space
     * in the layout, so hiding it does not shift the other views.
     */
    public void tishiClick(View view) {
        if (isTishi) {
            isTishi = false;
            tishiView.setText("显示提示");
            pinyinView.setVisibility(View.INVISIBLE);
        } else {
            isTishi = true;
            tishiView.setText("隐藏提示");
            pinyinView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shown when every item has been typed. Index 0 restarts at the first item through setData;
     * any other index dismisses the dialog and finishes the activity.
     */
    public void setDialog() {
        xuexiDialog dialog = new xuexiDialog(context, R.style.dialog, new xuexiDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int index) {
                if (index == 0) {
                    number = 0;
                    setData();
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            }
        });
        // Any exception from show is printed and swallowed, which leaves no dialog on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the item at number into every view. It checks bounds first: with 5 items, the fifth
     * correct entry sets number to 5, so the dialog opens and the display stays as it was.
     */
    public void setData() {
        if (constant.xuexiVaule == 0) {
            if (number >= shengziList.size()) {
                setDialog();
                return;
            }
            text = shengziList.get(number).getName();
        } else if (constant.xuexiVaule == 1) {
            if (number >= cizuList.size()) {
                setDialog();
                return;
            }
            text = cizuList.get(number).getName();
        } else if (constant.xuexiVaule == 2) {
            if (number >= chengyuList.size()) {
                setDialog();
                return;
            }
            text = chengyuList.get(number).getName();
        }

        textView.setText(text);
        // The counter is 1-based: number 0 shows "第1个".
        numberView.setText("第" + (number + 1) + "个");
        // Clearing isChanged first stops the watcher from handling the emptied field; otherwise it
        // would play a sound and reset the colours as though the user had deleted the input.
        isChanged = false;
        et.setText("");
        isChanged = true;

        bianma = getBianma(text);
        pinyinView.setText(bianma);

        // Setting the adapter again rebinds every row, so the highlight moves to the new number.
        // scrollToPosition then brings that row into view.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(number);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only afterTextChanged does work. Spans are set on both the Editable s, which colours the
        // input box, and a fresh SpannableString of text, which colours the target.
        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                String input = s.toString();
                int nowlength = input.length();

                SpannableString ss = new SpannableString(text);

                // Empty input plays the key sound and paints the whole target black again.
                if (nowlength == 0) {
                    try {
                        mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                } else if (nowlength <= text.length()) {
                    String last = input.substring(nowlength - 1, nowlength);
                    if (!isZimu(last)) {
                        try {
                            mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Compares position by position, as single UTF-16 units. With text "你好"
                        // and input "你号", index 0 turns gray and index 1 red. Since i < nowlength
                        // <= text.length(), both substrings are in range.
                        for (int i = 0; i < nowlength; i++) {
                            if (input.substring(i, i + 1).equals(text.substring(i, i + 1))) {
                                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                        textView.setText(ss);
                    }
                }

                // Runs for any input length. On a full match, isChanged goes false so that further
                // edits are ignored while the coloured result stays on screen for 300 ms. new
                // Handler() uses the current thread's looper, so setData runs on that thread.
                if (input.equals(text)) {
                    number++;
                    isChanged = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    }, 300);

                }
            }
        }
    };

    /**
     * Joins the bianmaMap entry of each character with single spaces and no trailing space. For
     * example, a 3-character text gives "x y z". A character with no entry adds "null".
     */
    public String getBianma(String text) {
        StringBuffer buffer = new StringBuffer();
        char[] textChar = text.toCharArray();
        for (int i = 0; i < textChar.length; i++) {
            if (i == textChar.length - 1) {
                buffer.append(constant.bianmaMap.get(String.valueOf(textChar[i])));
            } else {
                buffer.append(constant.bianmaMap.get(String.valueOf(textChar[i])));
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }

    /**
     * 判断是否为单个英文字母
     */
    public boolean isZimu(String str) {
        // matches() must consume the whole string, so "a" gives true while "ab" and "" give false.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher m = pattern.matcher(str);
        if (m.matches())
            return true;
        else
            return false;
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of the back key (repeat count 0) finishes the activity; repeat events
        // from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
