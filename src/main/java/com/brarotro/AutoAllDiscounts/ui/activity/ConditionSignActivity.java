/*
 * Shows a brand filter screen: an alphabetic list of brand options with a side index bar, where
 * the user ticks brands and sees how many cars match the current selection. initView reads the
 * option data, the current condition list and two strings from the launching Intent, binds the
 * views and registers with EventBus; refreshData then fills the list and index bar and requests
 * the first count. Each ConditionSignEvent adds or removes a condition and requests a fresh count,
 * and the search button posts the edited list back in a ConditionMoreEvent and closes the screen.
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

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.bean.Conditions;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionSignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConditionSignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initView through ConditionSignActivity_ViewBinding; of the two
     * back buttons only imgbtn_left_d is made visible and given a click handler.
     */
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;
    @BindView(R.id.indexBar)
    IndexBar bar; //IndexBar
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    /**
     * Created in initView and reused by the index-bar and scroll listeners to jump to and read
     * list positions.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Filled in setupIndexBar with one entry per option in option order; repeated letters are
     * kept, not merged.
     */
    private List<String> letters = new ArrayList<String>();
    private Conditions.DataBean.SignBean signData;
    /**
     * The selected conditions; the same list object is handed to the adapter, edited by
     * onEventMainThread and sent back when searching.
     */
    ArrayList<Condition> conditions;
    private ConditionResult result;
    private String type;
    private String mtValue;
    private ConditionBrandAdapter adapter;
    private Intent intent;

    private int page = 1;
    /**
     * Incremented before each request and compared in the success callback so only the latest
     * reply updates the count.
     */
    private int requestId = 300;
    private String param = "";


    /**
     * Needs signData and adapter, both set in initView.
     */
    private void setupIndexBar() {
        int size = signData.getOption().size();
        for (int i = 0; i < size; i++) {
            //自定义的indexbar
            String letter = signData.getOption().get(i).getLetter();
            letters.add(letter);
        }
        adapter.setData(signData.getOption());
        //数据设置完成后再对IndexBar赋值
        bar.setIndexList(letters);
        bar.invalidate();

        // Section headers are drawn from the same option list; sizes are converted to pixels, e.g.
        // 24dp at a density of 2.0 gives a 48px title.
        lv.addItemDecoration(new SuspensionDecoration(this, signData.getOption())
                .setTitleHeight(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))).
                        setTitleBgColor(getResources().getColor(R.color.color_f5f5f5))
                .setTitleTextSize(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())))
                .setTitleTextColor(getResources().getColor(R.color.color_050B25))
        );
    }

    private String url = "https://apix.autodeals.example/youhui/product/select/get-carlist";


    /**
     * Builds param from all conditions in list order, e.g. types a and b with values 1 and 2 give
     * "a|1#b|2#", trimmed below to "a|1#b|2"; an empty list leaves param empty.
     */
    private void loadSearchResult() {
        requestId = requestId + 1;
        tv_search.setText("正在搜索...");
        param = "";
        for (Condition s : conditions) {
            param += s.getType() + "|" + s.getValue() + "#";
        }
        // Strips the separator left after the last entry; the length check skips an empty param.
        if (param.length() > 1) {
            if (param.endsWith("#")) {
                param = param.substring(0, param.length() - 1);
            }
        }
        params.put("type", type);
        // page is never changed in this class, so every request asks for page 1.
        params.put("page", "" + page);
        params.put("param", param);

        HttpLoader.postRequestWithFlag(url, params, ConditionResult.class, requestId,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {
                        MyToast.show(context, "请求失败");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        // Drops replies to superseded requests: if requests 301 and 302 are both
                        // in flight, a late reply to 301 is ignored.
                        if (requestId != ConditionSignActivity.this.requestId) {
                            return;
                        }
                        result = (ConditionResult) response;
                        tv_search.setText("共" + result.getData().getNum() + "款车符合条件");
                        // A zero count disables and greys out the button so a selection with no
                        // matching cars cannot be applied; any other count restores the active
                        // style.
                        if (result.getData().getNum() == 0) {
                            tv_search.setEnabled(false);
                            tv_search.setTextColor(getResources().getColor(R.color.color_8E8E93));
                            tv_search.setBackground(getResources().getDrawable(R.drawable.background_efeff4));
                        } else {
                            tv_search.setTextColor(getResources().getColor(R.color.white));
                            tv_search.setBackground(getResources().getDrawable(R.drawable.background_0096ff_2));
                            tv_search.setEnabled(true);
                        }
                    }
                }, false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_search:
                //通知
                EventBus.getDefault().post(new ConditionMoreEvent(-1, conditions, mtValue));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called by EventBus on the main thread for each ConditionSignEvent. A checked item becomes a
     * new Condition inserted at the front; for an unchecked one, entries matching both its type
     * and value are removed. The count is then reloaded.
     */
    public void onEventMainThread(ConditionSignEvent event) {
        Conditions.DataBean.SignBean.OptionBean.SignListBean signItem = event.getSignItem();
        boolean aBoolean = signItem.isaBoolean();
        if (aBoolean) {
            Condition condition = new Condition();
            condition.setName(signItem.getSignname());
            condition.setValue(signItem.getValue());
            condition.setType(signItem.getType());
            conditions.add(0, condition);
        } else {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getType().equals(signItem.getType()) & conditions.get(i).getValue().equals(signItem.getValue())) {
                    conditions.remove(i);
                }
            }
        }

        loadSearchResult();
    }

    @Override
    public void refreshData() {

        // Relies on initView having created the adapter and read signData.
        imgbtn_left_d.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        setupIndexBar();
        loadSearchResult();


        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                // getPositionByLetter returns -1 when no row has the letter, and the list is then
                // left where it is; otherwise that row is scrolled to the top.
                if (adapter != null) {
                    int pos = adapter.getPositionByLetter(text);
                    if (pos != -1) {
                        layoutManager.scrollToPositionWithOffset(pos, 0);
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

                // Keeps the bar's selection on the first visible row as the list scrolls.
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //bar设置再次选中选中
                    bar.setSelectedPosition(firstVisibleItemPosition);
                    bar.invalidate();
                }

            }
        });


    }


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_condition_sign);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);
        tv_title_content.setText("品牌");
        intent = getIntent();
        // The data and conditionList extras must be present, since both are dereferenced for
        // logging right below.
        signData = intent.getParcelableExtra("data");
        conditions = intent.getParcelableArrayListExtra("conditionList");
        LogUtils.log("" + conditions.size());
        LogUtils.log(signData.toString());
        type = intent.getStringExtra("type");
        mtValue = intent.getStringExtra("mt");
        bar.setPressedShowTextView(mTvSideBarHint);
        bar.setNeedRealIndex(false);
        layoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(layoutManager);
        lv.setRefreshing(false);
        // The adapter receives the conditions list at construction; its option data is set later
        // in setupIndexBar.
        adapter = new ConditionBrandAdapter(this, conditions);
        lv.setAdapterWithProgress(adapter);
    }



    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f6f5fb));
    }
}
