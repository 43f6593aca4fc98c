package com.zenvoza.platform.common.base;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Reply format (the stand-in server in stubs/ answers the same): HTTP 200 with the JSON object
 *   {"code":0, "msg":"", "servertime":<seconds>,
 *    "data":[{"cmd":<int>, "code":0, "msg":"", "data":<any>}, ...]}
 * holding one entry per command of paramdata, in request order. A top-level code other than 0
 * rejects the whole batch: no hook runs, success is false and msg is the error message. An entry
 * with code 0 goes to handleResponse(cmd, data), where data is a JSON string value unchanged, an
 * object or array as its JSON text, and "" when absent or null; any other code goes to
 * handleError(cmd, msg). A hook that returns false stops the remaining entries.
 */

/**
 * 请求的基类: 在调用者的线程上同步执行请求, 按命令把结果分发给钩子方法
 */
public class BaseRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private boolean success;
    private String message;

    /**
     * Blocks until the reply has been handled. A URL without paramdata (a bare address) gets the
     * common query, unless a form body carries it.
     */
    protected void send(ApiRequest src, ArrayList<Hashtable<String, Object>> params) {
        src.setParams(params);
        String url = src.getUrl();
        RequestBody body = src.getMethodType() == 2 ? src.getBody() : null;
        boolean formBody = body != null && body.contentType() != null
                && "x-www-form-urlencoded".equals(body.contentType().subtype());
        if (!url.contains("paramdata=") && !formBody) {
            url += (url.endsWith("?") ? "" : "&") + src.buildRequestUrl();
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) {
            builder.post(body);
        }
        Hashtable<String, String> headers = src.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }

        String text;
        int retries = src.getRetryCount();
        while (true) {
            Call call = CLIENT.newCall(builder.build());
            call.timeout().timeout(src.getTimeout(), TimeUnit.SECONDS);
            try (Response response = call.execute()) {
                if (response.code() != 200) {
                    fail("网络请求失败(" + response.code() + ")");
                    return;
                }
                text = response.body().string();
                break;
            } catch (IOException e) {
                // Only transport failures are tried again.
                if (retries-- <= 0) {
                    fail("网络连接失败");
                    return;
                }
            }
        }

        try {
            JSONObject root = new JSONObject(text);
            if (root.getInt("code") != 0) {
                fail(root.optString("msg"));
                return;
            }
            JSONArray results = root.getJSONArray("data");
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                int cmd = item.getInt("cmd");
                boolean goOn = item.getInt("code") == 0
                        ? handleResponse(cmd, item.isNull("data") ? "" : item.optString("data"))
                        : handleError(cmd, item.optString("msg"));
                if (!goOn) {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fail("数据解析失败");
        }
    }

    protected void sendRequest(ApiRequest src, ArrayList<Hashtable<String, Object>> params) {
        send(src, params);
    }

    protected void execute(ApiRequest src, ArrayList<Hashtable<String, Object>> params) {
        send(src, params);
    }

    private void fail(String error) {
        setErrorMessage(error);
        setSuccess(false);
    }

    // Success hooks: a subclass overrides one of them; each default hands on to the next.

    protected boolean handleResponse(int cmd, String data) {
        return onResponse(cmd, data);
    }

    protected boolean onResponse(int cmd, String data) {
        return parseResponse(cmd, data);
    }

    protected boolean parseResponse(int cmd, String data) {
        return onSuccess(cmd, data);
    }

    protected boolean onSuccess(int cmd, String data) {
        setSuccess(true);
        return true;
    }

    // Failure hooks, chained the same way.

    protected boolean handleError(int cmd, String msg) {
        return handleFailure(cmd, msg);
    }

    protected boolean handleFailure(int cmd, String msg) {
        return onFailure(cmd, msg);
    }

    protected boolean onFailure(int cmd, String msg) {
        setErrorMessage(msg);
        setSuccess(false);
        return false;
    }

    public boolean isSuccess() {
        return success;
    }

    protected void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    protected void setErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
