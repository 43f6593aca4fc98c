/*
 * Vertical container that turns an HTML string containing numbered markers into stacked child
 * views. Text between markers becomes selectable TextViews, image markers become scaled ImageViews
 * that open a preview, and app markers become AppView cards. setContent stores the html, the image
 * list and an id-keyed app map, then posts renderContent. renderContent removes all children and
 * rebuilds them from that state, so calling it again does not duplicate views.
 */
package com.zenvoza.platform.ui.widgets.richtext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.ui.activity.ImagePreviewActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText extends LinearLayout {

  private String html;
  private ArrayList<ImageInfo> images;
  private HashMap<String, AppInfo> apps;

  public RichText(Context context) {
    this(context, null);
  }

  public RichText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  private void setup() {
    setOrientation(VERTICAL);
    setBackgroundColor(Color.parseColor("#00000000"));
  }

  public void setContent(String html, List<ImageInfo> ImageInfos, List<AppInfo> appInfos) {
    this.html = html;

    // A null list keeps whatever an earlier call stored instead of clearing it, and the same holds
    // for apps.
    if (ImageInfos != null) {
      images = new ArrayList<>(ImageInfos);
    }

    if (appInfos != null) {
      apps = new HashMap<>();
      for (AppInfo i : appInfos) {
        // A duplicate app id keeps the last entry.
        apps.put(i.getAppId(), i);
      }
    }

    // Rendering is posted instead of run now because addImage sizes images from getMeasuredWidth,
    // which is 0 before measurement.
    post(new Runnable() {
      @Override
      public void run() {
        renderContent();
      }
    });
  }

  public void renderContent() {
    if (!TextUtils.isEmpty(html)) {
      removeAllViews();
      // With neither images nor apps, markers are not searched for and the whole html becomes one
      // text view.
      if ((images == null || images.size() == 0) && (apps == null || apps.size() == 0)) {
        addTextSegment(html, 0, html.length());
      } else {
        // For "a<!-- IMG_0 -->b" the loop adds text "a" and image 0, and the call after the loop
        // adds text "b".
        Pattern pattern = Pattern.compile("<!-- (IMG_|APP_)[0-9]+ -->");
        Matcher m = pattern.matcher(html);

        int textOffset = 0;
        int start;
        int end;
        String tag;
        while (m.find()) {
          tag = m.group();
          start = m.start();
          end = m.end();
          addTextSegment(html, textOffset, start);
          String index = parseIndex(tag);
          // Image numbers are list positions, while app numbers are looked up as map keys against
          // app ids.
          if (tag.toLowerCase().contains("img")) {
            addImage(images, Integer.parseInt(index));
          } else if (tag.toLowerCase().contains("app")) {
            addAppView(apps, index);
          }
          textOffset = end;
        }

        // 剩余的文本
        addTextSegment(html, textOffset, html.length());
      }
    }
  }

  @SuppressWarnings("deprecation")
  private void addTextSegment(String topic, int start, int end) {
    if (!TextUtils.isEmpty(topic)) {
      String text = topic.substring(start, end);
      // An empty slice, such as one between two adjacent markers, adds no view.
      if (!TextUtils.isEmpty(text)) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = CommonUtils.dpToPx(8);

        TextView tv = new TextView(getContext());
        tv.setIncludeFontPadding(false);
        tv.setTextColor(getResources().getColor(R.color.common_gray_darker));
        tv.setLineSpacing(CommonUtils.dpToPx(8), 1.0f);
        tv.setTextIsSelectable(true);
        tv.setLinksClickable(true);
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Each segment is parsed as HTML on its own, so tags opened before a marker do not carry
        // past it.
        tv.setText(Html.fromHtml(text));
        tv.setMovementMethod(new UrlClickMovement() {
          @Override
          public void onUrlClick(String url) {
            if (!TextUtils.isEmpty(url)) {
              // Links starting with http in any case open as URLs, and others are URL-decoded and
              // parsed as JSON jump data; parse failures are only printed.
              if (url.toLowerCase().startsWith("http")) {
                CommonUtils.openUrl(url);
              } else {
                try {
                  JumpData data = JumpData.fromJson(URLDecoder.decode(url));
                  Navigator.dispatchJump(data);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        });
        addView(tv, params);
      }
    }
  }

  private void addImage(final ArrayList<ImageInfo> images, final int index) {
    if (images != null && images.size() > index) {
      final ImageInfo imageInfo = images.get(index);
      ImageView iv = new ImageView(getContext());
      iv.setScaleType(ImageView.ScaleType.FIT_XY);

      // 根据原大小/限宽250px计算实际宽高
      float width = getMeasuredWidth();
      // Widths are scaled against a 250px reference and heights keep the aspect ratio, so in a
      // 1000-wide view a 125x100 image becomes 500x400 and anything 250 or wider fills the width.
      int newWidth = (int) ((((float) Math.min(250, imageInfo.getWidth()) / 250) * width));
      int newHeight = (int) (((float) imageInfo.getHeight() / (float) imageInfo.getWidth()) * newWidth);

      LayoutParams params = new LayoutParams(newWidth, newHeight);
      params.bottomMargin = CommonUtils.dpToPx(8);

      addView(iv, params);
      Glide.with(getContext()).load(imageInfo.getThumbnailUrl())
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .placeholder(R.drawable.app_img_default_image)
              .into(iv);
      iv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent mIntent = new Intent(getContext(), ImagePreviewActivity.class);
          Bundle mBundle = new Bundle();
          // The preview receives the whole image list together with the tapped position.
          mBundle.putParcelableArrayList("IMAGE_INFOS", images);
          mBundle.putInt("CURRENT_ITEM", index);
          mIntent.putExtras(mBundle);
          getContext().startActivity(mIntent);
          ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
      });
    }
  }

  private void addAppView(HashMap<String, AppInfo> map, String index) {
    if (map != null && map.containsKey(index)) {
      AppInfo app = map.get(index);
      AppView av = new AppView(getContext());

      LayoutParams params = new LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      params.bottomMargin = CommonUtils.dpToPx(8);
      addView(av, params);
      av.setAppInfo(app);
    }
  }

  private String parseIndex(String tag) {
    Pattern p = Pattern.compile("[0-9]+");
    Matcher m = p.matcher(tag);
    if (m.find()) {
      // This returns the first digit run, so "<!-- IMG_12 -->" gives "12".
      return m.group();
    }
    return "0";
  }

  /**
   * Link handling that passes the tapped URL to onUrlClick instead of opening it.
   */
  public abstract class UrlClickMovement extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      if (event.getAction() != MotionEvent.ACTION_UP) {
        return super.onTouchEvent(widget, buffer, event);
      }

      int x = (int) event.getX();
      int y = (int) event.getY();

      // Padding is removed and scroll is added so that the touch point is in text-layout
      // coordinates before the character offset is looked up.
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();

      x += widget.getScrollX();
      y += widget.getScrollY();

      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);

      URLSpan[] spans = buffer.getSpans(off, off, URLSpan.class);
      if (spans.length != 0) {
        // Only the first span at the offset is reported.
        onUrlClick(spans[0].getURL());
      }

      // ACTION_UP is consumed even when no link was hit.
      return true;
    }

    public abstract void onUrlClick(String url);
  }
}
