/*
 * Each test parses a JSON string with Gson, puts a bean into a fresh Intent, sends it through
 * throughParcel and reads fields back from the copy. A pass shows that Gson's field names and each
 * bean's Parcelable writing and reading agree field by field and in order. The tests share no
 * state.
 */
package com.brarotro.AutoAllDiscounts.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The server's JSON parsed by Gson into the beans, then carried through an Intent the way the
 * activities pass them (Parcelable extras).
 */
@RunWith(RobolectricTestRunner.class)
public class BeanParcelTest {

    /**
     * The Intent is written to a Parcel and rebuilt from it, as when it crosses to another
     * activity. The copy's extras class loader is set so the bean classes can be found when its
     * extras are first read.
     */
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // This rewinds the Parcel; without it, reading would start at the end of the written
            // data.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(BeanParcelTest.class.getClassLoader());
            return copy;
        } finally {
            // Recycling sits in finally so the Parcel goes back to its pool even if writing
            // throws; the copy has already been built by then.
            parcel.recycle();
        }
    }

    @Test
    public void newsVideoParsedFromJsonSurvivesIntent() {
        String json = "{\"response\":\"ok\",\"data\":{\"data_last_id\":\"77\",\"data1\":[{\"id\":12,\"title\":\"t\","
                + "\"type\":2,\"plnum\":5,\"is_exposure\":true,\"piclist\":[\"a.jpg\",\"b.jpg\"],"
                + "\"detail\":[{\"sourceurl\":\"v.mp4\",\"is_focus\":1}]}]}}";
        NewsItem item = new Gson().fromJson(json, NewsItem.class);
        NewsItem.DataEntity.Data1Entity video = item.getData().getData1().get(0);

        Intent intent = new Intent();
        intent.putExtra("VIDEO", video);
        NewsItem.DataEntity.Data1Entity back = throughParcel(intent).getParcelableExtra("VIDEO");

        // data_last_id is checked on the parsed item, not the copy, because only the inner video
        // entry goes into the Intent.
        assertEquals("77", item.getData().getData_last_id());
        assertEquals(12, back.getId());
        assertEquals("t", back.getTitle());
        assertEquals(2, back.getType());
        assertEquals(5, back.getPlnum());
        assertTrue(back.isIs_exposure());
        // Index 1 checks that the list's order survives, not just its first element.
        assertEquals("b.jpg", back.getPiclist().get(1));
        assertEquals("v.mp4", back.getDetail().get(0).getSourceurl());
        assertEquals(1, back.getDetail().get(0).getIs_focus());
    }

    @Test
    public void commentKeepsItsRepliesThroughIntent() {
        String json = "{\"id\":3,\"username\":\"u\",\"ding\":4,\"replys\":[{\"id\":9,\"comments\":\"c\",\"isding\":1}]}";
        NewsComment.DataBean.ListBean comment = new Gson().fromJson(json, NewsComment.DataBean.ListBean.class);

        Intent intent = new Intent();
        intent.putExtra("LISE_BEAN", comment);
        NewsComment.DataBean.ListBean back = throughParcel(intent).getParcelableExtra("LISE_BEAN");

        assertEquals(3, back.getId());
        assertEquals(4, back.getDing());
        assertEquals("u", back.getUsername());
        assertEquals(9, back.getReplys().get(0).getId());
        assertEquals("c", back.getReplys().get(0).getComments());
        assertEquals(1, back.getReplys().get(0).getIsding());
    }

    @Test
    public void dealerListGoesAsParcelableArrayList() {
        // The second dealer has only sellerid, with no km or telephone in the JSON. Writing and
        // reading must therefore cope with unset fields for the size to come back as 2.
        String json = "{\"data\":[{\"sellerid\":\"s1\",\"km\":\"2.5\",\"telephone\":\"100\"},{\"sellerid\":\"s2\"}]}";
        NewDealerList list = new Gson().fromJson(json, NewDealerList.class);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list", list.getData());
        ArrayList<NewDealerList.DataBean> back = throughParcel(intent).getParcelableArrayListExtra("list");

        assertEquals(2, back.size());
        assertEquals("2.5", back.get(0).getKm());
        assertEquals("100", back.get(0).getTelephone());
        assertEquals("s2", back.get(1).getSellerid());
    }
}
