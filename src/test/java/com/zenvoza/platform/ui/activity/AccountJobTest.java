/*
 * Runs each account flow through to success against the shared test server. The flows are: login,
 * then logging back in from the stored session at the next start; registering by phone with
 * real-name details and by username; resetting and changing a password by SMS; binding and
 * unbinding a phone; and binding a real name. Every SMS code is read back with lastSmsCode, so
 * each flow requests a code before typing it. Outcomes are checked in UserSession, in the server's
 * rows and in the labels of the settings screen, which change only after the sub-screen has
 * finished.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import org.junit.Test;

/** Login, register, find password, change password, bind/unbind phone, real name. */
public class AccountJobTest extends AccountScreens {

    @Test
    public void loginKeepsSessionAndTokenLogsInAtNextStart() {
        MainActivity main = startProgram(null);
        LoginActivity login = openLogin(main);
        type(login, R.id.et_username, "alice");
        type(login, R.id.et_password, "wrong");
        // The server refuses the wrong password and no session is made.
        click(login, R.id.btn_login);
        toast("Wrong username or password");
        assertFalse(UserSession.isLoggedIn());

        // login() returns once the login screen finishes. alice's user id on the server is "1".
        login(login, "alice", "alice123");
        assertEquals("1", UserSession.getUserId());
        // the login broadcast refreshes the main screen: alice's unread notice shows the dot
        waitFor(() -> main.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);

        // next start: only the stored session is left
        UserSession.setCurrentUser(null);
        // The in-memory user was just cleared, so a new start can log in only from what was stored
        // by the earlier login. waitFor is needed because that login is not done when startProgram
        // returns.
        MainActivity again = startProgram(null);
        waitFor(UserSession::isLoggedIn);
        assertEquals("alice", UserSession.getCurrentUser().getUsername());
        // The dot showing on the new main screen proves it was refreshed after the stored-session
        // login too.
        waitFor(() -> again.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registerByPhoneWithRealName() {
        LoginActivity login = openLogin(startProgram(null));
        click(login, R.id.tv_register);
        RegisterByPhoneActivity byPhone = open(RegisterByPhoneActivity.class, login);
        // the server's config asks for real-name details: its link opens the fields
        assertEquals(View.GONE, byPhone.findViewById(R.id.layout_user_info).getVisibility());
        // Clicking the tips link is what shows the real-name fields.
        click(byPhone, R.id.tv_submit_userinfo_tips);
        assertEquals(View.VISIBLE, byPhone.findViewById(R.id.layout_user_info).getVisibility());
        // 13900000009 is not registered yet, so the code request succeeds.
        type(byPhone, R.id.et_phone, "13900000009");
        click(byPhone, R.id.tv_get_code);
        toast("发送验证码成功");
        // The code is the last SMS the server recorded for this number, which is why it can only
        // be read after the request just made.
        type(byPhone, R.id.et_code, server().lastSmsCode("13900000009"));
        type(byPhone, R.id.et_password, "erin123");
        type(byPhone, R.id.et_chinese_name, "Erin");
        type(byPhone, R.id.et_user_identity, "110101199001011234");
        ((CheckBox) byPhone.findViewById(R.id.cb_agree_license)).setChecked(true);
        // A successful registration logs the new user in with the phone number as username.
        // Because real-name details were sent, getIdBind reads 1.
        click(byPhone, R.id.btn_register);
        waitFor(byPhone::isFinishing);
        assertEquals("13900000009", UserSession.getCurrentUser().getUsername());
        assertEquals(1, UserSession.getIdBind());
    }

    @Test
    public void registerByUsername() {
        LoginActivity login = openLogin(startProgram(null));
        click(login, R.id.tv_register);
        RegisterByPhoneActivity byPhone = open(RegisterByPhoneActivity.class, login);
        // This link leaves phone registration for the username form.
        click(byPhone, R.id.ll_register_by_account);
        RegisterActivity register = open(RegisterActivity.class, byPhone);
        // the server's config does not ask for real-name details here
        assertEquals(View.GONE, register.findViewById(R.id.tv_submit_userinfo_tips).getVisibility());
        ((CheckBox) register.findViewById(R.id.cb_agree_license)).setChecked(true);
        // bob already exists, so the server refuses the name. Renaming to frank keeps the password
        // and the ticked licence, so the second click succeeds.
        type(register, R.id.et_username, "bob");
        type(register, R.id.et_password, "frank123");
        click(register, R.id.btn_register);
        toast("The account already exists");
        type(register, R.id.et_username, "frank");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("frank", UserSession.getCurrentUser().getUsername());
        // frank gets id "5", and his row is the fifth in users (index 4), which is read below.
        assertEquals("5", UserSession.getUserId());
        // the bonus the toast promises (the config's registercoin) is on the new account
        toast("注册成功，账号获赠10c币");
        // 10 coins on the server row match the bonus the toast announced.
        assertEquals(10, server().rows("users").get(4).getAsJsonObject().get("coins").getAsInt());
    }

    @Test
    public void findPasswordBySmsThenLoginWithIt() {
        MainActivity main = startProgram(null);
        LoginActivity login = openLogin(main);
        type(login, R.id.et_username, "bob");
        click(login, R.id.tv_find_pwd);
        FindPwdActivity find = open(FindPwdActivity.class, login);
        click(find, R.id.btn_submit);
        // After submit, bob's bound phone shows masked, with the first three and last four digits
        // kept.
        waitFor(() -> "138****0002".equals(text(find, R.id.tv_phone)));
        click(find, R.id.tv_get_code);
        toast("发送验证码成功");
        // The code is fetched for the full number 13800000002, not the masked text on screen.
        type(find, R.id.et_code, server().lastSmsCode("13800000002"));
        type(find, R.id.et_password, "bobNew1");
        click(find, R.id.btn_submit);
        waitFor(find::isFinishing);
        // As the reset screen closes, it starts a new login screen.
        LoginActivity again = open(LoginActivity.class, find);
        type(again, R.id.et_username, "bob");
        // The old password is now refused, and only the new one logs bob in.
        type(again, R.id.et_password, "bob123");
        click(again, R.id.btn_login);
        toast("Wrong username or password");
        login(again, "bob", "bobNew1");
        assertEquals("2", UserSession.getUserId());
    }

    @Test
    public void changePasswordBySmsCode() {
        SettingActivity settings = settings("bob", "bob123");
        click(settings, R.id.ll_modify_password);
        ChangePwdActivity change = open(ChangePwdActivity.class, settings);
        // bob has a bound phone: the SMS code replaces the old password
        assertEquals(View.GONE, change.findViewById(R.id.layout_old_pwd).getVisibility());
        // Here the bound number shows in full, unlike on the find-password screen.
        assertEquals("13800000002", text(change, R.id.tv_phone));
        // Clicking the code layout sends the SMS to the bound number.
        click(change, R.id.layout_get_code);
        toast("发送验证码成功");
        type(change, R.id.et_code, server().lastSmsCode("13800000002"));
        type(change, R.id.et_password, "bobNew2");
        click(change, R.id.btn_confirm);
        waitFor(change::isFinishing);
        // Logging out opens a login screen from settings, where the changed password is used.
        click(settings, R.id.btn_logout);
        login(open(LoginActivity.class, settings), "bob", "bobNew2");
        assertEquals("2", UserSession.getUserId());
    }

    @Test
    public void bindThenUnbindPhone() {
        SettingActivity settings = settings("carol", "carol123");
        // Before binding, the settings row shows its bind label.
        assertEquals("\u7ed1\u5b9a\u624b\u673a\u53f7", text(settings, R.id.tv_bind_phone));
        click(settings, R.id.ll_bind_phone);
        BindPhoneActivity bind = open(BindPhoneActivity.class, settings);
        type(bind, R.id.et_phone, "13900000003");
        click(bind, R.id.tv_get_code);
        toast("发送验证码成功");
        type(bind, R.id.et_code, server().lastSmsCode("13900000003"));
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        // Settings refreshes the phone and the row label only after the bind screen has finished,
        // so both are waited for.
        waitFor(() -> "13900000003".equals(text(settings, R.id.tv_phone)));
        assertEquals("\u89e3\u7ed1\u624b\u673a\u53f7", text(settings, R.id.tv_bind_phone));

        // The same row now opens the unbind screen, because a phone is bound.
        click(settings, R.id.ll_bind_phone);
        UnbindPhoneActivity unbind = open(UnbindPhoneActivity.class, settings);
        // The unbind screen shows the bound number, and the code goes to it.
        assertEquals("13900000003", text(unbind, R.id.tv_phone));
        click(unbind, R.id.tv_get_code);
        toast("发送验证码成功");
        type(unbind, R.id.et_code, server().lastSmsCode("13900000003"));
        click(unbind, R.id.btn_confirm);
        waitFor(unbind::isFinishing);
        // After unbinding, the row label returns to the bind text it had at the start.
        waitFor(() -> "\u7ed1\u5b9a\u624b\u673a\u53f7".equals(text(settings, R.id.tv_bind_phone)));
    }

    @Test
    public void realNameBinding() {
        SettingActivity settings = settings("alice", "alice123");
        // alice starts without a real name on the server.
        assertEquals("\u672a\u5b9e\u540d", text(settings, R.id.tv_isbind));
        click(settings, R.id.ll_bind_id);
        BindIdActivity bind = open(BindIdActivity.class, settings);
        type(bind, R.id.et_chinese_name, "Alice Smith");
        type(bind, R.id.et_user_identity, "110101199505011234");
        click(bind, R.id.btn_submit);
        waitFor(bind::isFinishing);
        // The settings label changes only once the bind screen has finished.
        waitFor(() -> "\u5df2\u5b9e\u540d".equals(text(settings, R.id.tv_isbind)));
        click(settings, R.id.ll_bind_id);
        BindIdActivity again = open(BindIdActivity.class, settings);
        // Reopening the screen loads the bound state: the button text changes, the name is filled
        // in and the ID field is disabled.
        waitFor(() -> "已认证".equals(text(again, R.id.btn_submit)));
        assertEquals("Alice Smith", text(again, R.id.et_chinese_name));
        assertFalse(again.findViewById(R.id.et_user_identity).isEnabled());
    }
}
