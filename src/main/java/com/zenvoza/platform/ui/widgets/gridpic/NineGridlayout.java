/*
 * Shows images as square thumbnails in a grid. setImagesData keeps one ImageView child per image,
 * up to nine, loads each through Glide, sets the column count and asks for a new layout. onMeasure
 * and onLayout both get the cell size from cellSize, so measured cells match where they are
 * placed. A single image takes one column with a cell two cells wide.
 */
package com.zenvoza.platform.ui.widgets.gridpic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.ImageInfo;

import java.util.List;

/**
 * Up to nine thumbnails in a grid of three square cells per row; one image alone takes a larger
 * cell of two columns. Taps pass through to the list item.
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Space in pixels between cells, across and down.
     */
    private final int gap;
    /**
     * Is 1 for a single image and 3 otherwise; set by setImagesData and read by cellSize,
     * onMeasure and onLayout.
     */
    private int columns = COLUMNS;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<ImageInfo> images) {
        // Images after the ninth are not shown.
        int count = Math.min(images.size(), MAX_COUNT);
        columns = count == 1 ? 1 : COLUMNS;
        // Existing ImageViews are reused; extra ones come off the end and missing ones are added.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        for (int i = 0; i < count; i++) {
            ImageInfo image = images.get(i);
            // Falls back to the big image URL when the thumbnail URL is empty.
            String url = TextUtils.isEmpty(image.getThumbnailUrl()) ? image.getBigImageUrl() : image.getThumbnailUrl();
            Glide.with(getContext()).load(url).placeholder(R.drawable.app_img_default_image)
                    .centerCrop().into((ImageView) getChildAt(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Always divides by three columns, for example a content width of 300 with an 8px gap
        // gives (300 - 16) / 3 = 94, and a single image gets 94 * 2 + 8 = 196.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // A single image gets the width of two cells.
        return columns == 1 ? cell * 2 + gap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rounds up, so 5 images in 3 columns take 2 rows; with no children the height is only the
        // padding.
        int rows = (getChildCount() + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, the fifth image (index 4) in 3 columns sits in column 1 of row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
