package com.gs.android.pushlib;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Settings of the push client: the values of the device-token report and the executor it runs on.
 */
public class GSPushConfig {

    private final IGSPushParams pushParams;
    private final Executor executor;

    private GSPushConfig(Builder builder) {
        this.pushParams = builder.pushParams;
        this.executor = builder.executor != null ? builder.executor : Executors.newSingleThreadExecutor();
    }

    public IGSPushParams getPushParams() {
        return pushParams;
    }

    public Executor getExecutor() {
        return executor;
    }

    public static class Builder {
        private IGSPushParams pushParams;
        private Executor executor;

        public Builder setPushParams(IGSPushParams pushParams) {
            this.pushParams = pushParams;
            return this;
        }

        /** A single background thread when not set. */
        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public GSPushConfig build() {
            return new GSPushConfig(this);
        }
    }
}
