/*
 * Shows car suggestions for the keyword passed under "key". createView sends the keyword to the
 * suggestion endpoint right away, and the reply fills a list. Tapping a row opens
 * CarSpecificsActivity with that item's id and name. A network error shows a toast, and an empty
 * reply posts a SearchWord event on EventBus.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchSuggest;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SuggestSearchCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SearchWord;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SuggestSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView lv;
    private SuggestSearchCarAdapter suggestAdapter;
    private Intent intent;
    private String searchKey;
    public String suggestUrl = "https://api.carsearch.example/youhui/c4/search-common/getsuggest";

    @Override
    public void initData() {
        lv.setOnItemClickListener(this);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_suggest_search, null);
        ButterKnife.bind(this, rootView);
        searchKey = getArguments().getString("key", "");
        // The request goes out every time the view is created.
        requestSuggestions(searchKey);
        return rootView;
    }

    private void requestSuggestions(String searchKey) {
        //获取搜索建议
        params.clear();
        params.put("code", searchKey);
        HttpLoader.postRequest(suggestUrl, params, SearchSuggest.class, 304, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                List<SearchSuggest.DataBean> suggestLists = ((SearchSuggest) response).getData();
                // The first reply builds the adapter around its own list; later replies refill it,
                // and the list of a view made anew gets it too.
                if (suggestAdapter == null) {
                    suggestAdapter = new SuggestSearchCarAdapter(context, R.layout.search_suggest_item, suggestLists);
                } else {
                    suggestAdapter.setData(suggestLists);
                }
                lv.setAdapter(suggestAdapter);
                // getData must be non-null here or size() throws. An empty list posts a SearchWord
                // with an empty word to the default EventBus.
                if (suggestLists.size() == 0) {
                    EventBus.getDefault().post(new SearchWord(""));
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list with id lv are handled; any other parent falls through with no
        // action.
        switch (parent.getId()) {
            case R.id.lv:
                SearchSuggest.DataBean suggest = suggestAdapter.getItem(position);
                String id1 = suggest.getId();
                openDetail(CarSpecificsActivity.class, id1 + "", suggest.getName());
                break;
        }
    }

    private void openDetail(Class<?> cls, String id, String name) {
        intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // Starts the activity through context rather than the fragment, then applies the open
        // animation on the host activity, which must be non-null.
        context.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

}
