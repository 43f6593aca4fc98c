/*
 * Fetches the user's coin count, a jump target and three point counters in one command, sending
 * the session's username and encoded password. onSuccess parses the reply into fields. Only coin
 * has a getter here, and the other values are written through their setters.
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
 * 获取剩余积分请求
 */
public class PointsRequest extends BaseRequest
{
    class UrlProvider extends ApiRequest
    {
        @Override
        public String getUrl()
        {
            return ApiConfig.getApiUrl();
        }
    }

    private int restPoints; // 剩余积分
    private int awards; // 奖励积分
    private int spreadNum; // 邀请人数
    private JumpData jumpData;
    private int coin;

    /**
     * 金币
     */
    public int getCoin()
    {
        return coin;
    }

    public void setCoin(int coin)
    {
        this.coin = coin;
    }

    public void setRestPoints(int restPoints)
    {
        this.restPoints = restPoints;
    }

    public void setAwards(int awards)
    {
        this.awards = awards;
    }

    public void setSpreadNum(int spreadNum)
    {
        this.spreadNum = spreadNum;
    }

    public void setJumpData(JumpData jumpData)
    {
        this.jumpData = jumpData;
    }

    /**
     * Sends command 103000 with the username and the encoded password. The reply fills coin,
     * jumpData and the three point counters through onSuccess.
     */
    public PointsRequest requestPoints()
    {

        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 103000);
        // UserSession values are read at send time, and a null username would make the Hashtable
        // put throw.
        param.put("username", UserSession.getUsername());
        param.put("password", PasswordEncoder.encode(UserSession.getPassword()));
        params.add(param);
        UrlProvider urlProvider = new UrlProvider();
        send(urlProvider, params);
        return this;
    }

    @Override
    protected boolean onSuccess(int command, String response)
    {
        if (command == 103000 && !TextUtils.isEmpty(response))
        {
            try
            {
                JSONObject result = new JSONObject(response);
                // coin uses optInt with a default of 0, so a missing key does not fail. jumpdata
                // and the points object are read with getString and getJSONObject, which throw
                // when the key is absent.
                setCoin(result.optInt("coin", 0));
                JumpData jumpData = JumpData.fromJson(result.getString("jumpdata"));
                setJumpData(jumpData);

                // Fields are set in order, so a JSONException midway leaves the earlier values
                // updated. For example, a missing spreadnum leaves coin, jumpData, restPoints and
                // awards already set, with success unset.
                JSONObject points = result.getJSONObject("points");
                int restPoins = points.getInt("restpoints");
                setRestPoints(restPoins);
                int awards = points.getInt("awards");
                setAwards(awards);
                int spreadnum = points.getInt("spreadnum");
                setSpreadNum(spreadnum);
                setSuccess(true);
            }
            catch (JSONException e)
            {
                // The exception is only logged, so success staying unset is the only sign of the
                // failure.
                e.printStackTrace();
            }
        }
        // Every path returns true, whether the command matched, the body was empty or parsing
        // failed.
        return true;
    }
}
