/*
 * Uploads an image file with cmd 100160 as a multipart form built by FileBody. It then parses the
 * whole reply body into an ImageInfo through ImageInfo.parseImageInfo. The form has a single part
 * named file, holding the file's bytes under its own name and MIME type.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传一个图片
 */
public class UploadImageRequest extends BaseRequest {

    //图片信息
    private ImageInfo image;

    public UploadImageRequest uploadImage(String filePath) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100160);
        bodyList.add(body);
        // FileBody stores a File for the path, and getBody builds a new multipart body each time
        // it is called.
        FileBody fileBody = new FileBody(filePath);
        sendRequest(fileBody, bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (cmd == 100160 && !TextUtils.isEmpty(body)) {
            // The reply body is the image data itself, not nested under a key. An empty body
            // returns true with success unset.
            setImage(ImageInfo.parseImageInfo(body));
            setSuccess(true);
            return false;
        }
        return true;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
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
            // MediaType.parse gets its type string from FileUtils.getMimeType. The part's filename
            // comes from FileUtils.getFileName on the same absolute path.
            @SuppressWarnings("deprecation")
            RequestBody fileBody = RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getAbsolutePath())), file);
            @SuppressWarnings("deprecation") RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", FileUtils.getFileName(file.getAbsolutePath()), fileBody).build();
            return body;
        }
    }

}
