// Stand-in for the classic adapter library (com.classic.adapter): the row holder that
// CommonAdapter and CommonRecyclerAdapter pass to their subclasses, with setters by view id.
package com.classic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.interfaces.ImageLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseAdapterHelper extends RecyclerView.ViewHolder {
    private final Context context;
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();
    private ImageLoad imageLoad;

    public BaseAdapterHelper(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
    }

    /** The row's root view. */
    public View b() {
        return itemView;
    }

    /** The view with the given id inside the row (looked up once, then cached). */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getView(int viewId) {
        return c(viewId);
    }

    /** Sets the adapter of a list or grid inside the row. */
    @SuppressWarnings("unchecked")
    public BaseAdapterHelper f(int viewId, ListAdapter adapter) {
        AdapterView<ListAdapter> view = c(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /** Background color. */
    public BaseAdapterHelper h(int viewId, int color) {
        c(viewId).setBackgroundColor(color);
        return this;
    }

    /** Background drawable. */
    public BaseAdapterHelper i(int viewId, Drawable drawable) {
        c(viewId).setBackground(drawable);
        return this;
    }

    /** Checked state: a Checkable view is checked, any other view selected. */
    public BaseAdapterHelper j(int viewId, boolean checked) {
        View view = c(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public BaseAdapterHelper k(int viewId, Bitmap bitmap) {
        ((ImageView) c(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseAdapterHelper l(int viewId, Drawable drawable) {
        ((ImageView) c(viewId)).setImageDrawable(drawable);
        return this;
    }

    /** The loader that n and o hand image URLs to. */
    public BaseAdapterHelper m(ImageLoad imageLoad) {
        this.imageLoad = imageLoad;
        return this;
    }

    public BaseAdapterHelper setImageLoad(ImageLoad imageLoad) {
        return m(imageLoad);
    }

    /** Loads imageUrl into the ImageView through the loader given to m. */
    public BaseAdapterHelper n(int viewId, String imageUrl) {
        loader().a(context, (ImageView) c(viewId), imageUrl);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        return n(viewId, imageUrl);
    }

    public BaseAdapterHelper o(int viewId, String imageUrl, DisplayImageOptions options) {
        loader().b(context, (ImageView) c(viewId), imageUrl, options);
        return this;
    }

    private ImageLoad loader() {
        if (imageLoad == null) {
            throw new IllegalStateException("no ImageLoad given to the helper (call m first)");
        }
        return imageLoad;
    }

    public BaseAdapterHelper p(int viewId, View.OnClickListener listener) {
        c(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        return p(viewId, listener);
    }

    @SuppressWarnings("unchecked")
    public BaseAdapterHelper q(int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView<ListAdapter>) c(viewId)).setOnItemClickListener(listener);
        return this;
    }

    /** Styled text (spans kept). */
    public BaseAdapterHelper r(int viewId, CharSequence text) {
        ((TextView) c(viewId)).setText(text);
        return this;
    }

    public BaseAdapterHelper s(int viewId, String text) {
        ((TextView) c(viewId)).setText(text);
        return this;
    }

    public BaseAdapterHelper setText(int viewId, String text) {
        return s(viewId, text);
    }

    public BaseAdapterHelper t(int viewId, int color) {
        ((TextView) c(viewId)).setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        return t(viewId, color);
    }

    /** Shown (VISIBLE) or gone (GONE). */
    public BaseAdapterHelper u(int viewId, boolean visible) {
        c(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper v(int viewId, Animation animation) {
        c(viewId).startAnimation(animation);
        return this;
    }
}
