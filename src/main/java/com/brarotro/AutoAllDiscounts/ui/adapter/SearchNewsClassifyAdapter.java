/*
 * Binds one filter chip per item for search filtering, covering news categories and the news,
 * video and forum time ranges. Each item is cast by its runtime type, and its id is compared as a
 * string with the id chosen at construction. On a match the tv_hot text gets the color_1590e3
 * color and the stroke background. Otherwise it gets the color_666666 color. The chip label is
 * always the item's name.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchForum;
import com.brarotro.AutoAllDiscounts.bean.SearchNews1;
import com.brarotro.AutoAllDiscounts.bean.SearchVideo;

/**搜索分类筛选适配
 *
 */
public class SearchNewsClassifyAdapter extends CommonAdapter {
    /**
     * Compared with equals in every branch, so it must not be null; it is fixed for the adapter's
     * lifetime.
     */
    private String selectedId;

    public SearchNewsClassifyAdapter(Context context, int layoutId, String selectedId) {
        super(context, layoutId);
        this.selectedId = selectedId;
    }

        @Override
        public void onUpdate(BaseAdapterHelper helper, Object item,int position) {
            // The four branches share the same logic; an item of any other type leaves the view
            // untouched.
            if (item instanceof SearchNews1.DataBeanX.CategoryBean){
                SearchNews1.DataBeanX.CategoryBean bean= (SearchNews1.DataBeanX.CategoryBean) item;
                // A category id is compared directly, while the time-range branches below turn the
                // id into a string first.
                if (selectedId.equals(bean.getId())){
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_1590e3));
                    helper.setBackground(R.id.tv_hot,context.getResources().getDrawable(R.drawable.background_stroke_159e3));
                } else {
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_666666));
                    helper.setBackground(R.id.tv_hot,(Drawable) null);
                }
                helper.setText(R.id.tv_hot,bean.getName());
            }else if (item instanceof SearchNews1.DataBeanX.TimeArrayBean){
                SearchNews1.DataBeanX.TimeArrayBean bean= (SearchNews1.DataBeanX.TimeArrayBean) item;
                // The id is turned into a string by concatenation, so an id of 3 becomes "3" and
                // matches a selectedId of "3".
                if (selectedId.equals(bean.getId()+"")){
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_1590e3));
                    helper.setBackground(R.id.tv_hot,context.getResources().getDrawable(R.drawable.background_stroke_159e3));
                } else {
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_666666));
                    helper.setBackground(R.id.tv_hot,(Drawable) null);
                }
                helper.setText(R.id.tv_hot,bean.getName());
            }else if (item instanceof SearchVideo.DataBean.TimeArrayBean){
                SearchVideo.DataBean.TimeArrayBean bean= (SearchVideo.DataBean.TimeArrayBean) item;
                if (selectedId.equals(bean.getId()+"")){
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_1590e3));
                    helper.setBackground(R.id.tv_hot,context.getResources().getDrawable(R.drawable.background_stroke_159e3));
                } else {
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_666666));
                    helper.setBackground(R.id.tv_hot,(Drawable) null);
                }
                helper.setText(R.id.tv_hot,bean.getName());
            }else if (item instanceof SearchForum.DataBean.TimeArrayBean){
                SearchForum.DataBean.TimeArrayBean bean= (SearchForum.DataBean.TimeArrayBean) item;
                if (selectedId.equals(bean.getId()+"")){
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_1590e3));
                    helper.setBackground(R.id.tv_hot,context.getResources().getDrawable(R.drawable.background_stroke_159e3));
                } else {
                    helper.setTextColor(R.id.tv_hot,context.getResources().getColor(R.color.color_666666));
                    helper.setBackground(R.id.tv_hot,(Drawable) null);
                }
                helper.setText(R.id.tv_hot,bean.getName());
            }

        }
}
