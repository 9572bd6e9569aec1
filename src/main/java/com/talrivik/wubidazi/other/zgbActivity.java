/*
 * Builds the whole root chart in code once, on creation. For each letter it appends a caption line
 * and a six-column grid of root images to the layout's linear container. Image names from
 * constant.zgMap are turned into drawable ids at run time, so each name must match a drawable
 * resource. Nothing is rebuilt afterwards.
 */
package com.talrivik.wubidazi.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivik.wubidazi.R;
import com.talrivik.wubidazi.constant;

/**
 * Root chart: for each key a–y its rhyme (constant.kjMap) and its root images, named by the comma
 * list in constant.zgMap. Both maps are filled at app start.
 */
public class zgbActivity extends AppCompatActivity {

    public Activity context;
    public LinearLayout linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgb);
        context = this;
        linear = findViewById(R.id.linear);
        // 48dp in pixels: at a density of 3.0 this is 144 px per image cell, with 36 px of padding
        // above each caption and 18 px below.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // The loop runs 25 times, a through y; z gets no row.
        for (char c = 'a'; c <= 'y'; c++) {
            String key = c + "";
            TextView textView = new TextView(context);
            // If kjMap has no entry for the key, the caption shows the text null after the letter.
            textView.setText(key.toUpperCase() + "  " + constant.kjMap.get(key));
            textView.setTextSize(16);
            textView.setPadding(0, size / 4, 0, size / 8);
            linear.addView(textView);
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(6);
            String roots = constant.zgMap.get(key);
            // A key with no zgMap entry still gets its caption and an empty grid.
            if (roots != null) {
                for (String root : roots.split(",")) {
                    ImageView imageView = new ImageView(context);
                    // getIdentifier returns 0 for a name with no matching drawable, and
                    // setImageResource(0) leaves that cell blank instead of throwing.
                    imageView.setImageResource(getResources().getIdentifier(root, "drawable", getPackageName()));
                    grid.addView(imageView, size, size);
                }
            }
            linear.addView(grid);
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
