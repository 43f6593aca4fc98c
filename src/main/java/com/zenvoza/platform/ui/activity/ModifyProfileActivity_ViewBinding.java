/*
 * Butter Knife binding for ModifyProfileActivity: the constructor looks up each annotated view in
 * source and assigns it to the activity's fields, and unbind clears them again. Each lookup is
 * required, so a layout that lacks any of these ids fails during binding with a message naming the
 * field. The avatar image and the gender, date and region rows forward clicks to the activity's
 * onClick; the title save button is wired elsewhere, not here.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ModifyProfileActivity_ViewBinding implements Unbinder {
  private ModifyProfileActivity target;

  /**
   * Clickable views are also held here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewHeadIcon;

  private View viewLayoutGender;

  private View viewLayoutDate;

  private View viewLayoutRegion;

  public ModifyProfileActivity_ViewBinding(final ModifyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'mIvHeadIcon' and method 'onClick'");
    target.mIvHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    viewHeadIcon = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a fast double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTvRegion'", TextView.class);
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mEtIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_gender, "field 'mLayoutGender' and method 'onClick'");
    target.mLayoutGender = Utils.castView(view, R.id.layout_gender, "field 'mLayoutGender'", RelativeLayout.class);
    viewLayoutGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date, "field 'mLayoutDate' and method 'onClick'");
    target.mLayoutDate = Utils.castView(view, R.id.layout_date, "field 'mLayoutDate'", RelativeLayout.class);
    viewLayoutDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_region, "field 'mLayoutRegion' and method 'onClick'");
    target.mLayoutRegion = Utils.castView(view, R.id.layout_region, "field 'mLayoutRegion'", RelativeLayout.class);
    viewLayoutRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyProfileActivity target = this.target;
    // A second unbind throws at once, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollview = null;
    target.mIvBg = null;
    target.mIvHeadIcon = null;
    target.mEtNickName = null;
    target.mTvDate = null;
    target.mTvGender = null;
    target.mTvRegion = null;
    target.mEtIntro = null;
    target.mLayoutGender = null;
    target.mLayoutDate = null;
    target.mLayoutRegion = null;

    // Listeners are cleared so the views no longer hold references back to the activity through
    // these anonymous classes.
    viewHeadIcon.setOnClickListener(null);
    viewHeadIcon = null;
    viewLayoutGender.setOnClickListener(null);
    viewLayoutGender = null;
    viewLayoutDate.setOnClickListener(null);
    viewLayoutDate = null;
    viewLayoutRegion.setOnClickListener(null);
    viewLayoutRegion = null;
  }
}
