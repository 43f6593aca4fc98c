// Stand-in for the GeTui push SDK 2.10.x (com.igexin.sdk.PushManager), which no registry serves.
// There is no push connection: it keeps the service class the app registers, and a test drives
// that service through deliverClientId / deliverMessage (test-only calls).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    public void turnOnPush(Context context) {
    }

    /** Nothing is sent anywhere, so no receipt is ever confirmed. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** Test-only: the push service hands the registered service its client id. */
    public static void deliverClientId(String clientId) throws Exception {
        instance.clientId = clientId;
        instance.newService().onReceiveClientId(instance.context, clientId);
    }

    /** Test-only: a transmitted (pass-through) message with this payload reaches the registered service. */
    public static void deliverMessage(String taskId, String messageId, byte[] payload) throws Exception {
        GTTransmitMessage msg = new GTTransmitMessage(null, instance.context.getPackageName(), instance.clientId,
                taskId, messageId, payload);
        instance.newService().onReceiveMessageData(instance.context, msg);
    }

    private GTIntentService newService() throws Exception {
        return serviceClass.newInstance();
    }
}
