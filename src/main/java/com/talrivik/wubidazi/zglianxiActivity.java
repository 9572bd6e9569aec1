/*
 * Sets up a practice round. The user toggles five key groups and picks a count on a seek bar, and
 * play passes both to seezgActivity through static fields of constant. Each toggle flips its own
 * 0/1 flag and calls setText, which rebuilds the text view from all flags in a fixed order; play
 * reads the selection only from that text. A round starts for VIP users or while the stored
 * practice count from utils is above zero. Otherwise a dialog leads to vipActivity.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrivik.wubidazi.wxapi.buyVipDialog;
import com.talrivik.wubidazi.wxapi.vipActivity;

public class zglianxiActivity extends AppCompatActivity {

    public SeekBar seekBar;
    public TextView numberView, textView;
    public StringBuffer sb;
    public Activity context;
    /**
     * These are the key groups in the order setText appends them; index i matches the i-th flag
     * below.
     */
    public String[] strArray = {"GFDSA", "HJKLM", "TREWQ", "YUIOP", "NBVCX"};
    /**
     * Each flag is 1 when selected and 0 otherwise, and only GFDSA starts selected.
     */
    public int gfdsaSelected = 1;
    public int hjklmSelected = 0;
    public int trewqSelected = 0;
    public int yuiopSelected = 0;
    public int nbvcxSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zglianxi);
        seekBar = findViewById(R.id.seekbar);
        numberView = findViewById(R.id.numberView);
        textView = findViewById(R.id.textView);
        sb = new StringBuffer();
        context = this;

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The shown count is the progress plus 20, so progress 0 shows 20 and progress 30
                // shows 50; play applies the same offset.
                numberView.setText((progress + 20) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void play(View view) {
        // An empty text means no group is selected, because setText writes an empty string when
        // every flag is 0.
        if (textView.getText().toString().equals("")) {
            utils.setToast("至少要选择一个选项", context);
        } else {
            if (AppConstant.isVip || utils.getZgNumber(context) > 0) {

                // The stored count drops by one on every round that starts, whether the user is
                // VIP or not.
                utils.setZgNumber(utils.getZgNumber(context) - 1, context);

                // The text is lowercased so each character matches the single-letter keys used for
                // the zgMap lookup in seezgActivity.
                String jianwei = textView.getText().toString().toLowerCase();
                // The count and keys reach seezgActivity through static fields rather than Intent
                // extras, so they are written before startActivity runs.
                constant.lianxiNumber = seekBar.getProgress() + 20;
                constant.lianxiJianwei = jianwei;
                startActivity(new Intent(context, seezgActivity.class));

            } else {
                final buyVipDialog dialog = new buyVipDialog(context, R.style.dialog,new buyVipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        context.startActivity(new Intent(context,vipActivity.class));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * All five toggle methods follow this pattern, each flipping only its own flag before
     * rebuilding the text.
     */
    public void toggleGfdsa(View view) {
        if (gfdsaSelected == 0) {
            gfdsaSelected = 1;
        } else {
            gfdsaSelected = 0;
        }
        setText();
    }

    public void toggleHjklm(View view) {
        if (hjklmSelected == 0) {
            hjklmSelected = 1;
        } else {
            hjklmSelected = 0;
        }
        setText();
    }

    public void toggleTrewq(View view) {
        if (trewqSelected == 0) {
            trewqSelected = 1;
        } else {
            trewqSelected = 0;
        }
        setText();
    }

    public void toggleYuiop(View view) {
        if (yuiopSelected == 0) {
            yuiopSelected = 1;
        } else {
            yuiopSelected = 0;
        }
        setText();
    }

    public void toggleNbvcx(View view) {
        if (nbvcxSelected == 0) {
            nbvcxSelected = 1;
        } else {
            nbvcxSelected = 0;
        }
        setText();
    }

    public void setText() {
        // The buffer is cleared first, so each call reflects only the current flags. For example,
        // with GFDSA and YUIOP selected it yields GFDSAYUIOP, which play lowercases to gfdsayuiop.
        sb.delete(0, sb.length());
        if (gfdsaSelected == 1) {
            sb.append(strArray[0]);
        }
        if (hjklmSelected == 1) {
            sb.append(strArray[1]);
        }
        if (trewqSelected == 1) {
            sb.append(strArray[2]);
        }
        if (yuiopSelected == 1) {
            sb.append(strArray[3]);
        }
        if (nbvcxSelected == 1) {
            sb.append(strArray[4]);
        }
        textView.setText(sb.toString());
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCnt = event.getRepeatCount();
        // Only the first press finishes the screen; auto-repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCnt == 0) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
