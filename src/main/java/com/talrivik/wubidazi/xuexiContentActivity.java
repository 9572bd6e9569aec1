/*
 * Runs one practice round of 35 items. It picks a character, word or idiom list by
 * constant.xuexiVaule, shows the item at index constant.xuexiPosition*35+number with its codes,
 * and checks what is typed in et on every change. The TextWatcher colors each typed position
 * against the target. When the input equals the target, it advances number and calls setData after
 * a short delay, and setData either loads the next item or, past the round's end, opens
 * xuexiDialog to restart or leave. The adapter reads number to highlight the current item, and it
 * can jump to any item by setting number and calling setData. setAdd keeps the checkbox in step
 * with whether the item is saved in the matching LitePal table.
 */
package com.talrivik.wubidazi;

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
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrivik.wubidazi.other.chengyu;
import com.talrivik.wubidazi.other.cizu;
import com.talrivik.wubidazi.other.shengzi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

public class xuexiContentActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView mRecyclerView;
    public xuexiContentAdapter mAdapter;
    public TextView titleView,numberView,pinyinView,textView,benView,tishiView;
    public LastInputEditText et;
    /**
     * When false, afterTextChanged ignores edits. setData clears it around its own et.setText("")
     * so that clear plays no sound and paints nothing. The watcher also clears it after a full
     * match, so input during the 300 ms wait is not counted twice.
     */
    public boolean isChanged = true;
    /**
     * The current target item. It starts empty and stays empty if the list lookup fails.
     */
    public String text = "";
    /**
     * Index within the round, from 0 to 34. The absolute list index is
     * constant.xuexiPosition*35+number, so position 2 and number 4 give 74.
     */
    public int number = 0;
    /**
     * Codes of text built by getBianma. They are shown in pinyinView and saved with a record.
     */
    public String bianma = "";
    /**
     * Whether the code hint is shown. It starts true and is flipped by tishiClick.
     */
    public boolean isTishi = true;
    public CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexi_content);
        context = this;
        tishiView = (TextView) findViewById(R.id.tishiView);
        benView = (TextView) findViewById(R.id.benView);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        mRecyclerView = (RecyclerView) findViewById(R.id.re);
        titleView = (TextView) findViewById(R.id.titleView);
        numberView = (TextView) findViewById(R.id.numberView);
        pinyinView = (TextView) findViewById(R.id.pinyinView);
        textView = (TextView) findViewById(R.id.textView);
        et = (LastInputEditText) findViewById(R.id.et);
        // Focus goes to the input so typing can start at once.
        et.requestFocus();
        et.addTextChangedListener(mTextWatcher);
        mAdapter = new xuexiContentAdapter(context);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the last layout manager set stays in effect, so the strip of items runs
        // horizontally.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (constant.xuexiVaule==0){
            titleView.setText("常用汉字");
            // An out-of-range index is caught and logged, which leaves text empty. An unknown
            // xuexiVaule also leaves text empty and the title as inflated.
            try {
                text = ""+re.xuexiHanzi[constant.xuexiPosition*35+number];
            }catch (Exception e){
                e.printStackTrace();
            }
            benView.setText("加入汉字本");
        }else if (constant.xuexiVaule==1){
            titleView.setText("常用词组");
            try {
                text = ""+re.xuexiCizu[constant.xuexiPosition*35+number];
            }catch (Exception e){
                e.printStackTrace();
            }
            benView.setText("加入词组本");
        }else if (constant.xuexiVaule==2){
            titleView.setText("常用成语");
            try {
                text = ""+re.xuexiChengyu[constant.xuexiPosition*35+number];
            }catch (Exception e){
                e.printStackTrace();
            }
            benView.setText("加入成语本");
        }
        textView.setText(text);
        bianma = getBianma(text);
        pinyinView.setText(bianma);
        //判断本记录本是否存在
        setAdd(true);
    }

    /**
     * INVISIBLE keeps the space of the code line, so hiding the hint does not shift the layout.
     */
    public void tishiClick(View v){
        if (isTishi){
            isTishi = false;
            tishiView.setText("显示提示");
            pinyinView.setVisibility(View.INVISIBLE);
        }else{
            isTishi = true;
            tishiView.setText("隐藏提示");
            pinyinView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false makes setAdd toggle the saved record instead of only reading it.
     */
    public void add(View view){
        setAdd(false);
    }

    /**
     * With isInit true it only reads: it checks whether a row whose name equals text exists in the
     * table chosen by xuexiVaule, and ticks the checkbox to match. With isInit false it toggles:
     * an absent item is saved with its bianma and ticked, and a present one has every row with
     * that name deleted and is unticked. Tapping add twice on a new item therefore inserts it and
     * then deletes it.
     */
    public void setAdd(boolean isInit){
        if (constant.xuexiVaule==0){
            if (LitePal.where("name = ?",text).find(shengzi.class).size()==0){//不存在
                if (!isInit){
                    //添加
                    shengzi shengzi = new shengzi();
                    shengzi.setName(text);
                    shengzi.setBianma(bianma);
                    shengzi.save();
                    checkbox.setChecked(true);
                }else{
                    checkbox.setChecked(false);
                }
            }else{
                if (!isInit){
                    LitePal.deleteAll(shengzi.class,"name = ?",text);
                    checkbox.setChecked(false);
                }else{
                    checkbox.setChecked(true);
                }
            }
        }else if (constant.xuexiVaule==1){
            if (LitePal.where("name = ?",text).find(cizu.class).size()==0) {//不存在
                if (!isInit){
                    //添加
                    cizu cizu = new cizu();
                    cizu.setName(text);
                    cizu.setBianma(bianma);
                    cizu.save();
                    checkbox.setChecked(true);
                }else{
                    checkbox.setChecked(false);
                }
            }else{
                if (!isInit){
                    LitePal.deleteAll(cizu.class,"name = ?",text);
                    checkbox.setChecked(false);
                }else{
                    checkbox.setChecked(true);
                }
            }

        }else if (constant.xuexiVaule==2){
            if (LitePal.where("name = ?",text).find(chengyu.class).size()==0){//不存在
                if (!isInit){
                    //添加
                    chengyu chengyu = new chengyu();
                    chengyu.setName(text);
                    chengyu.setBianma(bianma);
                    chengyu.save();
                    checkbox.setChecked(true);
                }else{
                    checkbox.setChecked(false);
                }
            }else{
                if (!isInit){
                    LitePal.deleteAll(chengyu.class,"name = ?",text);
                    checkbox.setChecked(false);
                }else{
                    checkbox.setChecked(true);
                }
            }
        }
    }

    /**
     * Choice 0 resets number to 0 and reloads the first item before dismissing. Any other choice
     * dismisses and then finishes the activity. Errors from show and dismiss are caught and
     * logged.
     */
    public void setDialog(){
        //弹出弹窗，选择再练一次或退出
        xuexiDialog dialog = new xuexiDialog(context, R.style.dialog, new xuexiDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog,int p) {
                if (p == 0) {
                    //再练一次
                    number=0;
                    setData();
                    if (dialog != null) {
                        try{
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (dialog != null) {
                        try{
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }
        });
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The end check runs first. A number of 35 or more, or an index past the end of a short last
     * level, opens the dialog and returns without touching isChanged. After a completed round
     * isChanged is still false, so typing stays ignored until the user restarts.
     */
    public void setData(){
        if (constant.xuexiVaule==0){
            if (number>=35||constant.xuexiPosition*35+number>=re.xuexiHanzi.length){
                //提示是否再练一次
                setDialog();
                return;
            }
            text = ""+re.xuexiHanzi[constant.xuexiPosition*35+number];
        }else if (constant.xuexiVaule==1){
            if (number>=35||constant.xuexiPosition*35+number>=re.xuexiCizu.length){
                //提示是否再练一次
                setDialog();
                return;
            }
            text = ""+re.xuexiCizu[constant.xuexiPosition*35+number];
        }else if (constant.xuexiVaule==2){
            if (number>=35||constant.xuexiPosition*35+number>=re.xuexiChengyu.length){
                //提示是否再练一次
                setDialog();
                return;
            }
            text = ""+re.xuexiChengyu[constant.xuexiPosition*35+number];
        }
        textView.setText(text);
        // number is zero-based, so the first item is shown as item 1.
        numberView.setText("第"+(number+1)+"个");
        // This is turned off around the clear so afterTextChanged skips it. Otherwise the empty
        // text would play the prompt sound and reset the colors.
        isChanged = false;
        et.setText("");
        isChanged = true;
        bianma = getBianma(text);
        pinyinView.setText(bianma);
        // Setting the adapter again makes the list bind its rows afresh against the new number
        // before it scrolls there.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(number);
        //判断本记录本是否存在
        setAdd(true);
    }

    /**
     * Gives the codes of each character, joined by single spaces with none trailing. For example,
     * a two-character text gives "code1 code2". A character with no entry in bianmaMap appends
     * "null".
     */
    public String getBianma(String text){
        StringBuffer buffer = new StringBuffer();
        char[] b = text.toCharArray();
        // An empty text skips the loop and yields an empty string.
        for (int i=0;i<b.length;i++){
            if (i==b.length-1){
                buffer.append(constant.bianmaMap.get(String.valueOf(b[i])));
            }else{
                buffer.append(constant.bianmaMap.get(String.valueOf(b[i])));
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                String txt = s.toString();
                int len = txt.length();
                // value is a fresh span copy of text, so each edit repaints the target from
                // scratch rather than on top of old colors.
                SpannableString value = new SpannableString(text);//要查看的文本信息
                // An empty field plays the prompt sound and shows the whole target in black.
                if (len == 0) {
                    //播放提示音
                    try {
                        // SoundPool.play is called with both volumes at 1, priority 0, no loop and
                        // normal rate. Any failure is caught and logged.
                        mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //全部变成黑色
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
                    value.setSpan(blackSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(value);
                } else if (len <= text.length()){
                    // Coloring waits while the last character is a single ASCII letter, as judged
                    // by isZimu. Any other final character, such as a committed Chinese character,
                    // triggers the sound and the comparison.
                    if (!isZimu(txt.substring(len-1,len))){
                        //播放提示音
                        try {
                            mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Position i of the input is matched with position i of the target: equal
                        // characters turn gray in both the field and the target, and others turn
                        // red. Typing two characters against a four-character idiom, with the
                        // second one wrong, colors position 0 gray and position 1 red, and leaves
                        // 2 and 3 uncolored.
                        for (int i = 0; i < len; i++) {
                            String inputChar = txt.substring(i, i + 1);//得到指定一个字符
                            String targetChar = text.substring(i, i + 1);//得到指定一个字符
                            //输入框字的颜色设置！
                            if (inputChar.equals(targetChar)) {
                                //正确的颜色
                                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                //要查看文本的颜色设置！
                                ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray));//获得FCS对象  并且设置颜色为灰色
                                //当前指定字体颜色为灰色
                                value.setSpan(graySpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                //错误的颜色
                                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                //要查看文本的颜色设置！
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));//获得FCS对象  并且设置颜色为红色
                                //当前指定字体颜色为红色
                                value.setSpan(redSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }

                        }
                        textView.setText(value);
                    }

                }
                // A full match advances number and blocks the watcher. The 300 ms Handler delay on
                // the main thread lets the last gray coloring show before setData loads the next
                // item.
                if (s.toString().equals(text)) {
                    number++;
                    isChanged = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            setData();
                        }
                    }, 300);
                }
            }
        }
    };

    /**
     * 判断字符串是否为单个字母
     */
    public boolean isZimu(String str){
        // matches() requires the whole string to be one ASCII letter, so longer or non-Latin
        // strings return false.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public void goBack(View v){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back with no repeat closes the page. Repeats and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键被点击时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
