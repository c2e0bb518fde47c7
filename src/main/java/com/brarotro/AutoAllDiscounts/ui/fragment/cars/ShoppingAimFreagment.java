/*
 * Shows a list of purchase purposes fetched from the server, lets the user tick up to five, and
 * reports the current choice through static callbacks. loadShoppingAims fills the adapter when the
 * response arrives. Each item click toggles the entry's checked flag, tick icon and text color,
 * and updates selectedItems. refreshData then joins the selection into a name string and an id
 * string for dataCallback. The finish label only forwards its own TextView to finishCallback. Both
 * callbacks are static fields, so the setters must run before the user clicks, and onDestroyView
 * clears them.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ShoppingAim;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsShoppingAimAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 购目的
 */
public class ShoppingAimFreagment extends BaseFragment {
    private TextView finishView, titleView;
    private ListView listView;
    CarsShoppingAimAdapter adapter;
    /**
     * Static, so the value is shared by every instance; setDataCallback writes it and
     * onDestroyView resets it to null.
     */
    public static ShoppingAimData dataCallback;
    public static ShoppingAimDataFinish finishCallback;
    /**
     * Holds the checked entries in the order they were picked, which is the order refreshData
     * joins them in.
     */
    private CopyOnWriteArrayList<ShoppingAim.DataEntity> selectedItems = new CopyOnWriteArrayList<>();

    public interface ShoppingAimData {
        void onDataSelected(String shoppingAim, String shoppingAimId);
    }

    public interface ShoppingAimDataFinish {
        void onFinish(TextView textView);
    }

    /**
     * Builds two parallel strings from selectedItems and hands both to dataCallback: names joined
     * with 、 and ids joined with commas, each with its trailing separator cut. For entries named A
     * and B with ids 3 and 7, the callback gets "A、B" and "3,7". With nothing selected, both
     * strings are empty.
     */
    private void refreshData() {
        StringBuilder select = new StringBuilder();
        for (ShoppingAim.DataEntity item : selectedItems) {
            select.append(item.getName()).append("、");
        }
        String selectResult = select.toString();
        // Removes only the one trailing separator, so a single entry "A、" becomes "A".
        if (selectResult.length() > 1 && selectResult.endsWith("、")) {
            selectResult = selectResult.substring(0, selectResult.length() - 1);
        }
        StringBuilder selectId = new StringBuilder();
        for (ShoppingAim.DataEntity item : selectedItems) {
            selectId.append(item.getId()).append(",");
        }
        String selectIdResult = selectId.toString();
        if (selectIdResult.length() > 1 && selectIdResult.endsWith(",")) {
            selectIdResult = selectIdResult.substring(0, selectIdResult.length() - 1);
        }
        dataCallback.onDataSelected(selectResult, selectIdResult);
    }

    @Override
    public void initData() {
        loadShoppingAims();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Looks up the row view by position to recolor its label and toggle its tick icon
                // directly, alongside the checked flag on the data item.
                TextView textViews = view.findViewById(R.id.tv_condition_type);
                //已选中则取消选中
                if (adapter.getItem(pos).ischecx()) {
                    adapter.getItem(pos).setIschecx(false);
                    view.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                    textViews.setTextColor(getResources().getColor(R.color.color_333333));
                    selectedItems.remove(adapter.getItem(pos));
                }
                //未选中时最多可选5个
                else {
                    // With five already selected, a click on an unselected row changes only the
                    // focus setting, so the cap is five. refreshData still runs below and re-sends
                    // the unchanged selection.
                    if (selectedItems.size() >= 5) {
                        listView.setItemsCanFocus(false);
                    } else {
                        listView.setItemsCanFocus(true);
                        adapter.getItem(pos).setIschecx(true);
                        view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
                        textViews.setTextColor(getResources().getColor(R.color.color_1b6fb2));
                        selectedItems.add(adapter.getItem(pos));
                    }
                }
                // Runs after every click, whether the row was checked, unchecked or refused, so
                // dataCallback has to be set before the list is used.
                refreshData();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the finish label itself to the receiver, which decides what finishing
                // does.
                finishCallback.onFinish(finishView);
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.cars_slidingmenu, null);
        listView = view.findViewById(R.id.lv_condition);
        finishView = view.findViewById(R.id.tv_c_finish);
        titleView = view.findViewById(R.id.tv_c_dra_title);
        titleView.setText("购车目的");
        return view;
    }

    public void setDataCallback(ShoppingAimData dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setFinishCallback(ShoppingAimDataFinish finishCallback) {
        this.finishCallback = finishCallback;
    }

    //不再引用碎片
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static fields drops the listener references once the view is destroyed; a
        // new view needs the setters called again.
        dataCallback = null;
        finishCallback = null;
    }

    public void loadShoppingAims() {
        // Clears params before adding the act key, so keys left from an earlier request are not
        // sent with this one.
        params.clear();
        params.put("act", "getpurposelist");
        HttpLoader.getRequest("https://api.autoportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, ShoppingAim.class, 286, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                List<ShoppingAim.DataEntity> data = ((ShoppingAim) response).getData();
                // Builds the adapter from each response's list and attaches it to the current
                // list view.
                adapter = new CarsShoppingAimAdapter(context, data);
                listView.setAdapter(adapter);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }
}
