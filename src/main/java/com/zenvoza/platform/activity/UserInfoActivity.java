/*
 * Shows and edits the logged-in account: avatar, nickname, gender and bound phone, plus entries
 * for changing the password and switching accounts. Nickname and gender edits run on the
 * background handler through AccountUpdateTask. A new avatar comes from the camera or gallery,
 * goes through the system crop into the user's head image path, and is then sent by
 * UploadAvatarTask. Background work reports back with UI message codes 1 to 6, which show or
 * dismiss a shared progress dialog and toast the outcome. Successful edits save the user through
 * AccountManager and broadcast action_user_info_change, which this activity also receives to
 * redraw its fields.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.zenvoza.platform.app.CYApplication;
import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.core.StoragePaths;
import com.zenvoza.platform.dialog.AvatarPickerDialog;
import com.zenvoza.platform.dialog.ConfirmDialog2;
import com.zenvoza.platform.dialog.GenderDialog;
import com.zenvoza.platform.dialog.NicknameDialog;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.task.AccountUpdateTask;
import com.zenvoza.platform.util.CircleAvatarTransform;
import com.zenvoza.platform.util.ToastUtils;
import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.sdk.activity.BindPhoneActivity;
import com.zenlanor.sdk.activity.LoginActivity;
import com.zenlanor.sdk.activity.UnBindPhoneActivity;
import com.zenlanor.sdk.entity.SdkUser;
import com.zenlanor.sdk.task.UploadAvatarTask;

import java.io.File;
import java.util.ArrayList;

/**
 * 帐号信息
 */
