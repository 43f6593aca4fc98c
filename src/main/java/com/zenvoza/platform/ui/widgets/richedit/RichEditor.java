/*
 * Keeps the post as spans in the EditText's own text: a StyleSpan for each bold run and a
 * RichImageSpan on one placeholder character per image. imageText decodes a file into such a
 * character and is shared by insertImage and setHtml. getHtml converts the text with the
 * framework's Html and then adds each image's alt. setHtml cuts the HTML at each tag matched by
 * IMG, converts the text between the tags, and rebuilds each image from its file.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The post editor: text with bold runs and inline images from local files. getHtml() gives HTML
 * in which every image is {@code <img src="..." alt="...">} with the alt given on insertion;
 * setHtml() takes such HTML back (a saved draft).
 */
public class RichEditor extends EditText {

    /**
     * Matches only the exact tag form getHtml writes, with src first and then alt, each in double
     * quotes. Group 1 is the source and group 2 the alt.
     */
    private static final Pattern IMG = Pattern.compile("<img src=\"([^\"]*)\" alt=\"([^\"]*)\">");

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An inline image that remembers its source and alt text.
     */
    private static class RichImageSpan extends ImageSpan {
        final String alt;

        RichImageSpan(BitmapDrawable drawable, String src, String alt) {
            super(drawable, src);
            this.alt = alt;
        }
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setEditorFontSize(int sizeDp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void focusEditor() {
        requestFocus();
        setSelection(getText().length());
    }

    /**
     * Bolds the selection, or un-bolds it when it starts in bold text. With no selection it
     * switches bold on or off for the text typed next.
     */
    public void setBold() {
        Editable text = getText();
        // Start and end are put in order and floored at 0, because the selection can be reversed
        // or be -1 when there is none.
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        StyleSpan[] spans = text.getSpans(start, end, StyleSpan.class);
        boolean startsBold = false;
        for (StyleSpan span : spans) {
            // A bold span counts only if it begins at or before the selection start. With an empty
            // selection, getSpans also returns spans that end right at the cursor.
            if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) <= start) {
                startsBold = true;
            }
        }
        if (!startsBold) {
            // The span is inclusive at both ends, so with an empty selection the characters typed
            // at that point extend it and come out bold.
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return;
        }
        // Each bold span touching the range is cut out of it. Example: bold 0–10 with selection
        // 3–6 leaves 0–3 and 6–10. Bold 0–3 with the cursor at 3 is re-added as an exclusive 0–3,
        // so text typed at 3 is no longer bold.
        for (StyleSpan current : spans) {
            if (current.getStyle() != Typeface.BOLD) {
                continue;
            }
            int spanStart = text.getSpanStart(current);
            int spanEnd = text.getSpanEnd(current);
            text.removeSpan(current);
            if (spanStart < start) {
                text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end < spanEnd) {
                text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Inserts the image at url ("file://" path or a plain file path) at the cursor, on a line of
     * its own.
     */
    public void insertImage(String url, String alt) {
        Spannable image = imageText(url, alt);
        if (image == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        SpannableStringBuilder insert = new SpannableStringBuilder();
        // A newline goes before the image only when it would otherwise follow text on the same
        // line. One always goes after it, so the image stands on its own line.
        if (start > 0 && getText().charAt(start - 1) != '\n') {
            insert.append('\n');
        }
        insert.append(image).append('\n');
        getText().replace(start, end, insert);
    }

    /**
     * Inserts the image file at path, like insertImage.
     */
    public void insertBitmapImage(String path, String alt) {
        insertImage(path, alt);
    }

    /**
     * One object-replacement character carrying the image, or null when the file cannot be read.
     */
    private Spannable imageText(String src, String alt) {
        String path = src.startsWith("file://") ? src.substring("file://".length()) : src;
        int maxWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The first decode reads only the size. The sample size then doubles until the decoded
        // width is at most twice the available width. Example: width 1000 and a 4500 px image give
        // 2, then 4, so the image decodes at 1125 px.
        while (options.outWidth / options.inSampleSize > maxWidth * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        int width = Math.min(maxWidth, bitmap.getWidth());
        // Shown at most maxWidth wide with the aspect ratio kept: 1125 x 900 at width 1000 becomes
        // 1000 x 800.
        drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
        SpannableStringBuilder text = new SpannableStringBuilder("\uFFFC");
        text.setSpan(new RichImageSpan(drawable, src, alt), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public String getHtml() {
        Editable text = getText();
        // Text holding only an image is not blank here, since trim removes only characters up to
        // the space and U+FFFC is above that.
        if (text.toString().trim().length() == 0) {
            return "";
        }
        String html = Html.toHtml(text);
        // The framework writes each ImageSpan as an img tag carrying only its source. replace adds
        // the alt to every tag with that source at once, so spans handled later with the same
        // source find nothing left to change.
        for (RichImageSpan span : text.getSpans(0, text.length(), RichImageSpan.class)) {
            html = html.replace("<img src=\"" + span.getSource() + "\">",
                    "<img src=\"" + span.getSource() + "\" alt=\"" + span.alt + "\">");
        }
        return html;
    }

    public void setHtml(String html) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        Matcher matcher = IMG.matcher(html);
        int last = 0;
        // The text before each match goes through Html.fromHtml, and an image whose file does not
        // decode is dropped. last moves past each tag, so the tail after the final match is
        // converted after the loop.
        while (matcher.find()) {
            result.append(Html.fromHtml(html.substring(last, matcher.start())));
            Spannable image = imageText(matcher.group(1), matcher.group(2));
            if (image != null) {
                result.append(image);
            }
            last = matcher.end();
        }
        result.append(Html.fromHtml(html.substring(last)));
        setText(result);
    }
}
