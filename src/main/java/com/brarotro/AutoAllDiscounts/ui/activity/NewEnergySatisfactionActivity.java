/*
 * Shows a ranked list of new-energy vehicle ratings and can open it scrolled to a chosen entry.
 * initView reads a one-based position from the intent, sets up the list and starts the rank
 * request. On success the items and a footer are added, the list scrolls to that entry and the
 * loading view is hidden. On failure the loading view is hidden and a toast is shown.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewEnergySatisfactionAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

public class NewEnergySatisfactionActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.imgbtn_left)
    ImageButton ib_back;

    private LinearLayoutManager layoutManager;
    private String rankUrl = "https://api.cardeals.example/youhui/product/satisfaction/rank";
    private NewEnergySatisfactionAdapter adapter;
    private NewEnergySatisfactionBean satisfactionBean;
    private Intent intent;
    /**
     * Zero-based list index taken from the intent extra "p" in initView, used once the rank data
     * arrives.
     */
    private int scrollPosition;
    /**
     * Footer content, inflated in initView after the request is issued; it is read only when the
     * adapter creates the footer view.
     */
    private View bottomView;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.loading)
    View loading;

    //测评排行
    private void loadRankData() {
        // Empties the inherited params before the request so entries from an earlier call are not
        // sent along.
        params.clear();
        HttpLoader.getRequest(rankUrl, params, NewEnergySatisfactionBean.class, 402, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestcode, RBResponse response) {
                satisfactionBean = (NewEnergySatisfactionBean) response;
                adapter.addAll(satisfactionBean.getData());
                //添加尾部，数据请求完成才加
                adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return bottomView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                    }
                });

                //滑动到指定位置
                if (scrollPosition == satisfactionBean.getData().size() - 1) {
                    layoutManager.scrollToPositionWithOffset(scrollPosition,600);
                } else {
                    layoutManager.scrollToPositionWithOffset(scrollPosition,0);
                }
                // The loading view is hidden once the response has been handled.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestcode, VolleyError error) {
                loading.setVisibility(View.GONE);
                Toast.makeText(NewEnergySatisfactionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen with the back transition.
        switch (v.getId()) {

            case R.id.imgbtn_left:
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }


    @Override
    public void refreshData() {
        // Only registers the back-button listener; the data load starts from initView.
        ib_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_energy_satisfaction);
        ButterKnife.bind(this);
        txt_title.setText("新能源汽车口碑榜");
        intent = getIntent();

        scrollPosition = intent.getIntExtra("p", 0);

        // Turns the one-based extra into an index: p = 3 gives 2, while 0 or a missing extra stays
        // 0.
        if (scrollPosition >= 1) {
            scrollPosition = scrollPosition - 1;
        }
        layoutManager = new LinearLayoutManager(this);
        rl_list.setLayoutManager(layoutManager);
        adapter = new NewEnergySatisfactionAdapter(context);
        rl_list.setAdapter(adapter);
        loadRankData();

        bottomView = View.inflate(context, R.layout.layout_new_energy_satisfaction_bottom_item, null);
    }


    @Override
    protected void setStatusBar() {
        // Dark status-bar text over a white status-bar color.
        Utils.setStatusBarDarkText(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

}
