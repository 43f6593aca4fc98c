/*
 * Shows an image that, until it has loaded, retries a Glide bitmap load from the stored URL on
 * each tap, and once loaded passes taps to a separate click listener instead. The touch listener
 * set at construction sends each finished tap to reload, which branches on the loadSuccess flag.
 * The Glide callbacks set that flag, so callers must supply the URL with setImageUrl before the
 * first tap.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.lianmeng.R;

/**
 * 能够重新加载的ImageView, 当图片加载成功时, 不能加载, 加载失败时,可以通过点击重新加载
 */
public class ReLoadImageView extends ImageView implements View.OnTouchListener {
	private OnClickWithoutReloadListener clickListener;
	/**
	 * Starts false, so the first tap always starts a load. It can also be set from outside with
	 * setLoadSuccess when the image was loaded elsewhere.
	 */
	private boolean loadSuccess;
	private String imageUrl;

	public ReLoadImageView(Context context) {
		super(context);
		init(context);
	}

	public ReLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReLoadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOnTouchListener(this);
	}

	public void setImageUrl(String imageurl) {
		this.imageUrl = imageurl;
	}

	public void setLoadSuccess(boolean isLoadSuccess) {
		this.loadSuccess = isLoadSuccess;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Consuming the down event lets the view receive the matching up event. The up
				// case then falls out of the switch and returns false.
				return true;
			case MotionEvent.ACTION_UP:
				reload(v);
		}
		return false;
	}

	/**
	 * 已加载成功时回调onClick方法. 初始化状态是加载失败, 点击后重新加载
	 */
	public void reload(final View v) {
		if (loadSuccess) {
			// 已加载成功, 回调点击监听
			if (clickListener != null) {
				clickListener.onClick(v);
			}

		} else {
			// 加载失败, 则重新加载
            Glide.with(getContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    setLoadSuccess(true);
                    setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure the flag stays false, so the next tap retries, and a fixed
                    // screenshot placeholder is shown meanwhile.
                    super.onLoadFailed(e, errorDrawable);
                    setLoadSuccess(false);
                    setImageResource(R.drawable.app_img_screenshot);
                }
            });
        }
	}

	public void setOnClickWithoutReloadListener(OnClickWithoutReloadListener onClickWithoutReloadListener) {
		this.clickListener = onClickWithoutReloadListener;
	}

	public interface OnClickWithoutReloadListener {
		public void onClick(View view);
	}
}
