/*
 * Shows the result screen of a price enquiry: a paged list of dealers for the enquired series
 * beneath two headers, a fixed header view and a horizontal strip of other recommended series.
 * initView sets up the dealer adapter and adds the first header. The first time that header's view
 * is created, the series strip is inflated and requested, and when that request ends, whether it
 * succeeds or fails, the first dealer page is loaded. The adapter's load-more callback raises page
 * and loads the next page. EnquiryEvent1 events received over EventBus post price inquiries built
 * from the stored contact and region details.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquirySucceedDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquirySucceedSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 询价成功
 */
public class EnquirySucceedActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * The annotated views are filled by ButterKnife.bind in initView.
     */
    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.rl)
    EasyRecyclerView rl;

    /**
     * phone, name, provinceId and cityId are read from shared preferences in refreshData and sent
     * with every inquiry request.
     */
    private String phone;
    private HashMap<String, String> seriesParams;
    private HashMap<String, String> dealerParams;

    private String name;
    private String price;
    private String autoType;
    private int cityId;
    private int provinceId;

    private View headerView; // 界面头部信息
    private View seriesContainerView;
    /**
     * Holds the dealer rows and both headers; created in initView and used by the dealer and
     * series callbacks.
     */
    private EnquirySucceedDealerAdapter dealerAdapter;
    private EnquirySucceedSeriesAdapter seriesAdapter;
    /**
     * One page of recommended series from loadSeries; the strip is added as a header only when
     * this list is non-empty.
     */
    private List<EnquiryRecommend.DataBean.ListBean> seriesList;
    private HorizontalRecyclerView seriesRecyclerView;
    private LinearLayoutManager seriesLayoutManager;
    private Bundle extras;
    /**
     * The last dealer page received; each new page replaces it, while the adapter keeps adding
     * rows.
     */
    private EnquiryDealer dealerData;
    private EnquiryRecommend recommendData;
    /**
     * Strings from the extras, defaulting to "0"; used for the dealer list and for inquiries whose
     * event type is 0.
     */
    private String seriesId;
    private String productId;

    /**
     * Requests the dealer page numbered by page for the current series, product and region, and
     * appends the result to the adapter. On failure the counter is stepped back so the next
     * load-more asks for the same page again: if page 3 fails, page becomes 2 and the next
     * onLoadMore requests 3. The counter is never stepped below 1.
     */
    private void loadDealers() {
        dealerParams = new HashMap<>();
        dealerParams.put("act", "getDealerList");
        dealerParams.put("seriesId", seriesId + "");
        dealerParams.put("productId", productId + "");
        dealerParams.put("provinceId", provinceId + "");
        dealerParams.put("cityId", cityId + "");
        dealerParams.put("page", page + "");
        dealerParams.put("version", "v2");

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry",
                dealerParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        if (page > 1) {
                            page -= 1;
                        }
                        dealerAdapter.pauseMore();
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        dealerData = (EnquiryDealer) response;
                        dealerAdapter.addAll(dealerData.getData());
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    // 发送询价请求
    private void submitInquiry(String seriesId, String sellerID, String productId) {
        // Clears and reuses the shared params map to post a price inquiry for the given series,
        // seller and product; only a network failure is reported to the user.
        params.clear();
        params.put("act", "priceInquiry");
        params.put("seriesId", seriesId);
        params.put("productId", productId);
        params.put("seller", sellerID);
        params.put("mobile", phone);
        params.put("name", name);
        params.put("send", "0");
        params.put("provinceId", provinceId + "");
        params.put("cityId", cityId + "");

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry",
                params, PriceInquiry.class, 327, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        PriceInquiry inquiry = (PriceInquiry) response;
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        MyToast.show(context, "询价提交失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Fetches recommended series for the enquiry's price and auto type. Both callbacks end by
     * calling loadDealers, so the dealer list loads whether or not this request succeeds, and on
     * success the series header is added before the first dealer page arrives.
     */
    private void loadSeries() {
        seriesParams = new HashMap<>();
        seriesParams.put("act", "bserieslist");
        seriesParams.put("price", price);
        seriesParams.put("auto_type", autoType);

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry",
                seriesParams, EnquiryRecommend.class, 326, new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        recommendData = (EnquiryRecommend) response;
                        seriesList = recommendData.getData().getList();
                        if (seriesList.size() > 0) {
                            seriesAdapter = new EnquirySucceedSeriesAdapter(context,
                                    R.layout.layout_enquiry_series_item1, seriesList);
                            seriesRecyclerView.setAdapter(seriesAdapter);

                            // Added as a second header after the dealer header; onCreateView
                            // returns the container built earlier instead of inflating a new one.
                            dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                                @Override
                                public View onCreateView(ViewGroup parent) {
                                    return seriesContainerView;
                                }

                                @Override
                                public void onBindView(View view) {
                                    // do nothing
                                }
                            });
                        }
                        loadDealers();
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        loadDealers();
                    }
                });
    }

    // 给recyclerview添加其他车系信息的头
    private void addSeriesHeader() {
        // Inflates the series container and gives its recycler a horizontal layout manager before
        // requesting the data, so the adapter set in loadSeries has a layout manager when it
        // arrives.
        seriesContainerView = View.inflate(context, R.layout.layout_succeed_center, null);
        seriesRecyclerView = (HorizontalRecyclerView) seriesContainerView.findViewById(R.id.rl_series);
        seriesLayoutManager = new LinearLayoutManager(EnquirySucceedActivity.this);
        //设置横向
        seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesRecyclerView.setLayoutManager(seriesLayoutManager);
        loadSeries();
    }

    // 给recyclerview添加经销商列表头部的头
    private void addDealerHeader() {
        // The header view is inflated once here, and every onCreateView call returns that same
        // view.
        headerView = View.inflate(context, R.layout.layout_succeed_header, null);
        dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Only the first time onCreateView runs is the series container inflated and the
                // series list requested.
                if (seriesContainerView == null) {
                    addSeriesHeader();
                }
                return headerView;
            }

            @Override
            public void onBindView(View view) {
                // do nothing
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A type of 0 means an inquiry for this screen's series and product, with the seller id taken
     * from the event's message. Any other type is taken as a series id and sent with seller and
     * product set to "0". For example, type 0 with message "88" sends seller 88 with the extras'
     * seriesId, while type 15 sends series 15.
     */
    public void onEventMainThread(EnquiryEvent1 event) {
        int type = event.getEnquiryType();
        String selledID = event.getMessage();
        if (type == 0) {
            submitInquiry(seriesId, selledID, productId);
        } else {
            submitInquiry("" + type, "0", "0");
        }
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);

        // getExtras returns null for an intent without extras, so this screen must be started with
        // extras. The defaults are "0" for the ids and price, "A" for auto type, empty strings for
        // phone and name, and 0 for province and city.
        extras = getIntent().getExtras();
        seriesId = extras.getString("bseries_id", "0");
        productId = extras.getString("product_id", "0");
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");

        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        name = SharedPreferencesUitl.getString(context, "name_enquiry", "");
        provinceId = SharedPreferencesUitl.getInt(context, "proid", 0);
        cityId = SharedPreferencesUitl.getInt(context, "cityid", 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry_succeed);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        txt_title.setText("询低价");

        rl.setLayoutManager(new LinearLayoutManager(context));
        dealerAdapter = new EnquirySucceedDealerAdapter(context);
        rl.setAdapterWithProgress(dealerAdapter);
        // Registers this activity as the load-more listener, with the given footer layout.
        dealerAdapter.setMore(R.layout.load_progress_foot, this);

        // Adding the dealer header starts the chain that loads the series list and then the
        // dealers, once the header view is created.
        addDealerHeader();
    }

    /**
     * The 1-based dealer page number; onLoadMore raises it and a failed load steps it back.
     */
    private int page = 1;

    @Override
    public void onLoadMore() {
        // page is raised before the request so that loadDealers asks for the next page.
        page += 1;
        loadDealers();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

}
