/*
 * Wires SettingActivity's layout to its fields and its click handling. The constructor looks up
 * each required view in source and assigns it to the matching field on the activity. For each
 * tappable row or button, it also installs a debouncing listener that forwards to the activity's
 * single onClick(View). The rows that get listeners are also kept in this object's own fields, so
 * unbind() can detach those listeners after it nulls every view field on the activity. Create one
 * instance per bound layout and call unbind() once; a second call throws.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null and treats that null as the sign that the
   * bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Each of these View fields holds a row that got a click listener and is kept only so unbind()
   * can remove it; the activity's own field for the same view is nulled separately.
   */
  private View viewSaveFlow;

  private View viewAutoInstallApk;

  private View viewAutoDeleteApk;

  private View viewMessageNotify;

  private View viewBindPhone;

  private View viewModifyPassword;

  private View viewCheckUpdate;

  private View viewSuggestion;

  private View viewLogout;

  private View viewAbout;

  private View viewBindId;

  /**
   * source is the root view searched for every id. target receives the views and is captured by
   * every listener created here.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails fast: if an id is missing under source or has the wrong type, the Utils
    // call throws with the quoted description in its message, leaving the activity with only the
    // fields and listeners set before that point.
    target.mBtnTitlebarBack = Utils.findRequiredViewAsType(source, R.id.btn_titlebar_back, "field 'mBtnTitlebarBack'", ImageButton.class);
    target.mTvTitleTextBtn = Utils.findRequiredViewAsType(source, R.id.tv_title_text_btn, "field 'mTvTitleTextBtn'", TextView.class);
    target.mIvTitleMore = Utils.findRequiredViewAsType(source, R.id.iv_title_more, "field 'mIvTitleMore'", ImageButton.class);
    target.mIvTitleDownload = Utils.findRequiredViewAsType(source, R.id.iv_title_download, "field 'mIvTitleDownload'", ImageButton.class);
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", LinearLayout.class);
    target.mTvTitlebarName = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_name, "field 'mTvTitlebarName'", TextView.class);
    target.mLayoutTitlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mLayoutTitlebar'", RelativeLayout.class);
    target.mSwitchButtonSaveFlow = Utils.findRequiredViewAsType(source, R.id.switch_button_save_flow, "field 'mSwitchButtonSaveFlow'", SwitchButton.class);
    target.mTvSaveFlow = Utils.findRequiredViewAsType(source, R.id.tv_save_flow, "field 'mTvSaveFlow'", TextView.class);
    // A row with a handler is found once as a plain View and then cast, because the same object is
    // both stored on the activity and given a listener. castView throws if it is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_save_flow, "field 'mRlSaveFlow' and method 'onClick'");
    target.mRlSaveFlow = Utils.castView(view, R.id.rl_save_flow, "field 'mRlSaveFlow'", RelativeLayout.class);
    viewSaveFlow = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row forwards to the same onClick, so SettingActivity must tell the rows apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.mSwitchButtonAutoInstallApk = Utils.findRequiredViewAsType(source, R.id.switch_button_auto_install_apk, "field 'mSwitchButtonAutoInstallApk'", SwitchButton.class);
    target.mTvAutoInstallApk = Utils.findRequiredViewAsType(source, R.id.tv_auto_install_apk, "field 'mTvAutoInstallApk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_install_apk, "field 'mRlAutoInstallApk' and method 'onClick'");
    target.mRlAutoInstallApk = Utils.castView(view, R.id.rl_auto_install_apk, "field 'mRlAutoInstallApk'", RelativeLayout.class);
    viewAutoInstallApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwitchButtonAutoDeleteApk = Utils.findRequiredViewAsType(source, R.id.switch_button_auto_delete_apk, "field 'mSwitchButtonAutoDeleteApk'", SwitchButton.class);
    target.mTvAutoDeleteApk = Utils.findRequiredViewAsType(source, R.id.tv_auto_delete_apk, "field 'mTvAutoDeleteApk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_delete_apk, "field 'mRlAutoDeleteApk' and method 'onClick'");
    target.mRlAutoDeleteApk = Utils.castView(view, R.id.rl_auto_delete_apk, "field 'mRlAutoDeleteApk'", RelativeLayout.class);
    viewAutoDeleteApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the container of the message-notify row is bound; no switch or label for it is looked
    // up here.
    view = Utils.findRequiredView(source, R.id.ll_message_notify, "field 'mLlMessageNofity' and method 'onClick'");
    target.mLlMessageNofity = Utils.castView(view, R.id.ll_message_notify, "field 'mLlMessageNofity'", LinearLayout.class);
    viewMessageNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two labels inside the bind-phone row are plain fields; only the row itself takes clicks.
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_phone, "field 'mLlBindPhone' and method 'onClick'");
    target.mLlBindPhone = Utils.castView(view, R.id.ll_bind_phone, "field 'mLlBindPhone'", LinearLayout.class);
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvModifyPassword = Utils.findRequiredViewAsType(source, R.id.tv_modify_password, "field 'mTvModifyPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_password, "field 'mLlModifyPassword' and method 'onClick'");
    target.mLlModifyPassword = Utils.castView(view, R.id.ll_modify_password, "field 'mLlModifyPassword'", LinearLayout.class);
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account section container and the check-update label below it are bound without
    // listeners.
    target.mLlAccountSetting = Utils.findRequiredViewAsType(source, R.id.ll_account_setting, "field 'mLlAccountSetting'", LinearLayout.class);
    target.mTvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'mLlCheckUpdate' and method 'onClick'");
    target.mLlCheckUpdate = Utils.castView(view, R.id.ll_check_update, "field 'mLlCheckUpdate'", LinearLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'mTvSuggestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'mLlSuggestion' and method 'onClick'");
    target.mLlSuggestion = Utils.castView(view, R.id.ll_suggestion, "field 'mLlSuggestion'", LinearLayout.class);
    viewSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
    target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Logout is the one clickable view cast to Button rather than to a layout row.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_id, "field 'mLlBindId' and method 'onClick'");
    target.mLlBindId = Utils.castView(view, R.id.ll_bind_id, "field 'mLlBindId'", LinearLayout.class);
    viewBindId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_isbind is looked up last, after the bind-id row, and gets no listener.
    target.mTvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_isbind, "field 'mTvIsBind'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copy to a local and clear the field before any other work, so a repeated unbind() hits the
    // null check and throws instead of running twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null every view field the constructor set, so the activity holds no view references after
    // unbinding.
    target.mBtnTitlebarBack = null;
    target.mTvTitleTextBtn = null;
    target.mIvTitleMore = null;
    target.mIvTitleDownload = null;
    target.mLayoutRight = null;
    target.mTvTitlebarName = null;
    target.mLayoutTitlebar = null;
    target.mSwitchButtonSaveFlow = null;
    target.mTvSaveFlow = null;
    target.mRlSaveFlow = null;
    target.mSwitchButtonAutoInstallApk = null;
    target.mTvAutoInstallApk = null;
    target.mRlAutoInstallApk = null;
    target.mSwitchButtonAutoDeleteApk = null;
    target.mTvAutoDeleteApk = null;
    target.mRlAutoDeleteApk = null;
    target.mLlMessageNofity = null;
    target.mTvBindPhone = null;
    target.mTvPhone = null;
    target.mLlBindPhone = null;
    target.mTvModifyPassword = null;
    target.mLlModifyPassword = null;
    target.mLlAccountSetting = null;
    target.mTvCheckUpdate = null;
    target.mLlCheckUpdate = null;
    target.mTvSuggestion = null;
    target.mLlSuggestion = null;
    target.mTvAbout = null;
    target.mLlAbout = null;
    target.mBtnLogout = null;
    target.mLlBindId = null;
    target.mTvIsBind = null;

    // Detach the kept rows' listeners. Each anonymous listener captures target, so leaving one on
    // a view would keep the activity reachable through that view.
    viewSaveFlow.setOnClickListener(null);
    viewSaveFlow = null;
    viewAutoInstallApk.setOnClickListener(null);
    viewAutoInstallApk = null;
    viewAutoDeleteApk.setOnClickListener(null);
    viewAutoDeleteApk = null;
    viewMessageNotify.setOnClickListener(null);
    viewMessageNotify = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewSuggestion.setOnClickListener(null);
    viewSuggestion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewBindId.setOnClickListener(null);
    viewBindId = null;
  }
}
