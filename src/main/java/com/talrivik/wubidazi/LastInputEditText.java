/*
 * Pins the cursor at the end of the text: any selection change that leaves the caret or a range
 * elsewhere is undone by moving the caret back to the end.
 */
package com.talrivik.wubidazi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 光标始终停在文字末尾的输入框（布局里用 com.talrivik.wubidazi.LastInputEditText）。
 */
public class LastInputEditText extends EditText {

    // 父类构造函数里也会回调 onSelectionChanged，构造完之后才处理
    private boolean ready;

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ready = true;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!ready) {
            return;
        }
        // 光标或选区不在末尾时移回末尾
        int end = length();
        if (selStart != end || selEnd != end) {
            // The setSelection call fires onSelectionChanged again with both ends at length(),
            // which fails the test above, so it does not loop.
            setSelection(end);
        }
    }
}
