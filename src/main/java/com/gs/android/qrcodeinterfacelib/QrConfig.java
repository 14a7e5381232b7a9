package com.gs.android.qrcodeinterfacelib;

import java.io.Serializable;

/**
 * Looks of the scan screen: viewfinder corner and scan line colours, the tip under the frame, and
 * whether the gallery entry is hidden.
 */
public class QrConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public int cornerColor;
    public int scanLineColor;
    public String tipsText;
    public boolean disabledGallery;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setCornerColor(int cornerColor) {
            config.cornerColor = cornerColor;
            return this;
        }

        public Builder setScanLineColor(int scanLineColor) {
            config.scanLineColor = scanLineColor;
            return this;
        }

        public Builder setTipsText(String tipsText) {
            config.tipsText = tipsText;
            return this;
        }

        public Builder setDisabledGallery(boolean disabledGallery) {
            config.disabledGallery = disabledGallery;
            return this;
        }

        public QrConfig build() {
            return config;
        }
    }
}
