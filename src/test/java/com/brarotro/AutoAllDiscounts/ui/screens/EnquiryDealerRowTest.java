/*
 * Checks one row of EnquirySucceedDealerAdapter by parsing a one-dealer JSON reply with Gson and
 * adding its data to the adapter. A holder is then created and bound at position 0 inside a bare
 * FrameLayout, with no list or screen around it. The test asserts on the row's texts and hidden
 * checkbox, and on the dial intent its phone link starts.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquirySucceedDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dealer row of the list after a successful enquiry: what it shows, and its phone link. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryDealerRowTest {

    @Test
    public void rowShowsTheDealerAndItsPhoneLinkDialsIt() {
        // A plain activity serves as the adapter's context and records the activities the row
        // starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only kind_str, sellername, address and telephone are given; other fields are left at
        // their defaults.
        EnquiryDealer answer = new Gson().fromJson("{\"data\":[{\"kind_str\":\"4S\",\"sellername\":\"Star Motors\","
                + "\"address\":\"1 Ring Rd\",\"telephone\":\"4008001234\"}]}", EnquiryDealer.class);
        EnquirySucceedDealerAdapter adapter = new EnquirySucceedDealerAdapter(activity);
        adapter.addAll(answer.getData());

        FrameLayout parent = new FrameLayout(activity);
        // The view type is asked for position 0, so the holder matches the item that is bound
        // next.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        // The name joins kind_str and sellername with a hyphen: "4S" and "Star Motors" give
        // "4S-Star Motors".
        assertEquals("4S-Star Motors", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1 Ring Rd", ((TextView) holder.itemView.findViewById(R.id.tv_address)).getText().toString());
        // The selection checkbox is gone in this list.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_checkbox).getVisibility());

        holder.itemView.findViewById(R.id.tv_call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL is expected, with a tel: URI built from the telephone field.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
