/*
 * Submits either a new topic or a reply to an existing one, depending on whether topicId is empty.
 * submit checks the input and queues WHAT_SUBMIT_POST. The worker turns tagged images in the HTML
 * into placeholders, uploads each image, then posts the text with the upload results. Outcomes
 * come back as result codes 1 (new topic), 2 (reply) or 3 (failure). onMessage maps these to view
 * calls and, on success, to a local broadcast that other presenters listen for.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.data.request.PostTopicRequest;
import com.zenvoza.platform.data.request.TopicPostRequest;
import com.zenvoza.platform.data.request.UploadImageRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostEditPresenter extends BackgroundPresenter<PostEditPresenter.PostEditView> {
    public interface PostEditView {

        void onPostSuccess(String groupId, String topicId);

        void onPostFailed();

        void onCommentSuccess();

        void showSending();
    }

    private String groupId;
    private String topicId;
    private String title;
    private String html;

    public PostEditPresenter(PostEditView view, String groupId, String topicId) {
        super(view);
        this.groupId = groupId;
        this.topicId = topicId;
    }

    private static final int WHAT_SUBMIT_POST = 17;

    /**
     * title and html are stored before validation because the worker reads them from the fields. A
     * title is required only when topicId is empty, and the content is always required.
     */
    public void submit(String title, String html) {
        this.title = title;
        this.html = html;
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(html)) {
            showToast("请输入内容");
            return;
        }
        data.showSending();
        sendEmptyWorkerMessage(WHAT_SUBMIT_POST);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                showToast("发表成功");
                // message.obj holds the new topic id from TopicPostRequest.
                data.onPostSuccess(groupId,(String) message.obj);
                // ForumPostListPresenter reloads on this action. PostDetailPresenter listens for
                // SEND_COMMENT_SUCCESS below.
                Intent intent = new Intent("com.zenvoza.platform.SEND_POST_SUCCESS");
                intent.putExtra("gid",groupId);
                LocalBroadcast.send(intent);
                break;
            case 2:
                showToast("发表成功");
                data.onCommentSuccess();
                LocalBroadcast.send(new Intent("com.zenvoza.platform.SEND_COMMENT_SUCCESS"));
                break;
            case 3:
                data.onPostFailed();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case WHAT_SUBMIT_POST:
                List<String> images = new ArrayList<String>();
                ArrayList<String> appIds = new ArrayList<String>();
                // images and appIds are filled by replaceImageTags in placeholder order, so IMG_n
                // in newHtml matches the n-th entry of imageInfos.
                String newHtml = replaceImageTags(html, images, appIds);
                List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
                for (String path : images) {
                    // Each image is compressed to JPEG into the shared temp file and uploaded one
                    // at a time.
                    UploadImageRequest ui = new UploadImageRequest().uploadImage(ImageBlurUtils.compressImage(path, AppDirs.tempImageFile, Bitmap.CompressFormat.JPEG));
                    if (ui.isSuccess()){
                        imageInfos.add(ui.getImage());
                    } else {
                        sendEmptyMessage(3);
                        showToast(ui.getMessage());
                        // The first failed upload ends the submission: the view gets code 3 and
                        // nothing is posted.
                        return;
                    }
                }
                if (TextUtils.isEmpty(topicId)) {
                    // An empty topicId means a new topic, which is the only case that sends the
                    // title.
                    TopicPostRequest topicPostRequest = new TopicPostRequest().submitTopic(groupId, title, newHtml, imageInfos, appIds);
                    if (topicPostRequest.isSuccess()) {
                        Message msg = obtainMessage();
                        msg.obj = topicPostRequest.getTopicId();
                        msg.what = 1;
                        sendMessage(msg);
                    } else {
                        sendEmptyMessage(3);
                        showToast(topicPostRequest.getMessage());
                    }
                } else {
                    PostTopicRequest postTopicRequest = new PostTopicRequest().requestPostTopic(groupId, topicId, newHtml, imageInfos, appIds);
                    if (postTopicRequest.isSuccess()) {
                        sendEmptyMessage(2);
                    } else {
                        sendEmptyMessage(3);
                        showToast(postTopicRequest.getMessage());
                    }
                }
                break;
        }
    }

    // Replaces tagged <img> elements with IMG/APP placeholders and collects their values
    private String replaceImageTags(String html, List<String> imgList, List<String> gameList) {
        StringBuffer buffer = new StringBuffer();
        try {
            // Flag 2 is Pattern.CASE_INSENSITIVE; group 1 captures the alt value between single or
            // double quotes.
            Pattern pattern = Pattern.compile("<img[^>]+alt\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", 2);
            Matcher matcher = pattern.matcher(html);
            while (matcher.find()) {
                matcher.group(0);
                String alt = matcher.group(1);
                if (TextUtils.isEmpty(alt))
                    continue;
                // Alt values have the form TYPE-:-value, e.g. "IMG-:-/sdcard/a.jpg" yields the
                // parts IMG and /sdcard/a.jpg.
                String[] parts = alt.split("-:-");
                if (parts[0].equals("IMG")) {
                    imgList.add(parts[1]);
                    // The index is the image's position in imgList, e.g. the first image becomes
                    // <!-- IMG_0 --> and the second <!-- IMG_1 -->.
                    matcher.appendReplacement(buffer, String.format("<!-- IMG_%d -->", new Object[]{Integer.valueOf(imgList.size() - 1)}));
                    continue;
                }
                // Tags whose alt is neither IMG nor APP are left as they are, since appendTail or
                // the next replacement copies them unchanged.
                if (!(parts[0].equals("APP")))
                    continue;
                gameList.add(parts[1]);
                matcher.appendReplacement(buffer, String.format("<!-- APP_%s -->", new Object[]{parts[1]}));
            }
            matcher.appendTail(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
