/*
 * Backs a draggable channel grid. moveItem reorders channels and blanks the moved item at its new
 * position for one redraw. setHidePosition blanks a slot, and removeHiddenItem later deletes it.
 * Every getView inflates a fresh cell and applies these flags in order, so later checks override
 * earlier ones. The channels list is public and shared with callers through getChannels.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;

import java.util.List;

/**
 * Class Note: 频道管理DragGrid的适配器
 */

public class DragAdapter extends BaseAdapter {

    /**
     * Target index of the last move; it is read only while moving is true.
     */
    private int movePosition;

    /**
     * Reassigned by every getView, so it holds the last bound cell's TextView.
     */
    private TextView itemView;

    private boolean hideFlag = false;
    private boolean moving = false;
    boolean lastVisible = true;
    /**
     * -1 means no slot is hidden.
     */
    public int hidePosition = -1;
    private Context context;
    /**
     * 可以拖动的列表（即用户选择的频道列表）
     */
    public List<ChannelItem.DataEntity> channels;

    public DragAdapter(Context context, List<ChannelItem.DataEntity> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void addItem(ChannelItem.DataEntity data) {
        channels.add(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts a second reference to the item, then removes the original. Moving 1 to 3 in
     * [A,B,C,D,E]: adding at 4 gives [A,B,C,D,B,E], and removing index 1 leaves [A,C,D,B,E].
     * Moving 3 to 1: adding at 1 gives [A,D,B,C,D,E], and removing index 4 leaves [A,D,B,C,E].
     * Both indices must be in range, with endPosition at most size-1.
     */
    public void moveItem(int startPostion, int endPosition) {
        movePosition = endPosition;
        ChannelItem.DataEntity channel = getItem(startPostion);
        String moveInfo = "startPostion=" + startPostion + ";endPosition=" + endPosition;
        if (startPostion < endPosition) {
            channels.add(endPosition + 1, channel);
            channels.remove(startPostion);

        } else {
            channels.add(endPosition, channel);
            channels.remove(startPostion + 1);
        }
        // Consumed by the first getView call for movePosition, which blanks that cell once.
        moving = true;
        notifyDataSetChanged();
    }

    public List<ChannelItem.DataEntity> getChannels() {

        return channels;
    }

    @Override
    public ChannelItem.DataEntity getItem(int position) {
        // Returns null for a null or empty list; getCount then reports 0, so getView is not asked
        // for rows.
        if (channels != null && channels.size() != 0) {
            return channels.get(position);
        }
        return null;
    }

    /**
     * Call only after setHidePosition with a valid index, since List.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void removeHiddenItem() {
        channels.remove(hidePosition);
        hidePosition = -1;
        notifyDataSetChanged();

    }

    public void setHidePosition(int position) {
        hidePosition = position;
        notifyDataSetChanged();
    }

    public void setHideFlag(boolean bool) {
        hideFlag = bool;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        itemView = (TextView) view.findViewById(R.id.text_item);
        ChannelItem.DataEntity entity = getItem(position);
        itemView.setText(entity.getTxt());
        // The first two channels are drawn disabled unless a later check in this method re-enables
        // them.
        if (position == 0 || position == 1) {
            itemView.setEnabled(false);
        }
        // A true hideFlag suppresses the post-move blanking; moving is cleared here so the
        // blanking applies to one bind only.
        if (moving && position == movePosition && !hideFlag) {
            itemView.setText("");
            itemView.setSelected(true);
            itemView.setEnabled(true);
            moving = false;
        }
        // When lastVisible is false, the last cell is drawn blank, selected and enabled.
        if (!lastVisible && position == (channels.size() - 1)) {
            itemView.setText("");
            itemView.setSelected(true);
            itemView.setEnabled(true);
        }
        if (hidePosition == position) {
            itemView.setText("");
        }

        return view;
    }

    public void setLastVisible(boolean bool) {
        lastVisible = bool;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever it moves.
        return position;
    }

}
