/*
 * Stand-in for the Kakao SDK (v2-common): why a call failed on the device.
 */
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled
}
