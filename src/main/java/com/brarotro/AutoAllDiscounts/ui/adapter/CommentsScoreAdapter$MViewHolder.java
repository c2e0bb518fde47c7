/*
 * Holds four row views: two spacer views and two text views, filled by annotation-based view
 * binding.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarotro.AutoAllDiscounts.R;

class CommentsScoreAdapter$MViewHolder {
  @BindView(R.id.top) View top;
  @BindView(R.id.v_buttom) View v_buttom;
  @BindView(R.id.tv_txt) TextView tv_txt;
  @BindView(R.id.tv_value) TextView tv_value;
}
