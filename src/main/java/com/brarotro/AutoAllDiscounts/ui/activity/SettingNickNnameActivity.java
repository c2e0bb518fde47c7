/*
 * Lets the user edit a nickname, save it with a POST, and return the new value to the calling
 * screen. initView prefills the field from the "nickName" extra and wires up the views. A focus
 * listener and nickNameWatcher show the clear icon, and onClick routes the clear, submit and back
 * taps. On submit the name is validated, the request is sent, and the server message is toasted.
 * If the status is true, the shared handler waits 800 ms and then calls returnNickName, which sets
 * RESULT_OK and finishes. onDestroy empties the handler so that delayed step cannot run after the
 * screen is gone.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

/**
 * 设置昵称
 *
 */
public class SettingNickNnameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared between the delayed returnNickName after a successful save and onDestroy, which
     * clears its queue.
     */
    private Handler handler = new Handler();
    private ImageButton imgbtnLeft;
    private TextView commitButton;
    private EditText nickNameEdit;
    private ImageView deleteTextView;
    private TextView titleView;

    @Override
    public void initView() {
        setContentView(R.layout.acitivity_nickname);
        imgbtnLeft = (ImageButton) this.findViewById(R.id.imgbtn_left);
        commitButton = (TextView) this.findViewById(R.id.tv_commit);
        nickNameEdit = (EditText) this.findViewById(R.id.edt_nick_name);
        // Starts from the caller's current nickname so the user edits it instead of retyping it.
        nickNameEdit.setText(getIntent().getStringExtra("nickName"));
        // Selecting everything on focus means the first key typed replaces the old name.
        nickNameEdit.setSelectAllOnFocus(true);

        deleteTextView = (ImageView) this.findViewById(R.id.ivDeleteText);
        titleView = (TextView) this.findViewById(R.id.txt_title);

        titleView.setText("\u6635\u79f0");
        commitButton.setText("\u5b8c\u6210");

        // The clear icon starts hidden; the focus listener and nickNameWatcher below switch it on
        // and off.
        deleteTextView.setVisibility(View.GONE);
        SharedPreferencesUitl.getString(context, "session_id", "");

        bindClickListeners();
        nickNameEdit.addTextChangedListener(nickNameWatcher);
        // Focus alone decides here, so an empty field that has focus still shows the icon until
        // the next text change hides it.
        nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    deleteTextView.setVisibility(View.VISIBLE);
                } else {
                    deleteTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All three taps go to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        deleteTextView.setOnClickListener(this);
        imgbtnLeft.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Keeps the clear icon in step with the content: hidden at length 0 and shown otherwise. Only
     * afterTextChanged does anything.
     */
    TextWatcher nickNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                deleteTextView.setVisibility(View.GONE);
            } else {
                deleteTextView.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDeleteText:
                // Clearing the text fires nickNameWatcher, which hides the clear icon again.
                nickNameEdit.setText("");
                break;
            case R.id.tv_commit:
                // Trimmed so that a name made only of spaces counts as empty in submitNickName.
                String nickName = nickNameEdit.getText().toString().trim();
                submitNickName(nickName);
                break;
            case R.id.imgbtn_left:
                finish();
                // Comes after finish() so the back animation applies to this screen closing.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    /**
     * An empty name or no network shows a toast and returns before any request is made. The shared
     * params map is cleared first so keys from an earlier request are not sent again.
     */
    private void submitNickName(String nickName) {
        if (StringUtils.isEmpty(nickName)) {
            UIUtils.showToast("\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            UIUtils.showToast("\u5f53\u524d\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        params.clear();
        params.put("act", "modify-user-info");
        params.put("username", nickName);
        String url = "https://apix.carapp.example/youhui/c4/user-v1/execute";
        // The server message is toasted whether or not the save worked; only a true status
        // schedules the return.
        HttpLoader.postRequest(url, params, NewStatus.class, 265, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus status = (NewStatus) response;
                String message = status.getMessage();
                MyToast.show(context, message);
                if (status.isStatus()) {
                    // Closing waits 800 ms after the toast; if the activity is destroyed first,
                    // onDestroy removes this runnable.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            returnNickName();
                        }
                    }, 800);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                UIUtils.showToast("\u4fdd\u5b58\u5931\u8d25");
            }
        });

    }

    /**
     * Sends back the trimmed field text, matching the value that was posted, under the key
     * "NickName" with RESULT_OK.
     */
    private void returnNickName() {
        Intent intent = new Intent();
        intent.putExtra("NickName", nickNameEdit.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the field is nulled; the watcher already added to the EditText stays attached to
        // it.
        nickNameWatcher = null;
        if (handler != null) {
            // A null token removes every pending callback, including a queued returnNickName.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void setStatusBar() {
        // Dark status bar icons stay visible against the white bar that is set on the next line.
        Utils.setDarkStatusBarIcons(true, this);
        StatusBarUtil.setStatusBarColorWithAlpha(this, getResources().getColor(R.color.white), 0);
    }

}
