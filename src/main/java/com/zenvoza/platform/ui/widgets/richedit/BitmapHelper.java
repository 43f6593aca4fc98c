/*
 * Static helpers that convert images between forms: a Bitmap to a one-line Base64 string of PNG
 * bytes, a Drawable to a Bitmap, a resource id to a decoded Bitmap, and a text string to an image
 * file. The methods share no state. Only createTextImage writes to disk, under AppDirs.imageDir,
 * and it returns the path it chose.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.util2.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapHelper {

  public static String encodeToBase64(Bitmap bitmap){
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);

    // NO_WRAP leaves out the line breaks Base64 would otherwise insert every 76 characters, so the
    // result is a single line.
    return Base64.encodeToString(baos.toByteArray(),
        Base64.NO_WRAP);
  }

  public static Bitmap toBitmap(Drawable drawable){
    Bitmap bitmap;
    if(drawable instanceof BitmapDrawable){
      // The bitmap the drawable already holds is returned instead of drawing a new one, so changes
      // to the result show in the drawable too.
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    }else{
      int w = drawable.getIntrinsicWidth();
      // Drawables such as colour fills report an intrinsic size of -1, and createBitmap throws on
      // zero or negative sizes, so such drawables become 1x1 bitmaps.
      w = w>0 ? w : 1;
      int h = drawable.getIntrinsicHeight();
      h = h>0 ? h : 1;
      bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // A drawable paints only inside its bounds, so the bounds must match the canvas before draw
      // for it to fill the bitmap.
      drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
      drawable.draw(canvas);
    }
    return bitmap;
  }

  public static Bitmap loadResource(Context context,int res){
    return BitmapFactory.decodeResource(context.getResources(), res);
  }

  public static String createTextImage(String text) {
    String path = AppDirs.imageDir + System.currentTimeMillis() + ".jpg";

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextSize(CommonUtils.dpToPx(15));

    Rect rect = new Rect();
    paint.getTextBounds(text,0,text.length(),rect);

    // Padding is 50px in width and 30px in height, so text bounds of 200x20 give a 250x50 image.
    int width = rect.width() + 50;
    int height = rect.height() +30;

    try {
      Bitmap background = Bitmap.createBitmap(width, height,
          Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(background);
      RectF rectF = new RectF(0,0,width,height);
      Paint bgPaint = new Paint();
      bgPaint.setColor(Color.parseColor("#c5c5c5"));
      canvas.drawRoundRect(rectF, CommonUtils.dpToPx(2),
          CommonUtils.dpToPx(2), bgPaint);

      rect = new Rect();
      paint.getTextBounds(text,0,text.length(),rect);

      // The y argument is the baseline, so rect.height() + 10 puts the tops of the glyphs about
      // 10px below the top edge.
      canvas.drawText(text,(rectF.width() - rect.width())/2 - 2,
          rect.height() + 10, paint);

      FileOutputStream fos = new FileOutputStream(path);

      background.compress(Bitmap.CompressFormat.PNG, 100, fos);

      background.recycle();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return path;
  }
}
