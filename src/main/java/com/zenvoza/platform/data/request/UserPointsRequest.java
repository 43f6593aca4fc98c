/*
 * Loads the current user's points page. Configuration and detail come from two chained commands,
 * both sent with the session's username and encoded password. handleResponse fills the config
 * fields from one reply and the detail fields from the other, and tracks each with its own flag.
 * It reports success only once both have arrived and parsed, in either order.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

/**
 * 我的积分
 */

public class UserPointsRequest extends BaseRequest {

    // 积分配置
    private int pointsUnit;
    private String intro;
    private String rate;

    // 积分详情
    private int coin; // 金币数量
    private int restPoints; // 剩余积分
    private int awards; // 奖励收入
    private int spreadNum; // 推广人数
    private JumpData jumpData; // 更多积分跳转

    /**
     * Each is set once the matching reply has parsed fully. They are never reset, so they record
     * whether each half ever completed on this object.
     */
    private boolean configLoaded;
    private boolean detailLoaded;

    /**
     * Chains two commands in one call: 500050 for the points config and 103000 for the points
     * detail. Both send the username and the encoded password.
     */
    public UserPointsRequest fetch() {
        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table1 = new Hashtable<>();
        table1.put("cmd", 500050);
        table1.put("username",UserSession.getUsername());
        table1.put("password", PasswordEncoder.encode(UserSession.getPassword()));
        chain.add(table1);

        Hashtable<String, Object> table2 = new Hashtable<>();
        table2.put("cmd", 103000);
        table2.put("username", UserSession.getUsername());
        table2.put("password", PasswordEncoder.encode(UserSession.getPassword()));
        chain.add(table2);

        execute(new UserPointsUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        try {
            if (cmd == 500050 && !TextUtils.isEmpty(response)) {
                // 处理积分配置
                JSONObject jsObj = new JSONObject(response);
                // getInt and getString throw when pointsunit or rate is absent or unusable, which
                // lands in the catch below; intro falls back to an empty string through optString.
                setPointsUnit(jsObj.getInt("pointsunit"));
                setIntro(jsObj.optString("intro"));
                setRate(jsObj.getString("rate"));
                configLoaded = true;
            } else if (cmd == 103000 && !TextUtils.isEmpty(response)) {
                // 处理积分详情
                JSONObject jsObj = new JSONObject(response);
                // coin defaults to 0, but jumpdata and the points object with its three counts are
                // required. If one is missing, the call throws after the earlier setters have run,
                // so coin and any counts already set keep their new values while detailLoaded
                // stays false.
                setCoin(jsObj.optInt("coin", 0));
                setJumpData(JumpData.fromJson(jsObj.getString("jumpdata")));

                JSONObject pointsObj = jsObj.getJSONObject("points");
                setRestPoints(pointsObj.getInt("restpoints"));
                setAwards(pointsObj.getInt("awards"));
                setSpreadNum(pointsObj.getInt("spreadnum"));
                detailLoaded = true;
            }
            // Recomputed after every reply. When the config reply is handled first this writes
            // false, and it becomes true only after the detail reply also parses.
            setSuccess(configLoaded && detailLoaded);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure clears success even if the other half loaded earlier.
            setSuccess(false);
        }
        return true;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getPointsUnit() {
        return pointsUnit;
    }

    public void setPointsUnit(int pointsUnit) {
        this.pointsUnit = pointsUnit;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRestPoints() {
        return restPoints;
    }

    public void setRestPoints(int restPoints) {
        this.restPoints = restPoints;
    }

    public int getAwards() {
        return awards;
    }

    public void setAwards(int awards) {
        this.awards = awards;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public void setSpreadNum(int spreadNum) {
        this.spreadNum = spreadNum;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    public void setJumpData(JumpData jumpData) {
        this.jumpData = jumpData;
    }

    class UserPointsUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
