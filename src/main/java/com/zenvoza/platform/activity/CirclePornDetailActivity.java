/*
 * Shows one circle post's pictures in a swipeable pager, with a page counter, previous and next
 * arrows, a like count and a comment count. onCreate reads the zone id, builds the views and posts
 * a background load. handleBackgroundMessage fetches the detail off the UI thread and posts the
 * result to handleUiMessage, which fills the pager and counters. Liking updates circleInfo at
 * once, stores the like in the local cache, sends the praise request in the background and
 * broadcasts the new counts. A tap on a picture toggles the surrounding controls through uiHidden,
 * and pictures are saved on a TaskExecutor thread.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.adapter.CirclePornPagerAdapter;
import com.zenvoza.platform.db.CircleInfoCache;
import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.request.CircleDetailRequest;
import com.zenvoza.platform.request.CirclePraiseRequest;
import com.zenvoza.platform.entity.CircleInfo;
import com.zenvoza.platform.core.StoragePaths;
import com.zenvoza.platform.util.AppUtils;
import com.zenvoza.platform.util.TaskExecutor;
import com.zenvoza.platform.util.ToastUtils;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.TipsLayout;
import com.zenvoza.platform.widgets.zoomimageview.ZoomImageView;
import com.zenlanor.account.AccountManager;
import com.zenlanor.framework.image.BitmapUtils;
import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CirclePornDetailActivity extends BaseCommonTitleFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Codes 16 and 17 are handled in handleBackgroundMessage, and the rest in handleUiMessage.
	 */
	private static final int WHAT_LOAD_CIRCLE_DETAIL = 16;
	private static final int WHAT_CIRCLE_DETAIL_RETURNED = 2;
	private static final int WHAT_LOAD_ZAN = 17;
	private static final int WHAT_SHOW_LOADING = 1;
	private static final int WHAT_LOAD_FAILED = 3;
	private static final int WHAT_SAVE_FINISHED = 4;
	private static final int WHAT_SAVE_FAILED = 5;

	/**
	 * Read from the "key_zone_id" extra, defaulting to 0 when absent, and used by every request,
	 * cache lookup and broadcast.
	 */
	private long zoneId;
	private TextView pageIndexView, zanCountView, titleView2, contentView, commentNumView;
	private ViewPager viewPager;
	private View bottomLayout, zanLayout;
	private ImageView zanIcon, layerRightImage;
	private ScrollView contentScrollView;
	private ImageView leftArrow, rightArrow;

	private CirclePornPagerAdapter pictureAdapter;
	/**
	 * Stays null until a load succeeds, so the click, praise, comment and broadcast paths all
	 * check it first.
	 */
	private CircleInfo circleInfo;
	private Animation zanAnimation;
	private View titleBar, backImage, titleText;

	private TipsLayout tipsLayout;
	/**
	 * True while a tap has hidden the controls; showLeftArrow and showRightArrow read it so page
	 * changes do not bring the arrows back.
	 */
	private boolean uiHidden;

	private Dialog saveDialog;
	/**
	 * Built alongside the adapter's URL list with one entry per non-null image, so index i matches
	 * picture i.
	 */
	private ArrayList<String> imageDescriptions;

	public CirclePornDetailActivity() {
		uiHidden = false;
	}

	protected void onDestroy() {
		// Closes a showing save dialog before the activity's window goes away.
		dismissSaveDialog();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTheme(R.style.CYTheme);
		setContentView(R.layout.app_activity_circle_porn_detail);

		// zoneId must be read before requestLoad uses it, and views must exist before
		// bindListeners attaches to them and to the adapter.
		this.readIntentExtras();
		initTitle();
		initViews();
		bindListeners();
		requestLoad();
	}

	private void readIntentExtras() {
		zoneId = getIntent().getLongExtra("key_zone_id", 0);
	}

	private void initTitle() {
		setTitleText(getString(R.string.app_circle_detail));
	}

	private void initViews() {
		commentNumView = (TextView) findViewById(R.id.app_tv_comment_num);
		// Starts with the plain label until the loaded count arrives.
		this.showCommentNum(0);
		layerRightImage = (ImageView) findViewById(R.id.app_layer_right_image);
		layerRightImage.setVisibility(View.GONE);
		this.tipsLayout = (TipsLayout) findViewById(R.id.custom_tipslayout);
		this.bottomLayout = findViewById(R.id.layout_bottom);
		this.viewPager = (ViewPager) findViewById(R.id.zvp_photo);
		// Puts a 15dp gap between pages, converted to pixels for the current density.
		this.viewPager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
						.getDisplayMetrics()));
		this.titleView2 = (TextView) findViewById(R.id.tv_title);
		this.contentView = (TextView) findViewById(R.id.tv_content);
		this.contentScrollView = (ScrollView) findViewById(R.id.layout_content);
		contentScrollView.setVisibility(View.GONE);
		this.zanCountView = (TextView) findViewById(R.id.tv_zan);
		this.zanLayout = findViewById(R.id.layout_zan);
		this.pageIndexView = (TextView) findViewById(R.id.tv_page_index);
		this.leftArrow = (ImageView) findViewById(R.id.iv_left);
		this.rightArrow = (ImageView) findViewById(R.id.iv_right);
		this.zanIcon = (ImageView) findViewById(R.id.iv_zan);

		this.pictureAdapter = new CirclePornPagerAdapter(this);
		this.viewPager.setAdapter(pictureAdapter);

		this.zanAnimation = AnimationUtils.loadAnimation(this,
				R.anim.app_zan_anim);

		titleBar = findViewById(R.id.app_common_title_bar);
		this.backImage = findViewById(R.id.app_layer_back_image);
		this.titleText = findViewById(R.id.app_layer_title_text);

		// On KitKat and later the tips layout is pushed below the title bar and the status bar.
		// The status bar height starts at 25dp (50 px at density 2.0) and is replaced by the
		// system dimension read through reflection; on any failure the fallback stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 25, getResources()
							.getDisplayMetrics());
			try {
				Class<?> cz = Class.forName("com.android.internal.R$dimen");
				Object obj = cz.newInstance();
				Field f = cz.getField("status_bar_height");
				int i = Integer.parseInt(f.get(obj).toString());
				statusBarHeight = getResources().getDimensionPixelSize(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			FrameLayout.LayoutParams tipsLayoutParams = (FrameLayout.LayoutParams) tipsLayout
					.getLayoutParams();
			// The top margin is 45dp plus the status bar height.
			tipsLayoutParams.topMargin = AppUtils.dip2px(this, 45) + statusBarHeight;
		}
	}

	private void bindListeners() {
		this.leftArrow.setOnClickListener(this);
		this.rightArrow.setOnClickListener(this);
		this.viewPager.addOnPageChangeListener(this);
		this.viewPager.addOnPageChangeListener(this);
		commentNumView.setOnClickListener(this);
		this.findViewById(R.id.layout_bottom_right).setOnClickListener(this);
		this.findViewById(R.id.layout_bottom_left).setOnClickListener(this);

		zanAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Marks the count and icon as liked only after the like animation finishes.
				zanCountView.setSelected(true);
				zanIcon.setSelected(true);
			}
		});

		this.tipsLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A retry reruns the full detail load.
				requestLoad();
			}
		});

		pictureAdapter.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				showSaveDialog();
				// Returning true consumes the long press so it does not also count as a tap.
				return true;
			}
		});

		pictureAdapter.setOnPhotoTapListener(new ZoomImageView.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				// Hiding makes the title bar transparent and removes the arrows and the bottom
				// bar. Showing restores them, but an arrow only returns when there is a neighbour:
				// not left on the first page, not right on the last.
				if (!uiHidden) {
					backImage.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					commentNumView.setVisibility(View.GONE);
					titleBar.setBackgroundColor(Color.TRANSPARENT);

					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.GONE);

					bottomLayout.setVisibility(View.GONE);

					uiHidden = true;
				} else {
					titleBar.setBackgroundColor(Color.parseColor("#a0000000"));
					backImage.setVisibility(View.VISIBLE);
					titleText.setVisibility(View.VISIBLE);
					commentNumView.setVisibility(View.VISIBLE);

					if (viewPager.getCurrentItem() != 0) {
						leftArrow.setVisibility(View.VISIBLE);
					}
					if (viewPager.getCurrentItem() != pictureAdapter.getCount() - 1) {
						rightArrow.setVisibility(View.VISIBLE);
					}
					bottomLayout.setVisibility(View.VISIBLE);
					uiHidden = false;
				}
			}
		});
	}

	private void requestLoad() {
		// Goes through the background handler so the network request in loadCircleInfo runs off
		// the UI thread.
		sendEmptyBackgroundMessage(WHAT_LOAD_CIRCLE_DETAIL);
	}

	@Override
	public void handleUiMessage(Message msg) {
		switch (msg.what) {
		case WHAT_SHOW_LOADING:
			tipsLayout.showState(1);
			break;
		case WHAT_CIRCLE_DETAIL_RETURNED:
			showCircleInfo(msg);
			break;
		case WHAT_LOAD_FAILED:
			tipsLayout.showState(2);
			break;
		case WHAT_SAVE_FINISHED:
			ToastUtils.show(getString(R.string.app_circle_save_pic_to, StoragePaths.PICTURE_DIR
					.replace(String.valueOf(StoragePaths.ROOT_DIR) + "/", "")));
			break;
		case WHAT_SAVE_FAILED:
			ToastUtils.show(getString(R.string.app_circle_save_pic_failed));
			break;
		}
	}

	/**
	 * A null obj means no data, which gives a toast and the failure state. A like state of -1 is
	 * replaced by the cached value for this user and zone. Null image entries are skipped so URLs
	 * and descriptions stay aligned, and onPageShown(0) sets the arrows and the "1/N" counter.
	 * With no images, both arrows are hidden.
	 */
	private void showCircleInfo(Message msg) {
		CircleInfo zoneInfo = (CircleInfo) msg.obj;
		if (zoneInfo != null) {
			if (zoneInfo.getZanState() == -1) {
				CircleInfoCache cache = CircleInfoCache.getInstance();
				int zanState = cache.queryZanState(AccountManager.getUserId(), zoneId);
				zoneInfo.setZanState(zanState);
			}
			circleInfo = zoneInfo;
			this.tipsLayout.hide();

			if (zoneInfo.getImageList() != null && zoneInfo.getImageList().size() > 0) {
				ArrayList<String> urls = new ArrayList<String>();
				imageDescriptions = new ArrayList<String>();
				for (int i = 0; i < zoneInfo.getImageList().size(); i++) {
					if (zoneInfo.getImageList().get(i) != null) {
						urls.add(zoneInfo.getImageList().get(i).getUrl());
						imageDescriptions.add(zoneInfo.getImageList().get(i).getDescription());
					}
				}
				pictureAdapter.setUrls(urls);
				pictureAdapter.notifyDataSetChanged();
				onPageShown(0);
			} else {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			}

			refreshZanState();
			int commentNum = zoneInfo.getCommentNum();
			showCommentNum(commentNum);
			if (circleInfo != null) {
				circleInfo.setCommentNum(commentNum);
				if (!TextUtils.isEmpty(circleInfo.getTitle())) {
					titleView2.setText(circleInfo.getTitle());
				}
			}

			titleBar.setBackgroundColor(Color.parseColor("#a0000000"));
			// Broadcasts the loaded counts so other screens showing this zone can sync.
			broadcastZanChanged();
		} else {
			ToastUtils.show(getString(R.string.app_circle_load_content_failed));
			tipsLayout.showState(2);
		}
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		switch (msg.what) {
		case WHAT_LOAD_CIRCLE_DETAIL:
			loadCircleInfo(zoneId);
			break;
		case WHAT_LOAD_ZAN:
			// Failures are only logged; the like already shown on screen stays.
			try {
				CirclePraiseRequest request = new CirclePraiseRequest();
				request.requestPraise(zoneId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Posts the loading state first. A null response, an unsuccessful response, a null CircleInfo
	 * or any exception each post WHAT_LOAD_FAILED; only success carries the CircleInfo in msg.obj.
	 */
	private void loadCircleInfo(long zoneId) {
		sendEmptyUiMessage(WHAT_SHOW_LOADING);
		try {
			CircleDetailRequest request = new CircleDetailRequest();
			CircleDetailRequest.CircleDetailResponse response = request.requestCircleDetail(zoneId);
			if (response != null && response.isSuccess()) {
				CircleInfo zoneInfo = response.getCircleInfo();
				if (zoneInfo != null) {
					Message msg = obtainUiMessage();
					msg.what = WHAT_CIRCLE_DETAIL_RETURNED;
					msg.obj = zoneInfo;
					msg.sendToTarget();
				} else {
					sendEmptyUiMessage(WHAT_LOAD_FAILED);
				}
			} else {
				sendEmptyUiMessage(WHAT_LOAD_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendEmptyUiMessage(WHAT_LOAD_FAILED);
		}
	}

	@Override
	public void registerActions(ArrayList<String> actions) {
		super.registerActions(actions);
		// Subscribes to the comment-succeeded action so onActionReceived below receives it.
		actions.add("com.kugou.game.action_circle_comment_succeed");
	}

	@Override
	public void onActionReceived(Context context, Intent intent) {
		super.onActionReceived(context, intent);
		String action = intent.getAction();
		// Adds one to the local count instead of reloading. The action is ignored before the first
		// load.
		if ("com.kugou.game.action_circle_comment_succeed".equals(action)) {
			if (circleInfo != null) {
				int commentNum = circleInfo.getCommentNum();
				commentNum += 1;
				circleInfo.setCommentNum(commentNum);
				showCommentNum(commentNum);
			}
		}
	}

	/**
	 * page is 1-based. For example, page 3 of 10 gives "3/10", with "3" at 18dp and "/10" at 14dp.
	 * A total of 0 leaves the previous text.
	 */
	private void showPageIndex(int page, int total) {
		if (total > 0) {
			String index = String.valueOf(page);
			String totalStr = index + "/" + total;
			Spannable word = new SpannableString(totalStr);
			word.setSpan(new AbsoluteSizeSpan(18, true), 0, index.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			word.setSpan(new AbsoluteSizeSpan(14, true), index.length(),
					totalStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			pageIndexView.setText(word);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_left) {
			showPrevPicture();
		} else if (view.getId() == R.id.iv_right) {
			showNextPicture();
		} else if (view.getId() == R.id.layout_bottom_right) {
			praise();
		} else if (view.getId() == R.id.app_tv_comment_num) {
			if (circleInfo != null) {
				CircleCommentActivity.launch(this,
						zoneId, circleInfo.getCircleName());
			}
		} else if (view.getId() == R.id.layout_bottom_left) {
			 savePicture();
		}
	}

	/**
	 * The dialog is built on first use and reused. OK saves the current picture and then dismisses
	 * the dialog.
	 */
	private void showSaveDialog() {
		if (saveDialog == null) {
			saveDialog = new Dialog(this, R.style.AppDialogBottomInAndOut);
			saveDialog.getWindow().setGravity(Gravity.BOTTOM);
			saveDialog.setContentView(R.layout.app_dialog_save_picture_web);
			saveDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
			saveDialog.findViewById(R.id.btn_ok).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							savePicture();
							dismissSaveDialog();
						}
					});
			saveDialog.findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dismissSaveDialog();
						}
					});
		}
		saveDialog.show();
	}

	private void dismissSaveDialog() {
		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
	}

	private void savePicture() {
		// Runs on a worker thread because Glide's get() blocks until the bitmap is loaded.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String url = pictureAdapter.getUrls().get(viewPager.getCurrentItem());
					Bitmap bitmap = Glide.with(CirclePornDetailActivity.this)
							.load(url).asBitmap()
							.into(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.get();
					// The file is named from the URL inside PICTURE_DIR, and the media scan makes
					// it visible to gallery apps.
					String filePath = StoragePaths.PICTURE_DIR + AppUtils.getFileNameFromUrl(url);
					BitmapUtils.saveBitmap(bitmap, filePath,
							Bitmap.CompressFormat.JPEG);
					MediaScannerConnection.scanFile(CirclePornDetailActivity.this,
							new String[] { filePath }, null, null);
					sendEmptyUiMessage(WHAT_SAVE_FINISHED);
				} catch (Exception e) {
					e.printStackTrace();
					sendEmptyUiMessage(WHAT_SAVE_FAILED);
				}
			}
		});
	}

	/**
	 * 赞
	 */
	private void praise() {
		// A post can be liked only once, when the like state is 1. Otherwise the animation plays,
		// the state and count update on screen, the like is cached locally, the request goes out
		// in the background, the counts are broadcast, and a task-done broadcast is sent with
		// taskType 4.
		if (circleInfo != null) {
			if (circleInfo.getZanState() == 1) {
				ToastUtils.show(getString(R.string.app_circle_praise_one_enough));
			} else {
				zanIcon.startAnimation(zanAnimation);
				circleInfo.setZanState(1);
				circleInfo.setZanNum(circleInfo.getZanNum() + 1);
				refreshZanState();
				CircleInfoCache db = CircleInfoCache.getInstance();
				db.savePraised(AccountManager.getUserId(), zoneId);
				sendEmptyBackgroundMessage(WHAT_LOAD_ZAN);
				broadcastZanChanged();

				Intent in = new Intent("com.zenvoza.platform.action_task_done");
				in.putExtra("taskType", 4);
				this.sendBroadcast(in);
			}
		}
	}

	/**
	 * Only ever sets the selected state when liked; it never clears it.
	 */
	private void refreshZanState() {
		if (circleInfo != null) {
			zanCountView.setText("" + circleInfo.getZanNum());
			if (circleInfo.getZanState() == 1) {
				zanCountView.setSelected(true);
				zanLayout.setSelected(true);
				zanIcon.setSelected(true);
			}
		}
	}

	/**
	 * Arrows are adjusted before the page changes. onPageSelected then runs onPageShown as well.
	 * For example, going from index 1 to 0 hides the left arrow.
	 */
	private void showPrevPicture() {
		int index = viewPager.getCurrentItem();
		index--;
		if (index >= 0) {
			if (index == 0) {
				leftArrow.setVisibility(View.GONE);
			}
			showRightArrow();
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * For example, with 5 pictures, going from index 3 to 4 hides the right arrow because 4 is the
	 * last index.
	 */
	private void showNextPicture() {
		int index = viewPager.getCurrentItem();
		index++;
		if (index < viewPager.getAdapter().getCount()) {
			if (index == viewPager.getAdapter().getCount() - 1) {
				rightArrow.setVisibility(View.GONE);
			}
			showLeftArrow();
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		onPageShown(index);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * The first and last pages each hide one arrow. The final count check overrides this for one
	 * picture: index 0 first shows the right arrow, then both are hidden.
	 */
	private void onPageShown(int index) {
		if (index == 0) {
			leftArrow.setVisibility(View.GONE);
			showRightArrow();
		} else if (index == pictureAdapter.getCount() - 1) {
			rightArrow.setVisibility(View.GONE);
			showLeftArrow();
		} else {
			showLeftArrow();
			showRightArrow();
		}
		pictureAdapter.setCurrentPosition(index);

		if (pictureAdapter.getCount() <= 1) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}

		showPageIndex(index + 1, pictureAdapter.getCount());
	}

	private void showLeftArrow() {
		// Never shows the arrow while uiHidden is set.
		if (leftArrow.getVisibility() != View.VISIBLE && !uiHidden) {
			leftArrow.setVisibility(View.VISIBLE);
		}
	}

	private void showRightArrow() {
		if (rightArrow.getVisibility() != View.VISIBLE && !uiHidden) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the zone id plus the current like and comment counts as extras.
	 */
	private void broadcastZanChanged() {
		if (circleInfo != null) {
			Intent it = new Intent(
					"com.zenvoza.platform.action_circle_zan_or_comment_changed");
			it.putExtra("zoneId", zoneId);
			it.putExtra("Zan", circleInfo.getZanNum());
			it.putExtra("Comment", circleInfo.getCommentNum());
			activityContext.sendBroadcast(it);
		}
	}

	/**
	 * Positive counts use the formatted count string; zero or negative counts use the plain label
	 * with an empty argument.
	 */
	private void showCommentNum(int commentNum) {
		if (commentNum > 0) {
			commentNumView
					.setText(getString(R.string.app_circle_detail_comment_num,
							commentNum));
		} else {
			commentNumView.setText(getString(
					R.string.app_circle_porn_detail_comment, ""));
		}
	}

	public static void start(Activity activity, long zoneId) {
		// A null activity is ignored. The extra key must match readIntentExtras.
		if (activity != null) {
			Intent intent = new Intent(activity, CirclePornDetailActivity.class);
			intent.putExtra("key_zone_id", zoneId);
			activity.startActivity(intent);
		}
	}
}
