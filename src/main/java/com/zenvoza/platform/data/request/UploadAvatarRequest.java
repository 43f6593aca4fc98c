/*
 * Uploads an image file as the user's avatar. The command table carries cmd 100150, FileBody
 * supplies a multipart form holding the file, and the reply's headurl is kept as avatarUrl.
 * FileBody overrides the method type and the body as well as the URL.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户的头像
 */
public class UploadAvatarRequest extends BaseRequest {

    //上传成功的头像地址
    private String avatarUrl;

    /**
     * new FileBody(path) only wraps the path in a File. Nothing here checks that the file exists.
     */
    public UploadAvatarRequest uploadAvatar(String path) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100150);
        bodyList.add(body);
        sendRequest(new FileBody(path), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (cmd == 100150 && !TextUtils.isEmpty(body)) {
            try {
                JSONObject root = new JSONObject(body);
                // optString gives an empty string when headurl is absent, so success can be set
                // with an empty avatarUrl.
                setAvatarUrl(root.optString("headurl"));
                setSuccess(true);
                // The return sits inside the try, so a JSONException falls through to return true
                // below.
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    class FileBody extends RequestConfig {

        private File file;

        public FileBody(String filePath) {
            this.file = new File(filePath);
        }

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The MIME type comes from FileUtils.getMimeType on the absolute path. The file goes
            // in a single form part named file, carrying the name from FileUtils.getFileName.
            @SuppressWarnings("deprecation") RequestBody fileBody = RequestBody
                    .create(MediaType.parse(FileUtils.getMimeType(file.getAbsolutePath())), file);
            @SuppressWarnings("deprecation") RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("file",
                            FileUtils.getFileName(file.getAbsolutePath()), fileBody).build();
            return body;
        }
    }

}
