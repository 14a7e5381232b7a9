package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.util.List;

/**
 * Progress and result of one probe action, on the main thread.
 */
public interface OnProbeListener {

    void onProbeOneHostFinish(ProbeRecordBean bean);

    void onComplete(List<ProbeRecordBean> result);

    void onError(String msg);
}
