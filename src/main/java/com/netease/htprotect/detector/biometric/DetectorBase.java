package com.netease.htprotect.detector.biometric;

import com.netease.htprotect.detector.DetectorContext;

/**
 * A single check on the device; {@link #detect} reports whether it found what it looks for.
 */
public abstract class DetectorBase {

    public abstract boolean detect(DetectorContext ctx) throws Exception;
}
