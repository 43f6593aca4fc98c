/*
 * Pages through a list of images, inflating one view per page. Glide loads each page's large image
 * URL into a zoomable PhotoView while a loading view is shown. The adapter is the tap listener for
 * every PhotoView, and a tap closes the hosting activity with a fade, so the context passed in
 * must be an ImagePreviewActivity. The adapter adds and removes pages in the container itself, and
 * each page's root view doubles as its key object.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.ui.activity.ImagePreviewActivity;
import com.zenvoza.platform.widgets.PageLoadingView;
import com.zenvoza.platform.ui.widgets.photoview.OnPhotoTapListener;
import com.zenvoza.platform.ui.widgets.photoview.PhotoView;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter implements OnPhotoTapListener {
    private List<ImageInfo> photos;
    /**
     * Holds the page view the pager last marked as primary.
     */
    private View currentView;
    private Context context;


    public PhotoPreviewAdapter(Context context, List<ImageInfo> imageInfos){
        this.photos = imageInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Valid because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view can be added explicitly before it is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_photoview,container,false);
        final PageLoadingView loadingView = (PageLoadingView) view.findViewById(R.id.pb_bar);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
        ImageInfo photo = photos.get(position);
        photoView.setOnPhotoTapListener(this);
        // Shown at the start of each load, and both listener callbacks hide it.
        loadingView.setVisibility(View.VISIBLE);
        // SOURCE caches the original download on disk, and the placeholder shows until the image
        // arrives.
        Glide.with(context)
                .load(photo.getBigImageUrl())
                .placeholder(R.drawable.app_img_default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        // Returning false leaves the rest of the failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into the PhotoView as usual.
                        return false;
                    }
                }).into(photoView);
        // The pager does not add the returned object itself, so the adapter must attach the page
        // here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Mirrors the addView in instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Any tap on any page ends the preview. The cast throws ClassCastException if the context is
     * not an ImagePreviewActivity.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagePreviewActivity)context).finish();
        ((ImagePreviewActivity)context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
