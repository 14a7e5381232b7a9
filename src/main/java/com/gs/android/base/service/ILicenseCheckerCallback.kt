package com.gs.android.base.service

/**
 * Result of one licence check (LicenseService.doCheck): allow hands on the signed response that
 * later requests carry; dontAllow and applicationError end the check without it.
 */
interface ILicenseCheckerCallback {
    fun allow(errorCode: Int, signedData: String?)
    fun dontAllow(errorCode: Int)
    fun applicationError(errorCode: Int)
}
