/*
 * A ranking of car models: the kind of ranking of the "type" extra (named by "type_name") within
 * the car class of the "level" extra (named by "level_name"), as the web pages' openRank asks for
 * it. The title joins the two names. Two rows of choices, filled from the answer, switch the kind
 * (TagRankSalesAdapter) and the class (TagRankLevelAdapter); each choice reloads the ranking,
 * whose models TagRankListAdapter lists from TOP 1 down. A model opens its series.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TagRankInfo;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.TagRankLevelAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TagRankListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TagRankSalesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The current kind and class live in the four string fields. Both grids and the initial load
 * change them, and loadRanking sends them and marks them.
 */
public class RankInfoActivity extends BaseActivity {

    /**
     * Read on every loadRanking call, so a value changed before a reload takes effect on the next
     * request.
     */
    public String rankUrl = "https://api.example/youhui/c4/rank/tag-rank";

    /**
     * Holds the current selection. It is sent as the "type" parameter and passed to
     * TagRankSalesAdapter to mark the chosen cell.
     */
    String type;
    String typeName;
    String level;
    String levelName;
    private TextView titleView;
    private View loadingView;
    private NoScrollGridView typeGrid;
    private NoScrollGridView levelGrid;
    private TagRankListAdapter rankAdapter;
    /**
     * Starts empty and is replaced, not merged, when a response carries a category list. A
     * response without one keeps the previous list. Grid positions index into it.
     */
    private List<TagRankInfo.DataBean.CategoryBean> kinds = new ArrayList<>();
    /**
     * Class items for the level grid. Same rules as kinds: replaced only when the response has
     * level items.
     */
    private List<TagRankInfo.DataBean.LevelBean.ItemsBean> classes = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_rank_info);
        // A missing extra becomes "", so the title never shows "null" and the request never sends
        // a null value.
        type = nonNull(getIntent().getStringExtra("type"));
        typeName = nonNull(getIntent().getStringExtra("type_name"));
        level = nonNull(getIntent().getStringExtra("level"));
        levelName = nonNull(getIntent().getStringExtra("level_name"));

        titleView = findViewById(R.id.txt_title);
        loadingView = findViewById(R.id.loading_view);
        typeGrid = findViewById(R.id.gv_type);
        levelGrid = findViewById(R.id.gv_level);
        EasyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list adapter is kept in rankAdapter so that each response can clear and refill it.
        recyclerView.setAdapterWithProgress(rankAdapter = new TagRankListAdapter(this));
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The back animation is set right after finish so it replaces the default exit
                // transition.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes kinds, which is the same list the current grid adapter was
                // built from. Both are swapped together in the success callback, so the index
                // stays valid.
                type = kinds.get(position).getVal();
                typeName = kinds.get(position).getName();
                loadRanking();
            }
        });
        levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                level = classes.get(position).getValue();
                levelName = classes.get(position).getTxt();
                loadRanking();
            }
        });
        // The first request uses the values from the intent extras.
        loadRanking();
    }

    @Override
    public void refreshData() {
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    void loadRanking() {
        // The names are joined with no separator; for example, levelName "SUV" and typeName
        // "Sales" give "SUVSales". The title changes before the request, so it shows the new
        // choice even if the request fails.
        titleView.setText(levelName + typeName);
        // params is a shared map. Clearing it first makes sure only these three keys are sent.
        params.clear();
        params.put("type", type);
        params.put("level", level);
        params.put("source", "app");
        // The request code goes back to both callbacks, but neither one checks it.
        HttpLoader.getRequest(rankUrl, params, TagRankInfo.class, 347, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                TagRankInfo.DataBean data = ((TagRankInfo) response).getData();
                // The list is cleared even when data is null, so an empty answer leaves an empty
                // ranking rather than the old one.
                rankAdapter.clear();
                if (data != null) {
                    if (data.getCategory() != null) {
                        kinds = data.getCategory();
                    }
                    if (data.getLevel() != null && data.getLevel().getItems() != null) {
                        classes = data.getLevel().getItems();
                    }
                    if (data.getCatelist() != null) {
                        rankAdapter.addAll(data.getCatelist());
                    }
                }
                // The choices are rebuilt so the current kind and class are marked.
                typeGrid.setAdapter(new TagRankSalesAdapter(RankInfoActivity.this, R.layout.tag_rank_filter_item, kinds, type));
                // Rebuilt on every success, even when the lists did not change, so the marked cell
                // follows the current level.
                levelGrid.setAdapter(new TagRankLevelAdapter(RankInfoActivity.this, R.layout.tag_rank_filter_item, classes, level));
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the old ranking and grids stay as they were. Only the loading
                // indicator is hidden, while the title already shows the new choice.
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
