/*
 * Shows the car series list for one id taken from the intent. initView reads the id, name and type
 * extras, sets the title and layout manager, and starts a GET request with the id appended to the
 * query. On success it creates the adapter with that type, fills it with the response list, adds
 * sticky headers built from the same list and hides the loading overlay. On failure it only shows
 * a toast. refreshData wires only the back button.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommonCarSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

public class CommonCarSeriesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.loading)
    FrameLayout pb_loading;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Both come from intent extras. seriesId is joined to the URL by string concatenation, so a
     * missing extra is sent as the text null.
     */
    private String seriesId, seriesName;
    private CarFirm carFirm;
    private SuspensionDecoration decoration;
    private CommonCarSeriesAdapter adapter;
    private Intent intent;
    private int type;
    private LinearLayoutManager layoutManager;

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_series);
        ButterKnife.bind(this);
        intent = getIntent();
        seriesId = intent.getStringExtra("id");
        seriesName = intent.getStringExtra("name");
        type = getIntent().getIntExtra("type", 0);
        txt_title.setText(seriesName);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshing(false);
        loadSeriesList();
    }

    /**
     * Each successful response builds a fresh adapter and a fresh decoration. Until the first
     * success, adapter and decoration stay null.
     */
    public void loadSeriesList() {
        HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + seriesId, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int what, VolleyError error) {
                // The toast uses the application context rather than this activity.
                MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                carFirm = (CarFirm) response;

                // The adapter is created only once data has arrived, using the type read from the
                // intent, and is attached before its rows are added.
                adapter = new CommonCarSeriesAdapter(context,type);
               recyclerView.setAdapterWithProgress(adapter);
              adapter.addAll(carFirm.getData().getList());
                // Uses the same list the adapter received. Headers are 24dp high with 12sp text,
                // converted for this display; at density 3.0, for example, 24dp gives 72px.
                decoration = new SuspensionDecoration(context, carFirm.getData().getList());
                decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
                decoration.setTitleBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
                decoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
                decoration.setTitleFontColor(context.getResources().getColor(R.color.color_050B25));
                recyclerView.addItemDecoration(decoration);

                pb_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left image button is handled, and the back animation pair follows finish so it
        // applies to this exit.
        if (id == R.id.imgbtn_left) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
