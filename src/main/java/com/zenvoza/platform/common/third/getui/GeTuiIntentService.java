/*
 * Receives callbacks from the GeTui push SDK. Pass-through messages are acknowledged first, then
 * parsed into a PushMessage, filtered against the logged-in user and handed to PushDispatcher. A
 * newly delivered client id is stored in the static clientId and sent out as a local broadcast.
 * Set-tag and feedback command results are decoded and logged, and the remaining callbacks only
 * log.
 */
package com.zenvoza.platform.common.third.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.third.getui.handler.PushDispatcher;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class GeTuiIntentService extends GTIntentService {

    private static final String logTag = GeTuiIntentService.class.getSimpleName();
    /**
     * Last client id delivered by onReceiveClientId. It is kept even when empty and stays null
     * until the first delivery.
     */
    public static String clientId;
    /**
     * Extra key under which the client id travels in the registration-success broadcast.
     */
    public static String clientIdKey = "client_id";
    /**
     * Counts received test messages; being static, it is shared by every service instance for the
     * life of the process.
     */
    private static int receivedCount = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(logTag, "onReceiveServicePid -> " + pid);
    }

    // 处理透传消息
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(logTag, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(logTag, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = "
                + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = "
                + cid);

        if (payload == null) {
            Log.e(logTag, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d(logTag, "receiver payload = " + data);
            // Any exception from parsing, the user check or dispatch is caught and logged, so the
            // method still reaches its final log line.
            try {
                PushMessage pushMessage = PushMessage.parse(data);
                pushMessage.setMessageId(messageid);
                UserInfo userInfo = UserSession.getCurrentUser();
                // 消息指定了用户时，只有该用户登录才处理
                if (!UserSession.isLoggedIn() && !TextUtils.isEmpty(pushMessage.getUserId())
                        || userInfo != null && !TextUtils.isEmpty(pushMessage.getUserId()) && !userInfo.getUid().equals(pushMessage.getUserId())) {
                    return;
                }
                PushDispatcher.getInstance().handlePush(context, pushMessage);
            } catch (Exception e) {
                Log.e(logTag, "handle payload failed, messageid = " + messageid, e);
            }
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + receivedCount;
                receivedCount++;
            }


        }

        Log.d(logTag, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(logTag, "onReceiveClientId -> " + "clientid = " + clientid);
        clientId = clientid;
        // Only a non-empty id is broadcast, though the field above is overwritten either way.
        if ( !TextUtils.isEmpty( clientId ) ) {
            Intent intent = new Intent( "com.zenvoza.platform.GETUI_REGISTER_SUCCESS" );
            intent.putExtra( clientIdKey, clientid );
            LocalBroadcast.send( intent );
        }
    }
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(logTag, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(logTag, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // Action 10009 is handled as a set-tag result and 10006 as a feedback result, as the casts
        // require; any other action is only logged by the first line of this method.
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }

    }

    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws on a null or non-numeric code and nothing here catches it; an
        // unlisted numeric code keeps the default text set above.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(logTag, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        // All feedback fields go out as one multi-line debug message.
        Log.d(logTag, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
