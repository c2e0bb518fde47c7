/*
 * Shows the base-mode option screen: the back button closes it with the back animation, and
 * tapping the toggle switches the app into base mode. That switch shows the selected toggle image
 * and posts a CloseMainEvent on the default EventBus. It then opens BaseAPPActivity and finishes
 * this screen. initView inflates and binds the two views, and refreshData routes their taps to
 * onClick.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CloseMainEvent;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

public class BasePatternActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_pattern);
        ButterKnife.bind(this);
    }

    @Override
    public void refreshData() {
        ib_back.setOnClickListener(this);
        iv_selected.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_selected:
                iv_selected.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
                // Subscribers of CloseMainEvent are notified first; the base-mode screen is
                // started only after the post returns.
                EventBus.getDefault().post(new CloseMainEvent());
                Intent intent = new Intent(this, BaseAPPActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                finish();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        Utils.setTranslucent(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
