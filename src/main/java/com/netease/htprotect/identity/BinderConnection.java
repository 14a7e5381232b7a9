package com.netease.htprotect.identity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the binder of a bound ID service to the reader waiting for it. A connection is used once:
 * each reader checks and sets its flag ({@link #used}, {@link #bound} or {@link #consumed}) before
 * it takes the binder from the queue ({@link #binders}, also named {@link #binderQueue}).
 */
final class BinderConnection implements ServiceConnection {
    final LinkedBlockingQueue<IBinder> binders;
    final LinkedBlockingQueue<IBinder> binderQueue;
    boolean used;
    boolean bound;
    boolean consumed;

    BinderConnection() {
        this.binders = new LinkedBlockingQueue<IBinder>(1);
        this.binderQueue = this.binders;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // offer, not put: the main thread never waits for a reader to take the first binder
        this.binders.offer(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // noop
    }
}
