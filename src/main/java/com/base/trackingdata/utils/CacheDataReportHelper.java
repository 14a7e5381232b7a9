/*
 * Turns a list of track models into reported and stored events, in batches. The batch size comes
 * from the config's batch_count and falls back to 40 when that is missing or not a number. Each
 * batch is converted bean by bean and sent through reportQuickInfo with no callback. The same
 * batch then goes to a single-thread executor that writes it with insertBatch, so writes leave the
 * caller's thread and keep batch order. shutdown after the last submission still lets the queued
 * writes finish.
 */
package com.base.trackingdata.utils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheDataReportHelper {
    public static void reportCachedData(List<TrackModel> trackModelList) {
        if (trackModelList == null || trackModelList.isEmpty()) {
            return;
        }
        int batchCount = 40;
        try {
            batchCount = Integer.parseInt(Track.getTrackConfig().getBatch_count());
        } catch (Exception ignored) {
        }
        // A new executor per call; its single thread runs this call's database writes one after
        // another.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        if (trackModelList.size() <= batchCount) {
            List<BaseBean> baseBeans = new ArrayList<>();
            for (int i = 0; i < trackModelList.size(); i++) {
                // Each model is formatted before updateSN is called for it, one model at a time.
                baseBeans.add(TrackActions.getInstance().formatBaseBean(trackModelList.get(i)));
                TrackActions.updateSN(trackModelList.get(i).isForce());
            }
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, null);
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(baseBeans);
                }
            });
        } else {
            int batch = batchCount;
            // Example with 100 models and a batch count of 40: the inner loop fills 0–39, then i
            // is 40 and batch 80 and it fills 40–79, then batch 120 is clamped to 100 and it fills
            // 80–99; i = 100 ends the loop.
            for (int i = 0; i < trackModelList.size(); ) {
                if (batch > trackModelList.size()) {
                    batch = trackModelList.size();
                }
                List<BaseBean> baseBeans = new ArrayList<>();
                for (; i < batch; i++) {
                    baseBeans.add(TrackActions.getInstance().formatBaseBean(trackModelList.get(i)));
                    TrackActions.updateSN(trackModelList.get(i).isForce());
                }
                ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, null);

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(baseBeans);
                    }
                });
                i = batch;
                batch += batchCount;
            }
        }
        executorService.shutdown();
    }

    /**
     * Reports a batch, marks its beans uploaded by row id when the report succeeds, and queues the
     * insert of the same beans on the given executor.
     */
    private static void reportAndWriteBatch(List<BaseBean> baseBeans, ExecutorService executorService) {
        ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBeans, 3, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                DataBaseManager.getInstance(GlobeContext.getGlobeContext()).update(baseBeans);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                DataBaseManager.getInstance(GlobeContext.getGlobeContext()).insertBatch(baseBeans);
            }
        });
    }
}
