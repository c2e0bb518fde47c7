/*
 * Parses the model picker's and dealer map's beans from JSON with Gson and passes each through a
 * Parcel, as Bundle arguments or Intent extras are, checking that the fields the screens read come
 * back unchanged.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The data the model picker and the dealers' map get from their callers: parsed from the server's
 * JSON, then carried through a Bundle or an Intent as the screens pass them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerAndMapDataTest {

    /**
     * Round-trips one Parcelable through a Bundle written to and read from a Parcel. The test's
     * class loader is set on the copy so the bean class can be resolved when the value is read,
     * and the Parcel is recycled in finally even if reading throws.
     */
    private static <T extends android.os.Parcelable> T throughBundle(String key, T value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, value);
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            // Rewinds to the start so the read begins where the write began.
            parcel.setDataPosition(0);
            Bundle copy = Bundle.CREATOR.createFromParcel(parcel);
            copy.setClassLoader(PickerAndMapDataTest.class.getClassLoader());
            return copy.getParcelable(key);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void modelGroupsKeepTheirTitlesAndModelsThroughTheFragmentArguments() {
        // One group titled 2024款 holding one model, 501, nested as data, then list, then list.
        String json = "{\"data\":[{\"prdstyle\":\"s\",\"list\":[{\"name\":\"2024款\",\"list\":["
                + "{\"id\":\"501\",\"name\":\"1.5T 豪华型\",\"msrp\":\"12.98万\",\"auto_status\":1}]}]}]}";
        EnquiryCarModel1.DataBean parsed = new Gson().fromJson(json, EnquiryCarModel1.class).getData().get(0);

        EnquiryCarModel1.DataBean copy = throughBundle("modelInfo", parsed);

        EnquiryCarModel1.DataBean.ListBean group = copy.getList().get(0);
        // The section band over the group shows its title.
        assertEquals("2024款", group.getSuspensionTag());
        assertEquals("501", group.getList().get(0).getId());
        assertEquals("12.98万", group.getList().get(0).getMsrp());
    }

    @Test
    public void dealersKeepTheirPlacesThroughTheMapIntent() {
        // One dealer whose telephone, lat and lng are strings, the form in which the getters
        // return them.
        String json = "{\"data\":[{\"sellername\":\"A\",\"telephone\":\"400\",\"lat\":\"39.9\",\"lng\":\"116.4\"}]}";
        ArrayList<NewDealerList.DataBean> dealers = new Gson().fromJson(json, NewDealerList.class).getData();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list", dealers);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Set before any extra is read, so the parcelable list can be rebuilt with the app's bean
        // class.
        copy.setExtrasClassLoader(PickerAndMapDataTest.class.getClassLoader());

        NewDealerList.DataBean dealer = copy.<NewDealerList.DataBean>getParcelableArrayListExtra("list").get(0);
        assertEquals("39.9", dealer.getLat());
        assertEquals("116.4", dealer.getLng());
        assertEquals("400", dealer.getTelephone());
    }
}
