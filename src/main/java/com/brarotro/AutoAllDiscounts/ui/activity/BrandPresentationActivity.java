/*
 * Shows one brand's header (name, description, image) above two horizontal lists: the brand's
 * categories and the series in the chosen category. initView inflates and binds the layout, reads
 * the brand id from the intent, gives both lists horizontal layout managers and calls
 * loadBrandData. That method posts the id to signInfoUrl; on a reply with data it fills the
 * header, builds the category adapter and shows the first category's series. brandData is the
 * shared state. It is set by the reply, read by the category and series click handlers, and
 * checked by onClick before the more button acts. A category tap swaps the series list's contents;
 * a series tap opens CarSpecificsActivity, and the more button opens ConditionResultActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandPresentationBean;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandCategoryAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandCategoryListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

public class BrandPresentationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.recyclerView)
    RecyclerView lv_item_news;
    @BindView(R.id.rv_car)
    RecyclerView rv_car;
    @BindView(R.id.loading_view)
    View loading_view;
    private LinearLayoutManager newsLayoutManager;
    private LinearLayoutManager carLayoutManager;
    private BrandPresentationBean brandBean;
    private BrandPresentationBean.DataBean brandData;
    private String brandId;

    /**
     * Endpoint for the brand detail request; the brand id is sent as the "id" form parameter.
     */
    public String signInfoUrl = "https://api.carportal.example/youhui/product/select/sign-info";
    private BrandCategoryListAdapter seriesListAdapter;
    private Intent intent;
    private Condition condition;

    @BindView(R.id.ns)
    NestedScrollView ns;
    private int statusBarColor;

    @Override
    protected void setStatusBar() {
        // The colour is kept in a field as well as applied to the status bar.
        statusBarColor = getResources().getColor(R.color.color_041435);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    private void loadBrandData() {
        // params is inherited and reused across requests, so it is cleared first; otherwise keys
        // from an earlier request would be sent along with the id.
        params.clear();
        params.put("id", brandId);

        // 382 is the request code handed back to both callbacks as requestCode; the reply is
        // parsed into BrandPresentationBean, which the success callback casts to.
        HttpLoader.postRequest(signInfoUrl, params, BrandPresentationBean.class, 382, new HttpLoader.ResponseListener() {
            // Held by this listener instance, so each call to loadBrandData gets its own category
            // adapter.
            private BrandCategoryAdapter categoryAdapter;

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.show(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                brandBean = (BrandPresentationBean) response;
                brandData = brandBean.getData();

                // The header views and the list are set only when the reply carries data.
                if (brandData == null) {
                    // Returning here skips the last step as well, so the loading view stays on
                    // screen when the reply has no data.
                    return;
                }
                toolBar_title.setText(brandData.getName());
                tv_name.setText(brandData.getName());
                tv_des.setText(brandData.getSigndesp());
                ImageLoader.getInstance().displayImage(brandData.getImg(), iv_head, ImageLoaderUtils.getDefaultOptions());

                categoryAdapter = new BrandCategoryAdapter(context, R.layout.layout_brand_category, brandData.getList());
                lv_item_news.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                        // Clearing before adding replaces the list instead of appending. For
                        // example, tapping position 2 leaves only the third category's series. The
                        // adapter is always there when a category can be tapped, because any item
                        // in the list means size > 0.
                        seriesListAdapter.clear();
                        seriesListAdapter.addAll(brandData.getList().get(position).getSerieslist());
                    }
                });

                // The series list starts on the first category; with no categories rv_car gets no
                // adapter and stays empty.
                if (brandData.getList().size() > 0) {
                    seriesListAdapter = new BrandCategoryListAdapter(context, R.layout.brand_specifics_recommend, brandData.getList().get(0).getSerieslist());
                    rv_car.setAdapter(seriesListAdapter);
                    seriesListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                            // The item is read from the adapter's current contents, so after a
                            // category tap it comes from that category, not the first one.
                            BrandPresentationBean.DataBean.ListBean.SerieslistBean carBrand = seriesListAdapter.getItem(position);
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("name", carBrand.getSeriesName());
                            // Appending "" turns the series id into the String the "id" extra
                            // carries.
                            intent.putExtra("id", carBrand.getSeriesId() + "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    });
                }

                // Reached only when the reply has data; the error callback only shows a toast and
                // leaves the loading view visible.
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The more button does nothing until brand data has arrived; back always works.
        if (brandData == null && v.getId() != R.id.toolbar_back) {
            return;
        }

        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_more:
                if (brandData == null) {
                    return;
                }

                // The condition filters results by brand: type "signid" with the brand's id as
                // value and its name for display.
                condition = new Condition();
                condition.setType("signid");
                condition.setValue(brandData.getId());
                condition.setName(brandData.getName());

                intent = new Intent(context, ConditionResultActivity.class);
                // The "type" extra is always "new" from this screen.
                intent.putExtra("type", "new");
                intent.putExtra("condition", condition);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshData() {
        // Both click listeners route to onClick, which tells the views apart by id.
        back_img.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the current content view.
        setContentView(R.layout.activity_brand_presentation);
        ButterKnife.bind(this);

        // If the extra is missing, brandId is null and is sent as the request's id as is.
        brandId = getIntent().getStringExtra("id");

        newsLayoutManager = new LinearLayoutManager(context);
        newsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_item_news.setLayoutManager(newsLayoutManager);

        carLayoutManager = new LinearLayoutManager(context);
        carLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_car.setLayoutManager(carLayoutManager);

        // Started only after both layout managers are set, so the adapters set in the reply always
        // have a layout to draw into.
        loadBrandData();
    }
}
