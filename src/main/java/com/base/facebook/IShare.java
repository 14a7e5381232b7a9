package com.base.facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

/**
 * Outcome of a share through the Facebook SDK: onSuccess, onCancel or onError.
 */
public interface IShare extends FacebookCallback<Sharer.Result> {
}
