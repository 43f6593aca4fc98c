/*
 * Shows a full-width bottom sheet for choosing between two sex options, plus a cancel action. The
 * constructor sets the layout and sizes the window. onCreate binds the two option views with
 * ButterKnife and colors them from the sex passed in. Clicks on either option or on cancel go to
 * onClick, which forwards them to the matching listener set by the caller. The dialog does not
 * dismiss itself on these clicks.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvoza.platform.R;

public class ModifyUserSexDialog extends Dialog {
    @BindView(R.id.app_tv_choose_man)
    TextView mTvMan;
    @BindView(R.id.app_tv_choose_woman)
    TextView mTvWoman;
    private View.OnClickListener manClickListener;
    private View.OnClickListener womanClickListener;
    private View.OnClickListener cancelClickListener;
    private String sex;

    /**
     * sex is assigned after the delegated constructor has set the layout, but before onCreate
     * reads it.
     */
    public ModifyUserSexDialog(Activity activity, String sex) {
        this(activity, R.style.AppTheme_Dialog);
        this.sex = sex;
    }


    /**
     * The content view and window attributes are set here, before show, so the sheet opens pinned
     * to the bottom at full screen width, with its height wrapping content.
     */
    public ModifyUserSexDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_modify_user_sex);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        param.width = dm.widthPixels;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills mTvMan and mTvWoman and attaches debounced click handlers; it must come
        // before the color setup below.
        ButterKnife.bind(this);
        // The colors common_w1 and common_c1 are swapped between the two options; if sex matches
        // neither test, both options keep the layout's colors.
        if (TextUtils.equals(sex, "")) {
            mTvWoman.setTextColor(getContext().getResources().getColor(R.color.common_w1));
            mTvMan.setTextColor(getContext().getResources().getColor(R.color.common_c1));
        } else if (TextUtils.equals(sex, "")) {
            mTvWoman.setTextColor(getContext().getResources().getColor(R.color.common_c1));
            mTvMan.setTextColor(getContext().getResources().getColor(R.color.common_w1));
        }
    }

    @OnClick({R.id.app_tv_cancel, R.id.app_tv_choose_man, R.id.app_tv_choose_woman})
    public void onClick(View view) {
        // A listener left null makes that click a no-op.
        switch (view.getId()) {
            case R.id.app_tv_cancel:
                if(cancelClickListener!=null){
                    cancelClickListener.onClick(view);
                }
                break;
            case R.id.app_tv_choose_man:
                if(manClickListener!=null){
                    manClickListener.onClick(view);
                }
                break;
            case R.id.app_tv_choose_woman:
                if(womanClickListener!=null){
                    womanClickListener.onClick(view);
                }
                break;
        }
    }

    public void setManClickListener(View.OnClickListener manClickListener) {
        this.manClickListener = manClickListener;
    }

    public void setWomanClickListener(View.OnClickListener womanClickListener) {
        this.womanClickListener = womanClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
