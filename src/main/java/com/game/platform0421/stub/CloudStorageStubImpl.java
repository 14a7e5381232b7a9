/*
 * Each of the five archive operations calls the GameSDK method of the same name and hands it a new
 * anonymous GSGameSdkCallbackListener that holds the caller's JalnoVelListener. A null
 * JalnoVelListener is allowed: the GameSDK call still runs and its outcome is dropped. On success
 * the Bundle from GameSDK is handed straight on, while both failure callbacks build a fresh
 * JalnoVelError. The class keeps no fields, so the methods can be called in any order and do not
 * affect one another here.
 */
package com.game.platform0421.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;

/**
 * Adapts the JalnoVel cloud archive extension to GameSDK. Each method passes its arguments through
 * unchanged. It also wraps the caller's listener, so that GameSDK callbacks arrive as JalnoVel
 * callbacks.
 */
public class CloudStorageStubImpl implements IJalnoVelCloudStorageExt {

    @Override
    public void openArchiveManager(Activity activity, String title, final String subInfo, final long maxSize, final JalnoVelListener jalnoVelListener) {
        // A fresh wrapper is made for every call and captures that call's listener, so overlapping
        // requests report to their own callers. title, subInfo and maxSize reach GameSDK exactly
        // as given.
        GameSDK.getInstance().openArchiveManager(activity, title, subInfo, maxSize, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Every callback checks for null on its own, because the wrapper is registered
                // whether or not the caller supplied a listener.
                if (jalnoVelListener != null) {
                    // The same Bundle object is passed on, so the keys the caller can read are
                    // exactly those GameSDK filled in.
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    // Failed and error stay separate channels. Each GSGameSdkError is turned into
                    // a new JalnoVelError that keeps only its code and message.
                    jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                // The error path mirrors onFailed, so callers that only handle onFailed will not
                // see these results.
                if (jalnoVelListener != null) {
                    jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent, final JalnoVelListener jalnoVelListener) {
        // Uses the same listener wrapping as openArchiveManager. archiveFileName, archiveSize and
        // archiveContent go to GameSDK as given.
        GameSDK.getInstance().uploadArchive(activity, archiveFileName, archiveName, archiveSize, archiveContent, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // As with openArchiveManager, the upload still runs when no listener is given;
                // only its result is lost.
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void downloadArchive(Activity activity, String archiveFileName, String archiveId, final JalnoVelListener jalnoVelListener) {
        // Uses the same wrapping. archiveFileName and archiveId pass through without checks here.
        GameSDK.getInstance().downloadArchive(activity, archiveFileName, archiveId, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    // The download result Bundle is passed through untouched, so where the
                    // downloaded data lives is whatever GameSDK put in it.
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void fetchArchiveInfo(Activity activity, final JalnoVelListener jalnoVelListener) {
        // Only the activity and the wrapper go to GameSDK; no archive name or id narrows the
        // query.
        GameSDK.getInstance().fetchArchiveInfo(activity, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void deleteArchive(Activity activity, String archiveFileName, final JalnoVelListener jalnoVelListener) {
        // Uses the same wrapping. archiveFileName is passed through as given.
        GameSDK.getInstance().deleteArchive(activity, archiveFileName, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    // Deletion success is reported with GameSDK's Bundle as is; no local state is
                    // updated.
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }
}
