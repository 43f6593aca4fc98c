/*
 * Bottom sheet that offers take-photo, album and cancel choices and spans the full screen width.
 * The constructor sets the content and the window layout, and onCreate wires each row to forward
 * its click to a listener the caller supplies through the setters. The forwarding reads the field
 * at click time, so listeners may be set before or after the dialog is shown.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseDialog;

public class PhotoPickerDialog extends BaseDialog {

    private TextView takePhotoView;
    private TextView albumView;
    private TextView cancelView;

    private View.OnClickListener takePhotoListener;
    private View.OnClickListener albumListener;
    private View.OnClickListener cancelListener;


    public PhotoPickerDialog(Activity activity) {
        this(activity, R.style.AppTheme_Dialog);
    }

    /**
     * The width comes from the activity's display metrics in pixels, so the sheet matches the
     * current screen width while its height follows the content.
     */
    public PhotoPickerDialog(Activity activity, int theme) {
        super(activity, theme);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_modify_user_photo);
        // 宽度铺满屏幕，从底部弹出
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here rather than in the constructor, so the setters only store
        // listeners and never touch views.
        takePhotoView = (TextView) findViewById(R.id.app_tv_take_photo);
        albumView = (TextView) findViewById(R.id.app_tv_album);
        cancelView = (TextView) findViewById(R.id.app_tv_cancel);

        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the click with no effect, and none of these handlers
                // dismiss the dialog, so the caller's listener must close it if that is wanted.
                if (takePhotoListener != null) {
                    takePhotoListener.onClick(v);
                }
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumListener != null) {
                    albumListener.onClick(v);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    public void setTakePhotoListener(View.OnClickListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setAlbumListener(View.OnClickListener albumListener) {
        this.albumListener = albumListener;
    }
}
