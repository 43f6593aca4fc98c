/*
 * Lays out a row of equal-width text tabs with thin vertical dividers between them, and highlights
 * the tab that is tapped. setTitles records the titles and builds one weighted container per
 * title, tagged with its index. A click recolors every title by looking the containers up by that
 * tag, then notifies the listener. setSelected reuses the same path by performing a click, and
 * segmentWidth, derived from the view width, places the dividers drawn over the tabs.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 等分标题指示器
 */
public class FragmentIndicator extends LinearLayout {

    private String[] titles;    //标题集合
    private int titleCount;     //标题个数
    /**
     * Colors and text size are read when tabs are built or recolored, so their setters take effect
     * on the next setTitles or click.
     */
    private int colorTextNormal = 0xFF000000;
    private int colorTextSelected = 0xFFF24737;
    private int colorDivider = 0xFFA0A0A0;

    private int segmentWidth;   //宽度等分
    private Paint dividerPaint = new Paint();

    private int titleTextSize = 12;
    private OnIndicatorItemClickListener itemClickListener;

    public FragmentIndicator(Context context) {
        this(context, null);
    }

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        dividerPaint.setColor(colorDivider);
        dividerPaint.setStrokeWidth(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(titleCount != 0) {
            // segmentWidth is computed when the size changes and when titles are set. For example, 1080px and 3
            // titles give 360. When titleCount is 0 the old value is kept, which avoids dividing
            // by zero.
            segmentWidth = w / titleCount;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // n titles give n - 1 dividers at multiples of segmentWidth, inset 10dp from top and
        // bottom. They are drawn after super, so they sit above the tabs.
        for (int i = 0; i < titleCount -1; i++) {
            canvas.drawLine(segmentWidth * (i+1), dpToPx(10f),
                    segmentWidth * (i+1), getHeight() - dpToPx(10f), dividerPaint);
        }
        canvas.restore();
    }

    private int dpToPx(float dp){
       // Rounds to the nearest pixel: 10dp at density 1.75 is 17.5, and adding 0.5 gives 18.
       return (int)(getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private void buildTabs(){
        if(getChildCount() > 0){
            removeAllViews();
        }

        // The total weight equals the count and each container weighs 1, so every tab gets an
        // equal share of the width.
        final int count = titles.length;
        //设置总权重
        setWeightSum(count);

        for (int i = 0; i < count; i++) {
            LinearLayout container = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            container.setLayoutParams(params);
            container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            addView(container);
            // findViewWithTag(i) matches this Integer tag in updateTextColors and setSelected; the
            // title's String tag cannot collide with it.
            container.setTag(i);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolors before notifying, so the listener runs with the new highlight
                    // already applied.
                    updateTextColors((int)v.getTag());
                    if(itemClickListener != null){
                        itemClickListener.onItemClick((int)v.getTag());
                    }
                }
            });

            TextView title = new TextView(getContext());
            title.setTag("title");
            title.setTextColor(colorTextNormal);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,titleTextSize);
            container.addView(title);
        }
    }

    private void updateTextColors(int index){
        for(int i =0; i < titles.length; i++){
            LinearLayout container = (LinearLayout)findViewWithTag(i);
            if(container != null) {
                ((TextView) container.findViewWithTag("title")).setTextColor(index == i ? colorTextSelected : colorTextNormal);
            }
        }
    }

    public void setSelected(int index){
        LinearLayout container = (LinearLayout)findViewWithTag(index);
        if(container != null) {
            // performClick runs the same handler as a tap, so selecting also notifies the
            // listener. An index with no tab does nothing.
            container.performClick();
        }
    }

    public void setTitles(String[] tabTitles){
        titles = tabTitles;
        titleCount = titles.length;
        if(titleCount != 0) {
            // Before the first layout getWidth is 0, so this gives 0 until onSizeChanged supplies
            // the real width.
            segmentWidth = getWidth() / titleCount;
        }
        buildTabs();
    }

    public void setColorTextNormal(int colorTextNormal) {
        this.colorTextNormal = colorTextNormal;
    }

    public void setColorTextSelected(int colorTextSelected) {
        this.colorTextSelected = colorTextSelected;
    }

    public void setColorDivider(int colorDivider) {
        this.colorDivider = colorDivider;
        // The paint changes at once, and the dividers use it on the next draw.
        dividerPaint.setColor(colorDivider);
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnIndicatorItemClickListener{
        void onItemClick(int index);
    }
}
