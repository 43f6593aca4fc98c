/*
 * Shows one circle's detail page. onCreate posts background message 16, which calls
 * CircleDetailRequest and returns either a CircleInfo through UI message 2 or a failure through UI
 * message 3. UI message 2 loads the info's url into the WebView and sets the praise and comment
 * counts. Praising updates the info locally, records it in CircleInfoCache, and sends
 * CirclePraiseRequest through background message 17. Long-pressing an image opens a save dialog
 * that downloads the image through background message 18. circleInfo and showContent are shared
 * between the message handlers, the click handlers and DetailWebViewClient.
 */
package com.zenvoza.platform.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.core.StoragePaths;
import com.zenvoza.platform.db.CircleInfoCache;
import com.zenvoza.platform.entity.CircleInfo;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.request.CircleDetailRequest;
import com.zenvoza.platform.request.CirclePraiseRequest;
import com.zenvoza.platform.utils.AppUtils;
import com.zenvoza.platform.utils.FileCheckUtil;
import com.zenvoza.platform.utils.ToastUtils;
import com.zenvoza.platform.utils.WebUtils;
import com.zenvoza.platform.widgets.TipsLayout;
import com.zenlanor.account.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class CircleDetailActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

	private TextView commentNumText;
	private WebView webView;
	private Dialog saveDialog;

	private RelativeLayout zanLayout;
	private LinearLayout zanCircleLayout;
	private Animation zanAnimation;
	private ImageView zanFingerImage;
	private TextView zanNumText;

	private CircleInfo circleInfo;
	private TipsLayout tipsLayout;

	/**
	 * Read from the intent, and 0 when the extra is missing. Every request and broadcast uses this
	 * id.
	 */
	private long circleId;
	/**
	 * Reset to true at each detail request and cleared on a WebView error. This stops
	 * onPageFinished from hiding an error state that was just shown.
	 */
	private boolean showContent = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.CYTheme);
		setContentView(R.layout.app_activity_circle_detail);
		readIntent();
		initTitleBar();
		initWebView();
		initListeners();
		requestDetail();
	}

	private void readIntent() {
		circleId = getIntent().getLongExtra("key_circle_id", 0L);
	}

	private void initTitleBar() {
		findViewById(R.id.app_layer_right_image).setVisibility(View.GONE);
		setTitleText(getString(R.string.app_circle_detail));
	}

	@TargetApi(11)
	private void initWebView() {
		commentNumText = (TextView) findViewById(R.id.app_tv_comment_num);
		// Starting at 0 makes the label show its no-count text until the detail arrives.
		updateCommentNum(0);

		zanAnimation = AnimationUtils.loadAnimation(this, R.anim.app_zan_anim);

		tipsLayout = (TipsLayout) findViewById(R.id.app_tipslayout);
		webView = (WebView) findViewById(R.id.wv_content);
		// This lets a long press on the page reach onCreateContextMenu, which is where images are
		// offered for saving.
		registerForContextMenu(webView);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setDrawingCacheEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAppCacheEnabled(false);

		zanLayout = (RelativeLayout) findViewById(R.id.layout_zan);
		zanCircleLayout = (LinearLayout) findViewById(R.id.layout_zan_circle);
		zanFingerImage = (ImageView) findViewById(R.id.iv_zan_finger);
		zanNumText = (TextView) findViewById(R.id.tv_zan_num);
	}

	@Override
	public void onClick(View v) {
		// isZan is 1 when already praised, 0 when not, and -1 when unknown. A click while it is
		// still -1 matches neither branch and does nothing.
		if (v.getId() == R.id.layout_zan_circle) {
			// 点赞
			if (circleInfo == null)
				return;

			if (circleInfo.getIsZan() == 1) {// 已赞过
				ToastUtils.show(getString(R.string.app_circle_praise_one_enough));
				return;
			} else if (circleInfo.getIsZan() == 0) {
				// 未赞过
				zanFingerImage.startAnimation(zanAnimation);
				circleInfo.setIsZan(1);
				circleInfo.setZanNum(circleInfo.getZanNum() + 1);
				// The praise is recorded in the local cache before the request is sent,
				// independent of how case 17 goes.
				CircleInfoCache.getInstance().savePraised(AccountManager.getCurrentUserId(), circleId);

				// Case 17 requests by circleId; it does not use the CircleInfo set as obj.
				Message message = obtainBackgroundMessage();
				message.what = 17;
				message.obj = circleInfo;
				message.sendToTarget();
				sendZanChangedBroadcast();

				Intent in = new Intent("com.zenvoza.platform.action_task_done");
				in.putExtra("taskType", 4);
				sendBroadcast(in);
			}
		}
		// This check is separate from the praise check above. It opens the comment screen only
		// once the detail has loaded.
		if(v.getId() == R.id.app_tv_comment_num){
			//去评论
			if(circleInfo!=null){
				CircleCommentActivity.launch(this, circleId, circleInfo.getClassId());
			}
		}
	}

	/**
	 * Needs a non-null circleInfo. It is called after the praise animation and after a load that
	 * reports the circle as already praised.
	 */
	private void updateZanView() {
		zanCircleLayout.setBackgroundResource(R.drawable.app_img_zone_detail_circle_zan);
		zanFingerImage.setImageResource(R.drawable.app_icon_zan_full);
		zanNumText.setTextColor(getResources().getColor(R.color.zone_circlr_text_zan));
		zanNumText.setText(getString(R.string.app_circle_zan_num, circleInfo.getZanNum()));
	}

	private void initListeners() {
		commentNumText.setOnClickListener(this);
		zanCircleLayout.setOnClickListener(this);

		// onAnimationEnd is the only point where a fresh praise gets drawn into the view.
		zanAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				updateZanView();
			}
		});

		tipsLayout.setOnRetryListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestDetail();
			}
		});
	}

	/**
	 * onCreate and the retry button both use this, so a retry reruns the whole background case 16.
	 */
	private void requestDetail() {
		sendEmptyBackgroundMessage(16);
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
		// Case 2 only applies info that has a non-empty url while the WebView still exists;
		// otherwise it shows a toast and the failed state.
		case 1:// BEGIN_REQUEST
			tipsLayout.showState(1);
			break;
		case 2:// END_REQUEST
			CircleInfo circleInfo = (CircleInfo) msg.obj;
			if (webView != null && circleInfo != null && !TextUtils.isEmpty(circleInfo.getUrl())) {
				// -1 means the response did not say whether the user had praised. In that case the
				// state is taken from CircleInfoCache for the current user.
				if (circleInfo.getIsZan() == -1) {
					circleInfo.setIsZan(CircleInfoCache.getInstance().getPraiseState(AccountManager.getCurrentUserId(), circleInfo.getZoneId()));
				}
				this.circleInfo = circleInfo;
				// The broadcast goes out as soon as the new info is stored, so listeners get the
				// server's counts.
				sendZanChangedBroadcast();
				webView.loadUrl(circleInfo.getUrl());
				if (this.circleInfo != null && this.circleInfo.getIsZan() == 1) {
					updateZanView();
				}

				int commentNum = circleInfo.getCommentNum();
				updateCommentNum(commentNum);
				if (this.circleInfo != null) {
					this.circleInfo.setCommentNum(commentNum);
				}
				zanNumText.setText(getString(R.string.app_circle_zan_num, circleInfo.getZanNum()));
			} else {
				ToastUtils.show(getString(R.string.app_circle_load_content_failed));
				tipsLayout.showState(2);
			}
			break;
		case 3:// LOAD_FAILED
			tipsLayout.showState(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing while circleInfo is null. Receivers get the circle id and the current praise
	 * and comment counts.
	 */
	private void sendZanChangedBroadcast(){
		if(circleInfo!=null){
			Intent it = new Intent("com.zenvoza.platform.action_circle_zan_or_comment_changed");
			it.putExtra("zoneId", circleId);
			it.putExtra("Zan", circleInfo.getZanNum());
			it.putExtra("Comment", circleInfo.getCommentNum());
			sendBroadcast(it);
		}
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
		case 16:// REQUEST_DATA
			// Only a successful response with a non-empty url reaches UI case 2. A failed
			// response, an empty url or an exception all post case 3.
			showContent = true;
			sendEmptyUiMessage(1);
			try {
				CircleDetailRequest task = new CircleDetailRequest();
				CircleDetailRequest.CircleDetailResponse response = task.request(circleId);
				if (response != null && response.isSuccess()) {
					Message message = obtainUiMessage();
					message.what = 2;

					CircleInfo circleInfo = response.getCircleInfo();
					if (circleInfo != null && !TextUtils.isEmpty(circleInfo.getUrl())) {
						message.obj = circleInfo;
						message.sendToTarget();
					} else {
						sendEmptyUiMessage(3);
					}
				} else {
					sendEmptyUiMessage(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendEmptyUiMessage(3);
			}
			break;
		case 17:
			// The praise response is ignored and exceptions are only logged, so the local praised
			// state stays as it is either way.
			try {
				CirclePraiseRequest task = new CirclePraiseRequest();
				task.request(circleId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 18:
			// obj is the image url bound to the save dialog's OK button.
			String imgUrl = (String) msg.obj;
			saveImage(imgUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public void addBroadcastActions(ArrayList<String> actions) {
		super.addBroadcastActions(actions);
		// Subscribes to the comment-succeeded action so onBroadcastReceived can bump the count.
		actions.add("com.kugou.game.action_circle_comment_succeed");
	}

	@Override
	public void onBroadcastReceived(Context context, Intent intent) {
		super.onBroadcastReceived(context, intent);
		String action = intent.getAction();
		// Each broadcast adds one, so 5 becomes 6. It is ignored until the detail has loaded.
		if ("com.kugou.game.action_circle_comment_succeed".equals(action) && circleInfo != null) {
			int commentNum = circleInfo.getCommentNum() + 1;
			circleInfo.setCommentNum(commentNum);
			updateCommentNum(commentNum);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The save dialog is closed while the activity window still exists.
		dismissSaveDialog();
		super.onDestroy();
		// webView is set to null last, so a late UI case 2 sees null and skips loading.
		if (webView != null) {
			webView.removeAllViews();
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
	}

 
	/**
	 * An inner class, so it reads and writes the activity's showContent, zanLayout and tipsLayout
	 * directly.
	 */
	public class DetailWebViewClient extends WebViewClient {

		private Context context;

		public DetailWebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is intercepted by returning true. Urls containing "tel:" are
			// dropped, and all others go to WebUtils.openUrl instead of this WebView.
			if (!url.toLowerCase().contains("tel:")) {
				WebUtils.openUrl(context, url, 0, 0L);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The praise bar appears and the tips hide only when no error was reported during this
			// load.
			if (showContent) {
				zanLayout.setVisibility(View.VISIBLE);
				tipsLayout.hide();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			tipsLayout.showState(2);
			showContent = false;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only image hits open the save dialog. No menu items are ever added.
		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (result != null) {
				int type = result.getType();
				if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					String imgUrl = result.getExtra();
					showSaveImageDialog(imgUrl);
				}
			}
		}
	}

	private void showSaveImageDialog(final String imgurl) {
		// The dialog and its cancel listener are built once. The OK listener is rebound on every
		// call because it captures the current image url.
		if (saveDialog == null) {
			saveDialog = new Dialog(this, R.style.AppDialogBottomInAndOut);
			saveDialog.getWindow().setGravity(Gravity.BOTTOM);
			saveDialog.setContentView(R.layout.app_dialog_save_picture_web);
			saveDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

			saveDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissSaveDialog();
				}
			});
		}

		saveDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = obtainBackgroundMessage();
				message.what = 18;
				message.obj = imgurl;
				sendBackgroundMessage(message);
				dismissSaveDialog();
			}
		});
		saveDialog.show();
	}

	private void dismissSaveDialog() {
		if (saveDialog == null || !saveDialog.isShowing())
			return;
		saveDialog.dismiss();
	}

	private void saveImage(String imgurl) {
		// The file name comes from the url, and the target file is passed to FileCheckUtil before
		// any download starts.
		String filePath = StoragePaths.PICTURE_DIR + AppUtils.toFileName(imgurl);
		FileCheckUtil.checkFile(filePath, true);
		try {
			URL url = new URL(imgurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			// Only HTTP 200 writes a file. Any other status ends quietly, with no file and no
			// toast.
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				FileOutputStream outStream = null;
				try {
					// The body is copied in 4096-byte chunks until read returns -1.
					byte[] buffer = new byte[4096];
					int len;
					outStream = new FileOutputStream(new File(filePath));
					while ((len = inputStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					outStream.flush();
				} finally {
					// The nested finally closes the input stream even if closing the output stream
					// throws.
					try {
						if (outStream != null) {
							outStream.close();
						}
					} finally {
						inputStream.close();
					}
				}
				// The media scanner is told about the file so other apps can see it.
				MediaScannerConnection.scanFile(this, new String[] { filePath }, null, null);
				// The toast shows PICTURE_DIR with ROOT_DIR plus "/" removed, which makes the path
				// relative to the root directory.
				ToastUtils.show(getString(R.string.app_circle_save_pic_to, StoragePaths.PICTURE_DIR.replace(StoragePaths.ROOT_DIR + "/", "")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getString(R.string.app_circle_save_pic_failed));
		}
	}

	private void updateCommentNum(int commentNum) {
		// A count of zero or less shows the plain comment text without a number.
		if (commentNum > 0) {
			commentNumText.setText(getString(R.string.app_circle_detail_comment_num, commentNum));
		} else {
			commentNumText.setText(getString(R.string.app_circle_porn_detail_comment, ""));
		}
	  
	}
	
	public static void launch(Activity activity, long zoneId){
		if(activity!=null){
			Intent intent = new Intent(activity, CircleDetailActivity.class);
			intent.putExtra("key_circle_id", zoneId);
			activity.startActivity(intent);
		}
	}
}
