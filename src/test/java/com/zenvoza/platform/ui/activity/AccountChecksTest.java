/*
 * Drives the login, phone-registration, find-password, change-password, bind-phone and real-name
 * screens with inputs that are refused, and checks the toast each refusal shows. Each step types
 * into a field or clicks, then waits for the expected toast. toast() clears the toast record after
 * each match, so every wait sees only what the last click produced. Some refusals come from the
 * screen's own checks before any request is made. Others, such as a taken phone number, a bad SMS
 * code or a wrong old password, come from the server the tests share, and the screen stays open
 * after them.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import org.junit.Test;

/** The checks the account screens make before sending, and the server's refusals they show. */
public class AccountChecksTest extends AccountScreens {

    @Test
    public void loginAndRegisterByPhoneChecks() {
        LoginActivity login = openLogin(startProgram(null));
        // Nothing is typed yet, so the username check fires. Once a username is typed, the
        // password check fires instead, which shows the login checks run in field order.
        click(login, R.id.btn_login);
        toast("请输入用户名");
        type(login, R.id.et_username, "alice");
        click(login, R.id.btn_login);
        toast("请输入密码");

        click(login, R.id.tv_register);
        RegisterByPhoneActivity reg = open(RegisterByPhoneActivity.class, login);
        type(reg, R.id.et_phone, "13800000001");
        // 13800000001 already belongs to an account on the server, so the code request itself is
        // refused.
        click(reg, R.id.tv_get_code);
        toast("This number is already registered");
        type(reg, R.id.et_phone, "13900000011");
        type(reg, R.id.et_code, "123456");
        type(reg, R.id.et_password, "zed123");
        // Phone, code and password are filled but the licence box is unticked, so the agreement
        // check is the first to fail.
        click(reg, R.id.btn_register);
        toast("请勾选同意《示例账号用户协议》");
        ((CheckBox) reg.findViewById(R.id.cb_agree_license)).setChecked(true);
        // The tips link opens the real-name fields. With a name typed but no ID number, the local
        // ID check fires.
        click(reg, R.id.tv_submit_userinfo_tips);
        type(reg, R.id.et_chinese_name, "Zed");
        click(reg, R.id.btn_register);
        toast("请输入身份证号");
        // Clearing the name again lets the form past the local checks, so the request reaches the
        // server, which does not accept the code 123456 for this number.
        type(reg, R.id.et_chinese_name, "");
        click(reg, R.id.btn_register);
        toast("Wrong or expired verification code");
        // After a server refusal no session exists and the screen stays open for another try.
        assertFalse(UserSession.isLoggedIn());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void findPasswordWithoutPhoneOrWithWrongCode() {
        LoginActivity login = openLogin(startProgram(null));
        type(login, R.id.et_username, "carol");
        // The username typed on the login screen chooses whose password is looked up. This time it
        // is carol, who has no bound phone.
        click(login, R.id.tv_find_pwd);
        FindPwdActivity carol = open(FindPwdActivity.class, login);
        click(carol, R.id.btn_submit);
        // no phone is bound: the service contacts show and the reset cannot go on
        waitFor(() -> carol.findViewById(R.id.layout_no_bind_phone).getVisibility() == View.VISIBLE);
        // With the submit button hidden, no reset request can be made from this screen.
        assertEquals(View.GONE, carol.findViewById(R.id.btn_submit).getVisibility());

        // The login screen is still open under the first find screen, so a second one is opened
        // from it for bob.
        type(login, R.id.et_username, "bob");
        click(login, R.id.tv_find_pwd);
        FindPwdActivity bob = open(FindPwdActivity.class, login);
        click(bob, R.id.btn_submit);
        // bob has a bound phone, so the code and password fields appear instead of the contacts.
        waitFor(() -> bob.findViewById(R.id.layout_bind_phone).getVisibility() == View.VISIBLE);
        // A code without a new password is refused locally before any request.
        type(bob, R.id.et_code, "000000");
        click(bob, R.id.btn_submit);
        toast("请输入密码");
        type(bob, R.id.et_password, "bobNew1");
        // With every field filled, the request goes to the server, which rejects the code 000000.
        click(bob, R.id.btn_submit);
        toast("Wrong or expired verification code");
        assertFalse(bob.isFinishing());
    }

    @Test
    public void changePasswordBindPhoneAndRealNameChecks() {
        // settings() logs carol in and walks from the main screen to settings.
        SettingActivity settings = settings("carol", "carol123");
        click(settings, R.id.ll_modify_password);
        ChangePwdActivity change = open(ChangePwdActivity.class, settings);
        // no phone is bound: the old password is asked instead of an SMS code
        assertEquals(View.GONE, change.findViewById(R.id.layout_get_code).getVisibility());
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_old_pwd).getVisibility());
        // On an empty form the old-password check fires first. With only the old password typed,
        // the new-password check fires.
        click(change, R.id.btn_confirm);
        toast("\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801");
        type(change, R.id.et_old_password, "carol123");
        click(change, R.id.btn_confirm);
        toast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
        // A wrong old password passes the local checks, but the server refuses it. The new
        // password stays in its field, so retyping the right old password is enough to finish.
        type(change, R.id.et_old_password, "wrong");
        type(change, R.id.et_password, "carol456");
        click(change, R.id.btn_confirm);
        toast("Wrong password");
        type(change, R.id.et_old_password, "carol123");
        click(change, R.id.btn_confirm);
        waitFor(change::isFinishing);

        click(settings, R.id.ll_bind_phone);
        BindPhoneActivity bind = open(BindPhoneActivity.class, settings);
        // An empty phone number is refused locally before any code is requested.
        click(bind, R.id.tv_get_code);
        toast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        // This number is already taken on the server, so binding it is refused at the code
        // request.
        type(bind, R.id.et_phone, "13800000001");
        click(bind, R.id.tv_get_code);
        toast("This number is already registered");

        click(settings, R.id.ll_bind_id);
        BindIdActivity id = open(BindIdActivity.class, settings);
        // The real-name form checks the name first, then the ID number once a name is given.
        click(id, R.id.btn_submit);
        toast("请输入姓名");
        type(id, R.id.et_chinese_name, "Carol");
        click(id, R.id.btn_submit);
        toast("请输入身份证号");
    }
}
