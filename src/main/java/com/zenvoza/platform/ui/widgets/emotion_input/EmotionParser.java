package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenvoza.platform.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotion set, and the parser that shows each emotion code ("[e01]" ...) in a text as its
 * image, sized to the text.
 */
public class EmotionParser {

    private static final Pattern CODE = Pattern.compile("\\[e\\d\\d\\]");

    private static final int[] ICONS = {
            R.drawable.app_emotion_01, R.drawable.app_emotion_02, R.drawable.app_emotion_03,
            R.drawable.app_emotion_04, R.drawable.app_emotion_05, R.drawable.app_emotion_06,
            R.drawable.app_emotion_07, R.drawable.app_emotion_08, R.drawable.app_emotion_09,
            R.drawable.app_emotion_10, R.drawable.app_emotion_11, R.drawable.app_emotion_12,
            R.drawable.app_emotion_13, R.drawable.app_emotion_14, R.drawable.app_emotion_15,
            R.drawable.app_emotion_16, R.drawable.app_emotion_17, R.drawable.app_emotion_18,
            R.drawable.app_emotion_19, R.drawable.app_emotion_20, R.drawable.app_emotion_21};

    /**
     * Every emotion in order; the code of the n-th (from 1) is "[eNN]".
     */
    public static ArrayList<EmotionItem> getEmotions() {
        ArrayList<EmotionItem> items = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            items.add(new EmotionItem(ICONS[i], String.format("[e%02d]", i + 1)));
        }
        return items;
    }

    /**
     * Returns the text with every known code replaced by its image, about 1.3 times the text
     * size of textView. Unknown codes stay as text.
     */
    public static CharSequence parse(Context context, TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group().substring(2, 4)) - 1;
            if (index < 0 || index >= ICONS.length) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, ICONS[index]);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
