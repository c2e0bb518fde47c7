// Stand-in for IDCardCamera (com.wildma.idcardcamera): a camera screen is a device, so openCamera() hands
// the shot to the system camera app (for result, request code REQUEST_CODE), when there is one.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

public class IDCardCamera {
    /** The request code of the camera screen's result. */
    public static final int REQUEST_CODE = 0x11;

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Opens the camera for a photo of the ID card; returns whether a camera app took the request. */
    public boolean openCamera() {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
