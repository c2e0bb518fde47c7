/*
 * Shows a ShoppingCartFragment in the shopping_content container, created with an "inType"
 * argument of 1 and added under fragmentTag.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseActivity {

    private String fragmentTag = "ShoppingCartActivity";
    private FragmentTransaction fragmentTransaction;
    private ShoppingCartFragment cartFragment;

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // cartFragment is null on every new instance, so the replace branch runs. The show branch
        // is reached only if initView runs twice on the same instance.
        if (cartFragment == null) {
            cartFragment = new ShoppingCartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("inType", 1);
            cartFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.shopping_content, cartFragment,
                    fragmentTag);
        } else {
            fragmentTransaction.show(cartFragment);
        }
        // commit() is asynchronous, so the fragment is attached on a later pass of the main
        // thread.
        fragmentTransaction.commit();
    }

    @Override
    public void refreshData() {

    }

}
