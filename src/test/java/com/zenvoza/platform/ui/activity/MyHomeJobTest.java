package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import org.junit.Test;

public class MyHomeJobTest extends JobTest {

    /** Logs in through the login screen the avatar opens; returns the main screen. */
    MainActivity login(String user, String pwd) {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.isLoggedIn() && login.isFinishing());
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myHomePageShowsFiguresAndSignsIn() {
        MainActivity main = login("alice", "alice123");
        main.findViewById(R.id.layout_user_head).performClick();
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        waitFor(() -> "100".equals(text(home, R.id.tv_coin)));
        assertEquals("500", text(home, R.id.tv_point));
        assertEquals("粉丝 2", text(home, R.id.tv_fans));
        assertEquals("关注 1", text(home, R.id.tv_care));
        assertEquals("签到", text(home, R.id.btn_sign));
        home.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "已签到".equals(text(home, R.id.btn_sign)));
    }
}
