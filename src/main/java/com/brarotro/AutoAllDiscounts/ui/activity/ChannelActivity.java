/*
 * Edits the user's channel list through two grids: selected channels in a DragGrid and the rest in
 * a NoScrollGridView. Tapping an item adds it to the other grid's adapter with its new last cell
 * hidden. After 50 ms a bitmap snapshot of the tapped cell slides in an overlay to that last cell.
 * When the slide ends the new cell is shown and the hidden source item is removed. isAnimating
 * blocks taps until then, and leaving by the back button or back key writes both lists to
 * ChannelManage.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.db.ChannelManage;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.adapter.DragAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.OtherAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.DragGrid;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import java.util.ArrayList;


public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private ImageButton backButton;
    OtherAdapter otherAdapter;
    DragAdapter userAdapter;
    private DragGrid userGrid;
    private NoScrollGridView otherGrid;
    /**
     * Both lists are replaced in refreshData with the lists read from ChannelManage, and are then
     * passed to the adapters.
     */
    ArrayList<ChannelItem.DataEntity> otherChannels = new ArrayList<>();
    ArrayList<ChannelItem.DataEntity> userChannels = new ArrayList<>();
    /**
     * Set true when the animation starts and false when it ends; onItemClick ignores taps while it
     * is true.
     */
    boolean isAnimating = false;

    /**
     * A full-screen LinearLayout (-1 is MATCH_PARENT) is added to the decor view, so the moving
     * snapshot draws above both grids.
     */
    private ViewGroup addOverlayLayer() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        decorView.addView(linearLayout);
        return linearLayout;
    }

    /**
     * The old drawing cache is destroyed first so the snapshot reflects the cell's current look.
     * The bitmap is built before the cache is turned off.
     */
    private ImageView captureViewAsImage(View selectedView) {
        selectedView.destroyDrawingCache();
        selectedView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(selectedView.getDrawingCache());
        selectedView.setDrawingCacheEnabled(false);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    private void onExit() {
        saveChannels();
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    /**
     * The stored channels are cleared first, then the selected and unselected lists are saved from
     * the adapters' current contents. The result is set to 1 before the screen closes.
     */
    private void saveChannels() {
        setResult(1);
        ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).clearChannels();
        ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).saveSelectedChannels(userAdapter.getChannels());
        ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).saveUnselectedChannels(otherAdapter.getItems());
    }

    /**
     * gridView is the grid the item leaves. A DragGrid means the item moved from the selected list
     * to the other list, and the end handler uses this to choose which adapters to update.
     */
    private void animateItemMove(final View add, int[] addLocation, int[] endLocation, ChannelItem.DataEntity item, GridView gridView) {
        int location[] = {0, 0};
        add.getLocationInWindow(location);
        final ViewGroup overlayLayout = addOverlayLayer();
        final View showItemView = attachViewAt(overlayLayout, add, location);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            // Removes the snapshot, shows the destination's new last cell, drops the source item
            // that was only hidden, and only then clears isAnimating.
            public void onAnimationEnd(Animation animation) {
                overlayLayout.removeView(showItemView);
                ((ViewGroup) getWindow().getDecorView()).removeView(overlayLayout);
                if (gridView instanceof DragGrid) {
                    otherAdapter.setShowLastItem(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeHiddenItem();
                } else {
                    userAdapter.setLastVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeHiddenItem();
                }
                isAnimating = false;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }
        };


        // TranslateAnimation moves from the tapped text's window position to the destination
        // grid's last cell over 300 ms.
        TranslateAnimation alphaAnimation = new TranslateAnimation(addLocation[0], endLocation[0], addLocation[1], endLocation[1]);
        alphaAnimation.setDuration(300L);
        AnimationSet animationSet = new AnimationSet(true);
        // With fill-after off, the snapshot does not stay drawn at its end point; the end listener
        // removes it anyway.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(alphaAnimation);
        add.startAnimation(animationSet);
        animationSet.setAnimationListener(animationListener);
    }

    /**
     * Left and top margins place the view at x,y inside the overlay. The size wraps its content
     * (-2 is WRAP_CONTENT).
     */
    private View attachViewAt(ViewGroup overlayLayout, View showItemView, int[] location) {
        int x = location[0];
        int y = location[1];
        overlayLayout.addView(showItemView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        showItemView.setLayoutParams(layoutParams);
        return showItemView;
    }

    @Override
    public void onClick(View v) {
        onExit();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // Taps are ignored while an item is moving, so only one move is ever in progress.
        if (isAnimating) {
            return;
        }
        int parentId = parent.getId();
        switch (parentId) {
            case R.id.otherGridView:
                final ImageView imageView = captureViewAsImage(view);
                if (imageView != null) {
                    isAnimating = true;
                    TextView textView = (TextView) view.findViewById(R.id.text_item);
                    int[] startLocation = new int[2];
                    textView.getLocationInWindow(startLocation);
                    final ChannelItem.DataEntity dataEntity = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    // The destination's last cell is hidden before the item is added, so the new
                    // cell stays invisible until the snapshot arrives.
                    userAdapter.setLastVisible(false);
                    userAdapter.addItem(dataEntity);
                    // The 50 ms delay gives the grid time to lay out the new cell before
                    // getChildAt(getLastVisiblePosition()) reads its position. Any exception is
                    // swallowed and that move is not animated.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                userGrid.getChildAt(userGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                animateItemMove(imageView, startLocation, endLocation, dataEntity, otherGrid);
                                // The source cell is hidden at once, so the item looks as if it
                                // has left; the end handler removes it for real.
                                otherAdapter.setHidePosition(position);
                            } catch (Exception e) {
                                userAdapter.setLastVisible(true);
                                userAdapter.notifyDataSetChanged();
                                otherAdapter.setHidePosition(position);
                                otherAdapter.removeHiddenItem();
                                isAnimating = false;
                            }
                        }
                    }, 50L);
                }
                break;
            case R.id.userGridView:
                // The first two selected channels, positions 0 and 1, can never be moved out.
                if (position != 0 && position != 1) {
                    final ImageView imageView2 = captureViewAsImage(view);
                    if (imageView2 != null) {
                        isAnimating = true;
                        TextView textView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        textView.getLocationInWindow(startLocation);
                        final ChannelItem.DataEntity dataEntity = ((DragAdapter) parent.getAdapter()).getItem(position);
                        otherAdapter.setShowLastItem(false);
                        otherAdapter.addItem(dataEntity);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    otherGrid.getChildAt(otherGrid.getLastVisiblePosition()).getLocationInWindow(
                                            endLocation);
                                    animateItemMove(imageView2, startLocation, endLocation, dataEntity, userGrid);
                                    userAdapter.setHidePosition(position);
                                } catch (Exception e) {
                                    otherAdapter.setShowLastItem(true);
                                    otherAdapter.notifyDataSetChanged();
                                    userAdapter.setHidePosition(position);
                                    userAdapter.removeHiddenItem();
                                    isAnimating = false;
                                }
                            }
                        }, 50L);
                    }
                }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null) {
            // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN. A back press saves the lists and
            // exits, and returning true consumes the key.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                onExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        backButton.setOnClickListener(this);
        // These casts require ChannelManage to return ArrayList instances; any other List type
        // throws ClassCastException.
        userChannels = (ArrayList<ChannelItem.DataEntity>) ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).getSelectedChannels();
        otherChannels = (ArrayList<ChannelItem.DataEntity>) ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).getUnselectedChannels();
        // The adapters are built on the lists just loaded, and saveChannels later reads their
        // contents back from the adapters.
        userAdapter = new DragAdapter(this, userChannels);
        userGrid.setAdapter(userAdapter);
        otherAdapter = new OtherAdapter(this, otherChannels);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);
    }
    private TextView titleView;

    @Override
    public void initView() {
        setContentView(R.layout.subscribe_activity);
        userGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGrid = (NoScrollGridView) findViewById(R.id.otherGridView);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_content);
        titleView.setText(getResources().getString(R.string.drawer_btn_rss));
    }
}
