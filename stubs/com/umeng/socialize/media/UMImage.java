/* Stand-in for Umeng's shared image (com.umeng.socialize): a URL, file, bitmap or resource. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Unlike Umeng's, setThumb ignores its argument and compressStyle affects nothing.
 */
public class UMImage {

    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, java.io.File file) {
        this.source = file;
    }

    public UMImage(Context context, android.graphics.Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resource) {
        this.source = resource;
    }

    public Object getSource() {
        return source;
    }

    public void setThumb(UMImage thumb) {
    }
}
