package com.zhaocai.ad.sdk;

/**
 * Stand-in for the Zhaocai ad SDK's ad request (the SDK is not served): the place id at Zhaocai and the size asked for.
 */
public class AdConfiguration {
    private final String codeId;
    private final int width;
    private final int height;

    private AdConfiguration(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdConfiguration build() {
            return new AdConfiguration(this);
        }
    }
}
