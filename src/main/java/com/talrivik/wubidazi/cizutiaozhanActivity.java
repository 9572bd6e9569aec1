/*
 * Runs a timed phrase-typing round. One target phrase shows at a time, and each keystroke recolors
 * the target and the input character by character. An exact match counts the phrase and loads the
 * next one after a short pause. The start dialog calls setData and then playTimer; a
 * java.util.Timer counts cnt down once a second and, at zero, stops itself and posts to mhandler.
 * mhandler stores any new best, uploads it, saves a history entry and opens the result dialog. The
 * watcher, the timer and both dialogs share text, index, number, cnt, isChanged and timer, and a
 * null timer means no round is running.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talrivik.wubidazi.neirong.cizuNeiRong;
import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class cizutiaozhanActivity extends AppCompatActivity {
    public Activity context;
    public LastInputEditText et;
    public TextView timerView, textView,numberView,recordView;
    public cizutiaozhanDialog dialog;
    public LinearLayout dlView;

    public RoundedImageView imageView;
    public TextView nameView;

    /**
     * The phrase being typed now; the watcher compares the input against it position by position.
     */
    public String text = "";
    public String[] cizuArray;
    /**
     * Position in indexList, not in cizuArray; it moves on with each completed phrase and goes
     * back to 0 only on retry.
     */
    public int index = 0;
    /**
     * While false the watcher ignores every change; it is cleared during the 300 ms pause after a
     * match and while the input is cleared on retry.
     */
    public boolean isChanged = true;
    /**
     * Phrases completed in the current round; this is the score compared with the stored best and
     * saved to history.
     */
    public int number = 0;
    /**
     * Round length in seconds, 5 minutes unless AppConstant.isDebug lowers it to 60.
     */
    public int totalTime = 5*60;
    public int cnt = 0;
    /**
     * Non-null only between playTimer and stopTimer, which is how the watcher and the delayed
     * runnable tell that a round is running.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Drawing order for phrases: entry index gives the cizuArray position shown.
     */
    public List<Integer> indexList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cizutiaozhan);
        context = this;
        dlView=findViewById(R.id.dlView);
        timerView = (TextView) findViewById(R.id.timerView);
        textView = (TextView) findViewById(R.id.textView);
        numberView = (TextView) findViewById(R.id.numberView);
        recordView = (TextView) findViewById(R.id.recordView);

        imageView = findViewById(R.id.imageView);
        nameView = findViewById(R.id.nameView);

        if(AppConstant.isDebug){
            totalTime=60;
        }

        // cnt is copied only after the debug override, so the first round uses the shortened
        // length too.
        cnt = totalTime;
        et = (LastInputEditText) findViewById(R.id.et);
        et.requestFocus();
        timerView.setText(getStringTime(totalTime));
        et.addTextChangedListener(mTextWatcher);
        indexList = new ArrayList<>();
        // Joins the five groups of cizuNeiRong.cizu with commas and splits the result, so each
        // comma-separated entry across all five groups becomes one target phrase.
        cizuArray = (cizuNeiRong.cizu[0]+","+cizuNeiRong.cizu[1]+","+cizuNeiRong.cizu[2]+","+cizuNeiRong.cizu[3]+","+cizuNeiRong.cizu[4]).split(",");

        // Mode 0 makes the dialog a start prompt: code 0 starts the round, code 1 leaves the
        // screen.
        dialog = new cizutiaozhanDialog(this, 0, R.style.dialog, new cizutiaozhanDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int i) {
                if (i == 0) {//开始
                    // setData must run before playTimer so text holds a phrase when the first
                    // keystroke is compared.
                    setData(cizuArray.length);
                    playTimer();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if (i == 1) {//退出
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    stopTimer();
                    context.finish();
                }
            }
        });
        dialog.show();

        // The dlView area is hidden only for a non-VIP user while constant.hideAd is true.
        if(!utils.getIsVip(this)&& constant.hideAd) {
            dlView.setVisibility(View.GONE);
        }
    }

    /**
     * Gets a fresh indexList from utils.getNoRepeat, passing length and the pool size, then shows
     * the phrase at position index; index is read here unchanged, so a restart must reset it
     * first.
     */
    public void setData(int length){
        indexList = utils.getNoRepeat(length,cizuArray.length);
        text = cizuArray[indexList.get(index)];
        textView.setText(text);
    }


    /**
     * True only when the whole string is exactly one ASCII letter, because matches needs all of
     * the input to fit the single-character class: "a" gives true, "ab" or a Chinese character
     * gives false.
     */
    public boolean isZimu(String str){
        String regex = "[a-zA-Z]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if(isChanged) {

                String temp = editable.toString();
                int tempLength = temp.length();


                // s is a fresh uncolored copy of the target, so only the spans set in this pass
                // appear.
                SpannableString s = new SpannableString(text);
                // An emptied input plays the key sound and paints the whole target black.
                if (tempLength==0) {
                    try {
                        mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);//播放音效
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                    s.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(s);
                }else if (tempLength<=text.length()&& !isZimu(temp.substring(tempLength-1,tempLength))) {
                    try {
                        mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);//播放音效
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Gray marks a match and red a mismatch, in both the input and the target: for
                    // target "中国" and input "中果", position 0 turns gray and position 1 red.
                    for (int i = 0; i < tempLength; i++) {
                        int j=i+1;
                        String typedChar = temp.substring(i,j);
                        String targetChar = text.substring(i,j);
                        if (typedChar.equals(targetChar)) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.gray));
                            editable.setSpan(span, i, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            s.setSpan(span, i, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
                            editable.setSpan(span, i, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            s.setSpan(span, i, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    textView.setText(s);
                }

                // A finished phrase counts only while timer is non-null, so a match after the
                // round ends is not scored; index moves on at once, but the next phrase loads 300
                // ms later.
                if(temp.equals(text)&&timer!=null) {//结束
                    index++;
                    number++;

                    // Blocking the watcher for the pause keeps further edits from being colored or
                    // scored, and also silences the et.setText("") below, because isChanged is
                    // restored only after that clear.
                    isChanged = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // If the round ended during the pause, no next phrase loads and
                            // isChanged stays false until retry sets it again.
                            if(timer!=null) {
                                text = cizuArray[indexList.get(index)];
                                textView.setText(text);
                                numberView.setText(number + "个词组");
                                et.setText("");
                                isChanged = true;
                            }
                        }
                    }, 300);
                }
            }
        }
    };

    /**
     * Fires at once and then every second; the task posts to the UI thread because a TimerTask
     * runs on the Timer's own thread and views may only be touched on the UI thread.
     */
    public void playTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks once a second showing cnt down to 00:01; the tick that finds cnt
                        // at 0 ends the challenge and the handler shows "00:00", so a 300-second
                        // run takes 301 ticks.
                        if (cnt<=0&&timer!=null) {
                            stopTimer();
                            // stopTimer has already nulled timer, so this end branch cannot run a
                            // second time.
                            mhandler.sendEmptyMessage(0);
                        }else {
                            timerView.setText(getStringTime(cnt--));
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);//定时启动，间隔为1S
    }

    /**
     * Cancels and nulls only when both exist, so a second call does nothing and every exit path
     * may call it.
     */
    public void stopTimer() {
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * Formats seconds as mm:ss and drops whole hours: 125 gives "02:05", 60 gives "01:00".
     */
    public String getStringTime(int cnt) {
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d", min, second);
    }



    /**
     * Built with the no-argument Handler constructor as a field, so it is bound to the looper of
     * the thread that creates the activity.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {//结束挑战
                timerView.setText("00:00");
                // The best is stored and uploaded only when this round beats it, not on a tie;
                // error 9015 shows a network toast and other failures stay silent.
                if(number>utils.getMostCizu(context)) {
                    utils.setMostCizu(number, context);
                    user user = new user();
                    user.setNumber1(utils.getMostCizu(context));
                    user.update(utils.getOid(context), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                utils.setToast("新纪录已上传", context);
                            } else if (e.getErrorCode() == 9015) {
                                utils.setToast("请连接网络", context);
                            }
                        }
                    });
                }

                // Must be set before the result dialog is built, since the dialog reads it in its
                // onCreate to show the score.
                constant.cizuNumber=number;
                // Every finished round gets a history entry with its score and the current time,
                // record or not.
                cizuhistoryData cizuhistoryData = new cizuhistoryData();
                cizuhistoryData.setNumber(number);
                cizuhistoryData.setData(getData());
                cizuhistoryData.save();


                // Mode 1 makes the dialog a result screen, where codes 2, 3, 4 and 1 mean retry,
                // history, ranking and exit.
                dialog = new cizutiaozhanDialog(context, 1, R.style.dialog, new cizutiaozhanDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int i) {
                        if (i == 2) {//重新挑战
                            // Score, phrase position and remaining time are reset before setData
                            // and playTimer, so the new index list is read from position 0.
                            number = 0;
                            index = 0;
                            recordView.setText("最多记录："+utils.getMostCizu(context)+"个词组");
                            numberView.setText(number + "个词组");
                            cnt = totalTime;
                            timerView.setText(getStringTime(totalTime));
                            // isChanged is dropped around the clear so emptying the input plays no
                            // sound and recolors nothing; setData then replaces the target.
                            isChanged = false;
                            et.setText("");
                            isChanged = true;
                            setData(cizuArray.length);
                            playTimer();

                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (i == 3) {//词组历史记录
                            // History and ranking leave the result dialog open, since neither
                            // branch dismisses it.
                            context.startActivity(new Intent(context, cizuhistoryActivity.class));
                        } else if (i == 4) {//排行榜
                            // Ranking opens only for a non-empty openid with utils.getLogin true;
                            // otherwise constant.isRank is set and the login screen opens instead.
                            if (utils.getOpenid(context) == null) {
                                constant.isRank = true;
                                context.startActivity(new Intent(context, loginActivity.class));
                            } else if (utils.getOpenid(context).equals("")) {
                                constant.isRank = true;
                                context.startActivity(new Intent(context, loginActivity.class));
                            } else {
                                if (utils.getLogin(context)) {
                                    context.startActivity(new Intent(context, rankActivity.class));
                                } else {
                                    constant.isRank = true;
                                    context.startActivity(new Intent(context, loginActivity.class));
                                }
                            }
                        }else if (i == 1) {//退出
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            stopTimer();
                            context.finish();
                        }
                    }
                });
                // An exception from show is printed and swallowed, leaving the round ended with no
                // result dialog.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns the current date and time as yyyy-MM-dd HH:mm:ss in the default locale; it is the
     * timestamp stored with each history entry.
     */
    public String getData() {//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }


    /**
     * A null or empty url shows the default avatar; otherwise Picasso loads it with a placeholder
     * while loading and the default avatar on failure, fitted to the view.
     */
    private void setImageView(String url) {
        if (url == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        } else if (url.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        } else {

            Picasso.with(context)
                    .load(url)                      // 加载图片
                    .placeholder(R.mipmap.zw)  // 加载默认占位图
                    .error(R.mipmap.tx)  // 如果请求失败，显示的刷新logo
                    .fit()                                 // 等待父容器测量完成，重新计算实际大小
                    .tag(context)               // tag标签，一般用于暂停请求，picassoInstance.pauseTag(this);
                    .into(imageView); // 最终设置到那个控件上
        }
    }

    /**
     * Refreshes avatar, name and best score on every resume, so returning from the login screen
     * shows current values.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Signed out means a null openid, an empty openid or utils.getLogin false; all three show
        // the default avatar and the not-signed-in label.
        if (utils.getOpenid(context) == null) {//未登录
            setImageView(null);
            nameView.setText("未登录");
        } else if (utils.getOpenid(context).equals("")) {
            setImageView(null);
            nameView.setText("未登录");
        } else {
            if (utils.getLogin(context)) {
                setImageView(utils.getUrl(context));
                nameView.setText(utils.getName(context));
            } else {
                setImageView(null);
                nameView.setText("未登录");
            }
        }

        recordView.setText("最多记录："+utils.getMostCizu(context)+"个词组");
    }

    public void goBack(View view) {
        stopTimer();
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first back press, with no repeat, is handled here by stopping the timer and
        // finishing; repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopTimer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A round still running when the screen goes (rotation, low memory) ends with it.
        stopTimer();
        super.onDestroy();
    }
}
