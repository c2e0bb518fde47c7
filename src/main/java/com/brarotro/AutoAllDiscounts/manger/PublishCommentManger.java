package com.brarotro.AutoAllDiscounts.manger;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.ErrorResponse;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a comment, or a reply to one, for the comment screens and dialogs. The screen builds a
 * manager with the text, the commented item's id, the id replied to and the parent comment's id
 * ("0" for none) and the comment type ("story", "video", "cheshihao" or a channel), then hands over
 * its OnFinishListener through setOnFinishListener or publish, which sends the comment. The
 * listener hears once whether it was published, with the new comment's id.
 */
public class PublishCommentManger {

    public static final String PUBLISH_URL = "https://apix.autodeals.example/youhui/comments/index/publish";
    static final int REQUEST_CODE = 305;

    private final Context context;
    private final String content;
    private final String id;
    private final String replyId;
    private final String parentId;
    private final String type;
    private OnFinishListener listener;

    public PublishCommentManger(Context context, String content, String id, String replyId,
                                String parentId, String type) {
        this.context = context;
        this.content = content;
        this.id = id;
        this.replyId = replyId;
        this.parentId = parentId;
        this.type = type;
    }

    /** Keeps the listener and publishes the comment. */
    public void setOnFinishListener(OnFinishListener listener) {
        publish(listener);
    }

    public void publish(OnFinishListener listener) {
        this.listener = listener;
        if (content == null || TextUtils.isEmpty(content.trim())) {
            MyToast.show(context, "评论内容不能为空");
            finish(false, 0);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("content", content);
        params.put("reply_id", TextUtils.isEmpty(replyId) ? "0" : replyId);
        params.put("pid", TextUtils.isEmpty(parentId) ? "0" : parentId);
        params.put("type", type);
        params.put("device_id", AppInfoUtil.getDeviceId(context));
        HttpLoader.postRequest(PUBLISH_URL, params, PublishResult.class, REQUEST_CODE,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        PublishResult result = (PublishResult) response;
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            MyToast.show(context, result.getMessage());
                        }
                        if (result.getCode() == 200) {
                            finish(true, result.getData() == null ? 0 : result.getData().getId());
                        } else {
                            finish(false, result.getCode());
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.show(context, "请检查您的网络");
                        finish(false, 0);
                    }
                });
    }

    private void finish(boolean success, int number) {
        if (listener != null) {
            listener.onPublishFinished(success, number);
        }
    }

    /**
     * Told once when publishing ends. Screens override onFinish, or onPublishFinished, which by
     * default passes the call on to onFinish. number is the new comment's id on success and the
     * server's code (0 for no answer) on failure.
     */
    public static abstract class OnFinishListener {
        public void onFinish(boolean success, int number) {
        }

        public void onPublishFinished(boolean success, int number) {
            onFinish(success, number);
        }
    }

    /**
     * The server's answer: code 200 with the new comment under data, or another code with the
     * reason in message. It extends ErrorResponse because HttpLoader reads an "error" answer as one.
     */
    public static class PublishResult extends ErrorResponse {
        private int code;
        private String message;
        private Data data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
