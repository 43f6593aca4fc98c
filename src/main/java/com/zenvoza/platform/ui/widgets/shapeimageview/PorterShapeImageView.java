/*
 * Masks the image with a shape drawable. The shape is rendered once into a bitmap of the view's
 * size. Each draw paints the image into an offscreen layer and then the mask over it with DST_IN,
 * which keeps the image only where the mask has alpha.
 */
package com.zenvoza.platform.ui.widgets.shapeimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content shows only where the shape drawable is opaque (the shape masks the
 * image, Porter-Duff DST_IN).
 */
public class PorterShapeImageView extends ImageView {

    private Drawable shape;
    private Bitmap mask;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PorterShapeImageView(Context context) {
        this(context, null);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setShapeDrawable(int resId) {
        shape = ContextCompat.getDrawable(getContext(), resId);
        // Dropping the cached mask makes the next onDraw render the new shape.
        mask = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (shape == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The mask is rebuilt only on the first draw or when the view size has changed.
        if (mask == null || mask.getWidth() != width || mask.getHeight() != height) {
            mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shape.setBounds(0, 0, width, height);
            shape.draw(new Canvas(mask));
        }
        // The separate layer limits DST_IN to the image. Drawn on the canvas directly, it would
        // also cut away whatever lies below this view. restoreToCount then composites the masked
        // layer back.
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(saved);
    }
}
