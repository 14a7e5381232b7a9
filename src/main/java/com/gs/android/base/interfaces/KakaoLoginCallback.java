/*
 * Receives a login result: an ID token string on success, or an error message.
 */
package com.gs.android.base.interfaces;

public interface KakaoLoginCallback {
  void onSuccess(String idToken);

  void onError(String errMessage);
}
