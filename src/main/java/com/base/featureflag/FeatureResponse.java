package com.base.featureflag;

import java.util.Map;

/**
 * The flag server's answer: {"code":0,"message":"","data":{"dataMap":{"key":"value",...}}}.
 */
public class FeatureResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The flags, each value as text.
     */
    public static class Data {

        private Map<String, String> dataMap;

        public Map<String, String> getDataMap() {
            return dataMap;
        }
    }
}
