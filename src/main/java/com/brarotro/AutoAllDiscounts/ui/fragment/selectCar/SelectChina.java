/*
 * Shows a brand list for the "china" type, with a header of condition tags and hot series, a
 * letter index bar and an on-sale switch. Two requests feed it. loadSelectHead fills the header
 * adapters. loadSignList posts the on-sale flag and hands the reply to bindSignList, which refills
 * the brand adapter and the index letters. Both requests run on the first visible turn while no
 * header data is held, and again on pull-to-refresh. The sign list also reloads on a switch tap or
 * a type-3 SignEvent. createView must run before initData and before any load, since it binds the
 * views and builds the header, grid and adapters they use.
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

public class SelectChina extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.loading)
    View loading;
    private SelectBrandAdapter brandAdapter;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;
    private LinearLayoutManager linearLayoutManager;
    private SelectHead selectHead;
    private SelectHead selectHeadData;
    private Intent intent;
    @BindView(R.id.rl_decoration)
    RelativeLayout rl_decoration;
    @BindView(R.id.tv_letter)
    TextView tv_letter;
    @BindView(R.id.tv_energy)
    TextView tv_energy;
    @BindView(R.id.tv_on_sale)
    TextView tv_on_sale;
    /**
     * Sent as the type parameter of both requests and passed on to ConditionResultActivity.
     */
    private String brandType = "china";
    private Condition condition;
    private SelectHeadConditionAdapter conditionAdapter;
    private TextView tagView;
    private View headerView;
    private NoScrollGridView conditionGrid;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Index bar entries: "#" for the header at position 0, then one letter per sign in list order.
     * A list position therefore doubles as an index into this list.
     */
    private List<String> letters = new ArrayList<String>();

    private String signListUrl = "https://apis.shop.example/product/select/sign-list";
    private String selectIndexUrl = "https://apis.shop.example/product/select/select-index";
    @BindView(R.id.indexBar)
    IndexBar bar;
    private SelectHeadSeriesAdapter seriesAdapter;
    private RecyclerView seriesRecycler;
    private GridLayoutManager gridLayoutManager;
    private List<SelectHead.DataBean.SignListBeanX> signList;
    private int itemSpacing;
    /**
     * On-sale switch state. It is read from the "isChinaOnSale" preference in createView and saved
     * after each successful sign-list load.
     */
    private boolean onSale;
    /**
     * Set to the first sign on each load. Its on-sale flag is what the switch toggles and what
     * loadSignList sends. It stays null until the first sign list arrives, so switch taps before
     * then do nothing.
     */
    private SelectHead.DataBean.SignListBeanX selectedSign;
    private SelectHead.DataBean.SelectTagsBean selectedTag;
    /**
     * Value sent as is_sale: "1" for on sale, "0" otherwise.
     */
    private String saleFlag = "0";
    private Drawable saleOnDrawable;
    private Drawable saleOffDrawable;
    /**
     * Sign-list request parameters, kept apart from the inherited params map that loadSelectHead
     * fills, because onRefresh and setUserVisibleHint start both requests back to back.
     */
    public HashMap<String, String> params5 = new HashMap<>();

    /**
     * Request 337 fills the header. The condition adapter is built from the first response and
     * rebuilt from later ones with the new tags. The series adapter is rebuilt every time.
     */
    private void loadSelectHead() {
        // params comes from the base class, so it is cleared first to keep keys from an earlier
        // request out of this one.
        params.clear();
        params.put("type", brandType);
        HttpLoader.getRequest(selectIndexUrl, params, SelectHead.class, 337, new HttpLoader.ResponseListener() {
            // Last series tapped in the hot series grid; its id is passed to CarSpecificsActivity.
            private SelectHead.DataBean.HotBseriesBean selectedSeries;

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                selectHeadData = (SelectHead) response;
                // Both header adapters are replaced on each successful response, so a refresh
                // swaps in the new tags and series.
                conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_head_condition_item, selectHeadData.getData().getSelect_tags());
                conditionGrid.setAdapter(conditionAdapter);
                // 热门系列车适配器
                seriesAdapter = new SelectHeadSeriesAdapter(context, R.layout.select_energy_series_item, selectHeadData.getData().getHot_bseries(), 2);
                seriesRecycler.setAdapter(seriesAdapter);
                seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
                        selectedSeries = seriesAdapter.getItem(i);
                        intent = new Intent(context, CarSpecificsActivity.class);
                        intent.putExtra("id", selectedSeries.getId());
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                // loading is null once the view has been unbound, which can happen before the
                // reply arrives.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadSignList() {
        params5.clear();
        // is_sale 优先取当前选中品牌的在售状态，否则取保存的开关状态
        if (selectedSign != null) {
            if (selectedSign.isOnSale()) {
                saleFlag = "1";
            } else saleFlag = "0";
        } else {
            if (onSale) saleFlag = "1";
            else saleFlag = "0";
        }
        params5.put("type", brandType);
        params5.put("is_sale", saleFlag);
        // Example: after a tap turns the first sign's flag on, is_sale is "1". With no list loaded
        // yet and a saved onSale of false, it is "0".
        HttpLoader.postRequest(signListUrl, params5, SelectHead.class, 339, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                selectHead = (SelectHead) response;
                // The switch state is saved only on success, so a failed load leaves the stored
                // value unchanged.
                SharedPreferencesUitl.putBoolean2(getActivity(), "isChinaOnSale", onSale);
                bindSignList();
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                // Stops the pull-to-refresh spinner that onRefresh started. Like loading, lv is
                // null after unbind.
                if (lv != null) {
                    lv.setRefreshing(false);
                }
            }
        });
    }

    private void initHeader() {
        // Uses brandAdapter and itemSpacing, so createView calls this only after setting both.
        headerView = View.inflate(context, R.layout.layout_new_energy_head, null);
        seriesRecycler = (RecyclerView) headerView.findViewById(R.id.rv_series);
        tagView = (TextView) headerView.findViewById(R.id.tv_tag);
        conditionGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_condition);

        tagView.setText("热门车");
        // Condition tags are laid out in four columns spaced by itemSpacing, and hot series in
        // three columns.
        conditionGrid.setNumColumns(4);
        conditionGrid.setHorizontalSpacing(itemSpacing);
        conditionGrid.setVerticalSpacing(itemSpacing);

        gridLayoutManager = new GridLayoutManager(context, 3);
        seriesRecycler.setLayoutManager(gridLayoutManager);
        // The header sits ahead of every sign, which is why sign positions are offset by one in
        // the index and scroll listeners.
        brandAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View view) {

            }
        });
    }


    /**
     * Rebuilds the brand list and index letters from selectHead. The response must hold at least
     * one sign, since the first becomes selectedSign and takes the current on-sale state. Example:
     * signs with letters A, B, C give the letters "#", "A", "B", "C".
     */
    private void bindSignList() {
        letters.clear();
        // Carries the previous first sign's flag over to onSale before selectedSign is replaced.
        if (selectedSign != null) {
            onSale = selectedSign.isOnSale();
        }
        signList = selectHead.getData().getSign_list();
        selectedSign = signList.get(0);
        selectedSign.setOnSale(onSale);
        int size = signList.size();
        letters.add("#");
        for (int i = 0; i < size; i++) {
            String letter = signList.get(i).getLetter();
            letters.add(letter);
        }

        // Clearing before addAll replaces the list on reload instead of appending to it.
        brandAdapter.clear();
        brandAdapter.addAll(signList);

        bar.setIndexList(letters);
        bar.invalidate();

        brandAdapter.notifyDataSetChanged();
        loading.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // conditionGrid exists only after initHeader, so this must run after createView.
        tv_on_sale.setOnClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        //右边自定义 indexbar 监听器
        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (brandAdapter != null) {
                    // Example: if a letter's first sign is data item 4, the list scrolls to
                    // position 5, past the header. "#" always goes to the header at 0.
                    int positionForSection = brandAdapter.getPositionByLetter(text);
                    if (positionForSection != -1) {
                        linearLayoutManager.scrollToPositionWithOffset(positionForSection + 1, 0);
                    }
                    if (text.equals("#")) {
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            }
        });

        //RecyclerView滚动事件监听
        lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager != null) {
                    // letters has "#" for the header and then one letter per sign, so the first
                    // visible position is also the index bar position.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //改变Indexbar的向下滚动的index
                    bar.setSelectedIndex(firstVisibleItemPosition);
                    bar.invalidate();
                    //悬浮的品牌标示
                    if (firstVisibleItemPosition >= 1) {
                        rl_decoration.setVisibility(View.VISIBLE);
                        // Position p shows sign p - 1 because of the header. That sign takes the
                        // current on-sale state, and its letter fills the floating label.
                        selectHead.getData().getSign_list().get(firstVisibleItemPosition - 1).setOnSale(onSale);
                        tv_letter.setText(selectHead.getData().getSign_list().get(firstVisibleItemPosition - 1).getLetter());
                        // The switch icon follows selectedSign, which is the first sign, not the
                        // sign in view.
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
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_brand, null);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so SignEvents arrive only while the
        // view exists.
        EventBus.getDefault().register(this);

        // Restores the switch state saved by the last successful sign-list load, or false if none
        // was saved.
        onSale = SharedPreferencesUitl.getBoolean(getActivity(), "isChinaOnSale", false);
        itemSpacing = (int) getResources().getDimension(R.dimen.base10dp);


        //右边索引字母导航栏
        bar.setHintTextView(mTvSideBarHint);//HintTextView
        bar.setHintEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(linearLayoutManager);
        //设置支持上下拉刷新
        lv.setRefreshListener(this);
        brandAdapter = new SelectBrandAdapter(context, 3);
        lv.setAdapterWithProgress(brandAdapter);

        initHeader();

        saleOnDrawable = getContext().getResources().getDrawable(R.drawable.sale_switch_on);

        // setCompoundDrawables draws each drawable at its own bounds, so both icons are sized once
        // here to their minimum size.
        saleOnDrawable.setBounds(0, 0, saleOnDrawable.getMinimumWidth(), saleOnDrawable.getMinimumHeight());

        saleOffDrawable = getContext().getResources().getDrawable(R.drawable.switch_off);

        saleOffDrawable.setBounds(0, 0, saleOffDrawable.getMinimumWidth(), saleOffDrawable.getMinimumHeight());

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_on_sale:
                // Taps before the first sign list arrives are ignored.
                if (selectedSign == null) {
                    break;
                }
                // Flips the first sign's flag and onSale together and updates the icon, then
                // reloads the list with the new is_sale value.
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
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers this on the main thread. Only type 3 reacts: it takes onSale from the
     * first loaded sign, if there is one, and reloads the sign list.
     */
    public void onEventMainThread(SignEvent event) {
        if (event.getType() == 3) {
            if (signList != null) {
                onSale = signList.get(0).isOnSale();
            }
            loadSignList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_condition:
                // Copies the tapped tag's type, value and text into a Condition for the result
                // screen.
                selectedTag = conditionAdapter.getItem(position);
                condition = new Condition();
                condition.setType(selectedTag.getType());
                condition.setValue(selectedTag.getValue());
                condition.setName(selectedTag.getTxt());
                intent = new Intent(context, ConditionResultActivity.class);
                intent.putExtra("type", brandType);
                // A tag with an empty value opens the result screen with only the type. Otherwise
                // the condition is attached, and price tags also send a "click_select_price"
                // action named after the tag.
                if (!selectedTag.getValue().equals("")) {
                    if (selectedTag.getType().equals("price")) {
                        CollectionActionUtils.sendCollectionAction(context, "click_select_price", condition.getName());
                    }
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        lv.setRefreshing(true);
        // Scrolls back to the header, then reloads both the header and the sign list.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        loadSelectHead();
        loadSignList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // selectHeadData is set only by a successful header load, so both loads repeat on each
            // visible turn until one succeeds.
            if (selectHeadData == null) {
                loadSelectHead();
                loadSignList();
            }
        }
    }
}
