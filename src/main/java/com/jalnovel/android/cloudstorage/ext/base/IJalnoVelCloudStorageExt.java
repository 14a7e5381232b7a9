package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Contract for the cloud archive extension: the archive screen and the archive calls.
 */
public interface IJalnoVelCloudStorageExt {

    void openArchiveManager(Activity activity, String title, String subInfo, long maxSize, JalnoVelListener listener);

    void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent, JalnoVelListener listener);

    void downloadArchive(Activity activity, String archiveFileName, String archiveId, JalnoVelListener listener);

    void fetchArchiveInfo(Activity activity, JalnoVelListener listener);

    void deleteArchive(Activity activity, String archiveFileName, JalnoVelListener listener);
}
