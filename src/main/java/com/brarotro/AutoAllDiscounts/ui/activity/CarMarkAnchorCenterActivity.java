/*
 * Shows one anchor's profile header above a paged list of that anchor's history items. A toolbar
 * fades from transparent to white as the app bar collapses. initView binds the views, reads the
 * anchor id from the launching intent, sets up the list adapter with a load-more footer and
 * installs the offset listener. It then starts two separate requests: loadAnchorInfo fills the
 * header and loadHistory fills the list. Both reuse the inherited params map and clear it before
 * adding their own keys, and onLoadMore raises page and calls loadHistory again for the same
 * anchor.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;
import com.brarotro.AutoAllDiscounts.bean.CarMarkPersonal;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkHisPersonalListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

public class CarMarkAnchorCenterActivity extends BaseActivity implements View.OnClickListener,RecyclerArrayAdapter.OnLoadMoreListener{

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.iv_v)
    ImageView iv_v;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_work_count)
    TextView tv_work_count;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_letter)
    TextView tv_letter;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.loading_view)
    View loading_view;


    /**
     * Endpoint for the profile header; loadAnchorInfo sends the anchor id to it under the key
     * "id".
     */
    public String anchorUrl = "https://apix.autodeals.example/youhui/user/person/carmark-anchor";
    /**
     * Endpoint for the paged history list; loadHistory posts anchor_id and page to it.
     */
    public String historyUrl = "https://apix.autodeals.example/youhui/user/person/carmark-list";
    /**
     * Stays null until a successful profile response carries data, and the header is filled only
     * when it is non-null.
     */
    private CarMarkPersonal.DataBean anchorData;
    /**
     * Read once from the intent extra "id" in initView and reused by both requests; it is null if
     * the extra is missing.
     */
    private String anchorId;
    private CarMarkHisPersonalListAdapter historyAdapter;
    /**
     * One-based page number sent with each history request; onLoadMore raises it before each
     * further request.
     */
    private int page = 1;
    /**
     * Holds the whole profile response alongside its data part.
     */
    private CarMarkPersonal personalInfo;


    @Override
    protected void setStatusBar() {

    }

    @Override
    public void refreshData() {

        // Needs back_img to be bound already, which ButterKnife.bind in initView does; clicks
        // arrive in onClick.
        back_img.setOnClickListener(this);
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_car_mark_anchor_center);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set, and every view field is null before this line.
        ButterKnife.bind(this);

        // GONE removes the tag from the layout entirely, while INVISIBLE keeps the attention
        // view's space so that the views around it do not shift.
        tv_tag.setVisibility(View.GONE);
        tv_attention.setVisibility(View.INVISIBLE);

        StatusBarUtil.setTransparent(this);
        anchorId = getIntent().getStringExtra("id");
        lv_item_news.setLayoutManager(new LinearLayoutManager(this));

        historyAdapter = new CarMarkHisPersonalListAdapter(this);
        lv_item_news.setAdapterWithProgress(historyAdapter);
        // Passing this registers onLoadMore, so reaching the footer requests the next page.
        historyAdapter.setMore(R.layout.load_progress_foot, this);
        historyAdapter.setNoMore(null);
        lv_item_news.setEnabled(false);
        // Drives the toolbar fade by comparing the scrolled distance with the collapsible height.
        // That height is the app bar height minus the toolbar height and the status bar height.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                String verTag = "=====verticalOffset===" + verticalOffset;
                //显示状态栏的高度
                Rect rectangle = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top of the visible display frame is used as the status bar height.
                int statusBarHeight = rectangle.top;

                //总高度-toolbar高度=此时的高度
                int height = appBarLayout.getHeight() -
                        CarMarkAnchorCenterActivity.this.toolbar.getHeight() - statusBarHeight;
                String hei = "=====height===" + height;

                //这里加入了appBarLayout的背景动画效果变化
                int va = Math.abs(verticalOffset);
                if (va <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0,255,255,255));
                } else {
                    if (va > 0 && va < height) {
                        // Alpha grows linearly with scroll. With a height of 300, a scroll of 100
                        // gives round(85) = 85 and a scroll of 150 gives round(127.5) = 128. This
                        // branch is reached only when 0 < va < height, so height is positive here
                        // and the division never divides by zero.
                        int precent = Math.round(((float) (va - 0) / (float) (height)) * 255);
                        toolbar.setBackgroundColor(Color.argb(precent, 255, 255, 255));
                        // Up to alpha 126 the background is mostly transparent: the white back
                        // icon shows, the title is hidden and status bar light mode is off. Above
                        // 126 the dark icon and dark title appear and light mode is turned on.
                        // With a height of 300, a scroll of 100 stays white and a scroll of 150
                        // switches to dark.
                        if (precent <= 126) {
                            back_img.setImageResource(R.drawable.white_return);
                            toolBar_title.setTextColor(getResources().getColor(R.color.white));
                            toolBar_title.setVisibility(View.GONE);
                            Utils.setStatusBarLightMode(false,CarMarkAnchorCenterActivity.this);
                        }else{
                            back_img.setImageResource(R.drawable.renturn);
                            toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                            toolBar_title.setVisibility(View.VISIBLE);
                            Utils.setStatusBarLightMode(true,CarMarkAnchorCenterActivity.this);
                        }
                        String alphaTag ="=====setAlpha===precent"+precent;
                    } else {
                        // Handles the fully collapsed case, including a height of zero or less.
                        // The background becomes opaque white, and the status bar mode stays as
                        // the last partial step left it.
                        if(va >= height){
                            toolbar.setBackgroundColor(Color.argb(255,255,255,255));
                            toolBar_title.setVisibility(View.VISIBLE);
                            toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                            back_img.setImageResource(R.drawable.renturn);
                        }
                    }
                }
            }
        });
        // Both requests start back to back and their responses may arrive in either order. Each
        // response touches only its own views, so the order does not matter.
        loadAnchorInfo();
        loadHistory();


    }

    private void loadAnchorInfo() {
        // Clears the shared map so that only the id key is sent with this request.
        params.clear();
        params.put("id", anchorId);
        // The value 377 comes back as requestCode, and neither callback reads it.
        HttpLoader.getRequest(anchorUrl, params, CarMarkPersonal.class, 377, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure only a toast is shown; the header keeps its layout defaults and
                // anchorData stays null.
                MyToast.show(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                personalInfo = (CarMarkPersonal) response;
                anchorData = personalInfo.getData();
                if (anchorData != null) {
                    // The username fills both the toolbar title, which shows once the bar
                    // collapses, and the name in the header.
                    toolBar_title.setText(anchorData.getUsername());
                    tv_name.setText(anchorData.getUsername());
                    // Appending "" turns the count into text; passing an int straight to setText
                    // would be read as a resource id.
                    tv_work_count.setText(anchorData.getWork_count()+"");
                    // A trailing space is added so that the image span can replace it. For a
                    // four-character note, ss has length 5 and the span covers index 4 to 5, which
                    // puts the mark right after the text.
                    SpannableString ss = new SpannableString(anchorData.getNote() +" ");
                    int length = ss.length();
                    Drawable d = ContextCompat.getDrawable(context, R.drawable.bottom_mark);
                    // An ImageSpan draws the drawable at its bounds, so the bounds are set to the
                    // drawable's intrinsic size first.
                    d.setBounds(0, 0, d.getIntrinsicWidth(),d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    ss.setSpan(span, length-1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_des.setText(ss);

                    ImageLoader.getInstance().displayImage(anchorData.getUser_img(), iv_head, ImageLoaderUtils.getDefaultOptions());
                }
            }
        });
    }

    public void loadHistory(){
        params.clear();
        // The anchor id is sent under a different key here than in loadAnchorInfo.
        params.put("anchor_id",anchorId);
        // page is sent as a string, and the first call sends "1".
        params.put("page",page+"");
        // The value 378 comes back as requestCode and is not read by either callback.
        HttpLoader.postRequestWithFlag(historyUrl, params, CarMarkHisPersonalList.class, 378,
                new HttpLoader.ResponseListener() {
                    private CarMarkHisPersonalList historyList;
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // The loading overlay is hidden whether the page loads or fails, and the
                        // null check guards against an unset view.
                        if (loading_view != null){
                            loading_view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        historyList = (CarMarkHisPersonalList) response;
                        historyAdapter.addAll(historyList.getData());
                        if (loading_view != null){
                            loading_view.setVisibility(View.GONE);
                        }

                    }
                }, true);
    }

    @Override
    public void onClick(View v) {
        if (anchorData != null || v.getId() == R.id.toolbar_back) {
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request is built, so this call of loadHistory sends the next
        // page number.
        page++;
        loadHistory();
    }
}
