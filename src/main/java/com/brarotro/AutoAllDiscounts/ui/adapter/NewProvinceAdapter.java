/*
 * Lists NewProvince.DataDTO entries using NewProvinceHolder rows, and lets callers find the first
 * row for a given index letter, for example to jump a list to that section.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewProvinceHolder;
import com.brarotro.AutoAllDiscounts.ui.base.NewProvince;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class NewProvinceAdapter extends RecyclerArrayAdapter<NewProvince.DataDTO> {
    public NewProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewProvinceHolder( parent );
    }

    /**
     * Scans from the start and returns the index of the first entry whose letter equals
     * firstLetter exactly, case included. For letters A, A, B and input "B" it returns 2, and it
     * returns -1 when nothing matches.
     */
    public int findPositionByLetter(String firstLetter) {
        for (int i = 0; i < getAllData().size(); i++){
            if(getAllData().get( i ).getLetter().equals(firstLetter)){
                return i;
            }
        }
        return -1;
    }
}
