/*
 * Holds two independent tests. One sorts Region objects with their own compareTo and checks the
 * pinyin and id each keeps. The other parses the two-wheeler filter's brand groups with Gson and
 * passes them through a parcelled Intent.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Regions sorted by the pinyin of their names; the two-wheeler brand groups parsed from JSON and
 * carried to the sign picker in an Intent, as TwoWheeledConditionActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionAndSignsTest {

    @Test
    public void regionsSortByUpperCasePinyin() {
        List<Region> regions = new ArrayList<>(Arrays.asList(
                new Region("上海", 3), new Region("北京", 1), new Region("安徽", 2)));
        // The input 上海, 北京, 安徽 is already in Unicode code-point order (U+4E0A, U+5317, U+5B89), so
        // a plain string comparison would leave it unchanged. The expected ANHUI, BEIJING,
        // SHANGHAI order can come only from comparing pinyin.
        Collections.sort(regions);

        assertEquals("安徽", regions.get(0).getName());
        assertEquals("北京", regions.get(1).getName());
        assertEquals("上海", regions.get(2).getName());
        // The pinyin is stored upper case without tones or spaces, and the id given to the
        // constructor stays with its name after sorting.
        assertEquals("SHANGHAI", regions.get(2).getPinyin());
        assertEquals(3, regions.get(2).getId());
    }

    @Test
    public void brandGroupsParsedFromJsonSurviveIntent() {
        String json = "{\"response\":\"ok\",\"data\":{\"total\":\"8\",\"condition\":{\"signs\":["
                + "{\"letter\":\"A\",\"signList\":[{\"signname\":\"Aima\",\"value\":\"5\",\"type\":\"sign\","
                + "\"imgurl\":\"a.png\",\"selected\":true}]}]}}}";
        TwoWheeledConditionResult result = new Gson().fromJson(json, TwoWheeledConditionResult.class);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", result.getData().getCondition().getSigns());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // This is the same round trip as the other bean tests: rewind, rebuild, recycle, then set
        // the extras class loader before reading.
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(getClass().getClassLoader());
        ArrayList<TwoWheeledConditionResult.DataData.ConditionData.SignsData> signs =
                copy.getParcelableArrayListExtra("data");

        assertEquals("8", result.getData().getTotal());
        // As with the car conditions, the brand group's letter field comes back through
        // getSuspensionTag.
        assertEquals("A", signs.get(0).getSuspensionTag());
        TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData sign =
                signs.get(0).getSignList().get(0);
        assertEquals("Aima", sign.getSignname());
        assertEquals("5", sign.getValue());
        assertEquals("a.png", sign.getImgurl());
        assertTrue(sign.isSelected());
    }
}
