package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment box: an emotion picked in the panel goes in at the cursor as its code, shown as
 * its image; getText() keeps the codes.
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertEmotion(EmotionItem item) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end),
                EmotionParser.parse(getContext(), this, item.name));
    }
}
