/*
 * Shows an in-window banner about a game's gifts on top of the current activity. The banner either
 * offers a redeem code to copy or a link that opens the game's detail page. The constructor
 * captures the activity's decor view and inflates the banner unattached. show2 fills in the texts
 * and hands the instance to the shared ToastQueue. The queue adds the view, animates it in and
 * out, and removes it, so callers need only show2 and dismiss.
 */
package com.zenvoza.platform.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.ui.activity.GameDetailActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GiftToast {
    private Activity activity;
    private ViewGroup decorView;
    private View rootView;
    private LayoutInflater layoutInflater;//VIEW构造器

    /**
     * enqueue sets these just before queuing. A sticky toast clears every queued toast first, and
     * autoDismiss schedules removal after durationMs plus the enter animation.
     */
    private boolean sticky;
    private boolean autoDismiss;
    private AnimationStyle enterStyle = AnimationStyle.POPUP;
    private AnimationStyle exitStyle = AnimationStyle.FADE;
    /**
     * Used only when autoDismiss is true. Both show2 branches enqueue with autoDismiss false, so a
     * banner shown that way stays until it is closed or replaced.
     */
    private int durationMs = 3 * 1000;
    private AppInfo gift;
    /**
     * type 1 selects the redeem code branch in show2 and the first of the two close hints.
     */
    private int type;
    private List<com.zenvoza.platform.common.model.Gift> gifts;

    private TextView messageView;
    private TextView jumpButton;
    private ImageView closeButton;
    private TextView contentView;

    public GiftToast(AppInfo gift, int type, List<com.zenvoza.platform.common.model.Gift> gifts) {
        // A current activity must exist at this point, since its window is read a few lines below.
        activity = ActivityStack.getInstance().getCurrentActivity();
        this.gift = gift;
        this.type = type;
        this.gifts = gifts;
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the decor view supplying layout params but not attached.
        // ToastQueue.displayToast adds it later, and that addView would throw
        // IllegalStateException if the view already had a parent.
        rootView = layoutInflater.inflate(R.layout.app_view_touch_toast, decorView, false);
        messageView = (TextView) rootView.findViewById(R.id.tv_toast_text);
        contentView = (TextView) rootView.findViewById(R.id.btn_toast_content);
        jumpButton = (TextView) rootView.findViewById(R.id.btn_toast_jump);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_toast_close);

        // setFlags replaces all paint flags with underline alone; the next line adds anti-aliasing
        // back.
        jumpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        jumpButton.getPaint().setAntiAlias(true);//抗锯齿
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The hint appears only on the first close ever: the flag is checked and then set
                // to true, so later closes just dismiss. type 1 gets the wording saying the gift
                // is already stored; other types get the wording saying where gifts can be viewed.
                if (!CyouSettings.getPrefs().hasCloseGiftToast()) {
                    if (type == 1) {
                        Toast.makeText(activity, "礼包已存放在个人中心-我的礼包", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "可在个人中心-我的礼包中查看哦~", Toast.LENGTH_LONG).show();
                    }
                    CyouSettings.getPrefs().setCloseGiftToast(true);
                }
            }
        });
    }

    public void show2() {
        // A redeem code takes priority. It needs type 1 and a non-empty card on the first gift;
        // for example, type 1 with a first gift carrying card "X1" shows the copy banner.
        // Otherwise the claim banner is used, unless the current activity is already
        // GameDetailActivity, in which case nothing is shown or queued.
        if (type == 1 && gifts != null && gifts.size() > 0 && !TextUtils.isEmpty(gifts.get(0).getCard())) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tap copies the code, confirms it and closes the banner.
                    CommonUtils.copyToClipboard(gifts.get(0).getCard());//复制到剪贴板
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            };
            showRedeemCode(gifts.get(0).getCard(), listener);
        } else if (!(activity instanceof GameDetailActivity)) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With gift null this click does nothing, but showGiftAvailable never enqueues
                    // in that case.
                    if (gift != null) {
                        Navigator.openGameDetailDefault(gift.getAppId(), gift.getTitle());
                        dismiss();
                    }
                }
            };
            showGiftAvailable(listener);
        }
    }

    private void showRedeemCode(String code, View.OnClickListener listener) {
        // With a null gift nothing is filled in or queued, so show2 shows nothing.
        if (gift != null) {
            messageView.setText("《" + gift.getTitle() + "》" + "礼包自动领取成功");
            contentView.setVisibility(View.VISIBLE);
            contentView.setText("兑换码：" + code);
            jumpButton.setText("复制");
            jumpButton.setOnClickListener(listener);
            enqueue(true, false);
        }
    }

    private void showGiftAvailable(View.OnClickListener listener) {
        if (gift != null) {
            messageView.setText("《" + gift.getTitle() + "》" + "有好多礼包");
            contentView.setVisibility(View.GONE);
            jumpButton.setText("点击领取");
            // Stretches the link across the banner and right-aligns its text with 10 dp of right
            // padding. These changes touch only this instance's view, since each GiftToast
            // inflates its own layout.
            jumpButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            jumpButton.postInvalidate();

            jumpButton.setGravity(Gravity.RIGHT);
            jumpButton.setPadding(0, 0, CommonUtils.dpToPx(10), 0);

            jumpButton.setOnClickListener(listener);

            enqueue(true, false);
        }
    }

    /***************
     * 队列逻辑功能*************************************************************************************************************************/

    private void enqueue(boolean sticky, boolean autoDismiss) {
        this.sticky = sticky;
        this.autoDismiss = autoDismiss;
        ToastQueue.getInstance().enqueue(this);
    }

    /**
     * 返回是否正在显示中
     */
    public boolean isShowing() {
        // isShown is true only while the view and its ancestors are visible and attached to a
        // window, so this stays false until displayToast has added it.
        return rootView != null && rootView.isShown();
    }

    /**
     * 对外提供的dismiss方法
     */
    public void dismiss() {
        // Calls the queue's dismissal directly on the caller's thread instead of posting a
        // message, so it must run on the UI thread.
        ToastQueue.getInstance().dismissToast(this);
    }

    /**
     * 队列类
     */
    public static class ToastQueue extends Handler {
        /**
         * The one queue shared by all GiftToasts; its head is the toast on screen or the next to
         * appear. It is a Handler built with the no-argument constructor, so it delivers on the
         * looper of the thread that first calls getInstance. Message what 1 means display and 2
         * means dismiss, with the toast in obj.
         */
        private static ToastQueue instance;
        private LinkedList<GiftToast> queue;

        private ToastQueue() {
            queue = new LinkedList<GiftToast>();
        }

        /**
         * 返回一个该类的单例
         */
        protected static synchronized ToastQueue getInstance() {
            return (instance != null) ? instance : (instance = new ToastQueue());
        }

        /**
         * 添加自定义Toast到队列中
         */
        void enqueue(GiftToast customToast) {
            // A sticky toast drops pending messages and every queued view before it is added.
            // Every path through show2 is sticky, so the queue never holds more than one banner.
            if (customToast.isSticky()) {
                clearAll(); //清空所有对象,并停止自动关闭的操作
            }
            queue.add(customToast);
            showNext();
        }

        /**
         * 显示队列中的下一个自定义Toast
         */
        private void showNext() {
            // peek returns null on an empty queue, but isEmpty is tested first, so getActivity is
            // never called on null. Nothing is posted while the head is already showing.
            GiftToast toast = queue.peek();
            if (!queue.isEmpty() && toast.getActivity() != null && !toast.isShowing()) { //防空指针
                Message message = obtainMessage(1);
                message.obj = toast;
                sendMessage(message);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            GiftToast toast = (GiftToast) msg.obj;
            switch (msg.what) {
                case 1:
                    displayToast(toast);
                    break;
                case 2:
                    dismissToast(toast);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        /**
         * 显示一个队列中的Toast
         */
        private void displayToast(GiftToast toast) {
            if (!toast.isShowing()) {
                final ViewGroup decorView = toast.getDecorView2();
                final View rootView = toast.getRootView();
                if (decorView != null) {
                    try {
                        // addView throws IllegalStateException if rootView already has a parent.
                        // The catch then drops every queued toast of the same activity, this one
                        // included, instead of crashing.
                        decorView.addView(rootView);
                        rootView.startAnimation(createEnterAnimation(toast));//指定进入动画
                    } catch (IllegalStateException e) {
                        // 预防解决视图崩溃
                        removeToastsOf(toast.getActivity());    //如果有该activity的引用都移除掉
                    }
                }
                // The delay adds the enter animation's length so the banner stays fully visible
                // for durationMs. With the POPUP default that is 3000 + 250 = 3250 ms, and with
                // FADE it is 3000 + 500 = 3500 ms. A new animation is built here only to read its
                // duration.
                if (toast.autoDismiss) {
                    Message message = obtainMessage(2);
                    message.obj = toast;
                    sendMessageDelayed(message, toast.getDurationMs() + createEnterAnimation(toast).getDuration());
                }
            }
        }

        /**
         * 手动关闭自定义Toast
         */
        void dismissToast(final GiftToast toast) {
            // Cancels any pending auto-dismiss for this toast so it cannot trigger a second
            // removal.
            removeMessages(2, toast);   //移除自动关闭事件
            final ViewGroup decorView = toast.getDecorView2();
            final View rootView = toast.getRootView();
            if (decorView != null) {
                // A visible banner plays the exit animation and is removed when that animation
                // ends; a banner not yet shown is removed at once. Either way removeToast polls
                // the queue head and then shows the next toast.
                if (toast.isShowing()) {
                    Animation animation = createExitAnimation(toast);   //创建关闭动画
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            removeToast(decorView, rootView);   //移除当前的view
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rootView.startAnimation(animation);
                } else {
                    removeToast(decorView, rootView);
                }
            }
        }

        void removeToast(ViewGroup decorView, View rootView) {
            // The view must leave the decor view and the head must be dropped before showNext.
            // Otherwise showNext would find the same toast not showing and display it again.
            decorView.removeView(rootView);
            queue.poll();//移除对象并返回
            showNext();//显示下一个
        }

        void clearAll() {
            // Without an object argument, removeMessages drops pending display and dismiss
            // messages for every toast. The views are removed without an exit animation.
            removeMessages(1);
            removeMessages(2);
            for (GiftToast toast : queue) {
                toast.getDecorView2().removeView(toast.getRootView());  //从容器中移除View
            }
            queue.clear();  //清空队列
        }

        /**
         * 清空该Activity所有加入到队列中Toast
         */
        void removeToastsOf(Activity activity) {
            // An explicit Iterator lets iter.remove delete entries during the loop without a
            // ConcurrentModificationException.
            Iterator<GiftToast> iter = queue.iterator();
            while (iter.hasNext()) {
                GiftToast toast = iter.next();
                if (toast.getActivity() != null && toast.getActivity().equals(activity)) {
                    toast.getDecorView2().removeView(toast.getRootView());
                    removeMessages(1, toast);   //移除那个显示的事件
                    removeMessages(2, toast);   //移除自动关闭事件
                    iter.remove();//清空当前的对象
                }
            }
        }

        /**
         * 创建进入的动画效果
         */
        private Animation createEnterAnimation(GiftToast toast) {
            Animation animation;
            // Every enter style ends at full size, position and opacity. FLYIN slides in from 75%
            // of the banner's own width to the right while fading in. SCALE grows from 90% about
            // the centre, and POPUP rises from 10% of its own height below. Any other style, FADE
            // included, is a plain 500 ms fade. The three sets last 250 ms and share one
            // interpolator, because AnimationSet(true) applies it to all children.
            if (toast.getEnterStyle() == AnimationStyle.FLYIN) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.75f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0
                );

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(250);
                animation = animationSet;
            } else if (toast.getEnterStyle() == AnimationStyle.SCALE) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(250);
                animation = animationSet;
            } else if (toast.getEnterStyle() == AnimationStyle.POPUP) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                );

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(250);
                animation = animationSet;
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f); //创建一个透明到不透明的动画
                alphaAnimation.setDuration(500);
                alphaAnimation.setInterpolator(new DecelerateInterpolator());
                animation = alphaAnimation;
            }
            return animation;
        }

        /**
         * Exit styles mirror the enter ones. FLYIN moves 75% of its width to the right, SCALE
         * shrinks to 90%, and POPUP drops by 10% of its height, each fading out over 250 ms. Any
         * other style fades out in 500 ms. The default exit style is FADE, so a dismissal normally
         * animates for 500 ms before removeToast runs.
         */
        private Animation createExitAnimation(GiftToast toast) {
            Animation animation;
            if (toast.getExitStyle() == AnimationStyle.FLYIN) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.75f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0
                );
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new AccelerateInterpolator());
                animationSet.setDuration(250);

                animation = animationSet;
            } else if (toast.getExitStyle() == AnimationStyle.SCALE) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(250);

                animation = animationSet;
            } else if (toast.getExitStyle() == AnimationStyle.POPUP) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.1f
                );
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);


                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(250);

                animation = animationSet;
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                animation = alphaAnimation;
                alphaAnimation.setInterpolator(new AccelerateInterpolator());
            }
            return animation;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getDecorView2() {
        return decorView;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isSticky() {
        return sticky;
    }

    public AnimationStyle getEnterStyle() {
        return enterStyle;
    }

    public AnimationStyle getExitStyle() {
        return exitStyle;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public enum AnimationStyle {
        FADE, FLYIN, SCALE, POPUP
    }
}
