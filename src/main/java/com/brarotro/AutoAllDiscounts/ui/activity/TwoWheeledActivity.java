/*
 * Shows a brand list for one of two kinds of two-wheeled vehicle, chosen by the "mType" intent
 * extra. Above the list is a header with hot brands, hot series, condition tag grids and a
 * recently viewed row. initView sets up the views and the brand adapter, then calls loadData. On
 * success, loadData fills the header adapters and calls refreshBrandList, which fills the brand
 * list and the side index letters. The index bar and the list scroll stay in step. Clicks open
 * detail or condition screens, passing mType along, and onResume reloads the viewed history from
 * local storage under a key for each kind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brarotro.AutoAllDiscounts.ui.adapter.ReadTrackAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHotBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TowWheeledSelectConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TowWheeledSelectConditionAdapter1;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledSelectSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles back-button clicks, grid item clicks and pull-to-refresh, telling them
 * apart by view id.
 */
public class TwoWheeledActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;

    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.indexBar)
    IndexBar bar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rl_decoration)
    RelativeLayout rl_decoration;
    @BindView(R.id.tv_letter)
    TextView tv_letter;

    /**
     * These grids and the header lists below live in the inflated header view, not the activity
     * layout, so initView looks them up by hand and ButterKnife does not bind them.
     */
    private NoScrollGridView hotBrandGrid, conditionGrid, conditionGrid1;
    private ReadTrackAdapter readTrackAdapter;
    private SelectHotBrandAdapter hotBrandAdapter;
    private TowWheeledSelectConditionAdapter conditionAdapter;
    private TowWheeledSelectConditionAdapter1 conditionAdapter1;
    private View hotHeaderView, readTrackContainer;
    private SelectHead selectHead;
    private TwoWheeledBrandAdapter brandAdapter;
    private TwoWheeledSelectSeriesAdapter seriesAdapter;
    /**
     * Brand groups from the last response; item i here is at adapter position i + 1 in the brand
     * list, because the header takes position 0.
     */
    private List<SelectHead.DataBean.SignListBeanX> signList;
    private SelectHead.DataBean.HotSignsBean selectedSign;
    private SelectHead.DataBean.SelectTagsBean selectedTag;
    private SelectHead.DataBean.HotBseriesBean selectedSeries;
    private HorizontalRecyclerView seriesRecyclerView, readTrackRecyclerView;
    private LinearLayoutManager readTrackLayoutManager, seriesLayoutManager, brandLayoutManager;
    private LinearLayout seriesContainer;
    private Intent intent;
    /**
     * Endpoint that loadData posts to; both vehicle kinds use this address and differ only in the
     * version parameter.
     */
    private String url = "https://api.carsite.example/product/evbike-motor/select-index/";
    /**
     * initView overwrites this with mType as text before the first load, so kind 2 posts "2".
     */
    private String version = "1";
    /**
     * Read from the launching intent, defaulting to 1; it also picks the title, the grid column
     * count, which condition adapters are filled and the history storage key.
     */
    private int mType = 1;//1=电瓶车 2=摩托车
    /**
     * Replaced on every onResume; the history click handler reads this field, so it uses the list
     * from the latest resume.
     */
    private List<Condition> readTrackItems = new ArrayList<>();
    /**
     * Index bar labels: "#" for the header, then one label per brand group, rebuilt on each load.
     */
    private List<String> letters = new ArrayList<>();
    private Condition condition;
    @BindView(R.id.txt_title)
    TextView txt_title;


    /**
     * Posts version and ref with request code 150 and parses the body as SelectHead. params is
     * cleared first so keys left from earlier requests are not resent.
     */
    private void loadData() {
        params.clear();
        params.put("version", version);
        params.put("ref", "app");
        HttpLoader.postRequest(url, params, SelectHead.class, 150,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On failure the user sees a network message and both the refresh spinner
                        // and the loading view stop, while data already shown stays in place.
                        MyToast.show(context, "请检查您的网络");
                        lv.setRefreshing(false);
                        if (null != loading) {
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseSuccess(int responseCode, RBResponse response) {
                        selectHead = (SelectHead) response;
                        // The hot-brand adapter is built from each response so later loads show
                        // the new brands.
                        hotBrandAdapter = new SelectHotBrandAdapter(context, R.layout.layout_two_wheeled_hot_brand_item, selectHead.getData().getHot_signs());
                        hotBrandGrid.setAdapter(hotBrandAdapter);
                        // An empty hot series list hides its row; otherwise a new adapter is
                        // built, and its click opens the series detail screen with the series
                        // value as id.
                        if (selectHead.getData().getHot_bseries().size() > 0) {
                            seriesContainer.setVisibility(View.VISIBLE);
                            seriesAdapter = new TwoWheeledSelectSeriesAdapter(context, R.layout.two_wheeled_select_series_item, selectHead.getData().getHot_bseries(), 0);
                            seriesRecyclerView.setAdapter(seriesAdapter);
                            seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                                    selectedSeries = seriesAdapter.getItem(position);
                                    intent = new Intent(context, TwoWheeledCarSpecificsActivity.class);
                                    intent.putExtra("id", selectedSeries.getValue());
                                    intent.putExtra("mType", mType);
                                    context.startActivity(intent);
                                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                            });
                        } else {
                            seriesContainer.setVisibility(View.GONE);
                        }
                        // With no tags, only the first condition grid is hidden.
                        if (selectHead.getData().getSelect_tags().size() > 0) {
                            conditionGrid.setVisibility(View.VISIBLE);

                            // The first grid is filled only for kind 1; for kind 2
                            // conditionAdapter is never set and all tags go to conditionGrid1,
                            // which also receives mType.
                            if (mType == 1) {
                                conditionAdapter = new TowWheeledSelectConditionAdapter(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags());
                                conditionGrid.setAdapter(conditionAdapter);

                            }
                            conditionAdapter1 = new TowWheeledSelectConditionAdapter1(context, R.layout.select_head_condition_item, selectHead.getData().getSelect_tags(), mType);
                            conditionGrid1.setAdapter(conditionAdapter1);

                        } else {
                            conditionGrid.setVisibility(View.GONE);
                        }
                        // Runs last, after the header adapters are in place.
                        refreshBrandList();
                    }
                });

    }

    /**
     * Rebuilds the brand list and index letters from selectHead, so selectHead must be set first.
     * For example, groups A, B, C give letters [#, A, B, C], so bar index k matches adapter
     * position k, with the header at 0.
     */
    private void refreshBrandList() {
        letters.clear();
        signList = selectHead.getData().getSign_list();
        int brandCount = signList.size();
        letters.add("#");
        for (int i = 0; i < brandCount; i++) {
            String name = signList.get(i).getLetter();
            letters.add(name);
        }
        // Clearing before addAll replaces the data rather than appending, so repeated refreshes do
        // not duplicate brands.
        brandAdapter.clear();
        brandAdapter.addAll(signList);
        brandAdapter.notifyDataSetChanged();
        bar.setIndexDatas(letters);
        bar.invalidate();
        // The loading view is hidden only after the list and the bar are both filled.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled: it closes the screen and plays the back animation.
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Grid clicks are routed by the id of the grid that was tapped.
        switch (adapterView.getId()) {
            case R.id.gv_brand:
                selectedSign = hotBrandAdapter.getItem(position);
                intent = new Intent(context, TwoWheeledBrandSpecificsActivity.class);
                intent.putExtra("mType", mType);
                intent.putExtra("name", selectedSign.getSignname());
                intent.putExtra("id", selectedSign.getValue());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.gv_condition:
                selectedTag = conditionAdapter.getItem(position);
                condition = new Condition();
                condition.setType(selectedTag.getType());
                condition.setValue(selectedTag.getValue());
                condition.setName(selectedTag.getTxt());
                intent = new Intent(context, TwoWheeledConditionActivity.class);
                intent.putExtra("mType", mType);
                // A tag whose value is "0" opens the condition screen with no preset; any other
                // value is passed as a Condition built from the tag's type, value and text.
                if (!selectedTag.getValue().equals("0")) {
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.gv_condition1:
                // For kind 1 the tag index is the grid position plus 5, so position 0 reads tag 5;
                // for kind 2 positions map straight to tags.
                if (mType == 1) {
                    selectedTag = conditionAdapter1.getItem(position + 5);

                } else {
                    selectedTag = conditionAdapter1.getItem(position);
                }
                condition = new Condition();
                condition.setType(selectedTag.getType());
                condition.setValue(selectedTag.getValue());
                condition.setName(selectedTag.getTxt());
                intent = new Intent(context, TwoWheeledConditionActivity.class);
                intent.putExtra("mType", mType);
                if (!selectedTag.getValue().equals("0")) {
                    intent.putExtra("condition", condition);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and jumps back to the header so the list starts at the top, then
        // reloads.
        lv.setRefreshing(true);
        brandLayoutManager.scrollToPositionWithOffset(0, 0);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is kept under a separate key for each kind, so each screen shows only its own
        // recently viewed series.
        if (mType == 1) {
            readTrackItems = ListDataSave.getList("TwoWheeledSeriesList_D", Condition.class);
        } else {
            readTrackItems = ListDataSave.getList("TwoWheeledSeriesList_MT", Condition.class);
        }
        // An empty history hides the row. A non-empty one gets a new adapter on every resume, so
        // entries added on detail screens show up on return.
        if (readTrackItems.size() > 0) {
            readTrackContainer.setVisibility(View.VISIBLE);
            readTrackAdapter = new ReadTrackAdapter(context, R.layout.layout_read_track_item, readTrackItems);
            readTrackRecyclerView.setAdapter(readTrackAdapter);
            readTrackAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                    intent = new Intent(context, TwoWheeledCarSpecificsActivity.class);
                    intent.putExtra("id", readTrackItems.get(position).getValue());
                    intent.putExtra("mType", mType);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        } else {
            readTrackContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshData() {
        // Wires up the listeners; the grids and the bar report back to this activity's handlers.
        imgbtn_left.setOnClickListener(this);
        hotBrandGrid.setOnItemClickListener(this);
        conditionGrid.setOnItemClickListener(this);
        conditionGrid1.setOnItemClickListener(this);
        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String letter) {
                // For example, if letter B is at index 1 of the brand data, findLetterPosition
                // gives 1 and the list scrolls to position 2, past the header. A result of -1
                // means the letter was not found and nothing scrolls for it, while "#" scrolls to
                // the header.
                if (null != brandAdapter) {
                    int position = brandAdapter.findLetterPosition(letter);
                    if (position != -1) {
                        brandLayoutManager.scrollToPositionWithOffset(position + 1, 0);//移动到指定位置
                    }
                    if (letter.equals("#")) {
                        brandLayoutManager.scrollToPositionWithOffset(0, 0);//移动到指定位置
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
                // Keeps the bar in step with the first visible row. With the header at 0,
                // firstVisibleItem 3 puts the letter of sign_list item 2 in the floating label; at
                // 0 the label is hidden because the header is on top.
                if (null != brandLayoutManager) {
                    int firstVisibleItem = brandLayoutManager.findFirstVisibleItemPosition();
                    //滑动的时候改变indexbar的选中索引
                    bar.setSelectedIndex(firstVisibleItem);
                    bar.invalidate();
                    if (firstVisibleItem >= 1) {
                        rl_decoration.setVisibility(View.VISIBLE);
                        tv_letter.setText(selectHead.getData().getSign_list().get(firstVisibleItem - 1).getLetter());
                    } else {
                        rl_decoration.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Order matters. mType is read before version, title and columns, which depend on it. The
     * header views are found before the layout managers and the adapter header are set.
     * brandAdapter exists before loadData, because refreshBrandList writes into it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_two_wheeled);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("mType", 1);

        // Inflated without a parent; the brand adapter receives it below as its header.
        hotHeaderView = View.inflate(context, R.layout.layout_two_wheeled_hot, null);
        hotBrandGrid = (NoScrollGridView) hotHeaderView.findViewById(R.id.gv_brand);
        conditionGrid = (NoScrollGridView) hotHeaderView.findViewById(R.id.gv_condition);
        conditionGrid1 = (NoScrollGridView) hotHeaderView.findViewById(R.id.gv_condition1);
        seriesRecyclerView = (HorizontalRecyclerView) hotHeaderView.findViewById(R.id.rv_series);
        seriesContainer = (LinearLayout) hotHeaderView.findViewById(R.id.ll_series);
        readTrackContainer = hotHeaderView.findViewById(R.id.ll_read);
        readTrackRecyclerView = (HorizontalRecyclerView) hotHeaderView.findViewById(R.id.rv_read);

        version = mType + "";
        if (mType == 1) {
            txt_title.setText("电瓶车");
            // Kind 1 lays its second condition grid out in 3 columns, kind 2 in 4.
            conditionGrid1.setNumColumns(3);
        } else {
            txt_title.setText("摩托车");
            conditionGrid1.setNumColumns(4);
        }
        readTrackLayoutManager = new LinearLayoutManager(context);
        readTrackLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesLayoutManager = new LinearLayoutManager(context);
        seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readTrackRecyclerView.setLayoutManager(readTrackLayoutManager);
        seriesRecyclerView.setLayoutManager(seriesLayoutManager);

        bar.setPressedShowTextView(mTvSideBarHint);
        bar.setNeedRealIndex(false);

        brandLayoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(brandLayoutManager);
        lv.setRefreshListener(this);
        brandAdapter = new TwoWheeledBrandAdapter(context, mType);
        lv.setAdapterWithProgress(brandAdapter);
        // The header returns the same inflated view and binds nothing, since loadData and onResume
        // set its content directly.
        brandAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return hotHeaderView;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        // First load; later loads come only from pull-to-refresh.
        loadData();
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarLightMode(true, TwoWheeledActivity.this);
        StatusBarUtil.setColor(TwoWheeledActivity.this, getResources().getColor(R.color.white), 0);
    }

}
