/*
 * Measures how many bytes an app may still use on the file system that holds the current
 * activity's private files directory, using StatFs on its absolute path. Along the way it logs the
 * path and a summary of total and free space. The result is the available byte count. It is -1
 * when getFilesDir() returns null, and 0 when any step throws, in which case the exception is
 * logged and its stack trace printed.
 */
package com.drabevan.foundation.android;

import android.content.Context;
import android.os.StatFs;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class StorageUtils {
    public static long GetPersistentDataPathAvailableSpace() {
        try {
            Context context = UnityPlayer.currentActivity;
            File filesDir = context.getFilesDir();
            
            if (filesDir == null) {
                FoundationMethod.FoundationMethodLog("GetPersistentDataPathAvailableSpace: filesDir is null");
                return -1;
            }
            
            String path = filesDir.getAbsolutePath();
            FoundationMethod.FoundationMethodLog("GetPersistentDataPathAvailableSpace: path = " + path);
            
            StatFs stat = new StatFs(path);
            // Available blocks count only space open to apps, which can be less than the raw free
            // count. For example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000
            // bytes.
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();
            long availableBytes = availableBlocks * blockSize;
            
            // The total and the GB and MB figures feed only the log line; the method returns
            // availableBytes alone.
            long totalBlocks = stat.getBlockCountLong();
            long totalBytes = totalBlocks * blockSize;
            
            // Dividing by a double literal keeps the fraction, e.g. 4,096,000,000 bytes gives
            // about 3.81 GB, printed with two decimals.
            double totalGB = totalBytes / (1024.0 * 1024.0 * 1024.0);
            double availableGB = availableBytes / (1024.0 * 1024.0 * 1024.0);
            double availableMB = availableBytes / (1024.0 * 1024.0);
            
            FoundationMethod.FoundationMethodLog(String.format(
                "GetPersistentDataPathAvailableSpace: Total space: %.2f GB, Free space: %.2f GB (%.2f MB)", 
                totalGB, availableGB, availableMB));
            
            return availableBytes;
        } catch (Exception e) {
            FoundationMethod.FoundationMethodLog("GetPersistentDataPathAvailableSpace error: " + e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }
}
