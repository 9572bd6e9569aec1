package com.talrivik.wubidazi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Key-sound setting, opened from the 我的 tab: five sounds, keys 1–5 of mApplication.soundID. The
 * choice is stored with utils.setVoice and read by every typing screen.
 */
public class setActivity extends AppCompatActivity {

    public Activity context;
    /**
     * voiceViews[i] chooses sound i + 1; each view's android:tag is that number.
     */
    public TextView[] voiceViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        context = this;
        voiceViews = new TextView[]{findViewById(R.id.v1), findViewById(R.id.v2), findViewById(R.id.v3), findViewById(R.id.v4), findViewById(R.id.v5)};
        setVoiceView();
    }

    public void voice(View view) {
        // The tag is the sound number 1–5, which is also the key used in soundID.
        int n = Integer.parseInt((String) view.getTag());
        utils.setVoice(n, context);
        try {
            // A missing soundID entry or a pool not yet ready ends in the catch. The choice was
            // already saved and is still highlighted.
            mApplication.mSoundPool.play(mApplication.soundID.get(n), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setVoiceView();
    }

    /**
     * Highlights the stored choice.
     */
    public void setVoiceView() {
        for (int i = 0; i < voiceViews.length; i++) {
            // The +1 is needed because stored sounds start at 1 while views start at 0. A stored
            // value outside 1–5 leaves no view highlighted.
            voiceViews[i].setTextColor(getResources().getColor(i + 1 == utils.getVoice(context) ? R.color.app : R.color.hei));
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
