package com.gs.android.cloudstorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.service.CloudStorageService;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageHelperTest {

    /** Records the shell's answer as "success", "failed:code" or "error:code". */
    private static final class Answer implements JalnoVelListener {
        volatile String outcome;
        Bundle bundle;

        @Override
        public void onSuccess(Bundle b) {
            bundle = b;
            outcome = "success";
        }

        @Override
        public void onFailed(JalnoVelError e) {
            outcome = "failed:" + e.getCode();
        }

        @Override
        public void onError(JalnoVelError e) {
            outcome = "error:" + e.getCode();
        }

        String await(AppHarness h) {
            h.await("the archive answer", () -> outcome != null);
            return outcome;
        }
    }

    @Test
    public void anArchiveIsUploadedDownloadedListedAndDeleted() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, false, "cloud@example.com");
        CloudStorageService.INSTANCE.clearUserInfor();

        Answer upload = new Answer();
        h.shell.uploadArchive(h.activity, "slot1", "Chapter 3", 14, "{\"level\":12}", upload);
        assertEquals("success", upload.await(h));
        String archiveId = upload.bundle.getString("archive_id");

        Answer download = new Answer();
        h.shell.downloadArchive(h.activity, "slot1", "", download);
        assertEquals("success", download.await(h));
        assertEquals("{\"level\":12}", download.bundle.getString("archive_content"));
        assertEquals(archiveId, download.bundle.getString("archive_id"));

        Answer info = new Answer();
        h.shell.fetchArchiveInfo(h.activity, info);
        assertEquals("success", info.await(h));
        JSONArray list = new JSONArray(info.bundle.getString("archive_list"));
        assertEquals(1, list.length());
        assertEquals("Chapter 3", list.getJSONObject(0).getString("archive_name"));

        Answer delete = new Answer();
        h.shell.deleteArchive(h.activity, "slot1", delete);
        assertEquals("success", delete.await(h));
        Answer gone = new Answer();
        h.shell.downloadArchive(h.activity, "slot1", "", gone);
        assertEquals("failed:-404", gone.await(h));
    }

    @Test
    public void theArchiveManagerHandsTheGameThePickedArchiveOrTheCancel() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, false, "manager@example.com");
        CloudStorageService.INSTANCE.clearUserInfor();
        Answer upload = new Answer();
        h.shell.uploadArchive(h.activity, "slot2", "Boss fight", 4, "save", upload);
        upload.await(h);

        Answer picked = new Answer();
        h.shell.openArchiveManager(h.activity, "Saves", "Pick one", 1024, picked);
        CloudArchiveManagerActivity manager = TestAccounts.openNext(h, CloudArchiveManagerActivity.class);
        ViewGroup list = manager.findViewById(manager.getResources().getIdentifier("gs_id_archive_list", "id", h.app.getPackageName()));
        h.await("the archives", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(manager.getResources().getIdentifier("gs_id_archive_item_use", "id", h.app.getPackageName())).performClick();
        assertEquals("success", picked.outcome);
        assertEquals("slot2", picked.bundle.getString("file_name"));

        Answer closed = new Answer();
        h.shell.openArchiveManager(h.activity, "Saves", "Pick one", 1024, closed);
        Intent intent = h.nextStartedActivity();
        Robolectric.buildActivity(CloudArchiveManagerActivity.class, intent).setup().destroy();
        assertEquals("failed:" + CloudArchiveManagerActivity.CODE_CANCEL, closed.outcome);
    }
}
