/*
 * Holds the watermark settings: text, rotation angle, font size, opacity and color. They can only
 * be filled through the nested Builder, because the class has no setters and only build writes its
 * private fields. The Builder starts from empty text, a -30 angle, 0.5 opacity, an 18 font size
 * and a null color, and each setter returns the builder so calls can be chained.
 */
package com.wellevia.shield;

public class ShieldConfig {
    private float watermarkAngle;//水印旋转角度
    private float watermarkFontSize;//水印字体大小
    private float watermarkOpacity;//水印不透明度

    private String watermarkText;//水印文字

    public float getWatermarkAngle() {
        return watermarkAngle;
    }

    public float getWatermarkFontSize() {
        return watermarkFontSize;
    }

    public float getWatermarkOpacity() {
        return watermarkOpacity;
    }


    public String getWatermarkText() {
        return watermarkText;
    }

    private String watermarkColor;//水印颜色

    public static class Builder {
        private String watermarkText = "";
        private float watermarkAngle = -30;
        private float watermarkOpacity = 0.5f;
        private float watermarkFontSize = 18;
        private String watermarkColor;


        public Builder setWatermarkAngle(float angle) {
            this.watermarkAngle = angle;
            return this;
        }


        public Builder setWatermarkColor(String color) {
            this.watermarkColor = color;
            return this;
        }

        public Builder setWatermarkFontSize(float fontSize) {
            this.watermarkFontSize = fontSize;
            return this;
        }

        public Builder setWatermarkOpacity(float opacity) {
            this.watermarkOpacity = opacity;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance on every call, so one builder
         * can produce several configs and later setter calls leave earlier configs unchanged.
         */
        public ShieldConfig build() {
            ShieldConfig shieldConfig = new ShieldConfig();
            shieldConfig.watermarkText = this.watermarkText;

            shieldConfig.watermarkAngle = this.watermarkAngle;
            shieldConfig.watermarkOpacity = this.watermarkOpacity;
            shieldConfig.watermarkFontSize = this.watermarkFontSize;
            shieldConfig.watermarkColor = this.watermarkColor;
            return shieldConfig;
        }

        public Builder setWatermarkText(String watermarkText) {
            this.watermarkText = watermarkText;
            return this;
        }

    }


}
