/*
 * A screen that lists the car models for an id passed in the intent. The models come in on-sale
 * and stopped groups, and each group is split by style. initView binds the views, reads the name
 * and id, and starts loadData. The response is stored in data, and checking a radio button then
 * fills the style tabs through setupTabs, whose tab listener fills the list. Picking a row, or
 * tapping the title, posts an ImageDepotEvent on EventBus and closes the screen with the back
 * animation.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoCarModelList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarModelPotoList2Adapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarModelPotoListFragment extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.tv_car_name)
    TextView txt_title;
    @BindView(R.id.radio)
    RadioGroup radio;
    @BindView(R.id.rb_on_sale)
    RadioButton rb_on_sale;
    @BindView(R.id.rb_halt_sales)
    RadioButton rb_halt_sales;
    @BindView(R.id.tabs_cn_type)
    TabLayout tabs;
    @BindView(R.id.lv_carmodel)
    ListView lv_carmodel;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    private CarModelPotoList2Adapter adapter;
    /**
     * Read from the intent extra "id" and sent as the id parameter of the request.
     */
    public String modelId;
    private String carName;
    private PotoCarModelList data;
    /**
     * The list shown for the selected tab. It is replaced whenever a tab selection finds a style
     * with the same text.
     */
    private List<PotoCarModelList.DataBean.PrdlistStopBean.ListBeanX> modelList;

    @Override
    public void refreshData() {
        imgbtn_left_d.setOnClickListener(this);
        txt_title.setOnClickListener(this);

        // This listener reads data, so it relies on the response having been stored first.
        // Checking rb_on_sale builds tabs from the on-sale list, rb_halt_sales from the stop list.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_on_sale:
                        setupTabs(data.getData().getPrdlist());
                        break;
                    case R.id.rb_halt_sales:
                        setupTabs(data.getData().getPrdlist_stop());
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_carmodel_type_layout);
        ButterKnife.bind(this);

        // 获取传递过来的名称和ID
        carName = getIntent().getStringExtra("name");
        modelId = getIntent().getStringExtra("id");
        txt_title.setText(carName);

        loadData();
    }

    /**
     * Rebuilds the style tabs for one group list. removeAllTabs drops the tabs of the list shown
     * before, so switching radio buttons replaces the tabs instead of appending to them.
     */
    private void setupTabs(final List<PotoCarModelList.DataBean.PrdlistStopBean> productGroups) {
        tabs.removeAllTabs();
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is matched against the groups the tabs were built from. When several
                // groups share that text, the last one wins. With no match, modelList keeps its
                // earlier value.
                for (int i = 0; i < productGroups.size(); i++) {
                    if (tab.getText().equals(productGroups.get(i).getPrdstyle())) {
                        modelList = productGroups.get(i).getList();
                    }
                }
                // A new adapter is made on each selection; the item click listener reads from
                // whichever adapter was set last.
                adapter = new CarModelPotoList2Adapter(context, R.layout.layout_carmodel_type_item, modelList);
                lv_carmodel.setAdapter(adapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        lv_carmodel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current adapter, so the item comes from the list of the
                // selected tab.
                PotoCarModelList.DataBean.PrdlistStopBean.ListBeanX item = adapter.getItem(position);
                int model_id = item.getId();
                String name = item.getTitle();
                // The picked row's id and title go to subscribers before this screen finishes.
                EventBus.getDefault().post(new ImageDepotEvent(true, model_id, name));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });

        for (int i = 0; i < productGroups.size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(productGroups.get(i).getPrdstyle());
            tabs.addTab(tab);
        }
        // 设置顶部TABS显示为类别
        tabs.setTabMode(0);
    }

    /**
     * Sends a GET request with act and id. params is a shared map, so it is cleared first to keep
     * keys from earlier requests out of this one.
     */
    public void loadData() {
        params.clear();
        params.put("act", "getprdforpic");
        params.put("id", modelId);
        HttpLoader.getRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0"

                , params, PotoCarModelList.class, 0x9c, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int errorCode, RBResponse response) {
                // Every radio listener call after this reads the stored response.
                data = (PotoCarModelList) response;

                // For example, a prdlist of 3 entries shows rb_on_sale and checks it. When the
                // checked id changes, that fires the listener set in refreshData, which builds the
                // tabs from prdlist. An empty prdlist hides the button and checks rb_halt_sales
                // instead, even when prdlist_stop is empty too.
                if(data.getData().getPrdlist().size()>0){
                    rb_on_sale.setVisibility(View.VISIBLE);
                    radio.check(R.id.rb_on_sale);
                }else{
                    rb_on_sale.setVisibility(View.GONE);
                    radio.check(R.id.rb_halt_sales);
                }
                // This only shows or hides rb_halt_sales; it does not change which button is
                // checked.
                if(data.getData().getPrdlist_stop().size()>0){
                    rb_halt_sales.setVisibility(View.VISIBLE);
                }else{
                    rb_halt_sales.setVisibility(View.GONE);
                }

                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int errorCode, VolleyError error) {
                // On error, data is not assigned and only the loading overlay goes away.
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }


    /**
     * The back button just closes the screen. The title posts an event with id 0 and the name from
     * the intent before it closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_car_name:
                EventBus.getDefault().post(new ImageDepotEvent(true, 0, carName));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }
}
