/*
 * Fetches the logged-in user's reviews from the mobile API using the stored session id. The result
 * is shown as a list or as an empty-state view; a 202 answer opens the login. refreshData wires the
 * back button, starts loadComments and makes each row open its URL in a web page. initView sets
 * the title and the empty-state picture and text.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyComments;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

/**
 * 我的点评信息
 *
 */
public class MyCommentsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title_content)
    TextView tv_title_content;
    @BindView(R.id.iv_back)
    ImageButton iv_back;
    @BindView(R.id.lv_mycomments)
    ListView lv_mycomments;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.empty)
    FrameLayout empty;


    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private MyCommentsAdapter adapter;
    private String sessionId;
    private MyComments comments;

    /**
     * 加载点评内容
     */
    private void loadComments() {
        sessionId = SharedPreferencesUitl.getString(context,"session_id","");
        // params is a shared map, so it is cleared first to keep keys from any earlier request out
        // of this one.
        params.clear();
        params.put("act","getmydianping");
        params.put("session_id",sessionId);
        // Request code 294 is passed back to both callbacks, and the response is parsed into
        // MyComments.
        HttpLoader.getRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, MyComments.class, 294, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                comments = (MyComments) response;
                // Code 202 means the session is not logged in. login drops it and opens the login
                // screen; asking again without a session would only get 202 again.
                if (comments.getCode() == 202){ //未登录状态
                    new ReLogin().login(context);
                    loading.setVisibility(View.GONE);
                }else{
                    if (comments.getData()!= null && comments.getData().size() >0 ) { //显示我的有效点评信息
                        // The adapter is created from the first non-empty result; later results
                        // only notify it.
                        if (adapter == null) {
                            adapter = new MyCommentsAdapter(context,comments.getData());
                            lv_mycomments.setAdapter(adapter);
                        }else
                            adapter.notifyDataSetChanged();

                        empty.setVisibility(View.GONE);
                    }else { //显示空布局
                        empty.setVisibility(View.VISIBLE);
                    }
                    // The loading overlay is hidden for every reply except 202, whether the list
                    // is empty or not.
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
                MyToast.show(context, "请检查您的网络");
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back: //返回
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;

        }
    }


    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        loadComments();

        lv_mycomments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after the adapter has been set from a non-empty response, so
                // adapter is non-null whenever this fires.
                openWebPage(adapter.getItem(position).getUrl(),"我的点评");
            }
        });

    }

    @Override
    public void initView() {
        setContentView(R.layout.me_comments_activity);
        ButterKnife.bind(this);
        tv_title_content.setText("我的点评");
        Drawable drawable = getResources().getDrawable(R.drawable.empty_comments);
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size first. Without this the top picture would not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null,drawable,null,null);
        tv_empty.setText("您还没有发布过点评 快去发布吧！");

    }

}
