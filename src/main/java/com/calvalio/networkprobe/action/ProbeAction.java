package com.calvalio.networkprobe.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.LogUtil;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Probes every address of the kept config with the checks of its mode, and reports each address
 * and then the whole list on the main thread.
 */
class ProbeAction implements IAction {

    private static final int TIMEOUT_MS = 5000;

    private final Context context;
    private final int mode;
    private final OnProbeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;

    ProbeAction(Context context, int mode, OnProbeListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<AddressBean> addresses = CacheManager.getProbeAddresses(context);
        if (addresses.isEmpty()) {
            post(() -> listener.onError("no probe address"));
            return;
        }
        final List<ProbeRecordBean> records = new ArrayList<>();
        for (AddressBean address : addresses) {
            if (canceled) {
                return;
            }
            final ProbeRecordBean record = probe(address);
            records.add(record);
            post(() -> listener.onProbeOneHostFinish(record));
        }
        post(() -> listener.onComplete(records));
    }

    private ProbeRecordBean probe(AddressBean address) {
        StringBuilder msg = new StringBuilder();
        boolean ok = true;
        try {
            if (mode == ActionManager.MODE_DNS || mode == ActionManager.MODE_ALL) {
                msg.append("dns:").append(InetAddress.getByName(address.host).getHostAddress()).append(';');
            }
            if (mode == ActionManager.MODE_TCP || mode == ActionManager.MODE_ALL) {
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address.host, address.port), TIMEOUT_MS);
                }
                msg.append("tcp:").append(System.currentTimeMillis() - start).append("ms;");
            }
            if (mode == ActionManager.MODE_HTTP || mode == ActionManager.MODE_ALL) {
                HttpURLConnection conn = (HttpURLConnection) new URL("http", address.host, address.port, "/").openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                try {
                    msg.append("http:").append(conn.getResponseCode()).append(';');
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            ok = false;
            msg.append(e.getClass().getSimpleName()).append(':').append(e.getMessage());
        }
        LogUtil.d("ProbeAction", address.host + ":" + address.port + " -> " + msg);
        return new ProbeRecordBean(address.host + ":" + address.port,
                ok ? ProbeRecordBean.RESULT_OK : ProbeRecordBean.RESULT_FAIL, msg.toString());
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (!canceled) {
                r.run();
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
