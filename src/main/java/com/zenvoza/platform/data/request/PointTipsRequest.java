/*
 * Asks for the points needed and the tip text for a given type. On a non-empty reply to that
 * command, it stores both in fields that are read through getPoint and getTips.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 积分提示获取请求
 */
public class PointTipsRequest extends BaseRequest
{
    class UrlProvider extends ApiRequest
    {
        @Override
        public String getUrl()
        {
            return ApiConfig.getApiUrl();
        }
    }

    private int point; // 需要积分
    private String tips; // 积分提示文字

    public int getPoint()
    {
        return point;
    }

    public void setPoint(int point)
    {
        this.point = point;
    }

    public String getTips()
    {
        return tips;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }

    public PointTipsRequest requestPointTips(int type)
    {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 500030);
        param.put("type", type);
        params.add(param);
        UrlProvider urlProvider = new UrlProvider();
        send(urlProvider, params);
        return this;
    }

    @Override
    protected boolean onSuccess(int command, String response)
    {
        if (command == 500030 && !TextUtils.isEmpty(response))
        {
            try
            {
                JSONObject result = new JSONObject(response);
                // Missing keys do not fail the parse. optInt gives 0 for point and optString its
                // default for tips, so success is set even then.
                setPoint(result.optInt("point"));
                setTips(result.optString("tips"));
                setSuccess(true);
            }
            catch (JSONException e)
            {
                // Only malformed JSON keeps success unset. The exception is logged, and the method
                // still returns false like a handled reply.
                e.printStackTrace();
            }
        }
        else
        {
            // An empty reply or any other command returns true without touching the fields.
            return true;
        }
        return false;
    }
}
