package com.gs.android.base.mvp;

import java.lang.ref.WeakReference;

/**
 * A presenter holding its view weakly, so a closed screen is not kept alive by a pending request.
 */
public class BasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * The attached view, or null.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
