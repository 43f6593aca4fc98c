/*
 * Shows a full-screen, swipeable preview of a list of images, starting at a chosen index, with a
 * "current of total" label. The image list and start index come from the IMAGE_INFOS and
 * CURRENT_ITEM intent extras. The label is set once at startup and then by a page listener on each
 * swipe.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.framework.base.BaseActivity;
import com.zenvoza.platform.ui.adapter.PhotoPreviewAdapter;

import java.util.List;

/**
 * 图片预览页面
 *
 **/
public class ImagePreviewActivity extends BaseActivity {
    private PhotoPreviewAdapter adapter;
    private List<ImageInfo> imageInfos;
    /**
     * Zero-based index of the page shown: it starts at the CURRENT_ITEM extra and is updated on
     * every page selection.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar. Together with isStatusBarEnabled() returning false, the image uses
        // the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        final TextView pageIndexView = (TextView) findViewById(R.id.tv_pageIndex);
        Intent intent = getIntent();
        // IMAGE_INFOS must be present in the intent. The list's size is read for the label below,
        // and the unchecked cast assumes a List of ImageInfo.
        imageInfos = (List<ImageInfo>) intent.getSerializableExtra("IMAGE_INFOS");
        currentItem = intent.getIntExtra("CURRENT_ITEM", 0);
        adapter = new PhotoPreviewAdapter(this, imageInfos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The label is 1-based. Position 2 of a 5-image list fills the format with 3 and
                // 5.
                pageIndexView.setText(String.format(getString(R.string.img_preview_select), currentItem + 1, imageInfos.size()));
            }
        });
        // The listener is added after setCurrentItem, so it does not fire for the initial page and
        // the label must be set here once.
        pageIndexView.setText(String.format(getString(R.string.img_preview_select), currentItem + 1, imageInfos.size()));
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_preview;
    }
}
