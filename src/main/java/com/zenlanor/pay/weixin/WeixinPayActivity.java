/*
 * Runs a WeChat payment as an invisible, full-screen activity. It reads the pay target and amount
 * from the launching intent, creates an order on the worker side and hands the returned token to
 * PayPlugin's H5 pay flow. When that flow reports success, it queries the user's coin balance
 * before returning. Work alternates between onWorkerMessage, which runs the request tasks, and
 * handleUiMessage, which acts on their results; the msg* codes link the two. Results go back
 * through finishWithResult, which posts the pay event, fills the result intent and calls finish,
 * where the progress dialog is dismissed.
 */
package com.zenlanor.pay.weixin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.account.AccountManager;
import com.zenlanor.framework.base.Utils;
import com.zenlanor.sdk.base.BaseSDKWorkerFragmentActivity;
import com.zenlanor.sdk.bean.PayInfo;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.event.EventDispatcher;
import com.zenlanor.sdk.event.PayFailedEvent;
import com.zenlanor.sdk.event.PayUnknownEvent;
import com.zenlanor.sdk.store.LastPayTabStore;
import com.zenlanor.sdk.task.CreateOrderTask;
import com.zenlanor.sdk.task.UserInfoTask;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 
 * @desc 微信支付
 * 
 */
public class WeixinPayActivity extends BaseSDKWorkerFragmentActivity {

    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Read from key_pay_target, with -1 meaning missing. A value of 1 makes the order use the
     * game's PayInfo; any other value gets a random UUID order id.
     */
    private int payTarget;// 充值目标
    /**
     * Read from key_input_money, with -1 meaning missing. It is multiplied by 100 when the order
     * is built, so 6 is sent as 600.
     */
    private int inputMoney;// 充值金额 （点）
    /**
     * Set on the worker side when the order is built. It holds the PayInfo order id for target 1
     * (empty if no PayInfo was set), otherwise a random UUID. It is returned as pay_outorderid and
     * saved on a success result.
     */
    private String outOrderId;// 充值目标(如果游戏币充值,则必传)

    /**
     * Time of the last Back key-down on the progress dialog, so that two presses within 1000 ms
     * are needed to cancel.
     */
    private long lastBackPressTime = 0;
    /**
     * Reset to false in finish().
     */
    public static boolean sActive = false;

    // sdk handler handle message
    private final int msgShowDialog = 32;// 显示dialog
    private final int msgOrderResult = 33;// 生成充值订单请求返回
    private final int msgCoinResult = 34;// 查询点数请求返回

    // sdk threadpoll handle message
    private final int msgCreateOrder = 16;// 生成充值订单请求
    private final int msgQueryCoin = 17;// 查询点数请求

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // Both extras default to -1 so a missing value can be detected; if either is missing, the
        // activity ends at once with result 2.
        payTarget = getIntent().getIntExtra("key_pay_target", -1);
        inputMoney = getIntent().getIntExtra("key_input_money", -1);
        if (payTarget == -1 || inputMoney == -1) {
            finishWithResult(2, "payTarget or money is wrong.",-1);
            return;
        }

