package com.base.featureflag;

/**
 * Keys of the feature flag library.
 */
public class Constants {

    /**
     * Disk cache key of the last flag answer, kept as the raw response text.
     */
    public static final String FEATURE_FLAG_CONFIG = "feature_flag_config";

    private Constants() {
    }
}
