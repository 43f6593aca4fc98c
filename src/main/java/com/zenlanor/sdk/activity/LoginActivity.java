/*
 * Login screen: it fills in the last stored username and password, checks both fields locally,
 * then logs in on the background handler and reports the outcome to the UI thread. The login
 * button path is validateInputs, a network check, then startLogin posting message 32.
 * handleBackgroundMessage runs LoginTask, and onLoginSuccess or showError posts 16 or 17 to
 * handleUiMessage. On success the returned user becomes the current account, the result's pay
 * settings are applied, and event 1 is dispatched with the user before the screen closes. Whenever
 * the activity is destroyed while no user is logged in, a login-closed broadcast is sent.
 */
package com.zenlanor.sdk.activity;

import android.content.Context;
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

import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.pay.PayPermissions;
import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.core.SdkEvents;
import com.zenlanor.sdk.model.SdkUser;
import com.zenlanor.sdk.task.LoginTask;
import com.zenlanor.sdk.util.NetworkUtil;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;
import com.zenlanor.sdk.widget.LoadingView;

/**
 * 登陆页面.
 */
public class LoginActivity extends BaseCommonTitleFragmentActivity {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView usernameError;
    private TextView passwordError;
    private Button loginButton;
    /**
     * Last user from UserStorage; it is read once when the listeners are bound and is only used to
     * fill in the fields.
     */
    private SdkUser cachedUser;

    private TextView registerButton;
    private TextView forgetPasswordButton;

