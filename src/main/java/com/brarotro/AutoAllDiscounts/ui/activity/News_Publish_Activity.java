/*
 * Full-screen screen for writing a comment on a story. initView reads the story id, the reply
 * target cid and the level from the intent. refreshData makes tv_publish active while the text is
 * non-empty. Tapping publish runs sendComment, which posts the comment with the stored session id.
 * A 202 code runs ReLogin. Otherwise, if data is present and its status is true, a
 * score toast is shown and the screen closes after 500 ms. Cancel and the back key both finish.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

/*
 * 发布新闻评论的界面
 */
public class News_Publish_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.et_comments)
    EditText et_comments;

    //评论接口返回的结果
    private Status status;
    //评论的参数
    private String content;
    private String storyId; //新闻id
    /**
     * Built from the int extras "cid" and "level", so absent extras give "0" for each.
     */
    private String replyToId;
    private String replyLevel;
    private String sessionId;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    public void refreshData() {
        tv_cancel.setOnClickListener(this);
        et_comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Registering the listener also makes the view clickable again, which undoes the
                // setClickable(false) of the empty branch. Typing "a" then deleting it leaves
                // tv_publish grey and not clickable.
                if (s.length() > 0) {
                    tv_publish.setTextColor(getResources().getColor(R.color.color_1b6fb2));
                    tv_publish.setOnClickListener(News_Publish_Activity.this);
                } else {
                    tv_publish.setClickable(false);
                    tv_publish.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

        });
    }


    @Override
    public void initView() {
        setContentView(R.layout.publish_news_comment);
        ButterKnife.bind(this);
        storyId = getIntent().getStringExtra("story_id");
        replyToId = "" + getIntent().getIntExtra("cid", 0);
        replyLevel = "" + getIntent().getIntExtra("level", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                sendComment();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /*
获取评论内容，调用评论接口，进行评论
 */
    private void sendComment() {
        // The text is trimmed, and sessionId is read again on every call, so a send after a
        // sign-in uses whatever is stored at that moment.
        content = et_comments.getText().toString().trim();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // params is shared with other requests, so it is cleared before these keys are put.
        params.clear();
        params.put("act", "addcommentv2");
        params.put("story_id", storyId);
        params.put("level", replyLevel);
        params.put("cid", replyToId);
        params.put("session_id", sessionId);
        params.put("content", content);
        HttpLoader.postRequestWithFlag("https://api.autoportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, Status.class, 289, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int errorCode, VolleyError error) {
                MyToast.showMessage(context, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onGetResponseSuccess(int errorCode, RBResponse response) {
                status = (Status) response;
                // Relogin drops the session and opens the login; the comment is not resent.
                if (status.getCode() == 202) {
                    new ReLogin().relogin(context);
                } else {
                    // For any code other than 202, the toast with score and exp is shown and the
                    // activity finishes after a 500 ms delay only when data is present and its status is true.
                    if (status.getData() != null && status.getData().getStatus()) {
                        MyToast.showScoreToast("\u8bc4\u8bba\u6210\u529f", status.getData().getScore(), status.getData().getExp());
                        //评论成功,关闭评论界面
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500L);
                    }
                }
            }
        }, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down finishes directly and consumes the event; all other keys go to the
        // default handling.
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