public class UserInfoActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView    headNicknameText;    // 头部的昵称
    private TextView    usernameText;
    private TextView    nicknameText;
    private TextView    genderText;
    private TextView    bindPhoneText;
    private TextView    payPasswordText;        // 支付密码
    private LinearLayout    changeHeadLayout;
    private LinearLayout    usernameLayout;
    private LinearLayout    nicknameLayout;
    private LinearLayout    genderLayout;
    private LinearLayout    bindPhoneLayout;
    private LinearLayout payPasswordLayout;        // 修改、设置支付密码
    private LinearLayout    changePasswordLayout;        // 修改密码
    private Button          switchAccountButton;        // 切换帐号

    /**
     * Camera output file: the take-photo intent writes here, and onActivityResult crops from the
     * same path.
     */
    private String photoTempPath = StoragePaths.TEMP_DIR + "take_photo_temp.jpg";
    /**
     * Created on first use by UI message 3 or 4 and reused afterwards; dismissProgress tolerates
     * it never having been created.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_personal_info);

        showTitle();
        findViews();
        bindListeners();
        // initData runs after findViews, since refreshUserInfo writes into the looked-up views.
        initData();
    }

    private void showTitle() {
        setTitleText("帐号信息");
    }

    private void findViews() {
        avatarView = (ImageView) findViewById(R.id.iv_user_icon);
        headNicknameText = (TextView) findViewById(R.id.tv_head_nickname);
        usernameText = (TextView) findViewById(R.id.tv_username);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        genderText = (TextView) findViewById(R.id.tv_gender);
        bindPhoneText = (TextView) findViewById(R.id.tv_bindphone);
        payPasswordText = (TextView) findViewById(R.id.tv_pay_password);

        changeHeadLayout = (LinearLayout) findViewById(R.id.layout_chagne_head);
        usernameLayout = (LinearLayout) findViewById(R.id.layout_username);
        nicknameLayout = (LinearLayout) findViewById(R.id.layout_nickname);
        genderLayout = (LinearLayout) findViewById(R.id.layout_gender);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.layout_bindphone);
        payPasswordLayout = (LinearLayout) findViewById(R.id.layout_pay_password);
        changePasswordLayout = (LinearLayout) findViewById(R.id.layout_change_password);
        switchAccountButton = (Button) findViewById(R.id.btn_change_account);
    }

    private void bindListeners() {
        changeHeadLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);

        // The switch-account button is shown only for a logged-in user, and this check runs once
        // at creation.
        if (AccountManager.isLogin()) {
            switchAccountButton.setVisibility(View.VISIBLE);
        } else {
            switchAccountButton.setVisibility(View.GONE);
        }
    }

    private void initData() {
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by the clicked view's id.
        int id = v.getId();
        if (id == R.id.layout_chagne_head) {
            showAvatarPicker();
        } else if (id == R.id.layout_nickname) {
            showNicknameDialog();
        } else if (id == R.id.layout_gender) {
            showGenderDialog();
        } else if (id == R.id.layout_bindphone) {
            // 绑定手机
            if (TextUtils.isEmpty(AccountManager.getBindPhone())) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                startActivity(intent);
            } else {
                // 如果已经绑定了手机，就显示解绑界面
                Intent intent = new Intent(this, UnBindPhoneActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.layout_pay_password) {
            // 修改、设置支付密码

        } else if (id == R.id.layout_change_password) {
            // 修改密码
            ChangePasswordActivity.launch(this);
        } else if (id == R.id.btn_change_account) {
            // 切换帐号
            showSwitchAccountDialog();
        }
    }

    private void refreshUserInfo() {
        // Fields are filled only when logged in. When logged out only the avatar is reset, and the
        // text views keep their layout text.
        if (AccountManager.isLogin()) {
            String headUrl = AccountManager.getHeadUrl();
            Glide.with(activityContext)
                    .load(headUrl)
                    .placeholder(R.drawable.app_icon_user_head_default)
                    .transform(new BitmapTransformation[]{new CircleAvatarTransform(activityContext)})
                    .into(avatarView);
            headNicknameText.setText(AccountManager.getNickName());
            usernameText.setText(AccountManager.getUserName());
            nicknameText.setText(AccountManager.getNickName());
            // Gender 1 shows 女, and every other value, including 0, shows 男.
            genderText.setText(AccountManager.getGender() == 1 ? "女" : "男");
            bindPhoneText.setText(AccountManager.getBindPhone());
        } else {
            avatarView.setImageResource(R.drawable.app_user_head_default);
        }
    }

    /**
     * 显示头像选择对话框
     */
    private void showAvatarPicker() {
        final AvatarPickerDialog dialog = new AvatarPickerDialog(this);
        dialog.setTakePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用系统相机拍摄一张照片
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to photoTempPath instead of returning a
                // thumbnail; request code 1 tells onActivityResult to crop that file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoTempPath)));
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        dialog.setPickPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2: the picked image's URI comes back as the result intent's data.
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showNicknameDialog() {
        final NicknameDialog dialog = new NicknameDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = dialog.getNickName();
                // The bundle always carries both fields, because the update request takes both
                // nickname and gender; the gender is filled unchanged from AccountManager.
                Bundle bundle = new Bundle();
                bundle.putInt("gender", AccountManager.getGender());
                bundle.putString("nickName", nickName);
                Message message = obtainBackgroundMessage();
                message.what = 1;
                message.obj = bundle;
                sendBackgroundMessage(message);
            }
        });
        dialog.show();
    }

    private void showGenderDialog() {
        final GenderDialog dialog = new GenderDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int gender = dialog.getGender();
                // Mirrors the nickname path: the chosen gender is sent with the current nickname
                // unchanged, under the same background code 1.
                Bundle bundle = new Bundle();
                bundle.putInt("gender", gender);
                bundle.putString("nickName", AccountManager.getNickName());
                Message message = obtainBackgroundMessage();
                message.what = 1;
                message.obj = bundle;
                sendBackgroundMessage(message);
            }
        });
        dialog.show();
    }

    private void showSwitchAccountDialog() {
        // Confirming opens LoginActivity and finishes this screen.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, 1, "确定要切换账号吗？");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到登录界面
                startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            // Codes: 1 camera, 2 gallery, 3 crop finished. Camera and gallery both lead to
            // cropImage, and a finished crop triggers the upload in background message 2.
            if (requestCode == 1) {
                // 拍照
                cropImage(Uri.fromFile(new File(photoTempPath)));
            } else if (requestCode == 2) {
                // A gallery result without data is dropped.
                if (data != null) {
                    // 从本地媒体中选择图片
                    cropImage(data.getData());
                }
            } else if (requestCode == 3) {
                // 上传头像
                sendEmptyBackgroundMessage(2);
            }
        }
    }

    /**
     * 根据URI裁剪图片
     */
    private void cropImage(Uri orgUri) {
        // Sends the crop action intent with a 1:1 ratio and a 150 by 150 output. With return-data
        // false the cropper writes to EXTRA_OUTPUT rather than returning a bitmap, so the file at
        // the user's head image path is what background message 2 uploads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        // The output path is keyed by the current user id, the same key background message 2 uses
        // to find the file.
        String userid = AccountManager.getUserId();
        String imgPath = UserStorage.getHeadImagePath(userid);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + imgPath));
        startActivityForResult(intent, 3);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // UI codes: 1 and 2 mean the profile update succeeded or failed, 3 and 4 show progress, 5
        // and 6 mean the avatar upload succeeded or failed. Each outcome dismisses the progress
        // dialog.
        switch (msg.what) {
            // The broadcast makes this screen, and any other receiver of action_user_info_change,
            // reload the saved account.
            case 1: {
                // 昵称修改成功或者性别修改成功
                showToast("修改成功");
                // 发送广播
                CYApplication.getContext().sendBroadcast(new Intent("com.zenlanor.sdk.action_user_info_change"));
                dismissProgress();
                break;
            }
            case 2: {
                // 昵称或者性别修改失败
                showToast("修改失败");
                dismissProgress();
                break;
            }
            case 3: {
                // Created on first use; code 3 shows it without setting a message.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.show();
                break;
            }
            case 4: {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage("头像上传中…");
                progressDialog.show();
                break;
            }
            case 5: {
                // 头像上传成功
                if (null != msg.obj && msg.obj instanceof String) {
                    // The new URL is stored on the saved user before the broadcast, so receivers
                    // reading AccountManager see it.
                    String headUrl = (String) msg.obj;
                    SdkUser user = AccountManager.getUser();
                    if (null != user) {
                        user.setHeadUrl(headUrl);
                        AccountManager.saveUser(user);
                    }
                }
                ToastUtils.show("头像上传成功");
                sendBroadcast(new Intent("com.zenlanor.sdk.action_user_info_change"));
                dismissProgress();
                break;
            }
            case 6: {
                // 头像上传失败
                dismissProgress();
                // A non-empty server message from background code 2 is shown instead of the
                // default text, and the break skips the default toast.
                if (null != msg.obj && msg.obj instanceof String) {
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        ToastUtils.show((String) msg.obj);
                        break;
                    }
                }
                ToastUtils.show("头像上传失败");
                break;
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 1: {
                // Only a Bundle payload is processed; anything else sends no UI message, so no
                // progress dialog appears.
                if (null != msg.obj && msg.obj instanceof Bundle) {
                    // Progress is shown before the blocking request runs.
                    sendEmptyUiMessage(3);
                    Bundle bundle = (Bundle) msg.obj;
                    String userName = AccountManager.getUserName();
                    String password = AccountManager.getPassword();
                    String nickName = bundle.getString("nickName");
                    int gender = bundle.getInt("gender");
                    AccountUpdateTask task = new AccountUpdateTask();
                    // Sends the stored username and password together with the new nickname and
                    // gender.
                    AccountUpdateTask.UpdateResponse response = task.request(userName, password, nickName, gender);
                    if (null != response && response.isSuccess()) {
                        SdkUser user = response.getUser();
                        // The stored password is set on the returned user before saving, so
                        // AccountManager keeps the password it had.
                        user.setPassword(password);
                        AccountManager.saveUser(user);
                        sendEmptyUiMessage(1);
                    } else {
                        sendEmptyUiMessage(2);
                    }
                }
                break;
            }
            case 2: {
                SdkUser user = AccountManager.getUser();
                // Skipped entirely when no user or user id is stored: no progress dialog and no
                // toast.
                if (null != user && !TextUtils.isEmpty(user.getUserId())) {
                    sendEmptyUiMessage(4);
                    String imgPath = UserStorage.getHeadImagePath(user.getUserId());
                    // A fresh Message carries either the new head URL with code 5 or the server
                    // text with code 6.
                    Message message = new Message();
                    try {
                        UploadAvatarTask task = new UploadAvatarTask();
                        UploadAvatarTask.UploadResponse response = task.request(user.getUserId(), new File(imgPath));
                        // Success needs a non-null response, isSuccess and status 1. The break
                        // then leaves the switch, so the failure message is never sent.
                        if (null != response && response.isSuccess() && response.getStatus() == 1) {
                            message.what = 5;
                            message.obj = response.getHeadUrl();
                            sendUiMessage(message);
                            break;
                        } else if (null != response && !TextUtils.isEmpty(response.getMessage())) {
                            message.obj = response.getMessage();
                        }
                    } catch (Exception e) {
                        // Any exception from the upload falls through to failure code 6 without
                        // server text.
                        e.printStackTrace();
                    }
                    message.what = 6;
                    sendUiMessage(message);
                }
                break;
            }
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Subscribes to the same action this screen broadcasts after edits, so its own success
        // paths end in refreshUserInfo.
        actions.add("com.zenlanor.sdk.action_user_info_change");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("com.zenlanor.sdk.action_user_info_change".equals(action)) {
            refreshUserInfo();
        }
    }

    private void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public static void start(Activity activity) {
        // A null activity makes start do nothing.
        if (null != activity) {
            Intent intent = new Intent(activity, UserInfoActivity.class);
            activity.startActivity(intent);
        }
    }

}
