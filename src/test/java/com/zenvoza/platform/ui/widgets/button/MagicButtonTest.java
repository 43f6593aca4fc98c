/*
 * Logs in as a seeded account, reserves an upcoming game from the home list, and expects a prompt
 * to bind a phone number. Confirming the prompt must start BindPhoneActivity. The setup order is
 * fixed: reset the process, start the services, then start the main screen.
 */
package com.zenvoza.platform.ui.widgets.button;

import static com.zenvoza.platform.common.download.DownloadJobTest.button;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.ui.activity.BindPhoneActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MagicButtonTest extends JobTest {

    @Test
    public void reservingWithoutPhoneOffersToBindOne() {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText("carol");
        ((EditText) login.findViewById(R.id.et_password)).setText("carol123");
        login.findViewById(R.id.btn_login).performClick();
        // A finishing login screen is taken as the sign that the login went through before the
        // reservation is tried.
        waitFor(() -> login.isFinishing());

        RecyclerView home = DownloadJobTest.homeList(main);
        waitFor(() -> button(home, "Moon Castle") != null);
        button(home, "Moon Castle").performClick();
        // The button reads 已预约 only after the server has accepted the reservation; only then is
        // the prompt checked.
        waitFor(() -> "已预约".equals(button(home, "Moon Castle").getText().toString()));
        assertEquals("绑定手机号可更及时收到游戏上线消息，是否绑定？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        DownloadJobTest.confirm();
        // The bind screen is started from the application context, so it is read from the
        // application shadow rather than from an activity's.
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
