/*
 * Bottom dialog with two PickerViews, one for province and one for city, fed from a province list
 * and a map from province name to its cities. The constructor stores the data and initial choice
 * and sizes the window. onCreate binds the views, fills both pickers and wires them so that
 * picking a province reloads the city column and clears the chosen city. The confirm button passes
 * the final province and city to OnAreaSelectListener, filling empty values from what the pickers
 * show; cancel and outside taps just close the dialog.
 */
package com.zenvoza.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.widgets.PickerView;

import java.util.HashMap;
import java.util.List;

/**
 * 选择省市地区的弹出对话框
 */

@SuppressWarnings("unused")
public class AreaSelectDialog extends Dialog {

    public List<String> provinces;
    /**
     * Keys must match entries of provinces exactly; a province without a key gets no city list.
     */
    public HashMap<String/**省份名称*/, List<String>/**城市*/> citiesByProvince;
    @BindView(R.id.app_pv_province)
    PickerView mPvProvince;
    @BindView(R.id.app_pv_city)
    PickerView mPvCity;
    @BindView(R.id.app_tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.app_tv_cancel)
    TextView mTvCancel;
    private OnAreaSelectListener listener;

    /**
     * Updated by the picker listeners; selectedCity is reset to "" whenever the province changes.
     */
    private String selectedProvince;
    private String selectedCity;

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    public AreaSelectDialog(Activity activity, List<String> provinces,
                            HashMap<String, List<String>> citiesByProvince, String selectedProvince, String selectedCity) {
        this(activity, R.style.AppTheme_Dialog, provinces, citiesByProvince, selectedProvince, selectedCity);
    }

    public AreaSelectDialog(Activity activity, int themResId, List<String> provinces,
                            HashMap<String, List<String>> citiesByProvince, String selectedProvince, String selectedCity) {
        super(activity, themResId);
        // The layout is set here, but its views are bound only in onCreate, so the picker fields
        // stay null until the dialog is first shown.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.app_dialog_select_area);
        this.provinces = provinces;
        this.citiesByProvince = citiesByProvince;
        this.selectedProvince = selectedProvince;
        this.selectedCity = selectedCity;

        // Makes the window as wide as the activity's display and as tall as its content, anchored
        // to the bottom edge.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(layoutParams);
    }

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        mPvProvince.setIsLoop(false);
        mPvCity.setIsLoop(false);
        mPvProvince.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedProvince = text;
                // Clearing the city means a confirm right after a province change takes the city
                // the picker shows, after the check in onClick.
                selectedCity = "";
                //切换省份,重置当前选择的城市,并刷新当前省份下的城市.
                List<String> cities = citiesByProvince.get(selectedProvince);
                if (cities != null && cities.size() > 0) {
                    mPvCity.setData(cities);
                    mPvCity.setSelected(0);
                } else {
                    // An empty or missing city list leaves the city column showing the previous
                    // province's cities; onClick's membership check keeps one of those from being
                    // reported.
                    ToastUtils.showToast("加载城市列表失败");
                }
            }
        });
        mPvCity.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCity = text;
            }
        });

        // Any exception while filling the pickers, for example from a null provinces list, is only
        // printed, and the dialog still opens with whatever was set.
        try {
            mPvProvince.setData(provinces);
            // A missing or unknown initial province falls back to a fixed default name.
            if (TextUtils.isEmpty(selectedProvince) || !provinces.contains(selectedProvince)) {
                selectedProvince = "广东省";//省份设为默认广东省
            }
            mPvProvince.setSelected(selectedProvince);
            List<String> cities = citiesByProvince.get(selectedProvince);
            mPvCity.setData(cities);
            // A given city is selected by its text; otherwise the first city of the province is
            // selected.
            if (!TextUtils.isEmpty(selectedCity)) {
                mPvCity.setSelected(selectedCity);
            } else {
                mPvCity.setSelected(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @SuppressWarnings("all")
    @OnClick({R.id.app_tv_confirm, R.id.app_tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_tv_confirm://确认
                // Empty selections fall back to what each picker shows at the moment, as long as the
                // shown city belongs to the chosen province.
                if (TextUtils.isEmpty(selectedProvince)) {
                    selectedProvince = mPvProvince.getCurrentSelected();
                }
                // Example: switching to a province with no city list leaves selectedCity "" and
                // the picker on an old city that is not in the new list, so the listener receives
                // the province with an empty city.
                if (TextUtils.isEmpty(selectedCity)) {
                    List<String> provinceCities = citiesByProvince != null ? citiesByProvince.get(selectedProvince) : null;
                    String currentCity = mPvCity.getCurrentSelected();
                    if (provinceCities != null && provinceCities.contains(currentCity)) {
                        selectedCity = currentCity;
                    }
                }
                if (listener != null) {
                    // The city can be "" here, so the listener must accept that.
                    listener.onAreaSelected(selectedProvince, selectedCity);
                }
                // dismiss runs even with no listener, so confirm always closes the dialog.
                dismiss();
                break;
            case R.id.app_tv_cancel://取消
                dismiss();
                break;
        }
    }


    public interface OnAreaSelectListener {
        void onAreaSelected(String province, String city);
    }

}
