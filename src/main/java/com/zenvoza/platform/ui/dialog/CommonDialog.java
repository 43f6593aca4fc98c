/*
 * Builds a dialog with a title, optional custom content and up to two bottom buttons. Callers or
 * subclasses set the title, button texts and listeners through setters before the first show.
 * onCreate then runs initViews, which reads those fields once to size the window, fill the title,
 * insert the content view and wire the buttons. Subclasses supply content by overriding
 * createContentView and may use the shared context field. Setters called after onCreate change
 * only fields, not views.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;

/**
 * 封装标题、文字、取消按钮、确认按钮对话框
 */
public class CommonDialog extends Dialog {
  private RelativeLayout titleLayout;
  private TextView titleView;
  private View dividerView;
  private Button confirmButton;
  private Button cancelButton;
  private LinearLayout bottomButtonLayout;
  private View customView;
  private int gravity = Gravity.CENTER;

  private boolean dismissOnConfirm = true;
  private boolean dismissOnCancel = true;
  /**
   * Kept for subclasses, which inflate their content layouts with it.
   */
  protected Context context;
  private String title;

  private String confirmText;
  private View.OnClickListener confirmListener;
  private String cancelText;
  private View.OnClickListener cancelListener;

  /**
   * Window attributes captured in initViews; the width follows screen orientation and the height
   * wraps content.
   */
  private WindowManager.LayoutParams layoutParams;
  private float textSize;

  public CommonDialog(Context context) {
    super(context, R.style.AppTheme_Dialog);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    setContentView(R.layout.app_dialog_common);
    Window window = getWindow();
    layoutParams = window.getAttributes();
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Portrait screens get 80% of the width and landscape screens 50%: a 1080x1920 screen gives
    // 864 px, and a 1920x1080 screen gives 960 px.
    if (dm.widthPixels < dm.heightPixels) {
      layoutParams.width = (int) (dm.widthPixels * 0.8);
    } else {
      layoutParams.width = (int) (dm.widthPixels * 0.5);
    }
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    window.setAttributes(layoutParams);
    titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
    titleView = (TextView) findViewById(R.id.tv_title);
    dividerView = findViewById(R.id.view_divider);
    confirmButton = (Button) findViewById(R.id.btn_confirm);
    cancelButton = (Button) findViewById(R.id.btn_cancel);
    bottomButtonLayout = (LinearLayout) findViewById(R.id.layout_bottom_btn);
    LinearLayout layout_addview = (LinearLayout) findViewById(R.id.layout_addview);
    if (!TextUtils.isEmpty(title)) {
      titleLayout.setVisibility(View.VISIBLE);
      titleView.setText(title);
      titleView.setGravity(gravity);
    } else {
      titleLayout.setVisibility(View.GONE);
    }
    // Values of 1 or less keep the layout's button text size; larger values are applied in dip to
    // both buttons.
    if (textSize > 1) {
      confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
      cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
    // Content from createContentView wins, and customView is added only when that override returns
    // null.
    View createContentView = createContentView();
    if (createContentView != null) {
      layout_addview.addView(createContentView);
    } else {
      if (customView != null) {
        layout_addview.addView(customView);
      }
    }
    // Each button is shown only when its text is non-empty, and the divider is hidden when the
    // other button has no text.
    if (!TextUtils.isEmpty(cancelText)) {
      bottomButtonLayout.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.VISIBLE);
      cancelButton.setText(cancelText);
      if (TextUtils.isEmpty(confirmText)) {
        dividerView.setVisibility(View.GONE);
      }
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog is dismissed before the listener runs whenever the dismiss flag is set.
          if (dismissOnCancel) {
            dismiss();
          }
          if (cancelListener != null) {
            cancelListener.onClick(v);
          }
        }
      });
    }
    if (!TextUtils.isEmpty(confirmText)) {
      bottomButtonLayout.setVisibility(View.VISIBLE);
      confirmButton.setVisibility(View.VISIBLE);
      confirmButton.setText(confirmText);
      if (TextUtils.isEmpty(cancelText)) {
        dividerView.setVisibility(View.GONE);
      }
      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (dismissOnConfirm) {
            dismiss();
          }
          if (confirmListener != null) {
            confirmListener.onClick(v);
          }
        }
      });
    }
  }

  /**
   * 留给子类实现添加自定义内容
   */
  protected View createContentView() {
    // A view returned here is added to the content area during onCreate; the default null falls
    // back to customView.
    return null;
  }

  /**
   * 设置标题内容
   */
  public void setTitle(String title) {
    // Read only in initViews, so it must be set before the first show; an empty title hides the
    // whole title bar.
    this.title = title;
  }

  /**
   * 只设置确认按钮文本
   */
  public void setConfirmText(String confirmText) {
    this.confirmText = confirmText;
  }

  /**
   * 设置确认按钮文本及其点击事件
   */
  public void setConfirmAction(String confirmText, View.OnClickListener listener) {
    this.confirmText = confirmText;
    this.confirmListener = listener;
  }

  /**
   * 只设置取消按钮文本
   */
  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  /**
   * 设置取消按钮文本及其点击事件
   */
  public void setCancelAction(String cancelText, View.OnClickListener listener) {
    this.cancelListener = listener;
    this.cancelText = cancelText;
  }

  /**
   * 点击确认按钮之后是否消失对话框，默认消失
   */
  public void setDismissOnConfirm(boolean dismissOnConfirm) {
    // The confirm listener reads this flag at click time, so changing it still takes effect after
    // the dialog is shown.
    this.dismissOnConfirm = dismissOnConfirm;
  }
}
