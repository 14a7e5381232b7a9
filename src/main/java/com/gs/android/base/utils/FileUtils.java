package com.gs.android.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Text files in the app's private files folder.
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The file's text, or "" when it is absent or unreadable.
     */
    public static String readFileData(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            LogUtils.e("FileUtils", "read " + fileName + " failed: " + e.getMessage());
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file's content with data.
     */
    public static void writeFileData(Context context, String fileName, String data) {
        if (context == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write((data == null ? "" : data).getBytes(UTF_8));
        } catch (IOException e) {
            LogUtils.e("FileUtils", "write " + fileName + " failed: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * True when the files folder has room for data's bytes.
     */
    public static boolean isEnoughToStore(Context context, String data) {
        if (context == null) {
            return false;
        }
        File dir = context.getFilesDir();
        long need = data == null ? 0 : data.getBytes(UTF_8).length;
        return dir.getUsableSpace() > need;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
