package com.brarotro.AutoAllDiscounts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;
import com.brarotro.AutoAllDiscounts.utils.framework.FileCopyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void cacheKeysAreUtf8Md5Digests() {
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", MD5Utils.md5(""));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Utils.md5("abc"));
        assertEquals("A7BAC2239FCDCB3A067903D8077C4A07", MD5Utils.md5("中文"));
    }

    @Test
    public void phoneNumbersAreElevenDigitMainlandMobiles() {
        assertTrue(NetWorkUtils.isMobileNumber("13812345678"));
        assertTrue(NetWorkUtils.isPhoneValid("19912345678"));
        assertFalse(NetWorkUtils.isPhoneNumber("12812345678"));
        assertFalse(NetWorkUtils.isValidMobile("1381234567"));
        assertFalse(NetWorkUtils.isMobileNumber("138123456789"));
        assertFalse(NetWorkUtils.isMobileNumber("1381234567a"));
        assertFalse(NetWorkUtils.isMobileNumber(null));
    }

    @Test
    public void passwordsAreSixToSixteenCharactersWithoutSpaces() {
        assertTrue(NetWorkUtils.isPassword("abc123"));
        assertTrue(NetWorkUtils.isValidPassword("Abc_123!abc_123!"));
        assertFalse(NetWorkUtils.isPasswordValid("abc12"));
        assertFalse(NetWorkUtils.isPassword("Abc_123!abc_123!x"));
        assertFalse(NetWorkUtils.isPassword("abc 123"));
        assertFalse(NetWorkUtils.isPassword("密码abc123"));
        assertFalse(NetWorkUtils.isPassword(null));
    }

    @Test
    public void commentDatesReadAsTimeAgo() {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        assertEquals("刚刚", RelativeDateFormat.format(format.format(new Date(now - 20 * 1000L))));
        assertEquals("3分钟前", RelativeDateFormat.format(format.format(new Date(now - 3 * 60 * 1000L - 5000))));
        assertEquals("5小时前", RelativeDateFormat.format(format.format(new Date(now - 5 * 3600 * 1000L - 5000))));
        assertEquals("2天前", RelativeDateFormat.format(format.format(new Date(now - 2 * 86400 * 1000L - 5000))));
        assertEquals("4个月前", RelativeDateFormat.format(format.format(new Date(now - 125 * 86400 * 1000L))));
        assertEquals("1年前", RelativeDateFormat.format(format.format(new Date(now - 400 * 86400 * 1000L))));
        assertEquals("3分钟前", RelativeDateFormat.format(String.valueOf((now - 3 * 60 * 1000L - 5000) / 1000)));
        assertEquals("刚刚", RelativeDateFormat.format(format.format(new Date(now + 3600 * 1000L))));
        // What is no date (a screen's own "刚刚", a server's ready text) is shown as it is.
        assertEquals("昨天 12:30", RelativeDateFormat.format("昨天 12:30"));
        assertEquals("", RelativeDateFormat.format(null));
    }

    @Test
    public void cookieValuesAreBase64OnOneLine() {
        assertEquals("5LiK5rW3X+a1puS4nA==", Base64Utils.encode("上海_浦东".getBytes()));
        char[] longUid = new char[60];
        Arrays.fill(longUid, '7');
        assertFalse(Base64Utils.encode(new String(longUid).getBytes()).contains("\n"));
    }

    @Test
    public void cacheCopyReadsToTheEndAndClosesTheReader() throws IOException {
        StringReader reader = new StringReader("{\"code\":200}");
        StringWriter writer = new StringWriter();
        assertEquals(12, FileCopyUtils.copy(reader, writer));
        assertEquals("{\"code\":200}", writer.toString());
        try {
            reader.read();
            throw new AssertionError("the reader was left open");
        } catch (IOException expected) {
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersKeepTheirRadiusFromPictureToPictureAndASquareCropFitsATallPicture() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        RoundedCornersTransform transform = new RoundedCornersTransform(context, 4);
        transform.setCorners(true, true, true, true);
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // Shown at half size, the corners are cut with twice the radius: a point inside that
        // corner stays painted, on the first picture and on the next.
        int inside = (int) (0.45f * 4 * Resources.getSystem().getDisplayMetrics().density * 2);
        for (int i = 0; i < 2; i++) {
            Bitmap out = transform.transform(context, BitmapResource.obtain(square, pool), 100, 100).get();
            assertEquals("picture " + (i + 1), 255, Color.alpha(out.getPixel(inside, inside)));
        }
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Bitmap out = transform.transform(context, BitmapResource.obtain(tall, pool), 50, 50).get();
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }
}
