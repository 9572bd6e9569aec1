/*
 * Runs a timed typing challenge over idioms. The idiom pools are joined into one array, and a
 * start dialog begins a round: an index order is built, the first idiom is shown, and a one-second
 * timer counts down. A TextWatcher colours each typed character gray or red against the target. A
 * full match bumps the score and loads the next idiom after 300 ms. When the count runs out, the
 * timer stops and the handler saves the score and may upload a new best. It then opens a result
 * dialog offering restart, history, ranking or exit. Across the watcher, the delayed runnable and
 * the timer callback, timer == null means no round is running, and isChanged mutes the watcher
 * while the code clears the input itself.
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
import com.talrivik.wubidazi.neirong.chengyuNeiRong;
import com.talrivik.wubidazi.wxapi.loginActivity;
import com.talrivik.wubidazi.wxapi.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class chengyutiaozhanActivity extends AppCompatActivity {
    public Activity context;
    public LinearLayout dlView;
    public LastInputEditText et;
    public TextView timerView,textView,numberView,recordView,nameView;
    public RoundedImageView imageView;
    public chengyutiaozhanDialog dialog;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * The idiom the user must currently type; the watcher compares input against it character by
     * character.
     */
    public String text="";
    /**
     * Position within indexList, not within chengyuArray; it advances once per correctly typed
     * idiom.
     */
    public int index=0;
    /**
     * While false, afterTextChanged ignores edits, so the code's own et.setText("") is not scored.
     */
    public boolean isChanged=true;
    public String [] chengyuArray;
    public List<Integer> indexList;
    public int number=0;
    /**
     * Round length in seconds (300); debug builds shorten it to 60 below.
     */
    public int totalTime=5 * 60;
    /**
     * Seconds left, decremented once per timer tick on the UI thread.
     */
    public int cnt=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengyutiaozhan);
        context=this;
        dlView = (LinearLayout) findViewById(R.id.dlView);
        timerView = (TextView) findViewById(R.id.timerView);
        textView = (TextView) findViewById(R.id.textView);
        numberView = (TextView) findViewById(R.id.numberView);
        recordView = (TextView) findViewById(R.id.recordView);
        imageView = (RoundedImageView) findViewById(R.id.imageView);
        nameView = (TextView) findViewById(R.id.nameView);
        if(AppConstant.isDebug) totalTime=1 * 60;
        cnt=totalTime;
        et = (LastInputEditText) findViewById(R.id.et);
        et.requestFocus();
        timerView.setText(getStringTime(totalTime));
        et.addTextChangedListener(mTextWatcher);
        indexList = new ArrayList<>();
        // Joining the seven pools with commas before the split keeps the last idiom of one pool
        // apart from the first of the next.
        chengyuArray = (chengyuNeiRong.chengyu[0] + "," + chengyuNeiRong.chengyu[1]+ "," + chengyuNeiRong.chengyu[2]+ "," + chengyuNeiRong.chengyu[3]+ "," + chengyuNeiRong.chengyu[4]+ "," + chengyuNeiRong.chengyu[5]+ "," + chengyuNeiRong.chengyu[6]).split(",");
        // Start dialog (mode 0): choice 0 starts a round, choice 1 stops everything and leaves.
        dialog = new chengyutiaozhanDialog(this, 0, R.style.dialog, new chengyutiaozhanDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                if (which == 0) {
                    setData(chengyuArray.length);
                    playTimer();
                    if (dialog != null)
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else if (which == 1) {
                    if (dialog != null)
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    stopTimer();
                    context.finish();
                }
            }
        });
        dialog.show();
        // The ad area is hidden for non-VIP users whenever constant.hideAd is set.
        if(!utils.getIsVip(context)&&constant.hideAd){
            dlView.setVisibility(View.GONE);
        }
    }

    public void setData(int length){
        // indexList from utils.getNoRepeat supplies the order in which chengyuArray entries are
        // shown; index must already be 0 for a fresh round.
        indexList=utils.getNoRepeat(length,chengyuArray.length);
        text=chengyuArray[indexList.get(index)];
        textView.setText(text);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skipped while the input is being cleared by code between idioms or on restart.
            if(isChanged) {
                String sentence = editable.toString();
                int length = sentence.length();
                SpannableString spannableString = new SpannableString(text);
                // Empty input plays the key sound and resets the whole target back to black.
                if (length == 0) {
                    try{
                        mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }else if (length <= text.length() && !isZimu(sentence.substring(length - 1, length))) {
                    try{       mApplication.mSoundPool.play(mApplication.soundID.get(utils.getVoice(context)), 1, 1, 0, 0, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // Marks each typed position on both the input and a copy of the target, e.g.
                    // target 春暖花开 with input 春晚 gives position 0 gray and position 1 red.
                    for (int i = 0; i < length; i++) {
                        if (sentence.substring(i, i + 1).equals(text.substring(i, i + 1))) {
                            editable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            editable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    textView.setText(spannableString);
                }
                // Counts a match only while a round is running, and blocks the watcher until the
                // next idiom is loaded.
                if (sentence.equals(text)&&timer!=null) {
                    index++;
                    number++;
                    isChanged = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If time ran out during the 300 ms delay, the next idiom is not
                            // loaded and the watcher stays muted.
                            if(timer!=null){
                            text = chengyuArray[indexList.get(index)];
                            textView.setText(text);
                            numberView.setText(number + "个成语");
                            // Clearing here fires the watcher, which ignores it because isChanged
                            // is still false.
                            et.setText("");
                            isChanged = true;}
                        }
                    }, 300);
                }
            }
        }

    };
    // 判断是否为英文字母（输入法尚未上屏）
    public boolean isZimu(String str){
        // Matches exactly one ASCII letter; a Chinese character or a longer string returns false.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        return pattern.matcher(str).matches();
    }
    /**
     * Ticks start immediately and repeat every second. With cnt 300, the first tick shows 05:00
     * and a later tick shows 00:01 and leaves cnt at 0. The tick after that stops the timer and
     * posts message 0, so a round lasts about totalTime seconds.
     */
    public  void playTimer(){
        timer=new Timer();
        timerTask=new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check stops a tick that was already queued after stopTimer from
                        // ending the round a second time.
                        if(cnt<=0&&timer!=null){
                            stopTimer();
                            mhandler.sendEmptyMessage(0);
                        }else {
                            timerView.setText(getStringTime(cnt--));
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask,0,1000);
    }

    /**
     * Can be called repeatedly; nulling both fields is what the watcher and the delayed runnable
     * read as round over.
     */
    public void stopTimer() {
        if (timerTask != null) {
            if (timer != null) {
                timerTask.cancel();
                timer.cancel();
                timerTask = null;
                timer = null;
            }
        }
    }
    public Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 0 ends a round. The best score is updated and uploaded only when this round
            // beat it.
            if (msg.what == 0) {
                timerView.setText("00:00");
                if(number>utils.getMostChengyu(context)){
                    utils.setMostChengyu(number,context);
                    user user = new user();
                    user.setNumber2(utils.getMostChengyu(context));
                    // Writes the new best into the remote user row with the stored object id; of
                    // the failures, only error code 9015 gets a toast.
                    user.update(utils.getOid(context), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if(e==null){
                               utils.setToast("新记录已上传",context);
                            }else{
                                if(e.getErrorCode()==9015){
                                    utils.setToast("请连接网络",context);
                                }
                            }
                        }
                    });
                }
                // Every finished round is saved locally with a timestamp, whether or not it is a
                // new best; chengyuhistoryActivity lists these rows.
                constant.chengyuNumber=number;
                chengyuhistoryData data=new chengyuhistoryData();
                data.setNumber(number);
                data.setData(getData());
                data.save();
                // Result dialog (mode 1): 2 restarts, 3 opens history, 4 opens ranking, 1 exits.
                dialog = new chengyutiaozhanDialog(context, 1, R.style.dialog, new chengyutiaozhanDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 2) {
                            // Restart resets score, position and remaining time, clearing the
                            // input with the watcher muted before a new order is drawn and the
                            // timer restarts.
                            number=0;
                            index=0;
                            recordView.setText("最多记录："+utils.getMostChengyu(context)+"个成语");
                            numberView.setText(number+"个成语");
                            cnt=totalTime;
                            timerView.setText(getStringTime(cnt));
                            isChanged=false;
                            et.setText("");
                            isChanged=true;
                            setData(chengyuArray.length);
                            playTimer();
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else if (which == 4) {
                            // Ranking needs a logged-in user with a non-empty openid; otherwise
                            // isRank is set and the login screen opens instead.
                            if(utils.getOpenid(context)==null){
                                constant.isRank=true;
                                context.startActivity(new Intent(context, loginActivity.class));
                            }else {
                                if(utils.getOpenid(context).equals(""))  {
                                    constant.isRank=true;
                                    context.startActivity(new Intent(context, loginActivity.class));
                                }else if(utils.getLogin(context)){
                                    context.startActivity(new Intent(context, rankActivity.class));
                                }else {
                                    constant.isRank=true;
                                    context.startActivity(new Intent(context, loginActivity.class));
                                }
                            }
                        }else if( which == 3){
                            context.startActivity(new Intent(context, chengyuhistoryActivity.class));
                        }else if (which == 1) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            stopTimer();
                            context.finish();
                        }

                    }
                });
              // A failure to show the dialog is only logged.
              try   {  dialog.show();}catch(Exception e){e.printStackTrace();}

            }
        }
    };
    /**
     * Formats seconds as mm:ss; hours are dropped, e.g. 300 gives 05:00 and 59 gives 00:59.
     */
    public String getStringTime(int cnt) {
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d", min, second);
    }
    public String getData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }


    /**
     * A null or empty url shows the default avatar. Otherwise Picasso loads it with a placeholder,
     * falls back to the default avatar on error, and tags the request with this activity.
     */
    private void setImageView(String url) {
        if (url == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
        } else {
            if (url.equals("")) {
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            } else {
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.mipmap.zw).
                        error(R.mipmap.tx)
                        .fit().tag(context)
                        .into(imageView);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(utils.getOpenid(context)==null){
            setImageView(null);
            nameView.setText("未登录");
        }else {
            if(utils.getOpenid(context).equals(""))  {
                setImageView(null);
                nameView.setText("未登录");}else if(utils.getLogin(context)){
                setImageView(utils.getUrl(context));
                nameView.setText(utils.getName(context));
            }else {
                setImageView(null);
                nameView.setText("未登录");
            }
        }
        recordView.setText("最多记录："+utils.getMostChengyu(context)+"个成语");
    }
    public void goBack(View view) {
        stopTimer();
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // The timer is stopped before finishing so no tick runs against a closing screen.
            stopTimer();
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A round still running when the screen goes (rotation, low memory) ends with it.
        stopTimer();
        super.onDestroy();
    }
}
