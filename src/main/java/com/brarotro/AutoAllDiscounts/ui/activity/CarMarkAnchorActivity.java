/*
 * Lists anchors in a paged recycler view, appending each page fetched by loadAnchors as the list
 * reaches its end. A collapsing app bar fades the toolbar from transparent to opaque white, with
 * dark icon and title past the midpoint. Tapping an item opens CarMarkAnchorCenterActivity with
 * that anchor's id.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AnchorListBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkAnchorListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

public class CarMarkAnchorActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private CarMarkAnchorListAdapter listAdapter;

    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;

    @BindView(R.id.loading_view)
    View loading_view;

    private String anchorsUrl = "https://api.autoshop.example/youhui/news/media/anchors";
    /**
     * Starts at 1; onLoadMore increments it before each further request, so pages are requested as
     * 1, 2, 3 and so on.
     */
    private int pageNumber = 1;


    private AnchorListBean.DataBean selectedAnchor;
    private android.content.Intent intent;
    private AnchorListBean anchorListBean;

    /**
     * Left empty; initView makes the status bar transparent itself.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_mark_good_content);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        toolBar_title.setText("主播");
        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        // setMore shows a progress footer and calls onLoadMore near the end of the list;
        // setNoMore(null) passes no end-of-list footer.
        lv_item_news.setAdapterWithProgress(listAdapter = new CarMarkAnchorListAdapter(this));
        listAdapter.setMore(R.layout.load_progress_foot, this);
        listAdapter.setNoMore(null);
        lv_item_news.setEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Always 0, so alpha is computed straight from scrollY.
            private int scrollLimit = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int scrollY) {
                //拿到状态栏高度
                Rect frame = new Rect();
                // The visible frame's top edge equals the status bar height.
                CarMarkAnchorActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);// 状态栏高度
                int statusBarHeight = frame.top;
                //最大滚动距离
                int maxScroll = appBarLayout.getHeight() - toolbar.getHeight() - statusBarHeight;

                // AppBarLayout reports 0 when expanded and negative offsets while collapsing, so
                // the absolute value is the distance scrolled.
                scrollY = Math.abs(scrollY);
                if (scrollY <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                    Utils.setStatusBarTextDark(false, CarMarkAnchorActivity.this);
                } else if (scrollY > 0 && scrollY < maxScroll) {
                    // 根据滚动比例设置透明度  并四舍五入保留整形
                    int alpha = Math.round((float) (scrollY - scrollLimit) / (float) maxScroll * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    // 126 is about half of 255: below it the white icon and text stay readable,
                    // above it the dark variants and dark status bar text are used.
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarTextDark(false, CarMarkAnchorActivity.this);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarTextDark(true, CarMarkAnchorActivity.this);
                    }
                } else if (scrollY >= maxScroll) {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    Utils.setStatusBarTextDark(true, CarMarkAnchorActivity.this);
                }
            }
        });

        loadAnchors();
    }

    private LinearLayoutManager layoutManager;

    /**
     * Posts the current page and appends its results, so the list accumulates across pages. A
     * response without data adds nothing. The loading view is hidden after any successful
     * response, and a failure shows a network toast.
     */
    private void loadAnchors() {
        params.clear();
        params.put("page", "" + pageNumber);
        HttpLoader.postRequest(anchorsUrl, params, AnchorListBean.class, 376, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.showMessage(context, "请检查网络");
                // A failed load-more steps the page back and stops the footer, so that page is
                // asked for again.
                if (pageNumber > 1) {
                    pageNumber--;
                    listAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                anchorListBean = (AnchorListBean) response;
                if (anchorListBean.getData() != null) {
                    listAdapter.addAll(anchorListBean.getData());
                }
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshData() {
        back_img.setOnClickListener(this);

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View itemView) {
                // Reads the anchor from the adapter at the tapped position, then passes its id to
                // the center screen.
                selectedAnchor = listAdapter.getItem(position);
                intent = new Intent(context, CarMarkAnchorCenterActivity.class);
                intent.putExtra("id", selectedAnchor.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    /**
     * The page is advanced first so that loadAnchors requests the next page rather than the same
     * one again.
     */
    @Override
    public void onLoadMore() {
        pageNumber++;
        loadAnchors();
    }
}
