/*
 * Shows the new-energy car brand list with a header of filter tags and hot series, an A–Z index
 * bar and an on-sale/stopped-sale toggle. The first time the page becomes visible,
 * setUserVisibleHint sends two requests. loadSelectIndex fills the header's condition grid and
 * series grid. loadSignList posts the type and an is_sale flag, then bindSignList replaces the
 * adapter contents and the index letters. The onSale flag and selectedSign carry the toggle state
 * between the click handler, the scroll listener, the EventBus event and the next request, and
 * onSale is saved to shared preferences after each successful list load. initData uses views built
 * in createView, so createView must run first.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选车，按品牌查找.
 */
public class SelectNewEnergy extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.indexBar)
    IndexBar bar; //A-Z字母栏
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint; //A-Z指示物
    @BindView(R.id.rl_decoration)
    RelativeLayout rl_decoration;
    @BindView(R.id.tv_letter)
    TextView tv_letter; //标题字母
    @BindView(R.id.tv_energy)
    TextView tv_energy; //新能源展示
    @BindView(R.id.tv_on_sale)
    TextView tv_on_sale; //在售 或 停售

    /**
     * Holds the sign list below one header view, so each adapter position is one more than the
     * signList index it shows.
     */
    private SelectBrandAdapter brandAdapter;
    private LinearLayoutManager linearLayoutManager;

    private SelectHead signListHead;
    private List<SelectHead.DataBean.SignListBeanX> signList;
    /**
     * Sale filter used until a sign is selected. createView restores it from preferences, and it
     * is saved after each successful sign-list load.
     */
    private boolean onSale; //车厂是否在售
    /**
     * Set only in bindSignList, to the first entry of the latest non-empty sign list; its on-sale
     * flag decides the is_sale value that loadSignList sends.
     */
    private SelectHead.DataBean.SignListBeanX selectedSign; //当前选择的车厂

    private View energyHeadView; //列表头部
    SelectHead energyHead;
    SelectHeadSeriesAdapter seriesAdapter; //热门车系adapter
    SelectHeadConditionAdapter conditionAdapter; //新能源筛选条件adapter

    /**
     * Sent as the type parameter in both requests and passed to ConditionResultActivity.
     */
    private String energyType = "energy";
    private String selectUrl = "https://apis.autoguide.example/product/select/select-index";
    private String signListUrl = "https://apis.autoguide.example/product/select/sign-list";

    /**
     * Letters for the index bar: "#" followed by one letter per sign, in list order.
     */
    private List<String> letters = new ArrayList<>(); //索引字母列表
    RecyclerView seriesRecyclerView;
    NoScrollGridView conditionGridView;
    private Drawable saleOnDrawable;
    private Drawable saleOffDrawable;
    private GridLayoutManager gridLayoutManager;


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_brand, null);
        ButterKnife.bind(this, rootView); //绑定ButterKnife
        // Paired with the unregister in onDestroyView; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        // Restores the last saved sale filter, or false on first use, which makes the first
        // request send is_sale 0.
        onSale = SharedPreferencesUitl.getBoolean(getActivity(), "isEnergyOnSale", false);
        bar.setHintTextView(mTvSideBarHint);
        bar.setNeedRealIndex(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(linearLayoutManager); //垂直
        lv.setRefreshListener(this); // 设置下拉刷新
        brandAdapter = new SelectBrandAdapter(context, 1);//1、选择新能源车
        lv.setAdapterWithProgress(brandAdapter);
        // Must come after brandAdapter is created, because the header is added to that adapter.
        initHeadViews();
        saleOnDrawable = getContext().getResources().getDrawable(R.drawable.sale_switch_on);
        // setCompoundDrawables draws nothing without bounds, so each drawable gets its minimum
        // size here and can then be swapped straight onto tv_on_sale.
        saleOnDrawable.setBounds(0, 0, saleOnDrawable.getMinimumWidth(), saleOnDrawable.getMinimumHeight());
        saleOffDrawable = getContext().getResources().getDrawable(R.drawable.switch_off);
        saleOffDrawable.setBounds(0, 0, saleOffDrawable.getMinimumWidth(), saleOffDrawable.getMinimumHeight());
        return rootView;
    }

    /**
     * Inflates the header that holds the three-column hot-series grid and the condition grid, and
     * adds it to brandAdapter as a header that always returns this same view. onBindView is empty
     * because loadSelectIndex fills the header's content.
     */
    private void initHeadViews() {
        energyHeadView = View.inflate(context, R.layout.layout_new_energy_head, null);
        seriesRecyclerView = energyHeadView.findViewById(R.id.rv_series);
        conditionGridView = energyHeadView.findViewById(R.id.gv_condition);
        gridLayoutManager = new GridLayoutManager(context, 3);
        seriesRecyclerView.setLayoutManager(gridLayoutManager);
        brandAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return energyHeadView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void initData() {
        tv_on_sale.setOnClickListener(this);
        conditionGridView.setOnItemClickListener(this);
        // A pressed letter scrolls its first sign to the top. "#" scrolls to position 0, which
        // shows the header. Any other letter that is not found (-1) leaves the list where it is.
        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (brandAdapter != null) {
                    int position = brandAdapter.getPositionByLetter(text);
                    if (position != -1) {
                        linearLayoutManager.scrollToPositionWithOffset(position + 1, 0); //+1：跳过头部视图
                    }
                    if (text.equals("#")) {
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            }
        });

        lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager != null) {
                    // Position 0 is the header, so a first visible position of 3 shows sign_list
                    // index 2 and puts that sign's letter in the sticky title.
                    int mPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    bar.setCurrentPosition(mPosition);
                    bar.invalidate();
                    //是否显示decoration
                    if (mPosition >= 1) {
                        rl_decoration.setVisibility(View.VISIBLE);
                        // Copies the fragment's sale filter into the visible sign before its
                        // letter is shown.
                        signListHead.getData().getSign_list().get(mPosition - 1).setOnSale(onSale);
                        tv_letter.setText(signListHead.getData().getSign_list().get(mPosition - 1).getLetter());
                        //设置在售切换的状态
                        if (!selectedSign.isOnSale()) {
                            tv_on_sale.setCompoundDrawables(null, null, saleOffDrawable, null);
                        } else {
                            tv_on_sale.setCompoundDrawables(null, null, saleOnDrawable, null);
                        }
                    } else {
                        rl_decoration.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Type 1 events reload the list using the on-sale flag of the first sign in the current list.
     */
    public void onEventMainThread(SignEvent event) {
        if (event.getType() == 1) {
            onSale = signList.get(0).isOnSale();
            loadSignList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_condition://点击筛选条件，进入查询结果界面
                // energyConditions is reused from click to click, so it is emptied before it is
                // filled again.
                energyConditions.clear();
                resultIntent = new Intent(context, ConditionResultActivity.class);
                selectedTag = conditionAdapter.getItem(position);
                selectedCondition = new Condition();
                selectedCondition.setType(selectedTag.getType());
                selectedCondition.setValue(selectedTag.getValue());
                selectedCondition.setName(selectedTag.getTxt());
                // For any tag other than these two power types, every energy tag from the header
                // response is sent as typeDetail. For these two tags, typeDetail is left out.
                if (!selectedTag.getTxt().equals("纯电动") && !selectedTag.getTxt().equals("插电混动")) {
                    if (energyHead.getData().getEnergy_tags() != null) {
                        for (int i = 0; i < energyHead.getData().getEnergy_tags().size(); i++) {
                            Condition condition = new Condition();
                            condition.setType(energyHead.getData().getEnergy_tags().get(i).getType());
                            condition.setValue(energyHead.getData().getEnergy_tags().get(i).getValue());
                            condition.setName(energyHead.getData().getEnergy_tags().get(i).getTxt());
                            energyConditions.add(condition);
                        }
                        resultIntent.putParcelableArrayListExtra("typeDetail", energyConditions);
                    }
                }
                resultIntent.putExtra("type", energyType);
                resultIntent.putExtra("condition", selectedCondition);
                startActivity(resultIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                // Only price tags are reported, with the tag text as the value.
                if (selectedTag.getType().equals("price")) {
                    CollectionActionUtils.sendCollectionAction(context, "click_select_price", selectedCondition.getName());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_on_sale:
                // Flips the selected sign and the fragment flag together and swaps the icon.
                // loadSignList then reads the new value back from selectedSign.
                if (selectedSign.isOnSale()) {
                    selectedSign.setOnSale(false);
                    onSale = false;
                    tv_on_sale.setCompoundDrawables(null, null, saleOffDrawable, null);
                } else {
                    selectedSign.setOnSale(true);
                    onSale = true;
                    tv_on_sale.setCompoundDrawables(null, null, saleOnDrawable, null);
                }
                loadSignList();
                break;
        }
    }

    @Override
    public void onRefresh() {
        lv.setRefreshing(true);
        // Both requests then run on their own, and their responses may arrive in either order.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        loadSelectIndex();
        loadSignList();
    }

    private SelectHead.DataBean.SelectTagsBean selectedTag; //选中的child
    private Condition selectedCondition; //选择的筛选条件

    //加载新能源筛选条件和热门车系
    private void loadSelectIndex() {
        // The shared parameter map is cleared first, so only the type is sent.
        params.clear();
        params.put("type", energyType);
        // GET with request code 336. On failure it only shows a toast and hides the loading view,
        // so the header keeps its last content.
        HttpLoader.getRequest(selectUrl, params, SelectHead.class, 336, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                if (loading != null)
                    loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                energyHead = (SelectHead) response;
                // The adapter is built from each response's select_tags list, so later responses
                // replace the tags shown.
                conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_energy_condition_item, energyHead.getData().getSelect_tags());
                conditionGridView.setAdapter(conditionAdapter);
                // Like the condition adapter, this one is rebuilt on each response, and the click
                // listener is attached to the new instance.
                seriesAdapter = new SelectHeadSeriesAdapter(context, R.layout.select_energy_series_item, energyHead.getData().getHot_bseries(), 1);
                seriesRecyclerView.setAdapter(seriesAdapter);
                seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    // Each tap opens CarSpecificsActivity with the id of the tapped series.
                    private SelectHead.DataBean.HotBseriesBean selectedSeries;

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                        selectedSeries = seriesAdapter.getItem(position);
                        resultIntent = new Intent(context, CarSpecificsActivity.class);
                        resultIntent.putExtra("id", selectedSeries.getId());
                        context.startActivity(resultIntent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });

            }
        });
    }

    /**
     * Value sent as is_sale: "1" when the chosen filter is on sale, "0" otherwise. It is
     * recomputed on every loadSignList call.
     */
    private String saleFlag = "0";
    public HashMap<String, String> requestParams = new HashMap<>();
    ArrayList<Condition> energyConditions = new ArrayList<>();
    Intent resultIntent; //跳转

    /**
     * Takes the filter from selectedSign once a list has loaded, and from onSale before that. For
     * example, a first load with a saved true posts type=energy and is_sale=1.
     */
    private void loadSignList() {
        requestParams.clear();
        if (selectedSign != null) {
            if (selectedSign.isOnSale()) {
                saleFlag = "1";
            } else {
                saleFlag = "0";
            }
        } else {
            if (onSale) {
                saleFlag = "1";
            } else {
                saleFlag = "0";
            }
        }
        requestParams.put("type", energyType);
        requestParams.put("is_sale", saleFlag);
        // POST with request code 329. On error it hides the loading view and stops the
        // pull-to-refresh spinner, checking each view for null first.
        HttpLoader.postRequest(signListUrl, requestParams, SelectHead.class, 329, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                if (loading != null)
                    loading.setVisibility(View.GONE);
                if (lv != null)
                    lv.setRefreshing(false);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                signListHead = (SelectHead) response;
                // Saves onSale as it stands, before bindSignList reads it again from selectedSign.
                SharedPreferencesUitl.putBoolean2(getActivity(), "isEnergyOnSale", onSale);
                bindSignList();
            }
        });

    }

    //设定brandAdapter, bar
    private void bindSignList() {
        // The letters are rebuilt from scratch, so letters from an earlier list do not pile up.
        letters.clear();
        if (selectedSign != null) //第一次selectedSign不存在
            onSale = selectedSign.isOnSale();
        signList = signListHead.getData().getSign_list();
        // An empty sign_list keeps the previous selected sign. The first sign is the one whose
        // state drives the sale toggle.
        if (!signList.isEmpty()) {
            signList.get(0).setOnSale(onSale);
            selectedSign = signList.get(0);
        }
        int sum = signList.size();
        // "#" comes first and the pressed-index handler sends it to the header. Signs lettered A,
        // A, B give #, A, A, B.
        letters.add("#");
        for (int i = 0; i < sum; i++) {
            String letter = signList.get(i).getLetter();
            letters.add(letter);
        }


        // Clearing before addAll replaces the previous list instead of adding to it.
        brandAdapter.clear();
        brandAdapter.addAll(signList);
        brandAdapter.notifyDataSetChanged();

        bar.setIndexLetters(letters);
        bar.invalidate();
        loading.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // energyHead stays null until the first header response succeeds. Until then, each time
        // the page becomes visible both requests are sent again.
        if (isVisibleToUser && energyHead == null) {
            loadSelectIndex();
            loadSignList();
        }
    }
}
