package com.talrivik.wubidazi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Root drill started by zglianxiActivity: constant.lianxiNumber roots are drawn at random from the
 * zgMap lists of the keys in constant.lianxiJianwei. Each root's image is shown and the user types
 * its key letter; right and wrong answers are counted until the count is reached.
 */
public class seezgActivity extends AppCompatActivity {

    public Activity context;
    public ImageView imageView;
    public EditText et;
    public TextView numberView, textView;
    /**
     * Index-aligned: rootList[i] is a root image name, keyList[i] the key it sits on.
     */
    public List<String> rootList = new ArrayList<>();
    public List<String> keyList = new ArrayList<>();
    public Random random = new Random();
    /**
     * -1 until next() runs. check() must not run before that, or keyList.get(-1) throws.
     */
    public int index = -1;
    public int count = 0;
    public int right = 0;
    public int wrong = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seezg);
        context = this;
        imageView = findViewById(R.id.imageView);
        et = findViewById(R.id.et);
        numberView = findViewById(R.id.numberView);
        textView = findViewById(R.id.textView);
        // Keys without a zgMap entry are skipped. A key listed twice adds its roots twice, which
        // doubles their chance of being drawn.
        for (char c : constant.lianxiJianwei.toCharArray()) {
            String roots = constant.zgMap.get(c + "");
            if (roots != null) {
                for (String root : roots.split(",")) {
                    rootList.add(root);
                    keyList.add(c + "");
                }
            }
        }
        // Finishing here keeps next() from calling nextInt(0), which throws
        // IllegalArgumentException.
        if (rootList.isEmpty()) {
            utils.setToast("没有可练习的字根", context);
            finish();
            return;
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below comes back here empty and is ignored.
                if (s.length() > 0) {
                    // Only the last character counts, so pasting several letters is scored as a
                    // single answer.
                    check(s.toString().substring(s.length() - 1).toLowerCase());
                    s.clear();
                }
            }
        });
        next();
    }

    /**
     * Scores the typed letter against the shown root and moves on.
     */
    public void check(String key) {
        if (key.equals(keyList.get(index))) {
            right++;
        } else {
            wrong++;
            utils.setToast("错误，正确键位是 " + keyList.get(index).toUpperCase(), context);
        }
        count++;
        next();
    }

    /**
     * Shows a new random root, or the result once constant.lianxiNumber roots have been answered.
     */
    public void next() {
        textView.setText("正确 " + right + "  错误 " + wrong);
        // Disabling the field stops any further check(). A lianxiNumber of 0 or less ends the
        // drill at once.
        if (count >= constant.lianxiNumber) {
            numberView.setText("练习结束");
            et.setEnabled(false);
            return;
        }
        // Drawn with replacement, so the same root can appear twice in a row.
        index = random.nextInt(rootList.size());
        imageView.setImageResource(getResources().getIdentifier(rootList.get(index), "drawable", getPackageName()));
        // count + 1 is the question number: after 3 answers with lianxiNumber 10, it shows 4/10.
        numberView.setText((count + 1) + "/" + constant.lianxiNumber);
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
