package com.base.apm.network;

/**
 * What NetworkPlugin traces: successful and/or failed calls, reported per host after every
 * aggregationNum traced calls.
 */
public class NetworkTraceConfig {

    private final boolean traceNetSuccess;
    private final boolean traceNetFail;
    private final int aggregationNum;

    private NetworkTraceConfig(Builder builder) {
        traceNetSuccess = builder.traceNetSuccess;
        traceNetFail = builder.traceNetFail;
        aggregationNum = Math.max(1, builder.aggregationNum);
    }

    public boolean isTraceNetSuccess() {
        return traceNetSuccess;
    }

    public boolean isTraceNetFail() {
        return traceNetFail;
    }

    public int getAggregationNum() {
        return aggregationNum;
    }

    public static class Builder {
        private boolean traceNetSuccess;
        private boolean traceNetFail = true;
        private int aggregationNum = 1;

        public Builder traceNetSuccessEnable(boolean enable) {
            traceNetSuccess = enable;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            traceNetFail = enable;
            return this;
        }

        public Builder setAggregationNum(int num) {
            aggregationNum = num;
            return this;
        }

        public NetworkTraceConfig build() {
            return new NetworkTraceConfig(this);
        }
    }
}
