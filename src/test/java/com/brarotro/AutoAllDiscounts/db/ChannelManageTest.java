/*
 * Checks that the ChannelManage instance from the application's SQL helper stores the selected and
 * unselected channel lists and reads them back in the order they were saved. channel() builds
 * entities from JSON, and names() flattens a list into a string that can be compared. The test
 * clears, saves both lists and reads them back, then does the same again with a new arrangement.
 * Every save follows a clearChannels call.
 */
package com.brarotro.AutoAllDiscounts.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class ChannelManageTest {

    /**
     * Builds the entity through Gson, with txt set to the upper-cased name, so "news" gives name
     * news and txt NEWS. The name is put into the JSON as it is, so callers here pass plain words
     * with no quote or backslash.
     */
    private static ChannelItem.DataEntity channel(String name) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"txt\":\"" + name.toUpperCase() + "\"}",
                ChannelItem.DataEntity.class);
    }

    /**
     * Joins the channels as name/txt separated by spaces and trims the trailing space, so [news,
     * video] gives "news/NEWS video/VIDEO". An empty list gives an empty string.
     */
    private static String names(List<ChannelItem.DataEntity> channels) {
        StringBuilder sb = new StringBuilder();
        for (ChannelItem.DataEntity c : channels) {
            sb.append(c.getName()).append('/').append(c.getTxt()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void channelsAreSavedAndReadBackInOrder() {
        // The order of ChannelActivity.saveChannels.
        ChannelManage manage = ChannelManage.getInstance(AutomakerApplication.getSQLHelper());
        manage.clearChannels();
        manage.saveSelectedChannels(Arrays.asList(channel("news"), channel("video"), channel("cheshihao")));
        manage.saveUnselectedChannels(Arrays.asList(channel("live"), channel("car")));

        List<ChannelItem.DataEntity> selected = manage.getSelectedChannels();
        // Checks the concrete type returned, not just the List interface.
        assertTrue(selected instanceof ArrayList);
        assertEquals("news/NEWS video/VIDEO cheshihao/CHESHIHAO", names(selected));
        assertEquals("live/LIVE car/CAR", names(manage.getUnselectedChannels()));

        // Saving again after a clear replaces the lists, as when the user moves a channel.
        manage.clearChannels();
        manage.saveSelectedChannels(Arrays.asList(channel("video"), channel("news")));
        manage.saveUnselectedChannels(Arrays.asList(channel("cheshihao"), channel("live"), channel("car")));
        // Reads through another getInstance call, so the new order must also be seen there and not
        // only through the manage variable.
        assertEquals("video/VIDEO news/NEWS", names(ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).getSelectedChannels()));
        assertEquals("cheshihao/CHESHIHAO live/LIVE car/CAR", names(manage.getUnselectedChannels()));
    }
}
