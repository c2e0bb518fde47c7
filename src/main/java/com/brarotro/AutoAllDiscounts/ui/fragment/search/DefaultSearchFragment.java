/*
 * Builds the search screen shown before a query: a tag cloud of hot searches fetched from the
 * server and a tag cloud of past searches read from SharedPreferences. createView inflates and
 * binds the layout, prepares the hot icon and fills the history tags. initData starts the
 * hot-search request and wires the clear button. Tapping a hot tag opens StaticPageActivity with
 * that tag's url, while tapping a history tag posts a SearchWord on the default EventBus and
 * leaves the search itself to the subscriber. Clearing asks for confirmation, then empties the
 * stored history and hides the history section.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HotSearchBrand;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SearchWord;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DefaultSearchFragment extends BaseFragment {
    @BindView(R.id.fl_record)
    TagFlowLayout fl_record;
    @BindView(R.id.fl_hot)
    TagFlowLayout fl_hot;
    @BindView(R.id.ll_record)
    View ll_record;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    /**
     * Created in createView and reused for every tag view, so tags can be built only after
     * createView has run.
     */
    private LayoutInflater inflater;
    private CustomDialog.Builder dialogBuilder;
    public String suggestUrl = "https://api.carsite.example/youhui/c4/search-common/search-suggest";
    private Intent intent;
    /**
     * Drawn to the left of hot tags; its bounds are set once in createView.
     */
    private Drawable hotIcon;
    /**
     * Kept in a field so the button listeners, which are created before create(), can dismiss the
     * dialog.
     */
    private CustomDialog dialog;
    /**
     * History split from the stored comma-joined string; history tag positions index into this
     * array.
     */
    private String[] historyWords;

    private void loadHotSearch() {
        // Clears the inherited params, yet the request itself is sent with null; 345 is the
        // request code handed back to both callbacks.
        params.clear();
        HttpLoader.postRequest(suggestUrl + "", null, HotSearchBrand.class
                , 345, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError volleyError) {
                        MyToast.show(context, "请检查您的网络");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, final RBResponse response) {
                        // Casts the response to HotSearchBrand and takes its data as the brand
                        // list; the adapter and the click listener both read this same list by
                        // position.
                        final List<HotSearchBrand.DataBean> brands = ((HotSearchBrand) response).getData();
                        fl_hot.setAdapter(new TagAdapter<HotSearchBrand.DataBean>(brands) {
                            @Override
                            public View getView(FlowLayout parent, int position, HotSearchBrand.DataBean o) {
                                TextView tv = (TextView) inflater.inflate(R.layout.hot_search_item, fl_hot, false);
                                // Only the string "1" marks a hot tag, which gets the highlight
                                // color and the icon. Any other value gets the plain color and
                                // explicitly no icon.
                                if (o.getHot().equals("1")) {
                                    tv.setTextColor(context.getResources().getColor(R.color.color_FA4907));
                                    tv.setCompoundDrawables(hotIcon, null, null, null);
                                } else {
                                    tv.setTextColor(context.getResources().getColor(R.color.color_050B25));
                                    tv.setCompoundDrawables(null, null, null, null);
                                }
                                tv.setText(o.getWord());
                                return tv;
                            }
                        });
                        fl_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                intent = new Intent(context, StaticPageActivity.class);
                                intent.putExtra("url", brands.get(position).getUrl());
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                return true;
                            }
                        });
                        // The loading overlay is hidden only on success; on error it stays, and
                        // the user sees only a toast.
                        loading_view.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void initData() {
        // The request is asynchronous, so the clear button gets wired before any result arrives.
        loadHotSearch();
        iv_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogBuilder = new CustomDialog.Builder(getActivity());
                dialogBuilder.setMessage("确认清空所有搜索历史？");
                dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Dismisses the dialog, wipes the stored history and the tag views, then
                        // hides the whole history section.
                        dialog.dismiss();
                        clearHistory();
                        ll_record.setVisibility(View.GONE);

                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.def_search, null);
        ButterKnife.bind(this, view);
        inflater = LayoutInflater.from(context);
        // setCompoundDrawables draws a drawable with its current bounds, so the bounds are set
        // here to its minimum size; without them the icon has zero size and does not show.
        hotIcon = getResources().getDrawable(R.drawable.search_hot);
        hotIcon.setBounds(0, 0, hotIcon.getMinimumWidth(), hotIcon.getMinimumHeight());
        SharedPreferences sharedPreferences = AutomakerApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // History is stored as one comma-joined string under the key "search_history"; an absent
        // key yields the default passed here.
        String words = sharedPreferences.getString("search_history", "");
        historyWords = words.split(",");
        // The section is filled only when the text contains a comma. For example, "a,b" splits
        // into two tags, while "abc" hides the section.
        if (words.contains(",")) {
            fl_record.setAdapter(new TagAdapter<String>(historyWords) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.hot_search_item, fl_record, false);
                    tv.setText(s);
                    return tv;
                }
            });
            fl_record.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Posts the tapped word on the default EventBus; this fragment does not run
                    // the search itself.
                    EventBus.getDefault().post(new SearchWord(historyWords[position]));
                    return true;
                }
            });
            // split drops trailing empty strings, so text made only of commas, such as ",,",
            // yields a zero-length array and the section is hidden.
            if (historyWords.length == 0) {
                ll_record.setVisibility(View.GONE);
            }
        } else {
            ll_record.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * editor.clear removes every entry in the "search_history" preferences file, and commit writes
     * synchronously before the tags are removed from the layout.
     */
    public void clearHistory() {
        SharedPreferences sharedPreferences = AutomakerApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        fl_record.removeAllViews();
    }


}
