/*
 * One round trip carries two things through the same Intent: a Gson-parsed Conditions.DataBean
 * with five nested groups (sign, level, more, price, sort) and a hand-built Condition list. The
 * test then checks a value from each group on the copy.
 */
package com.brarotro.AutoAllDiscounts.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The car filter's conditions, parsed from the server's JSON, go to the next screen the way
 * ConditionResultActivity sends them: the data as a Parcelable extra and the chosen conditions as
 * a Parcelable list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionsIntentTest {

    @Test
    public void conditionsAndChosenListSurviveTheIntent() {
        String json = "{\"response\":\"ok\",\"data\":{"
                + "\"sign\":{\"option\":[{\"letter\":\"B\",\"signList\":[{\"signid\":\"7\",\"signname\":\"n\",\"aBoolean\":true}]}]},"
                + "\"level\":{\"option\":[{\"txt\":\"SUV\",\"items\":[{\"value\":\"3\",\"aBoolean\":false}]}]},"
                + "\"more\":[{\"item\":\"gear\",\"status\":true,\"option\":[{\"txt\":\"AT\",\"aBoolean\":true}]}],"
                + "\"price\":{\"option\":[{\"value\":\"5-8\"}]},\"sort\":{\"option\":[{\"type\":\"hot\"}]}}}";
        Conditions conditions = new Gson().fromJson(json, Conditions.class);
        // The chosen condition mirrors the level option in the JSON: type "level", value "3" and
        // name "SUV" match that option's items[0].value and txt.
        Condition chosen = new Condition();
        chosen.setType("level");
        chosen.setValue("3");
        chosen.setName("SUV");
        ArrayList<Condition> conditionList = new ArrayList<>();
        conditionList.add(chosen);

        Intent intent = new Intent();
        intent.putExtra("data", conditions.getData());
        intent.putParcelableArrayListExtra("conditionList", conditionList);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The Parcel is recycled right after the copy is built, before any extra is read.
        // setExtrasClassLoader then lets the bean classes be found when the extras are
        // unparcelled.
        parcel.recycle();
        copy.setExtrasClassLoader(getClass().getClassLoader());

        Conditions.DataBean data = copy.getParcelableExtra("data");
        Conditions.DataBean.SignBean.OptionBean option = data.getSign().getOption().get(0);
        // The JSON's letter field is expected back through getSuspensionTag, and its aBoolean keys
        // through isaBoolean.
        assertEquals("B", option.getSuspensionTag());
        assertEquals("7", option.getSignList().get(0).getSignid());
        assertTrue(option.getSignList().get(0).isaBoolean());
        assertEquals("SUV", data.getLevel().getOption().get(0).getTxt());
        // false is the default for a boolean, so this shows only that the flag is not switched on
        // along the way, unlike the true checks around it.
        assertFalse(data.getLevel().getOption().get(0).getItems().get(0).isaBoolean());
        assertEquals("3", data.getLevel().getOption().get(0).getItems().get(0).getValue());
        assertTrue(data.getMore().get(0).isStatus());
        assertTrue(data.getMore().get(0).getOption().get(0).isaBoolean());
        assertEquals("5-8", data.getPrice().getOption().get(0).getValue());
        assertEquals("hot", data.getSort().getOption().get(0).getType());
        ArrayList<Condition> back = copy.getParcelableArrayListExtra("conditionList");
        assertEquals("level", back.get(0).getType());
        assertEquals("SUV", back.get(0).getName());
    }
}
