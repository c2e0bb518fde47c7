/*
 * Shows a brand list grouped under letter headers with a side index bar, lets the user toggle
 * brands, and returns the chosen filter conditions. initView binds the views, reads the "data"
 * sign list and the incoming "conditionList" from the intent, and attaches the adapter.
 * refreshData then fills the index bar and headers and wires the click, index and scroll
 * listeners, so it relies on the fields initView sets. Toggle events arrive on the main thread
 * through EventBus and edit conditionList in place. Pressing confirm posts that list in a
 * ConditionMoreEvent and closes the screen.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledConditionBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.TwoWheeledConditionSignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TwoWheeledConditionSignActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.txt_title)
    TextView tv_title_content;//标题
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;//返回
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;//关闭
    @BindView(R.id.tv_search)
    TextView tv_search;//确定

    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;//品牌标签

    @BindView(R.id.indexBar)
    IndexBar bar;//右侧索引条

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//右侧边导航触摸提示


    private Intent intent;
    private TwoWheeledConditionBrandAdapter brandAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Filter conditions chosen so far: it starts from the intent, each toggle event edits it with
     * the newest selection first, and confirm sends it back.
     */
    ArrayList<Condition> conditionList;

    private ArrayList<TwoWheeledConditionResult.DataData.ConditionData.SignsData> signList;

    /**
     * Holds one letter per sign group, in signList order, with duplicates kept as they come.
     */
    private List<String> letters = new ArrayList<>();


    /**
     * Needs signList to be non-null: if the "data" extra is missing, getParcelableArrayListExtra
     * returns null and size() throws.
     */
    private void initSideBarAndDecoration() {
        final int size = signList.size();
        for (int i = 0; i < size; i++) {
            final String letter = signList.get(i).getLetter();
            letters.add(letter);
        }

        brandAdapter.setData(signList);


        //设置索引
        bar.setIndexLetters(letters);
        bar.invalidate();

        //给RecyclerView添加字母分组标题
        SuspensionDecoration decoration = new SuspensionDecoration(this, signList);
        // Converts 24dp to pixels and truncates the result; at a display density of 3.0 the header
        // is 72px tall.
        decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        decoration.setTitleBgColor(getResources().getColor(R.color.color_f5f5f5));
        // Converts 12sp through the scaled density, so a scaled density of 2.0 gives 24px text.
        decoration.setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        decoration.setTitleTextColor(getResources().getColor(R.color.color_050B25));
        lv.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_search:
                // Hands the edited conditionList to subscribers before closing; the first and
                // third event arguments are always -1 and the empty string.
                EventBus.getDefault().post(new ConditionMoreEvent(-1,conditionList, ""));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with EventBus.getDefault().register(this) in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for each brand toggle. A selected item becomes a new Condition
     * inserted at index 0. A deselected item removes the conditions whose type and value both
     * equal the item's. Because equals is called on the stored condition's values, a null type or
     * value in the list throws.
     */
    public void onEventMainThread(TwoWheeledConditionSignEvent event) {
        TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData item = event.getSignItem();

        if (item.isSelected()) {
            Condition condition = new Condition();
            condition.setName(item.getSignname());
            condition.setValue(item.getValue());
            condition.setType(item.getType());

            conditionList.add(0, condition);
        } else {
            for (int i = 0; i < conditionList.size(); i++) {
                if (conditionList.get(i).getType().equals(item.getType()) & conditionList.get(i).getValue().equals(item.getValue())) {
                    conditionList.remove(i);
                }
            }
        }

    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarLightMode(true,this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
    }

    @Override
    public void refreshData() {
        imgbtn_left_d.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Needs signList and brandAdapter, which initView sets, so initView must run first.
        initSideBarAndDecoration();


        //索引条 select
        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (brandAdapter != null) {
                    // A result of -1 counts as no match and leaves the list where it is; otherwise
                    // offset 0 puts that item at the top edge.
                    int position = brandAdapter.findPositionByLetter(text);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });

        //RecyclerView滚动监听
        lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // Gives -1 (RecyclerView.NO_POSITION) while the list has no items; the value
                    // goes to the bar unchanged.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    bar.setSelectedPosition(firstVisibleItemPosition);
                    bar.invalidate();
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_condition_sign);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Only the close button is visible, and onClick handles its click; the hidden back button
        // gets no listener in this class.
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);

        tv_title_content.setText("品牌");

        intent = getIntent();
        // The adapter receives this same conditionList reference, which later toggle events edit.
        signList = intent.getParcelableArrayListExtra("data");
        conditionList = intent.getParcelableArrayListExtra("conditionList");
        intent.getStringExtra("type");

        tv_search.setText("确定");


        //索引条 移动提示
        bar.setHintTextView(mTvSideBarHint);
        bar.setIndexMode(false);

        // Kept in a field because the index listener scrolls with it and the scroll listener reads
        // the first visible position from it.
        layoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(layoutManager);
        lv.setRefreshing(false);
        brandAdapter = new TwoWheeledConditionBrandAdapter(this, conditionList);
        lv.setAdapterWithProgress(brandAdapter);

    }

}
