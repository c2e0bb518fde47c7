// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): a text shown in at most
// four lines until tapped, then in full (a second tap folds it again). bind(model) keeps the
// folded or open state with the row's item, so a recycled row shows its own item's state.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class ExpandableTextView extends TextView {
    private static final int FOLDED_LINES = 4;
    private static final Map<Object, Boolean> OPEN = new WeakHashMap<>();

    private Object model;
    private boolean open;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!open);
            }
        });
        setOpen(false);
    }

    /** The item this view now shows; its open state is restored and kept. */
    public void bind(Object model) {
        this.model = model;
        Boolean state = model == null ? null : OPEN.get(model);
        setOpen(state != null && state);
    }

    public void setContent(String content) {
        setText(content);
    }

    private void setOpen(boolean open) {
        this.open = open;
        if (model != null) {
            OPEN.put(model, open);
        }
        setMaxLines(open ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
