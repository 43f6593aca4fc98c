/*
 * Edits the user's profile: it loads tag choices, reloads the user record, saves edited fields and
 * uploads an avatar. Each action builds its request in a LazySingle's produce and passes it to
 * subscribeAsync. A ValueConsumer then casts the delivered value back to that request type and
 * reports the outcome to the view. saveProfile and updateUserInfo touch the shared UserSession and
 * a local broadcast, while loadTags only fills the public tag fields that getTags and getTagGroups
 * return.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.TagMapRequest;
import com.zenvoza.platform.data.request.UpdateProfileRequest;
import com.zenvoza.platform.data.request.UploadAvatarRequest;
import com.zenvoza.platform.data.request.UserInfoRequest;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.HashMap;
import java.util.List;

/***
 * 资料编辑, 提交数据更新
 */
public class ProfilePresenter extends BasePresenter<ProfilePresenter.ProfileView>
{

    public interface ProfileView {
        void showLoading();

        void onSaveSuccess();
        void onSaveFailed();
        void onUpdateSuccess();

        void onUpdateFailed();

        void showUploading();

        void onAvatarUploaded(String avatarUrl);

        void onUploadFailed();

        void showUpdating();
    }

    /**
     * Null until loadTags succeeds, and a failed load leaves it unchanged, so callers must handle
     * null.
     */
    public List<String> tagList;
    public HashMap<String, List<String>> tagGroups;

    public ProfilePresenter(ProfileView data) {
        super(data);
    }

    public List<String> getTags() {
        return tagList;
    }

    public HashMap<String, List<String>> getTagGroups() {
        return tagGroups;
    }

    /**
     * Shows no loading state and calls nothing on the view. Callers see the loaded tags only by
     * reading getTags or getTagGroups afterwards.
     */
    public void loadTags() {
        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
                    @Override
                    protected Object produce() {
                        return build();
                    }

                    protected TagMapRequest build() {
                        return new TagMapRequest().fetch();
                    }

                })
                .subscribe(new RxUtils.ValueConsumer() {
                    @Override
                    protected void onValue(Object value) {
                        // The cast holds because produce returns build's TagMapRequest. Changing
                        // build's return type without changing this cast fails at run time with a
                        // ClassCastException.
                        handleResult((TagMapRequest) value);
                    }

                    protected void handleResult(TagMapRequest request) {
                        if(request.isSuccess()) {
                            tagList = request.getKeys();
                            tagGroups = request.getTagMap();
                        }
                    }
                });
    }

    /**
     * Sends no edited fields: it fetches the current user from the server and stores it in the
     * session.
     */
    public void saveProfile() {
        data.showLoading();

        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
                    @Override
                    protected Object produce() {
                        return build();
                    }

                    protected UserInfoRequest build() {
                        return new UserInfoRequest().fetch("");
                    }

                })
                .subscribe(new RxUtils.ValueConsumer() {
                    @Override
                    protected void onValue(Object value) {
                        handleResult((UserInfoRequest) value);
                    }

                    protected void handleResult(UserInfoRequest request) {

                        if (request.isSuccess()) {
                            // The current session user supplies the password and token. They are
                            // copied onto the fetched user so that replacing the session keeps
                            // them.
                            UserInfo newInfo = UserSession.getCurrentUser();
                            UserInfo backend = request.getUser();
                            // When the server returns no user, the session is left as it is, but
                            // the view still gets onSaveSuccess.
                            if(backend != null) {
                                backend.setPassword(newInfo.getPassword());
                                backend.setToken(newInfo.getToken());
                                UserSession.setCurrentUser(backend);
                            }
                            data.onSaveSuccess();
                        } else {
                            data.onSaveFailed();
                        }
                    }
                });
    }

    /**
     * Sends the given UserInfo as the profile update and does not change the session user here.
     */
    public void updateUserInfo(final UserInfo userInfo) {
        data.showUpdating();

        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return build();
            }

            protected UpdateProfileRequest build() {
                return new UpdateProfileRequest().updateProfile(userInfo);
            }

        }).subscribe(new RxUtils.ValueConsumer() {

            @Override
            protected void onValue(Object value) {
                handleResult((UpdateProfileRequest) value);
            }

            protected void handleResult(UpdateProfileRequest request) {
                if(request.isSuccess()) {
                    data.onUpdateSuccess();

                    // Listeners such as MyHomePagePresenter refresh on this action, so it is sent
                    // only after a successful update.
                    LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
                } else {
                    // The server's error text is shown before the view is told of the failure.
                    showToast(request.getErrorMessage());
                    data.onUpdateFailed();
                }
            }
        });
    }

    /**
     * Compresses the image at path into AppDirs.tempImageFile as JPEG, then uploads the result. On
     * success the view gets the avatar URL from the response.
     */
    public void uploadAvatar(final String path) {
        data.showUploading();

        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return build();
            }

            protected UploadAvatarRequest build() {
                return new UploadAvatarRequest()
                        .uploadAvatar(ImageBlurUtils.compressImage(path, AppDirs.tempImageFile,
                        Bitmap.CompressFormat.JPEG));
            }

        }).subscribe(new RxUtils.ValueConsumer() {

            @Override
            protected void onValue(Object value) {
                handleResult((UploadAvatarRequest) value);
            }

            protected void handleResult(UploadAvatarRequest request) {
                if(request.isSuccess()) {
                    data.onAvatarUploaded(request.getAvatarUrl());
                } else {
                    // Shows a fixed message instead of the server's error text, unlike
                    // updateUserInfo.
                    showToast("头像上传失败");
                    data.onUploadFailed();
                }
            }

        });
    }

}
