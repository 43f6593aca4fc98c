package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.util.PasswordEncoder;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameScreenTestBase;
import com.zenvoza.platform.ui.activity.MainActivity;

import java.net.URLEncoder;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Gift states on the game detail: claim (1), hold a code (2), pick a handed-out code (4), and the server running out. */
public class GiftStateTest extends GameScreenTestBase {

    /** One command to the server's API as the given user, as that user's own device sends it; its data. */
    JsonObject call(String uid, String token, String cmd) throws Exception {
        String paramdata = "[" + cmd + "]";
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(("1" + uid + "1" + paramdata).getBytes("UTF-8")))
            sign.append(String.format("%02x", b));
        String url = "http://127.0.0.1:" + server().getPort() + "/api/v1?time=1&imei=&mid=&mac=&chl=&uid=" + uid + "&token=" + token
                + "&paramdata=" + URLEncoder.encode(paramdata, "UTF-8") + "&sign=" + sign;
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    TextView giftButton(GameDetailActivity detail) {
        return (TextView) row(page(detail, GameDetailDetailFragment.class), "Hint bundle").findViewById(R.id.tv_gift_get);
    }

    @Test
    public void lastCodeTakenThenPickAHandedOutCode() throws Exception {
        MainActivity main = startProgram(null);
        ActivityController<GameDetailActivity> first = openDetail(main, "Word Quest");
        GameDetailActivity detail = first.get();
        settle(() -> "领取".equals(giftButton(detail).getText().toString()));
        // logged out: the login gate
        giftButton(detail).performClick();
        toast("登录领取礼包");
        logIn(detail, "bob", "bob123");

        // meanwhile Carol's device takes the one code left; she now holds it (state 2)
        JsonObject login = call("", "", "{\"cmd\":100030,\"username\":\"carol\",\"pwd\":\"" + PasswordEncoder.encode("carol123") + "\"}").getAsJsonObject("data");
        JsonObject carols = call(login.get("uid").getAsString(), login.get("token").getAsString(), "{\"cmd\":210100,\"giftid\":3}").getAsJsonObject("data");
        assertEquals(2, carols.get("state").getAsInt());
        assertEquals("WQ-HINT-1", carols.get("card").getAsString());

        // Bob's claim finds no code: the server's message, and the button offers a claim again
        settle(() -> "领取".equals(giftButton(detail).getText().toString()));
        giftButton(detail).performClick();
        toast("All codes have been handed out");
        settle(() -> "领取".equals(giftButton(detail).getText().toString()));
        first.pause().stop().destroy();

        // opened again, the gift offers to pick a handed-out code (state 4), which Bob gets
        GameDetailActivity again = openDetail(main, "Word Quest").get();
        settle(() -> "淘号".equals(giftButton(again).getText().toString()));
        giftButton(again).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("WQ-HINT-1", ((TextView) dialog.findViewById(R.id.tv_gift_dialog_car_num_text)).getText().toString());
        assertEquals("淘号的兑换码不一定能使用，请尽快下载游戏兑换礼包", ((TextView) dialog.findViewById(R.id.tv_gift_dialog_tips)).getText().toString());
        assertTrue(hasRow("gifts", "id", "3", "taohaonumber", "1"));
    }
}
