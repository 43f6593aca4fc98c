/*
 * Links RichInputPan's fields to views found by id inside the source view, and routes clicks on
 * the image button, bold checkbox and add-game row to its onClick. Views that take clicks are
 * kept, so unbind can remove their listeners. unbind also nulls every bound field and works only
 * once.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class RichInputPan_ViewBinding implements Unbinder {
  private RichInputPan target;

  private View viewBtnAddImg;

  private View viewBtnBold;

  private View viewLayoutAddGame;

  public RichInputPan_ViewBinding(final RichInputPan target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'mBtnAddImg' and method 'onClick'");
    target.mBtnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'mBtnAddImg'", ImageView.class);
    viewBtnAddImg = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the next frame, so a
    // quick burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bold, "field 'mBtnBold' and method 'onClick'");
    target.mBtnBold = Utils.castView(view, R.id.btn_bold, "field 'mBtnBold'", CheckBox.class);
    viewBtnBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.mBtnAddGame = Utils.findRequiredViewAsType(source, R.id.btn_add_game, "field 'mBtnAddGame'", CheckBox.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutInputPan = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutInputPan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_game, "field 'mLayoutAddGame' and method 'onClick'");
    target.mLayoutAddGame = Utils.castView(view, R.id.layout_add_game, "field 'mLayoutAddGame'", LinearLayout.class);
    viewLayoutAddGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RichInputPan target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddImg = null;
    target.mBtnBold = null;
    target.mBtnAddGame = null;
    target.mLayoutContent = null;
    target.mLayoutInputPan = null;
    target.mLayoutAddGame = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    viewBtnAddImg.setOnClickListener(null);
    viewBtnAddImg = null;
    viewBtnBold.setOnClickListener(null);
    viewBtnBold = null;
    viewLayoutAddGame.setOnClickListener(null);
    viewLayoutAddGame = null;
  }
}
