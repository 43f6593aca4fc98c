/*
 * Pages a list of image URLs, one zoomable PhotoView per page, each wrapped in a LinearLayout
 * whose tag is the URL, a slash and the page index. The pager calls instantiateItem, which keeps
 * the first container it is given and adds the page built by createPage. That container is later
 * searched by tag. resetNeighborScale posts delayed messages to the adapter's own Handler, and
 * handleMessage sets the scale of each PhotoView on the tagged neighbour page back to 1. Each
 * image is loaded twice with Glide: first as a bitmap to learn its size, then into the view once
 * its height has been set.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.ui.widgets.photoview.PhotoView;
import com.zenvoza.platform.ui.widgets.zoomimageview.listener.OnViewTapListener;

import java.util.ArrayList;

/**
 * 图片内容适配器
 */
public class PhotoZoomAdapter extends PagerAdapter implements Handler.Callback {

    /**
     * Null until the first page is instantiated. handleMessage looks pages up in it, and
     * resetNeighborScale does nothing while it is null.
     */
    private View container;
    private OnViewTapListener tapListener;
    private View.OnLongClickListener longClickListener;
    private Context context;

    /**
     * Page i shows the URL at index i. setImageUrls stores the caller's list object itself.
     */
    protected ArrayList<String> imageUrls;

    /**
     * 处理恢复最初缩放倍数
     */
    private Handler handler = new Handler(this);

    public PhotoZoomAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is acted on, yet every message is reported as consumed by returning true.
        switch (msg.what) {
            case 1://重置相邻两张图片的放大倍数为1倍
                String tag = (String) msg.obj;
                // The tag was set by createPage in the same url/index form that resetNeighborScale
                // builds. A page the pager has already destroyed is no longer in the container, so
                // the lookup gives null and nothing happens.
                LinearLayout viewGroup = (LinearLayout) container.findViewWithTag(tag);
                if (viewGroup != null) {
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View view = viewGroup.getChildAt(i);
                        if (view != null && view instanceof PhotoView) {
                            ((PhotoView) view).setScale(1);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the first container is kept; later calls with another container still get their
        // page added but are not remembered.
        if (this.container == null) {
            this.container = container;
        }

        View inflatedLayout = createPage(position);
        container.addView(inflatedLayout);
        return inflatedLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        View v = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        // A null or empty list is ignored, so the earlier list stays in use (the empty one from
        // the constructor at first).
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls = imageUrls;
        }
    }

    public ArrayList<String> getImageUrls() {
        return this.imageUrls;
    }

    public void setTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 生成每页的内容
     *
     * @param index 当前页的索引下标
     */
    protected View createPage(final int index) {
        // The page root carries the lookup tag; handleMessage scans its children for
        // PhotoView.
        LinearLayout parent = new LinearLayout(context);
        parent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        final PhotoView imageView = new PhotoView(context);
        //获取屏幕分辨率,设置初始的ImageView大小.
        int[] screenDimen = CommonUtils.getScreenSize();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Starts the view at the size from CommonUtils.getScreenSize, with entry 0 as width and
        // entry 1 as height, until the bitmap's real size is known.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(screenDimen[0], screenDimen[1]));
        imageView.setScale(1);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Listeners are read when a page is created, so setting them later only affects pages
        // built afterwards.
        imageView.setOnViewTapListener(this.tapListener);
        imageView.setOnLongClickListener(this.longClickListener);

        // index must lie within imageUrls, or get throws.
        final String url = imageUrls.get(index);
        //设置Tag,方便根据Tag查找View
        parent.setTag(url + "/" + index);
        imageView.setBackgroundResource(R.drawable.app_img_default_image);
        //技巧:使用glide as bitmap , 拿到大小后 进行设置.
        Glide.with(context).load(url).asBitmap().placeholder(R.drawable.app_img_default_image).
                into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        //按屏幕宽度等比例重设高度.
                        if (resource != null) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int[] screenSize = CommonUtils.getScreenSize();
                            // Scales the height to the screen width, keeping the aspect ratio;
                            // multiplying before dividing keeps integer precision. Example: an
                            // 800×600 bitmap with a screen width of 1080 gives 600 * 1080 / 800 =
                            // 810.
                            height = height * screenSize[0] / width;

                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            // Only a fallback, since createPage already gave the view layout
                            // params.
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(screenSize[0], height);
                            }
                            layoutParams.height = height;

                            imageView.setLayoutParams(layoutParams);
                            //加载图片
                            Glide.with(context).load(url).asBitmap().into(imageView);
                        }
                    }
                });

        parent.addView(imageView);
        return parent;
    }

    /**
     * 重置相邻的两个View的缩放大小为1
     *
     * @param position
     */
    public void resetNeighborScale(int position) {
        // Before any page exists there is no container to search, so no messages are posted.
        if (container != null) {
            String tag;
            // Only neighbours that exist get a message: with 5 URLs, position 0 posts for index 1
            // only and position 4 posts for index 3 only.
            if (position > 0) {
                tag = imageUrls.get(position - 1) + "/" + (position - 1);
                // The reset runs 500 ms later in handleMessage, with the tag as msg.obj.
                handler.sendMessageDelayed(handler.obtainMessage(1, tag), 500);
            }
            if (position < getCount() - 1) {
                tag = imageUrls.get(position + 1) + "/" + (position + 1);
                handler.sendMessageDelayed(handler.obtainMessage(1, tag), 500);
            }
        }
    }
}
