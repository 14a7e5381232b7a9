package com.gs.android.base.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads small system files for the device id helpers.
 */
class SysFile {

    /**
     * The trimmed first line, or "" when the file is absent or unreadable.
     */
    static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
