package com.calvalio.networkprobe.dispatch;

import com.calvalio.networkprobe.action.IAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs probe actions on worker threads and keeps the running ones, so they can be canceled.
 */
public class ProbeActionDispatcher {

    private static final ProbeActionDispatcher INSTANCE = new ProbeActionDispatcher();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<IAction> running = new CopyOnWriteArrayList<>();

    public static ProbeActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(final IAction action) {
        running.add(action);
        executor.execute(() -> {
            try {
                action.run();
            } finally {
                running.remove(action);
            }
        });
    }

    public void cancel(IAction action) {
        if (action != null) {
            action.cancel();
            running.remove(action);
        }
    }

    public void cancelAll() {
        for (IAction action : running) {
            cancel(action);
        }
    }
}
