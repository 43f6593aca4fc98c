/*
 * Handles password changes for the signed-in account. A submit click validates both fields on the
 * UI side and stores them under a lock, then posts background message 1. That handler posts UI
 * message 4 to show progress and calls ChangePasswordRequest. It posts UI 1 on success, which
 * shows a dialog and persists the new password through UserStorage; on failure or an exception it
 * posts UI 3. Typing in either field clears that field's error state, which validateInput or UI
 * message 2 had set.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.dialog.ConfirmDialog2;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.request.ChangePasswordRequest;
import com.zenvoza.platform.utils.AppUtils;
import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.sdk.bean.SdkUser;

/**
 * 修改密码页
 */
public class ChangePasswordActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

    private EditText nowPasswordEdit;
    private Button submitButton;
    private EditText newPasswordEdit;
    private TextView nowTipsText, newTipsText;

    private ProgressDialog progressDialog;

    /**
     * These two fields are handed from validateInput to handleBackgroundMessage. They are only
     * read or written inside synchronized (this).
     */
    private String nowPassword, newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_change_password);

        initTitle();

        initViews();

        initListeners();

    }

    /*********************Init block***************************/

    private void initTitle() {
        setTitleText("修改密码");
    }

    private void initViews() {
        nowPasswordEdit = (EditText) findViewById(R.id.et_now_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);

        nowTipsText = (TextView) findViewById(R.id.tv_now_tips);
        newTipsText = (TextView) findViewById(R.id.tv_new_tips);

        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        submitButton.setOnClickListener(this);
        // Any edit hides the tip and restores the normal background. Padding is reapplied because
        // setting a background resource also replaces the view's padding with the drawable's.
        nowPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nowTipsText.setVisibility(View.GONE);
                nowPasswordEdit.setBackgroundResource(R.drawable.app_et_input);
                // This uses 12dp on every side, matching highlightError, so swapping between the
                // error and normal backgrounds keeps the field size.
                nowPasswordEdit.setPadding(AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newTipsText.setVisibility(View.GONE);
                newPasswordEdit.setBackgroundResource(R.drawable.app_et_input);
                newPasswordEdit.setPadding(AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F), AppUtils.dip2px(ChangePasswordActivity.this, 12.0F));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*********************Utils block***************************/

    private boolean validateInput(){
        // The checks run in a fixed order, and the first failure returns false with only its own
        // tip visible. For example, with the current field empty and the new one set to "abc",
        // only the current-password tip shows, because the later checks are never reached.
        boolean ifVolid = false;

        String nowInput = nowPasswordEdit.getText().toString();
        if(TextUtils.isEmpty(nowInput)){
            highlightError(nowPasswordEdit);
            nowTipsText.setText("密码不能为空！");
            nowTipsText.setVisibility(View.VISIBLE);
            newTipsText.setVisibility(View.GONE);
            return ifVolid;
        }
        String newInput = newPasswordEdit.getText().toString();
        if(TextUtils.isEmpty(newInput)){
            highlightError(newPasswordEdit);
            newTipsText.setText("密码不能为空！");
            newTipsText.setVisibility(View.VISIBLE);
            nowTipsText.setVisibility(View.GONE);
            return ifVolid;
        }
        // The strength rule lives in AppUtils.isPasswordValid. Unlike the empty checks, this
        // branch leaves the field background unchanged.
        if(!AppUtils.isPasswordValid(newInput)){
            newTipsText.setText(getResources().getString(R.string.app_password_tips));
            newTipsText.setVisibility(View.VISIBLE);
            nowTipsText.setVisibility(View.GONE);
            return ifVolid;
        }

        // Both values are written under the same lock the background handler reads with, so it
        // never sees a half-updated pair.
        synchronized (this) {
            nowPassword = nowInput;
            newPassword = newInput;
        }
        ifVolid = true;
        return ifVolid;
    }

    /**
     * Null is ignored. Focusability is forced on before requestFocus so the cursor lands in the
     * faulty field.
     */
    private void highlightError(EditText editText){
        if(editText!=null){
            editText.setBackgroundResource(R.drawable.app_img_input_error);
            editText.setPadding(
                    AppUtils.dip2px(this, 12.0F), AppUtils.dip2px(this, 12.0F),
                    AppUtils.dip2px(this, 12.0F), AppUtils.dip2px(this, 12.0F));
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    /*******************Override block********************/

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // The UI codes are: 1 success, 2 error text in msg.obj, 3 generic failure, and 4 show
        // progress. Codes 1, 2 and 3 each close the progress dialog.
        switch (msg.what) {
            case 1:
                dismissProgress();

                // The dialog's only button finishes the activity, so the user leaves the screen
                // after a successful change.
                ConfirmDialog2 dialog = new ConfirmDialog2(this, 0, "您的密码已更改！");
                dialog.setButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
                break;
            case 2:
                // Case 2 expects msg.obj to be a String and shows it under the current-password
                // field.
                nowTipsText.setText((String) msg.obj);
                nowTipsText.setVisibility(View.VISIBLE);
                newTipsText.setVisibility(View.GONE);
                highlightError(nowPasswordEdit);
                dismissProgress();
                break;
            case 3:
                showToast("本次修改密码未成功，请重试");
                dismissProgress();
                break;
            case 4:
                // The progress dialog is created once on first use and reused on later submits.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 1:
                // With no current user the case does nothing: no progress is shown and no UI
                // message is sent.
                SdkUser user = AccountManager.getCurrentUser();

                if(user!=null){
                    String nowValue, newValue;
                    synchronized (this) {
                        nowValue = nowPassword;
                        newValue = newPassword;
                    }
                    // Progress is requested before the network call so it is visible while the
                    // request blocks.
                    sendEmptyUiMessage(4);
                    try {
                        ChangePasswordRequest task = new ChangePasswordRequest();
                        ChangePasswordRequest.ChangePasswordResponse response = task.request(user.getUserName(), nowValue, newValue);
                        // A null response is handled the same way as a failed one.
                        if(response!=null && response.isSuccess()){
                            sendEmptyUiMessage(1);
                            // The stored user gets the new password only after a successful
                            // response. The success UI message is already queued at this point.
                            user.setPassword(newValue);
                            UserStorage.saveUser(user);
                        }else{
                            sendEmptyUiMessage(3);
                        }
                    } catch (Exception e) {
                        sendEmptyUiMessage(3);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if(validateInput()){
                    //提交服务器
                    sendEmptyBackgroundMessage(1);
                }
                break;
            default:
                break;
        }
    }

    private void dismissProgress(){
        // Does nothing if the dialog was never created.
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    /**
     * 跳转页
     * @param activity
     */
    public static void launch(Activity activity){
        // A null activity is ignored.
        if(activity!=null){
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
        }
    }
}
