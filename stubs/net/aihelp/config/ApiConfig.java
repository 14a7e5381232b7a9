/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served: what AIHelpSupport.show opens.
 */
package net.aihelp.config;

public final class ApiConfig {
    private final String entranceId;

    private ApiConfig(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public static final class Builder {
        private String entranceId;

        public Builder setEntranceId(String entranceId) {
            this.entranceId = entranceId;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(entranceId);
        }
    }
}
