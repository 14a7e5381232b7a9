package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Contract for the cloud archive extension: the archive screen and the archive calls.
 */
public interface IJalnoVelCloudStorageExt {

    void openArchiveManager(Activity activity, String title, String dialogMainTitle, long maxSize, JalnoVelListener listener);

    void uploadArchive(Activity activity, String slotId, String description, long playedTime, String coverImgUri, JalnoVelListener listener);

    void downloadArchive(Activity activity, String url, String archiveName, JalnoVelListener listener);

    void fetchArchiveInfo(Activity activity, JalnoVelListener listener);

    void deleteArchive(Activity activity, String archiveRecordId, JalnoVelListener listener);
}
