/*
 * Wraps a single integer result code from a launch as a value.
 */
package com.tiktok.open.sdk.share.model

data class LaunchResult(
    val result: Int
)
