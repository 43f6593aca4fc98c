/*
 * Lets a logged-in user edit their profile: avatar, nickname, birthday, gender, region and
 * signature. The form is filled from the session user in onSaveSuccess, edited through dialogs,
 * and on save gathered into a new UserInfo that ProfilePresenter sends through updateUserInfo. An
 * avatar change runs the camera or gallery, then the system crop screen, then an upload, and the
 * returned remote path waits in headIconPath until save. The presenter reports back through the
 * ProfileView callbacks, which show or hide the loading dialog and state layout, and a successful
 * update closes the screen. Pressing back compares the form against the session user and offers to
 * save unsaved changes.
 */
package com.zenvoza.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.presenter.ProfilePresenter;
import com.zenvoza.platform.ui.dialog.AreaSelectDialog;
import com.zenvoza.platform.ui.dialog.DateSelectDialog;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.dialog.ModifyUserSexDialog;
import com.zenvoza.platform.ui.dialog.PhotoPickerDialog;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 编辑会员信息Activity
 */
public class ModifyProfileActivity extends BaseTitleActivity
        implements View.OnClickListener, ProfilePresenter.ProfileView {

    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_head_icon)
    RoundedImageView mIvHeadIcon;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.et_intro)
    EditText mEtIntro;
    @BindView(R.id.layout_gender)
    RelativeLayout mLayoutGender;
    @BindView(R.id.layout_date)
    RelativeLayout mLayoutDate;
    @BindView(R.id.layout_region)
    RelativeLayout mLayoutRegion;

    //头像的远程地址(点保存时，保存到服务器)
    private String headIconPath;
    // 状态布局
    private LoadStateHelper stateLayout;

    /**
     * Returns before any presenter call when no user is logged in, so the rest of the screen can
     * expect a session user. The title save button gets this activity as its listener here,
     * because the generated bindings only wire the avatar and the three row layouts. Region tags
     * are requested up front so the region dialog usually has data when it is first opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        setTitle("修改资料");
        setActionView(R.id.iv_title_save, this);
        stateLayout = new LoadStateHelper(mScrollview);

        ((ProfilePresenter) presenter).loadTags();
        ((ProfilePresenter) presenter).saveProfile();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_modify_profile;
    }

    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    /**
     * Request codes chain the avatar flow. Code 1 is the camera, which wrote straight to
     * AppDirs.tempImageFile. Code 2 is the gallery, whose picked Uri arrives in data. Both go to
     * cropImage, which uses code 3 and writes the crop back into the same temp file, and that file
     * is then uploaded. Any result other than RESULT_OK, such as a cancel, is ignored at every
     * step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                //拍照保存到了指定的文件夹
                Uri uri = Uri.fromFile(new File(AppDirs.tempImageFile));
                cropImage(uri);
            } else if (requestCode == 2) {
                if (data != null) {
                    cropImage(data.getData());
                }
            } else if (requestCode == 3) {
                String filePath = AppDirs.tempImageFile;
                ((ProfilePresenter) presenter).uploadAvatar(filePath);
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {
        // Asks the system crop activity for a square 1:1 image of 250 by 250. With return-data
        // false the crop is not returned in the result intent but written to the EXTRA_OUTPUT
        // file, which onActivityResult reads for code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        String filePath = AppDirs.tempImageFile;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + filePath));
        startActivityForResult(intent, 3);
    }

    @Override
    @OnClick({R.id.iv_head_icon, R.id.layout_gender, R.id.layout_date, R.id.layout_region})
    public void onClick(View v) {
        // iv_title_save reaches this switch through setActionView in onCreate, and the other ids
        // come from the @OnClick bindings. Any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_title_save:
                saveProfile();
                break;
            case R.id.iv_head_icon:// 头像
                showAvatarPicker();
                break;
            case R.id.layout_gender:// 性别
                showGenderDialog();
                break;
            case R.id.layout_date:// 日期
                showDateDialog();
                break;
            case R.id.layout_region:// 区域
                showRegionDialog();
                break;
            default:
        }
    }

    /**
     * 保存用户信息
     */
    private void saveProfile() {
        // Builds a fresh UserInfo from what the form shows, rather than editing the session user.
        UserInfo userInfo = new UserInfo();
        if (userInfo != null) {
            try {
                // The avatar URL is sent only after an upload on this screen; otherwise the field
                // is left unset.
                if (!TextUtils.isEmpty(headIconPath)) {
                    userInfo.setHeadUrl(headIconPath);
                }
                userInfo.setNickname(mEtNickName.getText().toString());
                userInfo.setBirthday(mTvDate.getText().toString());
                // Gender text is mapped to a numeric code: "女" gives 1, and anything else,
                // including "男" or empty text, gives 2.
                userInfo.setSex(TextUtils.equals(mTvGender.getText().toString(), "女")
                        ? 1 : 2);
                userInfo.setSignature(mEtIntro.getText().toString());
                // Province and city come from the tag set by the region dialog, not from the shown
                // text. If the user never picked a region the tag is null, and both stay unset.
                String[] provinceAndCity = (String[]) mTvRegion.getTag();
                if (provinceAndCity != null && provinceAndCity.length >= 2) {

                    userInfo.setProvince(provinceAndCity[0]);
                    userInfo.setCity(provinceAndCity[1]);
                }
                ((ProfilePresenter) presenter).updateUserInfo(userInfo);
            } catch (Exception e) {
                // An exception here is only printed, so updateUserInfo is not called and no
                // loading dialog or message appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断修改的资料是否有更新
     */
    private boolean hasProfileChanged() {
        // Compares the screen against the session user. With no user it reports no change, so back
        // leaves directly. An uploaded head icon that differs from the session one counts as a change.
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo == null) {
            return false;
        }

        // Gender uses the same mapping as saveProfile. Region is compared as joined text, so
        // province "A" with city "B" matches the label "AB" that onSaveSuccess or the region
        // dialog writes.
        if ((!TextUtils.isEmpty(headIconPath) && !TextUtils.equals(headIconPath, userInfo.getHeadUrl()))
                || !TextUtils.equals(mEtNickName.getText().toString(), userInfo.getNickname())
                || !TextUtils.equals(mTvDate.getText().toString(), userInfo.getBirthday())
                || (TextUtils.equals(mTvGender.getText().toString(), "女") ? 1 : 2) != userInfo.getSex()
                || !TextUtils.equals(mTvRegion.getText().toString(), userInfo.getProvince() + userInfo.getCity())
                || !TextUtils.equals(mEtIntro.getText().toString(), userInfo.getSignature())) {
            return true;
        }
        return false;
    }

    @Override
    public void showUpdating() {
        LoadingDialogHelper.getInstance().show(" 更新中... ");
    }

    @Override
    public void showLoading() {
        if (stateLayout != null) {
            // Covers the scroll view with the loading state while the profile is fetched.
            stateLayout.showLoading(null);
        }
    }

    @Override
    public void onSaveSuccess() {
        // Clears the loading or error state, then copies each field from the session user into the
        // form, overwriting anything on screen.
        stateLayout.hideState();

        UserInfo userInfo = UserSession.getCurrentUser();
        // Sex code 2 shows "男" and any other code shows "女", the reverse of the mapping in
        // saveProfile. The region label is set without a tag, so saveProfile sends province and
        // city only after a new pick in the region dialog.
        if (userInfo != null) {
            // 头像
            loadAvatar(userInfo.getHeadUrl());
            // 昵称
            mEtNickName.setText(userInfo.getNickname());
            // 出生日期
            mTvDate.setText(userInfo.getBirthday());
            // 性别
            mTvGender.setText(userInfo.getSex() == 2 ? "男" : "女");
            // 地区
            mTvRegion.setText(userInfo.getProvince() + userInfo.getCity());
            // 签名
            mEtIntro.setText(userInfo.getSignature());
        }
    }

    @Override
    public void onSaveFailed() {
        if (stateLayout != null) {
            // Retry in the error view repeats the same presenter.saveProfile call that onCreate
            // makes.
            stateLayout.showErrorTips(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfilePresenter) presenter).saveProfile();
                }
            });
        }
    }

    @Override
    public void showUploading() {
        LoadingDialogHelper.getInstance().show(" 上传中... ");
    }

    @Override
    public void onUploadFailed() {
        // Only closes the dialog; headIconPath keeps its previous value, so a failed upload does
        // not change what save sends.
        LoadingDialogHelper.getInstance().dismiss();
    }

    /**
     * 图片上传成功
     */
    @Override
    public void onAvatarUploaded(String avatarPath) {
        LoadingDialogHelper.getInstance().dismiss();
        // Keeps the remote path so saveProfile and hasProfileChanged pick it up, then previews it
        // right away.
        headIconPath = avatarPath;

        // 显示图片
        loadAvatar(headIconPath);
    }

    /**
     * 加载用户头像
     */
    private void loadAvatar(String imagePath) {
        // Does nothing once the activity is finishing. The head icon load further down runs for an
        // empty path as well, with app_ic_head_portrait as its placeholder.
        if (!isFinishing()) {
            // The background is a blurred copy of the same image. It is loaded as a Bitmap into a
            // SimpleTarget so it can be processed before display, and with no path the default
            // header background is used instead.
            if (!TextUtils.isEmpty(imagePath)) {
                // 背景图
                Glide.with(this)
                        .load(imagePath)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> format) {
                                mIvBg.setImageBitmap(
                                        ImageBlurUtils.blur(bitmap, 4,
                                                false));
                            }
                        });
            } else {
                mIvBg.setImageResource(R.drawable.app_bg_myhome_headerview);
            }

            // 头像
            Glide.with(this)
                    .load(imagePath)
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(mIvHeadIcon);
        }
    }

    /**
     * 更新用户信息成功
     */
    @Override
    public void onUpdateSuccess() {
        LoadingDialogHelper.getInstance().dismiss();

        // Waits 300 ms before finishing. The task is posted on the head icon view, so it runs on
        // the main thread after the loading dialog has been dismissed.
        mIvHeadIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                ModifyProfileActivity.this.finish();
            }
        }, 300);
    }

    /**
     * 更新用户信息失败
     */
    @Override
    public void onUpdateFailed() {
        // The form keeps the user's edits, so saving can be tried again.
        LoadingDialogHelper.getInstance().dismiss();
    }

    /**
     * 显示修改头像对话框
     */
    private void showAvatarPicker() {
        // The camera writes its photo to AppDirs.tempImageFile under code 1, and the album pick
        // returns a Uri in the result under code 2. Each option closes the dialog after starting
        // its activity.
        final PhotoPickerDialog photoDialog = new PhotoPickerDialog(this);
        photoDialog.setTakePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统的照相机
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(AppDirs.tempImageFile)));
                startActivityForResult(cameraIntent, 1);
                photoDialog.dismiss();
            }
        });
        photoDialog.setAlbumListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统图库，选择一张图片
                Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
                photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(photoIntent, 2);
                photoDialog.dismiss();
            }
        });
        photoDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        photoDialog.show();
    }

    /**
     * 显示性别对话框
     */
    private void showGenderDialog() {
        // The current label is passed in, and each choice only updates mTvGender; nothing is sent
        // until saveProfile runs.
        final ModifyUserSexDialog sexDialog = new ModifyUserSexDialog(this, mTvGender.getText().toString());
        sexDialog.setManClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvGender.setText("男");
                sexDialog.dismiss();
            }
        });

        sexDialog.setWomanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvGender.setText("女");
                sexDialog.dismiss();
            }
        });

        sexDialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    /**
     * 显示出生日期对话框
     */
    private void showDateDialog() {
        // Dates can be picked from 1900-01-01 up to today, all as yyyy-MM-dd strings.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        DateSelectDialog dateDialog = new DateSelectDialog(this, new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // 格式化选中的日期
                String formatedDate = CommonUtils.formatDate(selectedDate,
                        "yyyy-MM-dd");
                mTvDate.setText(formatedDate);
            }
        }, "1900-01-01", today);

        // 获取当前的日期
        String selectedDate = "2000-01-01";
        // The first selection is the date on screen if valid, else the session user's birthday if
        // valid, else 2000-01-01.
        if (CommonUtils.isValidDate(mTvDate.getText().toString(),
                "yyyy-MM-dd")) {
            selectedDate = mTvDate.getText().toString();
        } else if (CommonUtils.isValidDate(UserSession.getCurrentUser().getBirthday(),
                "yyyy-MM-dd")) {
            selectedDate = UserSession.getCurrentUser().getBirthday();
        }
        // 显示日期
        dateDialog.showDateRange(selectedDate);
    }

    /**
     * 显示行政区选择对话框
     */
    private void showRegionDialog() {
        ProfilePresenter presenter = (ProfilePresenter) this.presenter;
        // Region data must be loaded first. If either list is missing or empty, it is requested
        // again, the user is told to try later, and no dialog opens.
        if (presenter.getTags() == null || presenter.getTags().size() == 0
                || presenter.getTagGroups() == null || presenter.getTagGroups().size() == 0) {
            presenter.loadTags();
            showToast("正在获取地区信息，请稍候重新选择");
            return;
        }
        String province = "";
        String city = "";
        // The dialog starts on the session user's saved province and city, not on a region picked
        // earlier on this screen.
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            province = userInfo.getProvince();
            city = userInfo.getCity();
        }

        AreaSelectDialog areaDialog = new AreaSelectDialog(this,
                presenter.getTags(), presenter.getTagGroups(), province, city);
        areaDialog.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String province, String city) {
                // 显示用户所选地区，存入tag中
                mTvRegion.setText(province + city);
                // The pair is kept in the view tag because saveProfile needs province and city
                // apart, while the label only shows them joined.
                mTvRegion.setTag(new String[]{province, city});
            }
        });
        areaDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key to onBackClicked so both ways out share the unsaved-changes
        // check.
        onBackClicked();
    }

    @Override
    protected void onBackClicked() {
        // With changes, "保存" runs saveProfile, and the screen closes only if the update then
        // succeeds through onUpdateSuccess; "放弃" closes without saving. The dialog is built on
        // ActivityStack's current activity.
        if (hasProfileChanged()) {
            MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(),
                    "是否保存修改？");
            messageDialog.setCancelText("放弃");
            messageDialog.setConfirmAction("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveProfile();
                }
            });
            messageDialog.setCancelAction("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            messageDialog.show();
        } else {
            super.onBackClicked();
        }
    }
}
