/*
 * Shows advertising banners as an endlessly looping, auto-advancing ViewPager whose pages shrink
 * and fade as they slide away. setViewBannerInfos stores the list, and updateViews builds one page
 * view per slot, repeating banners so enough distinct views exist. setViews then inflates a new
 * pager, swaps in SliderScroller for a fixed slide duration, attaches BannerPagerAdapter and
 * starts near the middle of an effectively unbounded range. The handler advances one page per
 * message and queues the next, while touches and window visibility pause and resume that cycle. A
 * tap reports the banner's index in the list to OnBannerItemClickListener.
 */
package com.zenvoza.platform.ui.widgets.bannerlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.ui.widgets.StarBar;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏页头部Banner轮播
 *
 */
public class GameBannerLayout extends RelativeLayout {
    private ViewPager viewPager;
    private BannerPagerAdapter adapter;
    private List<AdBanner> bannerInfos;

    private OnBannerItemClickListener listener;
    /**
     * Number of banners in the list, not of page views; used to pick the starting page.
     */
    private int itemCount;

    /**
     * The only message id the handler reacts to, so removeMessages can cancel exactly the pending
     * advance.
     */
    private int scrollMessage = 1000;

    private boolean autoScroll = true;
    /**
     * Delay in milliseconds between automatic page advances, and after a touch ends.
     */
    private int scrollInterval = 4000;
    /**
     * Slide animation length in milliseconds handed to SliderScroller.
     */
    private int transformDuration = 500;

    public GameBannerLayout(Context context) {
        super(context);
    }

    public GameBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the whole pager each time, so any previous pages and scroll state are discarded.
     */
    public void setViewBannerInfos(List<AdBanner> bannerInfos) {
        this.bannerInfos = bannerInfos;
        updateViews();
    }

    public void updateViews() {
        if (this.bannerInfos != null) {
            final List<View> views = new ArrayList<View>();
            itemCount = bannerInfos.size();
            // An empty list is rejected with an exception, while a null list leaves the layout
            // untouched.
            if (itemCount < 1) {
                throw new IllegalStateException("item count not equal zero");
            } else if (itemCount < 2) {
                // With the offscreen limit of 2, up to five pages are attached at once, and one
                // View can have only one parent, so a single banner is copied into five views.
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(0), 0));
            } else if (itemCount < 3) {
                // Two banners alternate across six views, again at least five distinct ones.
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(1), 1));
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(1), 1));
                views.add(createBannerView(bannerInfos.get(0), 0));
                views.add(createBannerView(bannerInfos.get(1), 1));
            } else {
                // Three or four banners are doubled, for example 3 gives six views for banners
                // 0,1,2,0,1,2, while five or more get one view each.
                for (int i = 0; i < (itemCount < 5 ? itemCount * 2 : itemCount); i++) {
                    // The position given is the banner index, so every copy of a banner reports
                    // the same index when clicked.
                    views.add(createBannerView(bannerInfos.get(i % itemCount), i % itemCount));
                }
            }
            setViews(views);
        }
    }

    private View createBannerView(AdBanner bannerInfo, final int position) {
        // Inflated with the application context and no parent; the adapter attaches it later.
        View view = View.inflate(CYouApplication.getAppContext(), R.layout.app_view_game_slider_view, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        Glide.with(CYouApplication.getAppContext()).load(bannerInfo.getImageUrl()).asBitmap().placeholder(R.drawable.app_img_default_image).error(R.drawable.app_img_default_image).into
                (ivBanner);
        final RelativeLayout layoutAppinfo;
        //如果有appinfo 则显示出来
        if (bannerInfo != null) {
            ImageView ivIcon;
            TextView tvScore;
            StarBar starBar;
            TextView tvDesc;

            layoutAppinfo = (RelativeLayout) view.findViewById(R.id.layout_appinfo);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvScore = (TextView) view.findViewById(R.id.tv_score);
            starBar = (StarBar) view.findViewById(R.id.star_bar);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);

            // The app block is shown only when the banner carries app info, otherwise it is
            // removed from layout.
            AppInfo appInfo = bannerInfo.getAppInfo();
            if (appInfo != null) {
                layoutAppinfo.setVisibility(View.VISIBLE);
                Glide.with(CYouApplication.getAppContext()).load(appInfo
                        .getIcon()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.app_img_default_icon).into(ivIcon);
                // Scores of 10 or more show as " 10"; lower scores keep one decimal, for example
                // 8.56 becomes "8.6".
                tvScore.setText(appInfo.getScore() >= 10 ? " 10" : new DecimalFormat("0.0").format(appInfo.getScore()));
                // The star bar gets half the score, so 8.6 gives 4.3.
                starBar.setStarMark(appInfo.getScore() / 2f);
                tvDesc.setText(bannerInfo.getTitle());
            } else {
                layoutAppinfo.setVisibility(View.GONE);
            }
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }

    private void setViews(List<View> views) {
        // A new pager is inflated on every call, and removeAllViews below drops the previous one.
        View view = View.inflate(CYouApplication.getAppContext(), R.layout.app_view_game_slider, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeps two pages on each side alive, which is why updateViews provides at least five
        // views.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        removeAllViews();

        addView(view);//放入容器中

        // Must run after viewPager is assigned, because it reads the pager's context and writes
        // into it.
        setSliderTransformDuration(transformDuration);
        adapter = new BannerPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //设置viewpage默认起始位置
        int di = Integer.MAX_VALUE / 2;
        // Starts on a multiple of itemCount near the middle, so the user can swipe either way and
        // the first banner shows; for 4 banners 1073741823 % 4 = 3 gives 1073741820, which maps to
        // view 1073741820 % 8 = 4, a copy of banner 0.
        int index = (di - di % itemCount);
        viewPager.setCurrentItem(index);
        // Auto scrolling begins right after the adapter is set.
        startAutoScroll();
    }


    /**
     * 设置切换速度
     *
     * @param duration
     */
    public void setSliderTransformDuration(int duration) {
        // Replaces ViewPager's private mScroller field by reflection; if that fails, or no pager
        // exists yet, the stack trace is printed and the pager keeps its current scroller.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SliderScroller scroller = new SliderScroller(viewPager.getContext(), null, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one advance message queued, so repeated calls do not speed
        // up the cycle.
        stopAutoScroll();
        if (autoScroll)
            handler.sendEmptyMessageDelayed(scrollMessage, scrollInterval);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Pauses the cycle while the window is hidden and restarts the full interval when it shows
        // again.
        if (visibility == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (autoScroll)
            handler.removeMessages(scrollMessage);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down stops the cycle, and lifting or cancelling restarts it with a full
        // interval; the event is still passed on to the pager.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 控制scroller 滚动的duration
     */
    public class SliderScroller extends Scroller {
        /**
         * Fixed length used for every scroll, whatever length the caller asks for.
         */
        private int duration = 500;

        public SliderScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public SliderScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        /**
         * ViewPager's smooth scrolls pass their own computed duration, which is replaced here by
         * the fixed one.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * Maps an unbounded range of pager positions onto the small list of views by taking the
     * position modulo its size.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages so the pager can keep advancing without reaching an
            // end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // An empty view list yields null, so no page is attached.
            if (views.size() > 0) {
                //设置一个循环
                view = views.get(position % views.size());
                // The view may still be attached from an earlier position, so it is removed and
                // added again at the end of the container.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are reused by the loop, so nothing is removed here
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the looper of the thread that creates the view, and each message moves to the next
     * page with animation and then queues the following one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollMessage && viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.sendEmptyMessageDelayed(scrollMessage, scrollInterval);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
