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
    public View getView() {
        return itemView;
    }

    /** The view with the given id inside the row (looked up once, then cached). */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the adapter of a list or grid inside the row. */
    @SuppressWarnings("unchecked")
    public BaseAdapterHelper setAdapter(int viewId, ListAdapter adapter) {
        AdapterView<ListAdapter> view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /** Background color. */
    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** Background drawable. */
    public BaseAdapterHelper setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
        return this;
    }

    /** Checked state: a Checkable view is checked, any other view selected. */
    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public BaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /** The loader that setImageUrl hands image URLs to. */
    public BaseAdapterHelper setImageLoad(ImageLoad imageLoad) {
        this.imageLoad = imageLoad;
        return this;
    }

    /** Loads imageUrl into the ImageView through the loader given to setImageLoad. */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        loader().load(context, (ImageView) getView(viewId), imageUrl);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl, DisplayImageOptions options) {
        loader().load(context, (ImageView) getView(viewId), imageUrl, options);
        return this;
    }

    private ImageLoad loader() {
        if (imageLoad == null) {
            throw new IllegalStateException("no ImageLoad given to the helper (call setImageLoad first)");
        }
        return imageLoad;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseAdapterHelper setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView<ListAdapter>) getView(viewId)).setOnItemClickListener(listener);
        return this;
    }

    /** The text, plain or styled (spans kept). */
    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /** Shown (VISIBLE) or gone (GONE). */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper startAnimation(int viewId, Animation animation) {
        getView(viewId).startAnimation(animation);
        return this;
    }
}
