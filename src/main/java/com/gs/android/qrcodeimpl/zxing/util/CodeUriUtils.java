package com.gs.android.qrcodeimpl.zxing.util;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.RGBLuminanceSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a QR code from a picked image (the scan screen's gallery entry).
 */
public final class CodeUriUtils {

    private static final int SHORT_SIDE = 720;
    private static final int LONG_SIDE = 1280;

    /** The size a picked image is scaled down towards; follows the screen's orientation. */
    public static int req_width = SHORT_SIDE;
    public static int req_height = LONG_SIDE;

    private static Application sApplication;

    private CodeUriUtils() {
    }

    public static void setOrientation(int orientation) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        req_width = landscape ? LONG_SIDE : SHORT_SIDE;
        req_height = landscape ? SHORT_SIDE : LONG_SIDE;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /**
     * The image at uri, read at a power-of-two scale that keeps it at least reqWidth x reqHeight
     * (or whole when smaller); null when it isn't an image.
     */
    public static Bitmap compressBitmap(Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = sApplication.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = sApplication.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The text of the QR code in the image at uri, or null when it can't be read or holds none.
     */
    public static String parseCode(Uri uri) {
        try {
            Bitmap bitmap = compressBitmap(uri, req_width, req_height);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return CodeUtils.parseCode(new RGBLuminanceSource(width, height, pixels));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
