/*
 * Activity base that creates a DownloadController bound to itself in onCreate and unbinds it in
 * onDestroy, so download state and error callbacks reach the activity while it lives. Both
 * callbacks are empty here for subclasses to override.
 */
package com.zenvoza.platform.base;

import android.os.Bundle;

import com.zenvoza.platform.download.DownloadController;
import com.zenlanor.download.DownloadFile;
import com.zenlanor.framework.base.BaseWorkerFragmentActivity;

/**
 * 带有下载的Activity(自动绑定、取消绑定下载)
 */
public class BaseDownloadFragmentActivity extends BaseWorkerFragmentActivity implements DownloadController.DownloadListener {
	
	private DownloadController downloadController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadController = new DownloadController(this);
		downloadController.bind();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadController.unbind();
	}

    @Override
    public void onDownloadStateChanged(DownloadFile downloadFile, int state) {
        // 子类实现
    }

    @Override
    public void onDownloadError(DownloadFile downloadFile, int errorType) {
        // 子类实现
    }
}