        // invisible
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // keep the window open when touched outside
        if (PasswordValidator.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        // Taps outside the dialog are ignored, and Back key-downs are consumed by the listener
        // below.
        progressDialog = new ProgressDialog(WeixinPayActivity.this);
        progressDialog.setMessage(this.getString(ResourceIds.string.loading_message));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                boolean ret = false;
                int action = event.getAction();
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && action == KeyEvent.ACTION_DOWN) {
                    // A first press only records the time. A second press within 1000 ms (for
                    // example at 0 and 700 ms) ends with result 2 and the cancelled message.
                    // Presses 1500 ms apart just restart the window.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressTime > 1000L) {
                        lastBackPressTime = currentTime;
                    } else {
                        finishWithResult(2, getString(ResourceIds.string.pay_cancelled),-1);
                    }
                    // Back key-downs are always consumed. Every other key, and the key-up, fall
                    // through to the dialog's default handling.
                    ret = true;
                } else {
                    ret = false;
                }
                return ret;
            }
        });
        
        // Both steps are queued with a delay of 300: the loading dialog on the UI side and the
        // order request on the worker side.
        sendUiDelayed(msgShowDialog, 300);
        sendWorkerDelayed(msgCreateOrder, 300);
    }

    @SuppressLint("NewApi")
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Results can arrive after the activity has begun closing. They are then dropped, and
        // finish() runs again so the dialog is dismissed.
        if (isFinishing()) {
            finish();
            return;
        }
        // isDestroyed only exists from API 17, hence the version check before calling it.
        if (PasswordValidator.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) {
            finish();
            return;
        }

        switch (msg.what) {
        case msgShowDialog:
            try {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case msgOrderResult:
            // A missing or wrongly typed result is treated as a failed order creation.
            if (msg.obj == null
                    || !(msg.obj instanceof CreateOrderTask.CreateOrderResult)) {
                finishWithResult(2, getString(ResourceIds.string.create_order_failed),-1);
                return;
            }

            CreateOrderTask.CreateOrderResult res = (CreateOrderTask.CreateOrderResult) msg.obj;
            if (res.isSuccess()) {
            	String oId = res.getOrderId();
            	// The pay request must be a JSON object. If token_id is missing, the token is
            	// empty rather than an error.
            	String detail = res.getPayRequest();
            	
            	String tokenId ;
            	// Any exception while parsing the JSON or starting the H5 pay ends the activity
            	// with a create-order failure.
            	try {
            		JSONObject obj = new JSONObject(detail);
            		tokenId = obj.optString("token_id", "");
            		RequestMsg mreSign = new RequestMsg();
            		mreSign.setTokenId(tokenId);
            		mreSign.setOutTradeNo(oId);
            		mreSign.setTradeType(MainApplication.PAY_WX_WAP);
					// Starts the plugin's H5 pay flow; its outcome is read in onActivityResult.
					PayPlugin.unifiedH5Pay(this, mreSign);
				} catch (Exception e) {
					//统一下单异常
                    finishWithResult(2, getString(ResourceIds.string.create_order_failed),-1);
				}
                
            } else {
                // A refused order passes the server's message through; finishWithResult replaces
                // an empty message with "unknown msg".
                finishWithResult(2, res.getMessage(),-1);
            }

            break;
        case msgCoinResult:
            // Payment has already succeeded at this point, so a failed balance query still returns
            // result 1. It carries coinNum -1 and a suffix: "(network_error)" for a missing
            // result, "(unknow)" for a failed one.
            if (msg.obj == null
                    || !(msg.obj instanceof UserInfoTask.UserInfoResult)) {
                finishWithResult(
                        1,
                        ""
                                + getResources().getString(
                                        ResourceIds.string.pay_query_failed)
                                + "(network_error)", -1);
                return;
            }

            UserInfoTask.UserInfoResult resCoin = (UserInfoTask.UserInfoResult) msg.obj;
            if (resCoin.isSuccess()) {
                int coinNum = resCoin.getCoinNum();
                // Success returns result 1 with the new coin balance.
                finishWithResult(1, getString(ResourceIds.string.pay_success), coinNum);
            } else {
                finishWithResult(
                        1,
                        ""
                                + getResources().getString(
                                        ResourceIds.string.pay_query_failed)
                                + "(unknow)", -1);
            }
            break;
        default:
            break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWorkerMessage(Message msg) {
        super.onWorkerMessage(msg);
        // Same closing guard as in handleUiMessage, so no request starts for a closing activity.
        if (isFinishing()) {
            finish();
            return;
        }

        if (PasswordValidator.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) {
            finish();
            return;
        }

        switch (msg.what) {
        case msgCreateOrder:
        	int payType = 3; // 微信

            String username = AccountManager.getUserName();
            long gameId = SdkConfig.getAppId();
            int paytarget = payTarget;
            int money = inputMoney * 100;// 充值金额 单位：分（1元=100分）
            // 初始值为空 充值目标(如果游戏币充值,则必传)
            String orderId = "";
            int serverId = 0;
            String roleId = "";
            String ext1 = "";
            String ext2 = "";
            // Target 1 takes the order id, server, role and extras from the game's PayInfo; if
            // none was set they stay empty and 0. Every other target gets a new UUID as its order
            // id.
            if (paytarget == 1) {
                PayInfo payInfo = SdkConfig.getPayInfo();
                if (payInfo != null) {
                    orderId = payInfo.getOrderId();
                    serverId = payInfo.getServerId();
                    roleId = payInfo.getRoleId();
                    ext1 = payInfo.getExt1();
                    ext2 = payInfo.getExt2();
                }
            } else {
                orderId = UUID.randomUUID().toString();
            }
            // Stored before the request, so the result intent carries the id even when order
            // creation fails.
            outOrderId = orderId;
            CreateOrderTask oTask = new CreateOrderTask();
            CreateOrderTask.CreateOrderResult orderResponse = oTask.request(payType, username,
                    gameId, paytarget, money, orderId, serverId, roleId, ext1,
                    ext2);

            // The response, which may be null, goes to msgOrderResult, where null is treated as a
            // failure.
            Message oMsg = obtainUiMessage();
            oMsg.what = msgOrderResult;
            oMsg.obj = orderResponse;
            oMsg.sendToTarget();
            break;
        case msgQueryCoin:
            // Shows the loading dialog again, unless it is already showing, while the balance is
            // queried.
            sendUiEmpty(msgShowDialog);
            String userName = AccountManager.getUserName();
            String password = AccountManager.getPassword();
            UserInfoTask rct = new UserInfoTask();
            // Uses the stored login credentials. The result, null included, is handled under
            // msgCoinResult.
            UserInfoTask.UserInfoResult resQueryCoinCoin = rct.request(userName, password);
            Message newMsg = obtainUiMessage();
            newMsg.what = msgCoinResult;
            newMsg.obj = resQueryCoinCoin;
            newMsg.sendToTarget();
            break;
        default:
            break;
        }
    }

    // get info from paySdk
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing result data counts as a failed payment.
        if(data==null){
            finishWithResult(2, getString(ResourceIds.string.pay_failed),-1);
            return;
        }
        Bundle bundle = data.getExtras();
        String respCode = bundle.getString("resultCode");
        // Only a resultCode of "success", in any letter case, leads to the balance query. Anything
        // else, empty included, ends with result 2.
        if (!TextUtils.isEmpty(respCode)&&respCode.equalsIgnoreCase("success")) {
            // 微信支付查询充值结果
            sendWorkerEmpty(msgQueryCoin);

        } else {
            finishWithResult(2, getString(ResourceIds.string.pay_failed),-1);
        }

    }

    // return the pay result to the caller
    private void finishWithResult(int payResult, String msg,int coinNum) {
        // Only a success result (1) records the order id in LastPayTabStore.
        if(payResult==1){
            LastPayTabStore.getInstance().saveOrderId(this.outOrderId);
        }
        
        // Failure (2) and unknown (3) each post their own event; success posts none.
        if (payResult == 2) {
            // 充值失败
            EventDispatcher.post(new PayFailedEvent());
        } else if (payResult == 3) {
            // 支付结果未知
            EventDispatcher.post(new PayUnknownEvent());
        }
        
        if (TextUtils.isEmpty(msg)) {
        	msg = "unknown msg";
        }
        
        // All six extras are always set, so an early exit returns coin count -1 and an order id
        // that can still be null.
        Intent intentResult = new Intent();
        intentResult.putExtra("pay_result", payResult);
        intentResult.putExtra("pay_msg", msg);
        intentResult.putExtra("pay_outorderid", outOrderId);
        intentResult.putExtra("pay_target", payTarget);
        intentResult.putExtra("pay_money", inputMoney);
        intentResult.putExtra("pay_coin_num", coinNum);
        // RESULT_OK is used for every outcome; the real outcome is in pay_result.
        setResult(Activity.RESULT_OK, intentResult);
        finish();
    }

    @Override
    public void finish() {
    	// Every close path, including the guards in both handlers, comes through here. It resets
    	// sActive and dismisses the dialog before the window goes away, and the try/catch absorbs
    	// dismissal errors.
    	sActive = false;
        Utils.log("cysdk", "weixinpay finish");
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
