/*
 * Runs CodeUriUtils.compressBitmap on an image URI at the class's requested width and height,
 * ignores any Throwable, and always returns an empty string.
 */
package com.gs.android.qrcodeimpl;

import android.content.Context;
import android.net.Uri;

import com.gs.android.qrcodeimpl.zxing.util.CodeUriUtils;

public class DecodeHelper
{
    public static String decodeWithBitmap(Uri imagePath)
    {
        try
        {
            CodeUriUtils.compressBitmap(imagePath,CodeUriUtils.req_width,CodeUriUtils.req_height);
        }
        catch (Throwable e)
        {
        }

        return "";
    }

    public static void initOpenCV(Context context)
    {
    }
}
