package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends JobTest {

    @Test
    public void loginKeepsSessionAndTokenLogsInAtNextStart() {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);

        ((EditText) login.findViewById(R.id.et_username)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        ((EditText) login.findViewById(R.id.et_password)).setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals("1", UserSession.getUserId());
        // the login broadcast refreshes the main screen: alice's unread notice shows the dot
        waitFor(() -> main.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);

        // next start: only the stored session is left
        UserSession.setCurrentUser(null);
        MainActivity again = startProgram(null);
        waitFor(() -> UserSession.isLoggedIn());
        assertEquals("alice", UserSession.getCurrentUser().getUsername());
        assertTrue(again.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);
    }
}
