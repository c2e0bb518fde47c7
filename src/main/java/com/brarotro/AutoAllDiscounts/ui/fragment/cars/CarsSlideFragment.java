/*
 * Builds the side-drawer panel of ImageTypesActivity from the pic_right_fragment layout and keeps
 * only its finish button. initData, which runs after createView has assigned that button, makes a
 * tap on it close all of the activity's drawers. The fragment's context must be an
 * ImageTypesActivity, or the cast in onClick throws ClassCastException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;

public class CarsSlideFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in createView and used in initData, so createView has to run first.
     */
    private TextView finishButton;

    @Override
    public View createView() {
        View v = View.inflate(context, R.layout.pic_right_fragment, null);
        LinearLayout llCondition = (LinearLayout) v.findViewById(R.id.ll_condition);
        TextView constant=(TextView)v.findViewById(R.id.tv_c_dra_title);
        finishButton = (TextView) v.findViewById(R.id.tv_c_finish);
        ListView lv_condition = (ListView) v.findViewById(R.id.lv_condition);
        
        TextView tv_all_color=(TextView)getActivity().findViewById(R.id.tv_all_color);
        TextView tv_all_model = (TextView) getActivity().findViewById(R.id.tv_all_model);


        return v;
    }

    @Override
    public void initData() {
    	// This fragment handles the click itself and chooses the action by view id in onClick.
    	finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_c_finish:
        		((ImageTypesActivity)context).drawerLayout.closeDrawers();
                break;
        }
    }
    
}
