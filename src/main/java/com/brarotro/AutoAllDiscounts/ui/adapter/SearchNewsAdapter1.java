/*
 * Adapter for mixed search results that picks a row layout per item from its sign field. Articles
 * get a SearchNewsHolder1 and everything else gets a SearchPostHolder. The 0 and 1 returned by o
 * are the same values that c switches on, so the two methods must be changed together. Both holder
 * types receive the keyword given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SearchCompositeMore;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchNewsHolder1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchPostHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**搜索结果适配，文章与帖子使用不同视图
 * 
 */
public class SearchNewsAdapter1 extends RecyclerArrayAdapter<SearchCompositeMore.DataBean> {

    private String keyword;
    public SearchNewsAdapter1(Context context ,String keyword) {
        super(context);
        this.keyword =keyword;
    }
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 0 gives the article holder and 1 the post holder.
        switch (viewType){
            case 0:
                return new SearchNewsHolder1(parent,keyword);
            case 1:
                return new SearchPostHolder(parent,keyword);
        }
        // Any other viewType also falls back to the post holder.
        return new SearchPostHolder(parent,keyword);
    }

    @Override
    public int getViewType(int position) {
        // Only the exact string "article" maps to 0; any other sign, such as "post" or an empty
        // string, maps to 1.
        if (getItem(position).getSign().equals("article")){
            return 0;
        }else
        return 1;
    }
}