    private LoadingView loadingView;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.login);
        setTitleText(getString(ResourceIds.string.login_title));
        initViews();
        bindListeners();
    }

    private void initViews() {
        contentView = findViewById(ResourceIds.id.content_view);
        loadingView = (LoadingView) findViewById(ResourceIds.id.loading_view);
        loadingView.setLoadingText(getString(ResourceIds.string.logging_in));
        usernameEdit = (EditText) findViewById(ResourceIds.id.login_username);
        passwordEdit = (EditText) findViewById(ResourceIds.id.login_password);
        usernameError = (TextView) findViewById(ResourceIds.id.login_username_error);
        passwordError = (TextView) findViewById(ResourceIds.id.login_password_error);
        loginButton = (Button) findViewById(ResourceIds.id.login_button);
        registerButton = (TextView) findViewById(ResourceIds.id.register);
        forgetPasswordButton = (TextView) findViewById(ResourceIds.id.forget_password);
    }

    private void bindListeners() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the register screen also finishes this one; onDestroy then sends the
                // closed broadcast if nobody is logged in, and the same holds for the
                // forgot-password link.
                openRegister();
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInputs()) {
                    // The network check runs only after both fields pass validation, so format
                    // errors are shown even when offline.
                    if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
                        ToastUtil.show(getString(ResourceIds.string.network_unavailable));
                        return;
                    }

                    hideSoftInput(getBaseContext());

                    // The credentials travel to the background thread in an SdkUser set as the
                    // message object.
                    SdkUser user = new SdkUser();
                    user.setUserName(usernameEdit.getText().toString());
                    user.setPassword(passwordEdit.getText().toString());

                    startLogin(user);
                }
            }
        });

        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForgetPassword();
                finish();
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence stringPassword, int i, int i1, int i2) {
                if (TextUtils.isEmpty(stringPassword)) {
                }
                // Any edit hides the username error until the next login attempt checks the field
                // again.
                usernameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable edt) {
                // 清空账号时同时清空密码
                if (TextUtils.isEmpty(edt.toString())) {
                    passwordEdit.setText("");
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence stringPassword, int i, int i1, int i2) {
                // Any edit hides the password error in the same way.
                passwordError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable edt) {}
        });

        cachedUser = UserStorage.getLastUser();
        String lastUsername;
        if (cachedUser == null) {
            lastUsername = "";
        } else {
            lastUsername = cachedUser.getUserName();
        }
        // With no stored user, both fields are set to empty strings.
        String lastPwd = cachedUser == null ? "" : cachedUser.getPassword();
        // The username is filled before the password because the username watcher clears the
        // password on empty text; in the other order, an empty restored username would wipe the
        // restored password.
        usernameEdit.setText(lastUsername);
        passwordEdit.setText(lastPwd);
    }

    private void openForgetPassword() {
        hideSoftInput(getBaseContext());
        Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
        // The typed username is passed on so the forgot-password screen can fill it in.
        intent.putExtra("user_username_key", usernameEdit.getText().toString());
        startActivity(intent);
    }

    private void openRegister() {
        hideSoftInput(getBaseContext());
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);

        startActivity(intent);
    }

    private boolean validateInputs() {
        // The && short-circuits: when the username fails, the password is not checked and its
        // error stays hidden.
        return checkUsername() && checkPassword();
    }

    private boolean checkUsername() {
        boolean result = false;
        String suggestion = usernameEdit.getText().toString();
        // Empty text and text that PasswordValidator rejects are treated alike, and focus moves to
        // the username field.
        if (TextUtils.isEmpty(suggestion) || !PasswordValidator.isValidUsername(suggestion)) {
            usernameError.setVisibility(View.VISIBLE);
            usernameEdit.requestFocus();
        } else {
            usernameError.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }

    private boolean checkPassword() {
        boolean result = false;
        String suggestion = passwordEdit.getText().toString();
        // Same rule for the password, but focus is not moved.
        if (TextUtils.isEmpty(suggestion) || !PasswordValidator.isValidPassword(suggestion)) {
            passwordError.setVisibility(View.VISIBLE);
        } else {
            passwordError.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }

    private void startLogin(SdkUser user) {
        // The spinner replaces the form until handleUiMessage restores it for any result.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        Message msg = obtainBackgroundMessage();
        msg.what = 32;
        msg.obj = user;
        sendBackgroundMessage(msg);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Restored for every UI message, so the form comes back after both success and error.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 16:
                if (msg.obj != null && msg.obj instanceof SdkUser) {
                    // If the screen is already finishing, the login event is not dispatched.
                    if (isFinishing()) { return; }

                    SdkUser user = (SdkUser) msg.obj;

                    // 登录成功事件
                    int eventCode = 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_user", user);
                    // Event code 1, with the user stored under extra_user, reports a successful
                    // login to SDK listeners; the screen then closes.
                    SdkEvents.dispatchEvent(eventCode, bundle);
                    finish();
                }
                break;

            case 17:
                if (msg.obj != null && msg.obj instanceof String) {
                    if (isFinishing()) { return; }

                    String errMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.show(errMsg);
                    }
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 32:
                if (msg.obj != null && msg.obj instanceof SdkUser) {
                    SdkUser userTemp = (SdkUser) msg.obj;
                    String username = userTemp.getUserName();
                    String password = userTemp.getPassword();
                    // The app id from SdkConfig is sent along with the credentials.
                    long appId = SdkConfig.getAppId();

                    LoginTask task = new LoginTask();
                    LoginTask.LoginResult result = task.request(username, password, appId);

                    if (result != null) {
                        if (result.isSuccess()) {
                            SdkUser user = result.getUser();
                            // The typed password is put on the returned user before it is stored,
                            // so AccountManager holds it together with the server's data.
                            user.setPassword(password);

                            AccountManager.setCurrentUser(user);
                            // The pay configuration and the validator hook run after the user is
                            // stored and before the success message is posted.
                            PayPermissions.setPayConfig(result.getPayConfig());
                            PasswordValidator.handleLoginResult(result);
                            onLoginSuccess(user);
                        } else {
                            showError(result.getMessage());
                        }
                    } else {
                        // A null result has no server message, so a generic request-failed text is
                        // shown.
                        showError(getString(ResourceIds.string.request_failed));
                    }

                }
                break;
        }
    }

    private void onLoginSuccess(SdkUser user) {
        Message msg = obtainUiMessage();
        msg.what = 16;
        msg.obj = user;
        sendUiMessage(msg);
    }

    private void showError(String message) {
        Message msg = obtainUiMessage();
        msg.what = 17;
        msg.obj = message;
        sendUiMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy while logged out, including after the register or forgot-password
        // link closes this screen, not only when a login is abandoned.
        if (!AccountManager.isLoggedIn()) {
            Context context = getBaseContext();
            context.sendBroadcast(new Intent("com.zenlanor.sdk.action_login_activity_closed"));
        }
    }
}
