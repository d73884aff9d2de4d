// Stand-in for Calligraphy 3's io.github.inflationx.calligraphy3.CalligraphyConfig: the default font path and the
// font attribute. Plain stand-in: fonts are not applied (see e.b.a.a.f_2).
package io.github.inflationx.calligraphy3;

public class CalligraphyConfig {
    private final String fontPath;
    private final int attrId;

    CalligraphyConfig(String fontPath, int attrId) {
        this.fontPath = fontPath;
        this.attrId = attrId;
    }

    public static class Builder {
        private String fontPath;
        private int attrId;

        public Builder() {
        }

        public Builder setDefaultFontPath(String path) {
            this.fontPath = path;
            return this;
        }

        public Builder setFontAttrId(int id) {
            this.attrId = id;
            return this;
        }

        public CalligraphyConfig build() {
            return new CalligraphyConfig(fontPath, attrId);
        }
    }
}
