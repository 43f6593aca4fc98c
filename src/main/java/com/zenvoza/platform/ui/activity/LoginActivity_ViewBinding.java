/*
 * Binds LoginActivity's input fields, eye toggle, login button and two links from the source view,
 * and routes clicks on the toggle, button and links to the activity's onClick. The clickable views
 * are kept in fields so unbind can detach their listeners after clearing the activity's
 * references.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These four references exist only so unbind can remove the click listeners it set.
     */
    private View cbPwdEyeView;

    private View btnLoginView;

    private View tvRegisterView;

    private View tvFindPwdView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The two text fields are bound without click handling.
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // Each clickable view is found once and then cast, so the same view is both stored in the
        // activity field and given the listener.
        view = Utils.findRequiredView(source, R.id.cb_pwd_eye, "field 'mCbPwdEye' and method 'onClick'");
        target.mCbPwdEye = Utils.castView(view, R.id.cb_pwd_eye, "field 'mCbPwdEye'", CheckBox.class);
        cbPwdEyeView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks before they reach onClick,
        // which keeps a double tap on login from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'mTvFindPwd' and method 'onClick'");
        target.mTvFindPwd = Utils.castView(view, R.id.tv_find_pwd, "field 'mTvFindPwd'", TextView.class);
        tvFindPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mCbPwdEye = null;
        target.mBtnLogin = null;
        target.mTvRegister = null;
        target.mTvFindPwd = null;

        // Detaching the listeners removes the views' reference to the activity through the
        // anonymous click handlers, and then the view fields are cleared too.
        cbPwdEyeView.setOnClickListener(null);
        cbPwdEyeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvFindPwdView.setOnClickListener(null);
        tvFindPwdView = null;
    }
}
