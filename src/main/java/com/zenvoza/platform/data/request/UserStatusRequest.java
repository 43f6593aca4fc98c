/*
 * Loads the user's status screen with three chained commands in one call: 100100 for the profile,
 * 103000 for the points detail (sent with the session username and encoded password) and 500010
 * for sign-in state. handleResponse parses each reply into its fields and sets a flag for that
 * command. The success flag is recomputed after every reply and is true only once all three flags
 * are set, whatever order the replies come in.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

/**
 * 用户状态：
 * 1. 用户信息
 * 2. 积分详情
 * 3. 签到状态
 */

public class UserStatusRequest extends BaseRequest {

    // 更多积分跳转
    private JumpData jumpData;

    // 积分详情
    private int coin; // 金币数量
    private int restPoints; // 剩余积分
    private int awards; // 奖励收入
    private int spreadNum; // 推广人数

    // 用户详细信息
    private UserInfo user;

    // 签到信息
    private List<TaskTarget> signInRules; // 签到规则列表
    /**
     * Sign-in counters as sent by the server; each is 0 when its key is absent from usersignin.
     */
    private int keepSignIn; //连续签到
    private int hasSignIn; // 是否签到
    private int daysToAward; // 距离下次奖励的天数

    // 加载状态
    private boolean userLoaded;
    private boolean pointsLoaded;
    private boolean signInLoaded;

    public UserStatusRequest fetch() {

        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table1 = new Hashtable<>();
        table1.put("cmd", 100100);
        chain.add(table1);

        Hashtable<String, Object> table2 = new Hashtable<>();
        table2.put("cmd", 103000);
        table2.put("username",UserSession.getUsername());
        table2.put("password", PasswordEncoder.encode(UserSession.getPassword()));
        chain.add(table2);

        Hashtable<String, Object> table3 = new Hashtable<>();
        table3.put("cmd", 500010);
        chain.add(table3);

        execute(new UserStatusUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        if (cmd == 100100 && !TextUtils.isEmpty(response)) {
            setUser(UserInfo.fromJson(response));
            // Overwritten by the combined check at the end of this same call, so it has no lasting
            // effect by itself.
            setSuccess(true);
            userLoaded = true;
        } else if (cmd == 103000 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj = new JSONObject(response);
                setCoin(jsObj.optInt("coin", 0));
                // coin defaults to 0, while jumpdata, points and its three counts are required. If
                // one is missing, the call throws after the earlier setters have run, leaving
                // those values set but pointsLoaded false.
                setJumpData(JumpData.fromJson(jsObj.getString("jumpdata")));

                JSONObject pointsObj = jsObj.getJSONObject("points");
                setRestPoints(pointsObj.getInt("restpoints"));
                setAwards(pointsObj.getInt("awards"));
                setSpreadNum(pointsObj.getInt("spreadnum"));
                pointsLoaded = true;
            } catch (JSONException e) {
                // A parse failure is only logged; the combined check below then keeps success
                // false.
                e.printStackTrace();
            }
        } else if (cmd == 500010 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj2 = new JSONObject(response);
                // signinrules and usersignin are required and throw when absent. The three
                // counters inside usersignin default to 0, so a reply that lacks them still counts
                // as loaded.
                setSignInRules(TaskTarget.parseList(jsObj2.getString("signinrules")));

                JSONObject signInUser = jsObj2.getJSONObject("usersignin");
                setKeepSignIn(signInUser.optInt("keepsignin", 0));
                setHasSignIn(signInUser.optInt("hassignin", 0));
                setDaysToAward(signInUser.optInt("daystoaward", 0));
                signInLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Example: after the profile and points replies succeed this writes false, and once the
        // sign-in reply also parses it writes true. An empty reply skips every branch but still
        // reruns this check.
        setSuccess(userLoaded && pointsLoaded && signInLoaded);
        return true;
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

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public List<TaskTarget> getSignInRules() {
        return signInRules;
    }

    public void setSignInRules(List<TaskTarget> signInRules) {
        this.signInRules = signInRules;
    }

    public int getHasSignIn() {
        return hasSignIn;
    }

    public void setHasSignIn(int hasSignIn) {
        this.hasSignIn = hasSignIn;
    }

    public int getKeepSignIn() {
        return keepSignIn;
    }

    public void setKeepSignIn(int keepSignIn) {
        this.keepSignIn = keepSignIn;
    }

    public int getDaysToAward() {
        return daysToAward;
    }

    public void setDaysToAward(int daysToAward) {
        this.daysToAward = daysToAward;
    }

    class UserStatusUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
