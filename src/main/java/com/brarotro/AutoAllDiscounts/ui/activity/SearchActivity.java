/*
 * Runs the search screen: a text field whose typed text fetches suggestion entries over HTTP into
 * a list overlay, and a frame that swaps between a default page and a results page. A search is
 * committed from the keyboard's search key, from the button, or from a tag word delivered through
 * EventBus. Each path hides the keyboard and suggestions, records the word in a five-entry history
 * kept in SharedPreferences, and shows a fresh results fragment keyed by the word. initView must
 * run first, since it binds the views and registers for the events that onDestroy unregisters;
 * refreshData then wires the list clicks and the clear-icon clicks.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchSuggest;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.SuggestSearchCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SearchWord;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.DefaultSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.ResultSearchFragment;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et_input)
    EditText search_et_input;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.search_page)
    FrameLayout search_page;
    @BindView(R.id.iv_deleteText)
    ImageView iv_DeleteText;
    @BindView(R.id.ll_suggest)
    LinearLayout ll_suggest;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ib_back)
    ImageButton ib_back;

    /**
     * Created lazily in showDefaultFragment and reused every time the default page returns.
     */
    public DefaultSearchFragment defaultSearchFragment;
    /**
     * A new instance replaces this on every search; once non-null it stays non-null, so after any
     * search the clear icon switches back to the default page.
     */
    private ResultSearchFragment resultSearchFragment;

    /**
     * Replaced by each successful suggestion response; the list click handler reads items from
     * whichever adapter is current.
     */
    private SuggestSearchCarAdapter suggestAdapter;

    private Intent carIntent;

    /**
     * Holds a tag word while its setText call fires the text watcher, which sees it non-empty,
     * skips the suggestion request and resets it to empty.
     */
    private String lastSearchWord = "";

    /**
     * Passed unchanged into every results fragment as the "currentItem" argument.
     */
    public int currentItem = 0;
    public String suggestUrl = "https://apix.carsite.example/youhui/c4/search-common/getsuggest";
    /**
     * Incremented before each suggestion request, so the request code 304 + counter differs every
     * time: the third request uses 307.
     */
    private int requestCounter = 0;

    @Override
    public void initView() {
        //设置布局
        setContentView(R.layout.activity_search);
        ButterKnife.bind(SearchActivity.this);
        // Cancels any pending HttpLoader request registered under code 296 before this screen sets
        // itself up.
        HttpLoader.cancelRequest(296);
        //禁止手势滑动返回
        setGestureEnabled(false);
        // Registration lets onEventMainThread receive SearchWord events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The default page is in place and the keyboard requested before any input listener is
        // attached.
        showDefaultFragment();
        search_et_input.requestFocus();

        //软键盘的搜索按键回调
        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //button  search定义成常量  是3
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a non-empty field commits a search, in this order: hide the keyboard
                    // and suggestions, record history from the field text, then build the results
                    // page from that same text.
                    if (!search_et_input.getText().toString().equals("")) {
                        hideSearchInput();
                        saveSearchHistory();
                        showResultFragment();
                    }
                    // Returning true consumes the search action even when the field was empty, so
                    // no default editor handling follows.
                    return true;
                }
                return false;
            }
        });
        //button 回调
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same commit sequence as the keyboard search key, gated the same way on a
                // non-empty field.
                if (!search_et_input.getText().toString().equals("")) {
                    hideSearchInput();
                    saveSearchHistory();
                    showResultFragment();
                }
            }
        });
        //edittext的焦点变化监听
        search_et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取焦点加载联想
                if (hasFocus) {
                    // Regaining focus reloads suggestions for the current trimmed text; losing
                    // focus, for example through hideSearchInput, hides the list.
                    if (!search_et_input.getText().toString().equals("")) {
                        //加载联想
                        loadSuggestions(search_et_input.getText().toString().trim());
                    }
                } else {
                    //关闭联想列表
                    ll_suggest.setVisibility(View.GONE);
                }
            }
        });
        search_et_input.addTextChangedListener(new TextWatcher() {

            // Every change reloads suggestions, and a change to empty text hides the list instead.
            // When lastSearchWord is set, the change came from setText in onEventMainThread, so
            // the request is skipped once and the flag is cleared.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //输入内容加载联想
                if (lastSearchWord.equals("")) {
                    if (!s.toString().equals("")) {
                        loadSuggestions(s.toString().trim());
                    } else {
                        //关闭联想列表
                        ll_suggest.setVisibility(View.GONE);
                    }
                } else {//从标签跳进来的重置
                    lastSearchWord = "";
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                //展示清空图标
                if (s.length() == 0) {
                    // The clear icon is visible exactly when the field holds at least one
                    // character.
                    iv_DeleteText.setVisibility(View.GONE);
                } else {
                    iv_DeleteText.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public void refreshData() {
        // Tapping a suggestion opens CarSpecificsActivity with the item's id as the "id" extra;
        // the item comes from the adapter last set by loadSuggestions, which is the one backing
        // the list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchSuggest.DataBean dataBean = suggestAdapter.getItem(position);
                //跳转车系
                carIntent = new Intent(context, CarSpecificsActivity.class);
                carIntent.putExtra("id", dataBean.getId());
                startActivity(carIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        //清除搜索栏文字
        iv_DeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which hides the suggestions, and
                // afterTextChanged then hides this icon.
                search_et_input.setText("");
                search_et_input.setCursorVisible(true);
                // The default page is restored only if a results page was ever created.
                if (resultSearchFragment != null) {
                    showDefaultFragment();
                }
            }
        });
    }

//    ********************************************网络请求******************************************************************************

    /**
     * 根据关键词加载联想内容
     *
     * @param keyword
     */
    private void loadSuggestions(String keyword) {
        // params is an inherited field reused across requests; clearing it first leaves only the
        // "code" entry.
        params.clear();
        params.put("code", keyword);
        requestCounter++;
        HttpLoader.postRequest(suggestUrl, params, SearchSuggest.class, 304 + requestCounter, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

                // A failed suggestion request shows a network toast and leaves the list as it was.
                MyToast.show(context, "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Only the latest request updates the list, and only while the field is focused
                // and holds text.
                if (requestCode != 304 + requestCounter || !search_et_input.hasFocus()
                        || search_et_input.getText().toString().equals("")) {
                    return;
                }
                SearchSuggest suggest = (SearchSuggest) response;
                List<SearchSuggest.DataBean> suggests = suggest.getData();
                // Each response builds a new adapter rather than updating the old one, and the
                // overlay shows only when at least one suggestion came back.
                suggestAdapter = new SuggestSearchCarAdapter(context, R.layout.search_suggest_item, suggests);
                lv.setAdapter(suggestAdapter);
                if (suggests.size() > 0) {
                    ll_suggest.setVisibility(View.VISIBLE);
                } else {
                    ll_suggest.setVisibility(View.GONE);
                }
            }
        });
    }

//    ********************************************界面设定******************************************************************************

    /**
     * 退出搜索页
     */
    public void onCancle(View view) {
        finish();
        // Closes the screen and applies the back_in/back_out transition, which must follow
        // finish() to affect this exit.
        overridePendingTransition(R.anim.back_in, R.anim.back_out);

    }

    /**
     * 隐藏虚拟键盘,让editText失去焦点
     */
    private void hideSearchInput() {
        // getCurrentFocus() can be null, in which case there is no window token to hide the
        // keyboard from and that step is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Clearing focus triggers the focus listener's hide branch; the explicit hide below also
        // covers the case where the field had no focus.
        search_et_input.clearFocus();
        ll_suggest.setVisibility(View.GONE);
    }

    /**
     * 显示搜索默认页
     */
    private void showDefaultFragment() {
        if (defaultSearchFragment == null) {
            defaultSearchFragment = new DefaultSearchFragment();
        }
        // replace swaps out whatever page is in search_page, so the default and results pages
        // never stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_page, defaultSearchFragment, "defaultSearchFragment").commit();
        // 显示搜索默认页时隐藏联想
        ll_suggest.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入面板自动拉起
        imm.showSoftInput(search_et_input, 0);
    }

    /**
     * 显示搜索结果页
     */
    private void showResultFragment() {
        // A new fragment per search takes the trimmed field text as "key" and currentItem as
        // arguments, so the field must already hold the word, which onEventMainThread ensures by
        // calling setText first.
        resultSearchFragment = new ResultSearchFragment();
        Bundle args = new Bundle();
        args.putString("key", search_et_input.getText().toString().trim());
        args.putInt("currentItem", currentItem);
        resultSearchFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_page, resultSearchFragment, "resultSearchFragment").commit();
    }

    /**
     * 保存搜索历史   请做好空校验
     */
    private void saveSearchHistory() {
        String key = search_et_input.getText().toString().trim();
        //空校验
        if (key.length() < 1) {
            return;
        }
        // History is one comma-joined string under "search_history". Stored "a,b,c,d,e," splits
        // into five items because split drops the trailing empty piece. Searching c removes it and
        // writes "c,a,b,d,e,", while searching f drops e first and writes "f,a,b,c,d,".
        SharedPreferences pre = getSharedPreferences("search_history", MODE_PRIVATE);
        String searchHistory = pre.getString("search_history", "");
        String[] searchHistoryArr = searchHistory.split(",");
        List<String> strList = new ArrayList<String>(Arrays.asList(searchHistoryArr));
        if (strList.size() > 0) {
            //将重复元素移除
            for (int i = 0; i < strList.size(); i++) {
                // Only the first matching entry is removed, then the loop stops.
                if (key.equals(strList.get(i))) {
                    strList.remove(i);
                    break;
                }
            }
            //超过4条时移除最后一条
            if (strList.size() > 4) {
                // If more than four entries remain after de-duplication, the last and oldest is
                // dropped, so at most five remain after insertion.
                strList.remove(strList.size() - 1);
            }
            //去重后头部插入
            strList.add(0, key);
        }
        if (strList.size() > 0) {
            StringBuilder strbuilder = new StringBuilder();
            for (int i = 0; i < strList.size(); i++) {
                strbuilder.append(strList.get(i) + ",");
            }
            // Every entry, including the last, is followed by a comma; commit() writes
            // synchronously.
            pre.edit().putString("search_history", strbuilder.toString()).commit();
        } else {
            pre.edit().putString("search_history", key + ",").commit();
        }
    }

    //从标签触发的搜索事件
    public void onEventMainThread(SearchWord event) {

        // lastSearchWord must be set before setText so the text watcher recognises the tag-driven
        // change; an empty word leaves the screen unchanged.
        lastSearchWord = event.getWord();
        if (!lastSearchWord.equals("")) {
            search_et_input.setText(lastSearchWord);
            // Here the results page is shown before history is saved, the reverse of the
            // typed-search order; both read the text just set.
            showResultFragment();
            // 点击标签实际也是触发搜索，需保存搜索历史
            saveSearchHistory();
            hideSearchInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置状态栏样式
     */
    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and switches its text and icons to the dark style.
        StatusBarUtil.setTransparent(this);
        Utils.setDarkStatusBarText(true, this);
    }

}
