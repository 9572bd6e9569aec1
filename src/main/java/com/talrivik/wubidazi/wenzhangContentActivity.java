/*
 * Adds, views or edits one article, taking the mode from constant.wenzhangVaule, which the caller
 * sets before starting it: 0 adds, 1 shows the content read-only, 2 edits. In add mode, save asks
 * for a name through wenzhangDialog and inserts a new wenzhangData row. In edit mode, save updates
 * the content of the row at constant.wenzhangId. A TextWatcher keeps the character counter in step
 * with the text.
 */
package com.talrivik.wubidazi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivik.wubidazi.other.saveData3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

// 添加、编辑和查看文章的页面（根据 constant.wenzhangVaule 判断是添加、编辑模式，还是查看模式）

public class wenzhangContentActivity extends AppCompatActivity {

    public Activity context;
    public TextView nameView;
    public TextView saveView;
    public TextView zishuView;
    public EditText et;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhang_content);
        context = this;
        nameView = (TextView) findViewById(R.id.nameView);
        saveView = (TextView) findViewById(R.id.saveView);
        zishuView = (TextView) findViewById(R.id.zishuView);
        et = (EditText) findViewById(R.id.et);
        // The watcher is attached before the text is filled in, so in modes 1 and 2 it also
        // updates the counter.
        et.addTextChangedListener(mTextWatcher);
        // 添加文章
        if (constant.wenzhangVaule == 0) {
            nameView.setText("添加文章");
            saveView.setVisibility(View.VISIBLE);
            saveView.setText("确定");
        }
        // 查看记录
        else if (constant.wenzhangVaule == 1) {
            et.setText(constant.wenzhangContent);
            // Clearing the key listener stops typing, which makes the text read-only.
            et.setKeyListener(null);
            nameView.setText(constant.wenzhangName);
            saveView.setVisibility(View.GONE);
        }
        // 编辑
        else if (constant.wenzhangVaule == 2) {
            et.setText(constant.wenzhangContent);
            nameView.setText(constant.wenzhangName);
            saveView.setVisibility(View.VISIBLE);
            saveView.setText("保存");
        }
        // Sets the count for the starting text; in add mode the text is empty, so this shows 0.
        zishuView.setText(et.getText().toString().length() + "字");
    }

    // 点击保存按钮
    public void save(View view) {
        // Text made only of spaces and line breaks is refused first, then anything under 13
        // characters; exactly 13 passes.
        if (et.getText().toString().replaceAll(" ", "").replaceAll("\n", "").equals("")) {
            utils.setToast("请输入文字", context);
            return;
        }
        if (et.getText().toString().length() < 13) {
            utils.setToast("必须超过13个字才行", context);
            return;
        }
        // 添加
        if (constant.wenzhangVaule == 0) {
            wenzhangDialog dialog = new wenzhangDialog(context, R.style.dialog, new wenzhangDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, int position, EditText et) {
                    // 取消
                    if (position == 0) {
                        dialog.dismiss();
                    }
                    // 确定
                    else if (position == 1) {
                        if (et.getText().toString().replaceAll(" ", "").replaceAll("\n", "").equals("")) {
                            utils.setToast("名称不能为空", context);
                        } else if (!(et.getText().toString().length() <= 15)) {
                            utils.setToast("名称不能超过15个字符，请重填", context);
                        } else {
                            // The name must be unique among all articles. The inner et is the
                            // dialog's name field, so the article text is read through
                            // wenzhangContentActivity.this.et.
                            List<wenzhangData> localList = LitePal.where("name = ?", et.getText().toString()).find(wenzhangData.class);
                            if (localList.size() == 0) {
                                wenzhangData data = new wenzhangData();
                                data.setName(et.getText().toString());
                                // Line breaks are removed from the stored content, both here and
                                // in edit mode.
                                data.setContent(wenzhangContentActivity.this.et.getText().toString().replace("\n", ""));
                                data.setDate(getDate());
                                data.save();
                                utils.setToast("添加成功", context);
                                dialog.dismiss();
                                // Finishing returns to the launching screen, and wenzhangActivity
                                // reloads its list in onResume.
                                finish();
                            } else {
                                utils.setToast("名称已存在，请重填", context);
                            }
                        }
                    }
                }
            });
            dialog.show();
        }
        // 编辑
        else if (constant.wenzhangVaule == 2) {
            // Edit mode deletes the saveData3 rows with the article's name, then updates only the
            // content column of row constant.wenzhangId; the name and date stay as they were.
            LitePal.deleteAll(saveData3.class, "name = ?", constant.wenzhangName);
            ContentValues values = new ContentValues();
            String content = et.getText().toString();
            content = content.replace("\n", "");
            values.put("content", content);
            LitePal.update(wenzhangData.class, values, constant.wenzhangId);
            utils.setToast("保存成功", context);
            finish();
        }
    }

    // 获取当前时间
    public String getDate() {
        // Formats the current time on a 24-hour clock in the device's default time zone; the
        // result is stored as the article's date string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    // 文字监听
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length for
        // the counter.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            zishuView.setText(temp.length() + "字");
        }
    };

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
