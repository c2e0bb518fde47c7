/*
 * Shows a ranked list of entries fetched from the rank endpoint, with a dropdown of ranking keys
 * that refetches the list for the chosen key. initView builds the list and a collapsing-toolbar
 * fade, then calls loadRankData. refreshData wires the clicks that open a row's profile page or
 * the key popup. The popup is built from the keys in infoBean, so it relies on a first successful
 * load. A HomeRefreshEvent of type 4 patches one row's follow flag in place through the handler,
 * which lives from initView until onDestroy clears it.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkRankInfoBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkRankKeyAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkRankListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarMarkRankInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Endpoint posted by loadRankData with the current key and a fixed type of "1".
     */
    private String rankUrl = "https://apix.autosite.example/youhui/news/autositehao/rank";
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    private CarMarkRankListAdapter listAdapter;
    private CarMarkRankInfoBean infoBean;
    /**
     * Created in initView and nulled in onDestroy; event handling posts its row updates through
     * it.
     */
    private Handler handler;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    View loading_view;
    private Intent intent;
    private PopupWindow popupWindow;

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_mark_rank_info);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        // Registered here and unregistered in onDestroy, so type-4 refresh events reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
        handler = new Handler();
        toolBar_title.setText("影响力排行榜");


        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        listAdapter = new CarMarkRankListAdapter(this);
        // The adapter starts empty; loadRankData fills it once the response arrives.
        lv_item_news.setAdapterWithProgress(listAdapter);
        lv_item_news.setEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The top of the visible display frame is used as the status bar height in the
                // scrollable range computed below.
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int top = frame.top;
                // totalHeight是控件可滑动的距离 = 高度-toolbar高度-状态栏高度
                int totalHeight = appBarLayout.getHeight() - toolbar.getHeight() - top;


                int baseHeight = 0;
                // The reported offset is zero or negative while collapsing, so its absolute value
                // is the distance scrolled; only zero reaches the first branch.
                verticalOffset = Math.abs(verticalOffset);
                // Fully expanded: a transparent toolbar, a white back icon and no title over the
                // header.
                if (verticalOffset <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                    toolBar_title.setVisibility(View.GONE);
                } else if (verticalOffset > 0 && verticalOffset < totalHeight) {
                    // Alpha grows linearly from 0 to 255 across totalHeight. For example, with
                    // totalHeight 400, an offset of 100 gives round(63.75) = 64 and an offset of
                    // 200 gives round(127.5) = 128.
                    int  alpha1=Math.round((verticalOffset-baseHeight)*1.0f/totalHeight*255);
                    toolbar.setBackgroundColor(Color.argb(alpha1, 255, 255, 255));
                    // The look switches at about half opacity. At 64 the icon stays white, the
                    // title is hidden and the status bar text is light. At 128 the dark icon, the
                    // dark visible title and dark status bar text appear.
                    if (alpha1 <=126){
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarDarkMode( false,CarMarkRankInfoActivity.this);
                        toolBar_title.setVisibility(View.GONE);

                    }else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarDarkMode( true,CarMarkRankInfoActivity.this);
                        toolBar_title.setVisibility(View.VISIBLE);

                    }

                } else if (verticalOffset >= totalHeight) {
                    // Reached once the offset meets totalHeight, and also for any positive offset
                    // when totalHeight is zero or negative; the toolbar is then fully opaque with
                    // the dark icon and a visible title.
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    toolBar_title.setVisibility(View.VISIBLE);

                }
            }
        });
        loadRankData();
    }


    private LinearLayoutManager layoutManager;
    /**
     * Empty until a key is picked in the popup; while empty, loadRankData labels tv_type from the
     * first key of the response.
     */
    private String selectedKey = "";

    private void loadRankData() {
        // params is a shared request map, cleared first so no entries from an earlier request are
        // resent.
        params.clear();
        params.put("key", selectedKey);
        params.put("type", "1");
        HttpLoader.postRequest(rankUrl, params
                , CarMarkRankInfoBean.class, 379, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int errorType, VolleyError error) {
                        // On failure the list is left as it was and the loading view stays
                        // visible.
                        MyToast.show(context, "请检查网络");
                    }

                    @Override
                    public void onGetResponseSuccess(int errorType, RBResponse response) {
                        infoBean = (CarMarkRankInfoBean) response;
                        // Every success empties the list first, so a response with null data
                        // leaves it empty rather than showing the previous key's rows.
                        listAdapter.clear();
                        if (infoBean.getData() != null) {
                            listAdapter.addAll(infoBean.getData().getList());
                            // Only the first, unfiltered load sets the label; after a pick, the
                            // click handler has already written the chosen key's value.
                            if (selectedKey.equals("")) {
                                tv_type.setText(infoBean.getData().getKeys().get(0).getValue());
                            }
                        }
                        loading_view.setVisibility(View.GONE);
                    }
                });
    }

    private CarMarkRankKeyAdapter keyAdapter;

    /**
     * Builds the content of the key popup. It reads infoBean.getData().getKeys(), so it needs a
     * prior successful load whose data was present.
     */
    private View buildKeyView() {
        View view = View.inflate(context, R.layout.layout_car_mark_rank_key, null);
        ListView listView = (NestListView) view.findViewById(R.id.nest_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarMarkRankInfoBean.DataBean.KeysBean keysBean = keyAdapter.getItem(position);
                // Picking a key reloads the list for it, shows its value on tv_type and closes the
                // popup; popupWindow is the one created in onClick before this view is shown.
                selectedKey = keysBean.getKey();
                loadRankData();
                tv_type.setText(keysBean.getValue());
                popupWindow.dismiss();
            }
        });
        // A new key adapter is made each time the popup opens, from the keys of the latest
        // response.
        keyAdapter = new CarMarkRankKeyAdapter(context, R.layout.car_mark_rank_key_item, infoBean.getData().getKeys());
        listView.setAdapter(keyAdapter);
        return view;
    }

    @Override
    public void refreshData() {
        // Clicks on the back icon and on tv_type both go to onClick.
        back_img.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CarMarkRankInfoBean.DataBean.ListBean listBean = listAdapter.getItem(position);
                // Opens the profile page for the tapped row, passing its id and the shared channel
                // value from CarMarkAttentionUtil.
                intent = new Intent(context, CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", listBean.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_type:
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                // A new popup is built on every tap. Its width is the base182dp dimension and it
                // is shifted 6dp left of tv_type.
                View view = buildKeyView();
                int xoff = UIUtils.dp2px(6.0F);
                int msg = (int) getResources().getDimension(R.dimen.base182dp);
                popupWindow = new PopupWindow(view,msg,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable and outside-touchable, with a background drawable set, so a tap
                // outside the popup or the back key dismisses it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(tv_type, -xoff, 0);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Queued row updates are removed before the handler is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void onEventMainThread(HomeRefreshEvent event) {
        // Only type 4 is handled; its extra is a row id, and isFinished tells whether that row is
        // now followed.
        if (event.getType() == 4) {
            final String eventId = event.getExtra();
            final Handler h = handler;
            new Thread() {
                @Override
                public void run() {
                    // The worker thread only posts back to the handler, so the list is read and
                    // changed on the main thread.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty id is skipped. Otherwise every row with that id gets
                            // is_focus 1 when followed or 0 when not, and is redrawn.
                            if (!eventId.equals("")){
                                boolean follow = event.isFinished();
                                List<CarMarkRankInfoBean.DataBean.ListBean> saveList = listAdapter.getAllData();
                                for (int i = 0; i < saveList.size(); i++) {
                                    String id = saveList.get(i).getId();
                                    if (id != null) {
                                        if (id.equals(eventId)) {
                                            if (follow){
                                                saveList.get(i).setIs_focus(1);
                                            }else {
                                                saveList.get(i).setIs_focus(0);
                                            }
                                                listAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }.start();
        }
    }
}
